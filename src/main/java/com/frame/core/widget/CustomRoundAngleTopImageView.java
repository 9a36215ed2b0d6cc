/*
 * An image view that clips its content so only the two top corners are rounded while the bottom
 * corners stay square. init reads the shared radius and the two top-corner radii from the
 * Custom_Round_Image_View styleable. onLayout caches the size, and onDraw clips to the resulting
 * path before the image is drawn.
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

public class CustomRoundAngleTopImageView extends AppCompatImageView {

    public float viewWidth, viewHeight;
    private int leftTopRadius, rightTopRadius, radius;
    private final int initialRadius = 0;

    public CustomRoundAngleTopImageView(Context context) {
        // init runs from each constructor in the chain, so it may run more than once; it only
        // rereads the same attributes.
        this(context, null);
        init(context, null);
    }

    public CustomRoundAngleTopImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public CustomRoundAngleTopImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context ctx, AttributeSet attrs) {
        // Below API 18, clipPath is not supported on hardware-accelerated canvases, so the view
        // uses a software layer there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.Custom_Round_Image_View);
        radius = ta.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_my_radius, initialRadius);
        leftTopRadius = ta.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_left_top_radius, initialRadius);
        rightTopRadius = ta.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_right_top_radius, initialRadius);
        // A top corner left at 0 takes my_radius. For example, my_radius 12 px with
        // right_top_radius 6 px gives corners of 12 px and 6 px.
        if (leftTopRadius == initialRadius) leftTopRadius = radius;
        if (rightTopRadius == initialRadius) rightTopRadius = radius;
        ta.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Negative radii count as 0. bottomRadius is always 0, so the height only has to exceed the
        // larger top radius.
        int leftRadius = Math.max(leftTopRadius, 0);
        int rightRadius = Math.max(rightTopRadius, 0);
        int minWidth = leftRadius + rightRadius;

        int topRadius = Math.max(leftTopRadius, rightTopRadius);
        int bottomRadius = Math.max(0, 0);
        int minHeight = topRadius + bottomRadius;
        // With top radii of 10 and 16, the view needs a width of at least 26 and a height above
        // 16. Before the first layout the size is 0, so the clip is skipped.
        if (viewWidth >= minWidth && viewHeight > minHeight) {
            Path path = new Path();
            path.moveTo(leftTopRadius, 0);
            path.lineTo(viewWidth - rightTopRadius, 0);
            path.quadTo(viewWidth, 0, viewWidth, rightTopRadius);
            path.lineTo(viewWidth, viewHeight);
            // These curves start, bend and end on the same point, which keeps the bottom corners
            // square.
            path.quadTo(viewWidth, viewHeight, viewWidth, viewHeight);
            path.lineTo(0, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight);
            path.lineTo(0, leftTopRadius);
            path.quadTo(0, 0, leftTopRadius, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // onDraw reads these cached sizes when it builds the path.
        this.viewWidth = getWidth();
        this.viewHeight = getHeight();
    }

}
