/*
 * Thin wrappers over android.util.Log. String.valueOf turns a null message into the text "null",
 * so it is logged rather than rejected.
 */
package com.frame.core.utils;

import android.util.Log;

/**
 * Log lines under the given tag (or "LogUtils").
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
