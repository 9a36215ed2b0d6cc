// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves. Plain stand-in for a chart renderer: a pie chart view with the paints and parts the app sets; it takes no chart data, so it draws only the centre hole and its ring.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.LegendRenderer;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** A pie chart view; its renderer draws it and holds the paints the setters change. */
public class PieChart extends View {
    protected final ChartAnimator mAnimator = new ChartAnimator();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final LegendRenderer mLegendRenderer = new LegendRenderer();
    protected PieChartRenderer mRenderer;
    /** The chart's data; this stand-in takes none, so it stays null. */
    protected Object mData;
    protected Highlight[] mIndicesToHighlight;
    protected float mTransparentCircleRadiusPercent = 55f;
    private float holeRadiusPercent = 50f;

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        mRenderer = new PieChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Passes any size on, unlike the library, which takes only widths and heights above 0 and
        // below 10000 and then recomputes the chart.
        mViewPortHandler.setChartDimens(w, h);
    }

    /**
     * Counts any non-empty array, unlike the library, which also answers false when the first
     * highlight is null.
     */
    protected boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0;
    }

    public float getRequiredLegendOffset() {
        return mLegendRenderer.getLabelPaint().getTextSize() * 4f;
    }

    public float getTransparentCircleRadius() {
        return mTransparentCircleRadiusPercent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public float getHoleRadius() {
        return holeRadiusPercent;
    }

    public void setCenterTextColor(int color) {
        mRenderer.getPaintCenterText().setColor(color);
    }

    public void setCenterTextSize(float size) {
        mRenderer.getPaintCenterText().setTextSize(Utils.convertDpToPixel(size));
    }

    public void setCenterTextSizePixels(float sizePixels) {
        mRenderer.getPaintCenterText().setTextSize(sizePixels);
    }

    public void setCenterTextTypeface(Typeface t) {
        mRenderer.getPaintCenterText().setTypeface(t);
    }

    public void setEntryLabelColor(int color) {
        mRenderer.getPaintEntryLabels().setColor(color);
    }

    public void setEntryLabelTextSize(float size) {
        mRenderer.getPaintEntryLabels().setTextSize(Utils.convertDpToPixel(size));
    }

    public void setEntryLabelTypeface(Typeface tf) {
        mRenderer.getPaintEntryLabels().setTypeface(tf);
    }

    public void setHoleColor(int color) {
        mRenderer.getPaintHole().setColor(color);
    }

    public void setTransparentCircleAlpha(int alpha) {
        mRenderer.getPaintTransparentCircle().setAlpha(alpha);
    }

    public void setTransparentCircleColor(int color) {
        Paint p = mRenderer.getPaintTransparentCircle();
        int alpha = p.getAlpha();
        p.setColor(color);
        p.setAlpha(alpha);
    }
}
