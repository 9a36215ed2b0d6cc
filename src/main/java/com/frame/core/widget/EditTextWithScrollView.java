/*
 * An edit text that scrolls its own text while nested in a scrolling parent. While the text can
 * still scroll, it asks the parent not to intercept touches. Once the scroll reaches the top or
 * bottom, it hands the gesture back by cancelling the rest of it. canScroll is refreshed on each
 * measure, and scrollAtEdge is reset on each new press.
 */
package com.frame.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextWithScrollView extends AppCompatEditText {
    private boolean canScroll;
    private int scrollRange;
    private boolean scrollAtEdge = false;

    public EditTextWithScrollView(Context context) {
        super(context);
        init();
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    /**
     * 判断控件是否可以滑动
     */
    private boolean isScrollable() {
        int offset = getScrollY();
        // The range is the text height minus the visible content height. A 500 px layout in a 200
        // px view with 20 px of padding in total gives 320. Text that fits gives a negative range,
        // and offset 0 then returns false.
        scrollRange = getLayout().getHeight()
                - (getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom());
        if (scrollRange == 0)
            return false;

        return (offset > 0 || offset < scrollRange - 1);
    }

    /**
     * 滑动到边界后取消本次触摸事件，按下时重置
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The reset comes before the check, so the press itself is never cancelled. After an edge
        // is hit, every later event in that gesture is dispatched as ACTION_CANCEL.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            scrollAtEdge = false;
        }
        if (scrollAtEdge) {
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        canScroll = isScrollable();
    }

    @Override
    public void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
        if (vert == scrollRange || vert == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);
            scrollAtEdge = true;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (canScroll) {
            if (!scrollAtEdge) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return handled;
    }
}
