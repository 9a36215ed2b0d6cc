/*
 * This delegates to DisplayUtils.dp2px and adds nothing of its own.
 */
package com.frame.core.utils;

import android.content.Context;

/**
 * dp to pixels.
 */
public class ConvertUtils {

    public static int dip2px(Context context, float dp) {
        return DisplayUtils.dp2px(context, dp);
    }
}
