package com.garlatra.ycsdk.util;

import android.util.Log;

/** SDK log: d and i print only while debug is on, e always prints. */
public class YCLog {

	public static boolean debug = false;

	public static void d(String tag, String msg) {
		if (debug)
			Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		if (debug)
			Log.i(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
