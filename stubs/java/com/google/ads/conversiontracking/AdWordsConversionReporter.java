package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

/** Stand-in for AdWords conversion tracking (ad SDK, not rebuilt): each report is logged with its values. */
public class AdWordsConversionReporter {
    public static void reportWithConversionId(Context context, String conversionId, String label, String value, boolean repeatable) {
        Log.i("AdWordsConversionReporter", "report " + conversionId + " " + label + " " + value + " " + repeatable);
    }
}
