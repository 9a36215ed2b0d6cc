/*
 * Reports whether HTTP traffic is set to go through a proxy, judged only from the JVM proxy system
 * properties.
 */
package com.frame.core.utils;

import android.content.Context;

/**
 * Whether the network goes through a proxy (traffic could be watched).
 */
public class WifiUtil {

    private static final WifiUtil instance = new WifiUtil();

    public static WifiUtil getInstance() {
        return instance;
    }

    public boolean isWifiProxy(Context context) {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        // A proxy counts only when a host is set and the port converts to a number other than -1
        // or 0.
        return !LocalStringUtils.isEmpty(host) && LocalStringUtils.stringToInt(port) != -1 && LocalStringUtils.stringToInt(port) != 0;
    }
}
