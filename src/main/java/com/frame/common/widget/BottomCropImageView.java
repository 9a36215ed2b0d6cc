/*
 * Uses a matrix scale type and rebuilds the image matrix whenever the frame is set, so the
 * drawable fills the view width and its bottom edge sits on the view's bottom.
 */
package com.frame.common.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that scales its picture to the full width and keeps the bottom edge, cropping the top
 * (the search bar background).
 */
public class BottomCropImageView extends AppCompatImageView {

    public BottomCropImageView(Context context) {
        this(context, null);
    }

    public BottomCropImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        Drawable d = getDrawable();
        // A drawable with no positive intrinsic width is skipped, which avoids dividing by zero
        // and keeps the previous matrix.
        if (d != null && d.getIntrinsicWidth() > 0) {
            // Example: a 1080-wide view and a 540×400 drawable give scale 2 and an 800-tall image;
            // in a 300-tall view it moves up 500, hiding its top 500 pixels.
            float scale = (float) (r - l) / d.getIntrinsicWidth();
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate(0, (b - t) - d.getIntrinsicHeight() * scale);
            setImageMatrix(matrix);
        }
        return changed;
    }
}
