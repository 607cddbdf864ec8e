package com.sunteng.statservice;

import android.content.Context;
import android.util.Log;

/** Stand-in for the DMP stat service (tracking SDK, not rebuilt): each event is logged. */
public class StatService {
    private static final String TAG = "StatService";

    public static void startStatService(Context context) {
        Log.i(TAG, "startStatService");
    }

    public static void trackLoginEvent(Context context) {
        Log.i(TAG, "trackLoginEvent");
    }

    public static void trackRegistEvent(Context context) {
        Log.i(TAG, "trackRegistEvent");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause");
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume");
    }
}
