// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves. Plain stand-in for a chart renderer: a pie chart view with the paints and parts the app sets; it takes no chart data, so it draws only the centre hole and its ring.
package com.github.mikephil.charting.renderer;

import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

/** Draws the chart's legend; its label paint sets the legend's room. */
public class LegendRenderer {
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LegendRenderer() {
        labelPaint.setTextSize(Utils.convertDpToPixel(9f));
    }

    public Paint getLabelPaint() {
        return labelPaint;
    }
}
