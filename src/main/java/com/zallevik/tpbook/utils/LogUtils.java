/*
 * Thin wrappers over Log.e: one logs a throwable with its stack trace under a fixed tag, the other
 * a message under the caller's tag.
 */
package com.zallevik.tpbook.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "TPBook";

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void e(String tag, String msg) {
        // String.valueOf turns a null message into "null".
        Log.e(tag, String.valueOf(msg));
    }
}
