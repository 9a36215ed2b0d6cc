/*
 * Reads the app's version name and checks whether other packages are installed. It also keeps the
 * newest-version report in static fields that saveLateseVerInfo sets. Those fields are shared
 * across the whole process and stay until they are set again.
 */
package com.frame.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.frame.core.entity.UpdateEntity;

/**
 * The app's version, installed apps, and the newest version the server reported.
 */
public class PackageUtils {

    /** True when the server reported a newer version (updateEntity). */
    public static boolean hasLatest = false;
    /**
     * Null until saveLateseVerInfo is called.
     */
    public static UpdateEntity updateEntity;

    public static void saveLateseVerInfo(boolean latest, UpdateEntity entity) {
        hasLatest = latest;
        updateEntity = entity;
    }

    public static String getManifestVersionCodeName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is looked up, so this empty fallback is only reached if the
            // lookup fails.
            return "";
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            // Flag 0 asks for no extra package details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
