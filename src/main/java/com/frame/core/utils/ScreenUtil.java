package com.frame.core.utils;

import android.content.Context;

/**
 * Screen size of a context's display.
 */
public class ScreenUtil {

    private final Context context;

    public ScreenUtil(Context context) {
        this.context = context;
    }

    /** "width" gives the screen width in pixels, anything else the height. */
    public int getScreenSize(String type) {
        return "width".equals(type) ? DisplayUtils.getScreenWidth(context) : DisplayUtils.getScreenHeight(context);
    }
}
