/*
 * A radio button whose compound drawables are drawn at a fixed pixel size rather than their
 * intrinsic size, with an optional red dot badge and an optional square layout. The constructor
 * reads drawables, sizes and the square flag from the CustomRadioButton styleable. Every drawable
 * change goes through the overridden setCompoundDrawablesWithIntrinsicBounds, which applies the
 * shared drawableWidth, drawableHeight and alpha before handing the drawables to
 * setCompoundDrawables. onDraw paints the dot over the normal button, and onMeasure squares the
 * view on its first measure pass only.
 */
package com.frame.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.frame.core.R;
import com.frame.core.utils.ConvertUtils;

public class CustomRadioButton extends AppCompatRadioButton {

    public Context context;
    /**
     * Fallback edge length in pixels, used for drawableWidth or drawableHeight whenever either is
     * still 0.
     */
    private int drawableSize;
    private int drawableWidth;
    private int drawableHeight;
    private boolean dotVisible = false;
    private final Paint dotPaint = new Paint();
    public boolean square = false;

    public Drawable drawableLeft = null;
    public Drawable drawableTop = null;
    public Drawable drawableRight = null;
    public Drawable drawableBottom = null;
    /**
     * Alpha from 0 to 255, applied to each compound drawable as it is set; setAlpha also applies
     * it to the text colors.
     */
    public int alpha = 255;

