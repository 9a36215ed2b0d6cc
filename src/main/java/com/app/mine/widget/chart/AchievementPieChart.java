package com.app.mine.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.utils.Utils;

import com.app.mine.chart.renderer.AchievementPieRenderer;

/**
 * A PieChart that draws through AchievementPieRenderer. The setters below cast mRenderer to that
 * type, so it must stay that renderer.
 */
public class AchievementPieChart extends PieChart {

    public AchievementPieChart(Context context) {
        super(context);
    }

    public AchievementPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AchievementPieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public float getRequiredLegendOffset() {
        // The legend offset is twice the label text size, e.g. 12px text gives a 24px offset.
        return mLegendRenderer.getLabelPaint().getTextSize() * 2.f;
    }

    @Override
    public float getTransparentCircleRadius() {
        // return % of total radius
        return mTransparentCircleRadiusPercent;
    }

    @Override
    public void init() {
        super.init();
        // The renderer is replaced after super.init() so that it overrides the default one. Every
        // cast in this class depends on this.
        mRenderer = new AchievementPieRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    public void onDetachedFromWindow() {
        // releases the bitmap in the renderer
        if (mRenderer != null && mRenderer instanceof AchievementPieRenderer) {
            ((AchievementPieRenderer) mRenderer).releaseBitmap();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With no data, only the base chart is drawn.
        if (mData == null)
            return;
        mRenderer.drawData(canvas);

        // Highlights are drawn only when some values are marked for highlighting.
        if (valuesToHighlight())
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);

        mRenderer.drawExtras(canvas);

        mRenderer.drawValues(canvas);

    }

    /**
     * sets the color of the center text of the PieChart
     */
    @Override
    public void setCenterTextColor(int color) {
        ((AchievementPieRenderer) mRenderer).getPaintCenterText().setColor(color);
    }

    /**
     * sets the size of the center text of the PieChart in dp.
     */
    @Override
    public void setCenterTextSize(float size) {
        ((AchievementPieRenderer) mRenderer).getPaintCenterText().setTextSize(Utils.convertDpToPixel(size));
    }

    /**
     * sets the size of the center text of the PieChart in pixels.
     */
    @Override
    public void setCenterTextSizePixels(float sizePixels) {
        ((AchievementPieRenderer) mRenderer).getPaintCenterText().setTextSize(sizePixels);
    }

    /**
     * sets the typeface for the center-text paint
     */
    @Override
    public void setCenterTextTypeface(Typeface tf) {
        ((AchievementPieRenderer) mRenderer).getPaintCenterText().setTypeface(tf);
    }

    /**
     * sets the color for the entry labels
     */
    @Override
    public void setEntryLabelColor(int color) {
        ((AchievementPieRenderer) mRenderer).getPaintEntryLabels().setColor(color);
    }

    /**
     * sets the size of the entry labels in dp
     */
    @Override
    public void setEntryLabelTextSize(float size) {
        ((AchievementPieRenderer) mRenderer).getPaintEntryLabels().setTextSize(Utils.convertDpToPixel(size));
    }

    /**
     * sets the typeface for the entry labels
     */
    @Override
    public void setEntryLabelTypeface(Typeface tf) {
        ((AchievementPieRenderer) mRenderer).getPaintEntryLabels().setTypeface(tf);
    }

    /**
     * sets the color the pieChart hole
     */
    @Override
    public void setHoleColor(int color) {
        ((AchievementPieRenderer) mRenderer).getPaintHole().setColor(color);
    }

    /**
     * Paint alpha ranges from 0 to 255.
     */
    @Override
    public void setTransparentCircleAlpha(int alpha) {
        ((AchievementPieRenderer) mRenderer).getPaintTransparentCircle().setAlpha(alpha);
    }

    @Override
    public void setTransparentCircleColor(int color) {
        Paint paint = ((AchievementPieRenderer) mRenderer).getPaintTransparentCircle();
        // Paint.setColor also replaces the alpha, so the current alpha is saved and put back.
        int alpha = paint.getAlpha();
        paint.setColor(color);
        paint.setAlpha(alpha);
    }

    @Override
    public void setTransparentCircleRadius(final float percent) {
        // This only stores the percent and does not redraw the chart.
        mTransparentCircleRadiusPercent = percent;
    }

}
