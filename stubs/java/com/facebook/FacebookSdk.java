package com.facebook;

import android.util.Log;

/** Stand-in for Facebook's SDK settings (tracking SDK, not rebuilt): each call is logged. */
public class FacebookSdk {
    public static void setIsDebugEnabled(boolean enabled) {
        Log.i("FacebookSdk", "setIsDebugEnabled " + enabled);
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        Log.i("FacebookSdk", "addLoggingBehavior " + behavior);
    }
}
