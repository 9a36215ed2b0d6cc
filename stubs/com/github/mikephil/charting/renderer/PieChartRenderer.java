// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves. Plain stand-in for a chart renderer: a pie chart view with the paints and parts the app sets; it takes no chart data, so it draws only the centre hole and its ring.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws a PieChart: its slices, values and highlights (none here, as there is no data), and its centre hole and ring. */
public class PieChartRenderer {
    protected final PieChart mChart;
    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    private final Paint paintHole = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintTransparentCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintEntryLabels = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        paintHole.setColor(Color.WHITE);
        paintTransparentCircle.setColor(Color.WHITE);
        paintTransparentCircle.setAlpha(105);
        paintCenterText.setColor(Color.BLACK);
        paintCenterText.setTextSize(Utils.convertDpToPixel(12f));
        paintEntryLabels.setColor(Color.WHITE);
        paintEntryLabels.setTextSize(Utils.convertDpToPixel(13f));
    }

    public Paint getPaintHole() {
        return paintHole;
    }

    public Paint getPaintTransparentCircle() {
        return paintTransparentCircle;
    }

    public Paint getPaintCenterText() {
        return paintCenterText;
    }

    public Paint getPaintEntryLabels() {
        return paintEntryLabels;
    }

    public void drawData(Canvas canvas) {
    }

    public void drawValues(Canvas canvas) {
    }

    public void drawHighlighted(Canvas canvas, Highlight[] indices) {
    }

    /** The ring (transparent circle) and, over it, the hole, both centred, sized by the chart's percents. */
    public void drawExtras(Canvas canvas) {
        RectF content = mViewPortHandler.getContentRect();
        float radius = Math.min(content.width(), content.height()) / 2f;
        canvas.drawCircle(content.centerX(), content.centerY(), radius * mChart.getTransparentCircleRadius() / 100f,
                paintTransparentCircle);
        canvas.drawCircle(content.centerX(), content.centerY(), radius * mChart.getHoleRadius() / 100f, paintHole);
    }

    /** Frees the bitmap slices are drawn into; none is made here. */
    public void releaseBitmap() {
    }
}
