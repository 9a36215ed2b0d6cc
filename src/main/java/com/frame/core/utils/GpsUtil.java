/*
 * Returns true when either the GPS or the network location provider is enabled, and false when
 * there is no LocationManager.
 */
package com.frame.core.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * Whether location (GPS or network) is switched on.
 */
public class GpsUtil {

    public static boolean isOPen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
