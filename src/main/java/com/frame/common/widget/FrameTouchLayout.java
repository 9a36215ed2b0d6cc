/*
 * FrameLayout that keeps mostly horizontal drags for its children and lets the parent intercept
 * mostly vertical ones, such as a horizontal list inside a vertically scrolling page. The decision
 * is made afresh on every MOVE from the total travel since DOWN, and it is cleared when the
 * gesture ends. Measuring uses the same unbounded height as FrameLifeTouchLayout.
 */
package com.frame.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FrameTouchLayout extends FrameLayout {
    private int downX;
    private int downY;

    public FrameTouchLayout(@NonNull Context context) {
        super(context);
    }

    public FrameTouchLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameTouchLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getX();
                int moveY = (int) event.getY();
                int dx = Math.abs(moveX - downX);
                int dy = Math.abs(moveY - downY);

                // Compares total travel since DOWN: dx 30 and dy 10 block the parent, while a tie
                // such as 20 and 20 goes to the parent.
                if (dx > dy) {//左右滑动
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {//上下滑动
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Clearing at the end of the gesture stops the block from leaking into the next
                // one.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The large AT_MOST height lets children report their full content height instead of being
        // cut to the parent's bounds.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
