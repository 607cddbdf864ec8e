package com.elravik.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the plug-in framework host's wrapper: the host calls init with its Activity and
 * forwards its activity results to the plug-ins' callbacks.
 */
public class PluginWrapper {
	private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
	private static final List<AActivityCallback> sCallbacks = new ArrayList<AActivityCallback>();

	public static void init(Activity activity) {
		PluginHelper.setContext(activity);
	}

	public static void runOnMainThread(Runnable runnable) {
		sMainHandler.post(runnable);
	}

	public static void setActivityCallback(AActivityCallback callback) {
		sCallbacks.add(callback);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (AActivityCallback callback : new ArrayList<AActivityCallback>(sCallbacks)) {
			callback.onActivityResult(requestCode, resultCode, data);
		}
	}
}
