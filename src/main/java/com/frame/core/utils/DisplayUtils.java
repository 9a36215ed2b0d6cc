/*
 * Converts dp and sp values to pixels and reads the screen size. The Context overloads use that
 * context's resources, while dpToPx uses the system resources and needs no context. Adding 0.5f
 * before the int cast rounds positive values to the nearest pixel.
 */
package com.frame.core.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen metrics and dp/sp to pixel conversion.
 */
public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        // Example: 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, which is cut to 26 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int dpToPx(float dp) {
        // System display metrics ignore any configuration override held by an app context.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font-size setting, so sp values grow with it.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int sp2px(Context context, int sp) {
        return sp2px(context, (float) sp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
