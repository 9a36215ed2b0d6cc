/*
 * Answers whether particular share target apps are installed, each method passing fixed package
 * names to PackageUtils.isInstalled and returning its answer.
 */
package com.frame.core.utils;

import android.content.Context;

/**
 * Whether the share target apps are installed.
 */
public class ThirdAppUtils {

    public static boolean isWeixinAvilible(Context context) {
        return PackageUtils.isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Context context) {
        // True if either of the two package names is installed; the second is checked only when
        // the first is not.
        return PackageUtils.isInstalled(context, "com.tencent.mobileqq") || PackageUtils.isInstalled(context, "com.tencent.tim");
    }
}
