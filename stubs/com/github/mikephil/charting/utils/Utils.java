// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves. Plain stand-in for a chart renderer: a pie chart view with the paints and parts the app sets; it takes no chart data, so it draws only the centre hole and its ring.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public class Utils {
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
