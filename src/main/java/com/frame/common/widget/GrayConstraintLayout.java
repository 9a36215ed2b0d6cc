/*
 * A ConstraintLayout that draws itself and its children with no colour saturation when AppComUtils
 * reports gray mode. The constructor puts a zero-saturation colour filter on grayPaint, and draw
 * and dispatchDraw wrap normal drawing in an offscreen layer composited through that paint.
 */
package com.frame.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.frame.core.utils.AppComUtils;

/**
 * 灰色模式下会变成灰色的ConstraintLayout
 */
public class GrayConstraintLayout extends ConstraintLayout {
    private final Paint grayPaint = new Paint();

    public GrayConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The filter is set only if the flag is on at construction; otherwise grayPaint has no
        // colour filter.
        if (AppComUtils.INSTANCE.isSetGrayCColor()) {
            // 创建颜色矩阵
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            grayPaint.setColorFilter(new ColorMatrixColorFilter(cm));
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (AppComUtils.INSTANCE.isSetGrayCColor()) {
            // saveLayer sends drawing into an offscreen layer, and the matching restore composites
            // that layer through grayPaint, which renders the content in gray.
            canvas.saveLayer(null, grayPaint, Canvas.ALL_SAVE_FLAG);
        }
        super.dispatchDraw(canvas);
        if (AppComUtils.INSTANCE.isSetGrayCColor()) {
            canvas.restore();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (AppComUtils.INSTANCE.isSetGrayCColor()) {
            canvas.saveLayer(null, grayPaint, Canvas.ALL_SAVE_FLAG);
        }
        super.draw(canvas);
        if (AppComUtils.INSTANCE.isSetGrayCColor()) {
            canvas.restore();
        }
    }
}
