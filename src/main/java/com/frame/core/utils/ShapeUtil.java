package com.frame.core.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;

/**
 * Turns the server's decoration values (colour texts, angles, alignments, paddings) into
 * colours, gravities and background shapes.
 */
public class ShapeUtil {

    /** The colour of a "#RRGGBB" / "#AARRGGBB" text; the default colour text when it does not parse. */
    public static int parseColor(String color, String defaultColor) {
        try {
            return Color.parseColor(color.trim());
        } catch (Exception e) {
            return Color.parseColor(defaultColor);
        }
    }

    /** A text colour; dark grey when the text is not a colour. */
    public static int parseColor(String color) {
        return parseColor(color, "#333333");
    }

    public static int parseBackground(String color, String defaultColor) {
        return parseColor(color, defaultColor);
    }

    /** A background colour; transparent when the text is not a colour. */
    public static int parseBackground(String color) {
        return parseColor(color, "#00000000");
    }

    /** A padding or margin in dp; 0 when it is not a number. */
    public static int parsePadding(String padding) {
        return LocalStringUtils.stringToInt(padding);
    }

    /** The gradient direction of an angle in degrees: 0 left to right, 90 bottom to top, 180 right to left, 270 top to bottom. */
    public static GradientDrawable.Orientation setAngle(String angle) {
        switch (LocalStringUtils.stringToInt(angle) % 360) {
            case 45:
                return GradientDrawable.Orientation.BL_TR;
            case 90:
                return GradientDrawable.Orientation.BOTTOM_TOP;
            case 135:
                return GradientDrawable.Orientation.BR_TL;
            case 180:
                return GradientDrawable.Orientation.RIGHT_LEFT;
            case 225:
                return GradientDrawable.Orientation.TR_BL;
            case 270:
                return GradientDrawable.Orientation.TOP_BOTTOM;
            case 315:
                return GradientDrawable.Orientation.TL_BR;
            default:
                return GradientDrawable.Orientation.LEFT_RIGHT;
        }
    }

    /** "left", "center" or "right" text alignment (vertically centred); left otherwise. */
    public static int setGravity(String align) {
        if ("center".equals(align)) {
            return Gravity.CENTER;
        } else if ("right".equals(align)) {
            return Gravity.END | Gravity.CENTER_VERTICAL;
        }
        return Gravity.START | Gravity.CENTER_VERTICAL;
    }

    public static GradientDrawable createRadiusShape(int radius, String background) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(parseBackground(background));
        return drawable;
    }

    /** A rounded shape filled with background, or with the default colour when background is not a colour. */
    public static GradientDrawable createRadiusShape(int radius, String background, String defaultBackground) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(parseBackground(background, defaultBackground));
        return drawable;
    }

    /** A rounded shape with a two-colour gradient at the given angle. */
    public static GradientDrawable createGradientShape(int radius, String angle, String startColor, String endColor) {
        GradientDrawable drawable = new GradientDrawable(setAngle(angle),
                new int[]{parseBackground(startColor), parseBackground(endColor)});
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** As above, with the colour used where startColor or endColor is not a colour. */
    public static GradientDrawable createGradientShape(int radius, String angle, String startColor, String endColor, String defaultColor) {
        GradientDrawable drawable = new GradientDrawable(setAngle(angle),
                new int[]{parseBackground(startColor, defaultColor), parseBackground(endColor, defaultColor)});
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
