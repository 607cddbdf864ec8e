/*
 * Sends debug and error messages to the Android log under one fixed tag. It can also dump the
 * current call stack as a chain of debug lines.
 */
package com.milelio.tools.util;

import android.util.Log;

public class PjLog {

    private static String TAG = "PJSDK";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }


    public static void pjLog(String methodName) {
        /**
         * 调用上层函数的类名，方法名，行数
         */
        Throwable throwable = new Throwable();
        // Element 0 is the frame of pjLog itself and each higher index is the next caller outward,
        // so the lines run from here back to the entry point.
        StackTraceElement[] stackElement = throwable.getStackTrace();
        int length = stackElement.length;
        if (length >= 0) {
            for (int i = 0; i < length; i++) {
                if (i == 0) {
                    Log.d(TAG,"当前类" + stackElement[i].getFileName() + "的 " + stackElement[i].getMethodName()
                            + "方法被调用!");
                } else {
                    Log.d(TAG, "被类" + stackElement[i].getFileName() + "的" + stackElement[i].getMethodName()
                            + "方法,第" + stackElement[i].getLineNumber() + "行调用!");
                }
            }
        }

    }



}