    public CustomRadioButton(Context context) {
        this(context, null, 0);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Only attributes present in the XML appear in the index loop, so fields for absent ones
        // keep their defaults: null drawables, 0 sizes and square false.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomRadioButton);
        int indexCount = a.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.CustomRadioButton_drawableTop) {
                drawableTop = a.getDrawable(attr);
            } else if (attr == R.styleable.CustomRadioButton_drawableRight) {
                drawableRight = a.getDrawable(attr);
            } else if (attr == R.styleable.CustomRadioButton_drawableBottom) {
                drawableBottom = a.getDrawable(attr);
            } else if (attr == R.styleable.CustomRadioButton_drawableLeft) {
                drawableLeft = a.getDrawable(attr);
            } else if (attr == R.styleable.CustomRadioButton_drawableSize) {
                drawableSize = a.getDimensionPixelSize(attr, 50);
            } else if (attr == R.styleable.CustomRadioButton_drawableWidthSize) {
                drawableWidth = a.getDimensionPixelSize(attr, 50);
            } else if (attr == R.styleable.CustomRadioButton_drawableHeighSize) {
                drawableHeight = a.getDimensionPixelSize(attr, 50);
            } else if (attr == R.styleable.CustomRadioButton_isSquare) {
                square = a.getBoolean(attr, false);
            }
        }
        a.recycle();
        // This call goes through the override below, so the XML drawables get the configured size
        // and alpha instead of their intrinsic bounds.
        setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop
                , drawableRight, drawableBottom);
    }

    /**
     * 在底部添加一个可以设置大小的drawable
     *
     * @param drawable drawable
     * @param width   width
     * @param height  height
     */
    public void setBottomDrawableSized(Drawable drawable, int width
            , int height) {
        // Both sizes go through ConvertUtils.dip2px and are stored in the shared fields, so they
        // also apply to every drawable set later. The other three sides are cleared. The
        // drawableLeft to drawableBottom fields are left unchanged, and setAlpha re-sets from
        // those fields.
        drawableWidth = ConvertUtils.dip2px(context, width);
        drawableHeight = ConvertUtils.dip2px(context, height);
        setCompoundDrawablesWithIntrinsicBounds(null, null, null
                , drawable);
    }

    /**
     * 在左侧添加一个可以设置大小的drawable
     *
     * @param drawable drawable
     * @param width   width
     * @param height  height
     */
    public void setLeftDrawableSized(Drawable drawable, int width
            , int height) {
        // Works like setBottomDrawableSized, but the drawable goes on the left and the other sides
        // are cleared.
        drawableWidth = ConvertUtils.dip2px(context, width);
        drawableHeight = ConvertUtils.dip2px(context, height);
        setCompoundDrawablesWithIntrinsicBounds(drawable, null, null
                , null);
    }

    /**
     * 在右侧添加一个可以设置大小的drawable
     *
     * @param drawable drawable
     * @param width   width
     * @param height  height
     */
    public void setRightDrawableSized(Drawable drawable, int width
            , int height) {
        // Works like setBottomDrawableSized, but the drawable goes on the right.
        drawableWidth = ConvertUtils.dip2px(context, width);
        drawableHeight = ConvertUtils.dip2px(context, height);
        setCompoundDrawablesWithIntrinsicBounds(null, null, drawable
                , null);
    }

    /**
     * 在顶部添加一个可以设置大小的drawable
     *
     * @param drawable drawable
     * @param width   width
     * @param height  height
     */
    public void setTopDrawableSized(Drawable drawable, int width
            , int height) {
        // Works like setBottomDrawableSized, but the drawable goes on top.
        drawableWidth = ConvertUtils.dip2px(context, width);
        drawableHeight = ConvertUtils.dip2px(context, height);
        setCompoundDrawablesWithIntrinsicBounds(null, drawable, null
                , null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing after super.onDraw keeps the dot above the text and the drawables.
        if (dotVisible) {
            // A red circle of radius 10 px, centred 30 px right of the middle and 10 px from the
            // top. getWidth() / 2 is integer division, so a 101 px wide view puts the centre at x
            // 50 + 30 = 80.
            dotPaint.setColor(Color.RED);
            dotPaint.setAntiAlias(true);
            //获得控件的宽度
            float center_x = getWidth() / 2;
            //设置红点的坐标
            canvas.drawCircle(center_x + 30, 10, 10, dotPaint);
        }
    }

    /**
     * Set on the first square measure and never cleared, so only that pass is forced square; later
     * passes measure normally with the padding it set.
     */
    public boolean measured = false;

    @Override
    public void onMeasure(final int widthMeasureSpec, int heightMeasureSpec) {
        if (square && !measured) {
            measured = true;
            // Passing the width spec as the height spec makes the measured height follow the
            // width.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            // The padding is computed from the sizes of the original specs. setPadding replaces
            // all four sides, so any padding from XML is lost.
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = MeasureSpec.getSize(heightMeasureSpec);
            // h 120, w 100 gives d 20 and 10 px top and bottom padding. w 120, h 100 gives p 10,
            // which is 10 px left and right padding.
            int d = h - w;
            if (d > 0) {
                int p = d / 2;
                setPadding(0, p, 0, p);
            } else {
                int p = -d / 2;
                setPadding(p, 0, p, 0);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Overloads View.setAlpha(float) rather than overriding it, and takes 0 to 255. An unchanged
     * value returns early. Otherwise the text colors get the new alpha, and the four stored
     * drawables are re-set so the override applies the alpha to them.
     */
    public void setAlpha(int a) {
        if (this.alpha == a) {
            return;
        }
        this.alpha = a;
        setTextColor(getTextColors().withAlpha(a));
        setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);
        invalidate();
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // A width or height of 0 falls back to drawableSize, and a nonzero value is kept. For
        // example, drawableSize 40 with no width or height set gives 40 x 40 bounds until a sized
        // setter replaces both values.
        this.drawableWidth = this.drawableWidth == 0 ? drawableSize
                : this.drawableWidth;
        this.drawableHeight = this.drawableHeight == 0 ? drawableSize
                : this.drawableHeight;

        // Each present drawable gets the alpha and bounds anchored at the origin. Null sides are
        // passed through as null, which removes any drawable on that side.
        if (left != null) {
            left.setAlpha(alpha);
            left.setBounds(0, 0, this.drawableWidth, this.drawableHeight);
        }
        if (right != null) {
            right.setAlpha(alpha);
            right.setBounds(0, 0, this.drawableWidth, this.drawableHeight);
        }
        if (top != null) {
            top.setAlpha(alpha);
            top.setBounds(0, 0, this.drawableWidth, this.drawableHeight);
        }
        if (bottom != null) {
            bottom.setAlpha(alpha);
            bottom.setBounds(0, 0, this.drawableWidth, this.drawableHeight);
        }

        setCompoundDrawables(left, top, right, bottom);
    }

    /**
     * Each single-side setter clears the other three sides and uses the current drawable size.
     */
    public void setDrawableBottom(Drawable drawable) {
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
    }

    public void setDrawableLeft(Drawable drawable) {
        setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setDrawableRight(Drawable drawable) {
        setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public void setDrawableTop(Drawable drawable) {
        setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    /**
     * postInvalidate queues the redraw through the view's message queue, so this can be called off
     * the UI thread.
     */
    public void setShowDot(boolean dotVisible) {
        this.dotVisible = dotVisible;
        postInvalidate();
    }

}
