package com.sunteng.statservice;

import android.util.Log;

/** Stand-in for the DMP stat service's settings (tracking SDK, not rebuilt): each value is logged. */
public class StatConfig {
    private static final String TAG = "StatConfig";

    public static void setInstallChannel(String channel) {
        Log.i(TAG, "setInstallChannel " + channel);
    }

    public static void setCustomorId(String id) {
        Log.i(TAG, "setCustomorId " + id);
    }

    public static void setDebugEnable(boolean enable) {
        Log.i(TAG, "setDebugEnable " + enable);
    }

    public static void setAppKey(String key) {
        Log.i(TAG, "setAppKey " + key);
    }
}
