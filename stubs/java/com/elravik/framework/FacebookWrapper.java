package com.elravik.framework;

import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

/** Stand-in for the plug-in framework's Facebook wrapper: it needs the app id to init. */
public class FacebookWrapper {
	private static final FacebookWrapper sInstance = new FacebookWrapper();

	public static FacebookWrapper getInstance() {
		return sInstance;
	}

	public boolean initSDK(Context context, Hashtable<String, String> cpInfo, InterfaceAdTracking adapter, ILoginCallback listener) {
		String appId = cpInfo.get("com.facebook.sdk.ApplicationId");
		Log.i("FacebookWrapper", "initSDK appId=" + appId + " adapter=" + adapter.getClass().getSimpleName());
		return appId != null;
	}
}
