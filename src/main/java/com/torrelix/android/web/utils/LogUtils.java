/*
 * Debug-gated helpers that take a tag and a message. v and i check SuperWebX5Config.DEBUG, while
 * the two-argument e checks BuildConfig.DEBUG.
 */
package com.torrelix.android.web.utils;

import com.torrelix.android.web.BuildConfig;
import com.torrelix.android.web.SuperWebX5Config;

/**
 * <pre>
 *     desc   : 日志log日志输出
 * </pre>
 */
public class LogUtils {

    private static final String PREFIX = " superwebX5 ---\u003e ";

    public static boolean isDebug() {
        return SuperWebX5Config.DEBUG;
    }

    public static void v(String tag, String message) {
        if (isDebug()) {
            PREFIX.concat(tag);
        }
    }

    public static void i(String tag, String message) {
        if (isDebug()) {
            PREFIX.concat(tag);
        }
    }

    public static void e(String tag, String message) {
        if (BuildConfig.DEBUG) {
            PREFIX.concat(tag);
        }
    }

    public static void e(String tag, String message, Throwable e) {
    }

    /**
     * In debug mode this throws a RuntimeException whose message is the prefix, tag and message,
     * with e as the cause. Otherwise the call returns normally.
     */
    public static void safeCheckCrash(String tag, String message, Throwable e) {
        if (isDebug()) {
            throw new RuntimeException(PREFIX.concat(tag) + " " + message, e);
        } else {
            PREFIX.concat(tag);
        }
    }
}
