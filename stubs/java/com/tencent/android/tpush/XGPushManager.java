package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the push service, which is not rebuilt: a registration answers on the main thread
 * with a token derived from the account and the package.
 */
public class XGPushManager {
    private static final String TAG = "XGPushManager";

    public static void registerPush(Context context, String account, final XGIOperateCallback callback) {
        final String token = UUID.nameUUIDFromBytes((account + "@" + context.getPackageName()).getBytes()).toString();
        Log.i(TAG, "registerPush " + account);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token, 0);
            }
        });
    }

    public static void unregisterPush(Context context) {
        Log.i(TAG, "unregisterPush");
    }
}
