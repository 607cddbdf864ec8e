package com.milelio.tools.v4;

import android.content.Context;
import android.os.Process;

/** Runtime permission checks over the platform calls. */
public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
