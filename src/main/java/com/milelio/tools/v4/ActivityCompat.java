/*
 * Static permission calls that forward to the Activity; extending ContextCompat also makes
 * checkSelfPermission reachable here, and results arrive in onRequestPermissionsResult.
 */
package com.milelio.tools.v4;

import android.app.Activity;

/** Runtime permission requests over the platform calls. */
public class ActivityCompat extends ContextCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
