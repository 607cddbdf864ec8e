package com.elravik.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import java.util.Hashtable;

/**
 * Stand-in for the plug-in framework host's helper (the framework is served by no registry):
 * the developer params come from the app's meta-data, as the host reads them.
 */
public class PluginHelper {
	private static Context sContext;

	static void setContext(Context context) {
		sContext = context;
	}

	public static Hashtable<String, String> getParamsInfo() {
		Hashtable<String, String> params = new Hashtable<String, String>();
		try {
			ApplicationInfo info = sContext.getPackageManager()
					.getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			if (metaData != null) {
				for (String key : metaData.keySet()) {
					params.put(key, String.valueOf(metaData.get(key)));
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			LogE("PluginHelper", "no meta-data", e);
		}
		return params;
	}

	public static boolean getDebugModeStatus() {
		return false;
	}

	public static boolean networkReachable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void LogD(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void LogE(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void LogE(String tag, String msg, Exception e) {
		Log.e(tag, msg, e);
	}
}
