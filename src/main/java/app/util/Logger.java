/*
 * Debug, info and error log entry points; each does its work only while ResourcePaths.enableLog is
 * true.
 */
package app.util;

import app.resources.ResourcePaths;

/**
 * 日志工具
 *
 */
public class Logger {

    public static void logDebug(String tag, Object s) {
        if (ResourcePaths.enableLog) s.toString();
    }

    public static void logInfo(String tag, Object s) {
        if (ResourcePaths.enableLog) s.toString();
    }

    public static void logError(String tag, Object s) {
        if (ResourcePaths.enableLog) s.toString();
    }
}
