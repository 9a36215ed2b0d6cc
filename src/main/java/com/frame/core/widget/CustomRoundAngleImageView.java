/*
 * An image view that clips its content to a rectangle whose four corners can each have their own
 * radius. init reads a shared radius and four per-corner radii in pixels from the
 * Custom_Round_Image_View styleable. onLayout caches the view size, and onDraw builds a clip path
 * from those values before the image is drawn. The setters replace the corner radii and
 * invalidate.
 */
package com.frame.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.frame.core.R;

public class CustomRoundAngleImageView extends AppCompatImageView {

    public float viewWidth, viewHeight;
    private int leftTopRadius, rightTopRadius, rightBottomRadius, leftBottomRadius, radius;
    private final int initialRadius = 0;

    public CustomRoundAngleImageView(Context context) {
        // Each constructor in the chain calls init, so init can run up to three times for one
        // view; it only rereads the same attributes, which gives the same values.
        this(context, null);
        init(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context ctx, AttributeSet attrs) {
        // Below API 18, clipPath is not supported on hardware-accelerated canvases, so the view
        // draws in software there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.Custom_Round_Image_View);
        radius = ta.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_my_radius, initialRadius);
        leftTopRadius = ta.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_left_top_radius, initialRadius);
        rightTopRadius = ta.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_right_top_radius, initialRadius);
        rightBottomRadius = ta.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_right_bottom_radius, initialRadius);
        leftBottomRadius = ta.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_left_bottom_radius, initialRadius);
        // A corner left at 0 takes the shared radius, so an explicit 0 cannot override it. For
        // example, my_radius 8 px with left_top_radius 4 px gives 4 px there and 8 px on the other
        // three corners.
        if (leftTopRadius == initialRadius) leftTopRadius = radius;
        if (rightTopRadius == initialRadius) rightTopRadius = radius;
        if (rightBottomRadius == initialRadius) rightBottomRadius = radius;
        if (leftBottomRadius == initialRadius) leftBottomRadius = radius;
        ta.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Clipping happens only when the larger left and right radii fit across the width and the
        // larger top and bottom radii sum to less than the height. With 20 px on every corner, a
        // 100 x 30 view fails because 30 is not above 40, so it draws unclipped. Before the first
        // layout the cached size is 0, so any positive radius skips the clip.
        int leftRadius = Math.max(leftTopRadius, leftBottomRadius);
        int rightRadius = Math.max(rightTopRadius, rightBottomRadius);
        int minWidth = leftRadius + rightRadius;

        int topRadius = Math.max(leftTopRadius, rightTopRadius);
        int bottomRadius = Math.max(leftBottomRadius, rightBottomRadius);
        int minHeight = topRadius + bottomRadius;
        if (viewWidth >= minWidth && viewHeight > minHeight) {
            Path path = new Path();
            // Each corner is a quadratic curve whose control point is the corner itself, so it
            // approximates a circular arc rather than matching one.
            path.moveTo(leftTopRadius, 0);
            path.lineTo(viewWidth - rightTopRadius, 0);
            path.quadTo(viewWidth, 0, viewWidth, rightTopRadius);
            path.lineTo(viewWidth, viewHeight - rightBottomRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - rightBottomRadius, viewHeight);
            path.lineTo(leftBottomRadius, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - leftBottomRadius);
            path.lineTo(0, leftTopRadius);
            path.quadTo(0, 0, leftTopRadius, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // onDraw reads these cached fields instead of querying the size itself.
        this.viewWidth = getWidth();
        this.viewHeight = getHeight();
    }

    /**
     * Values are applied as given, with no unit conversion, and the shared radius field is left
     * unchanged.
     */
    public void setMyRadius(int radius) {
        this.leftTopRadius = radius;
        this.leftBottomRadius = radius;
        this.rightBottomRadius = radius;
        this.rightTopRadius = radius;
        invalidate();
    }

    /**
     * Rounds only the two top corners and sets the bottom ones to 0, which makes them square.
     */
    public void setMyRadiusTop(int radius) {
        this.leftTopRadius = radius;
        this.leftBottomRadius = 0;
        this.rightBottomRadius = 0;
        this.rightTopRadius = radius;
        invalidate();
    }

}
