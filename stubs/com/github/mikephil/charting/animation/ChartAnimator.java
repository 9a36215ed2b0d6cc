// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves. Plain stand-in for a chart renderer: a pie chart view with the paints and parts the app sets; it takes no chart data, so it draws only the centre hole and its ring.
package com.github.mikephil.charting.animation;

/** Drives a chart's build-up animation; the charts here show at once. */
public class ChartAnimator {
}
