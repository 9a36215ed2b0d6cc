package com.frame.core.utils;

/**
 * Colour texts from the server.
 */
public class ColorUtils {

    /** The colour of a "#RRGGBB" / "#AARRGGBB" text; dark grey when it is not a colour. */
    public static int parseStringColor(String color) {
        return ShapeUtil.parseColor(color);
    }
}
