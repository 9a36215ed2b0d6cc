/*
 * Row layout whose first child is the content, laid out at the row's full width, with the other
 * children lined up past its right edge as a menu. Dragging sideways scrolls the row by the
 * finger's movement, clamped between 0 and the menu width. On release it snaps fully open or shut.
 * lastX carries the previous finger x from interception into onTouchEvent.
 */
package com.frame.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row whose first child is the content and whose further children form a menu on its right; a
 * swipe to the left opens the menu, closeMenu hides it again.
 */
public class SwipeMenuLayout extends ViewGroup {
    private boolean swipeEnable = true;
    /**
     * Set on ACTION_DOWN in onInterceptTouchEvent and advanced on each move.
     */
    private float lastX;

    public SwipeMenuLayout(Context context) {
        super(context);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int menuWidth() {
        int w = 0;
        // Sum of the measured widths of every child after the first.
        for (int i = 1; i < getChildCount(); i++) w += getChildAt(i).getMeasuredWidth();
        return w;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first so the content's size is known before the menus are
        // re-measured.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        int w = content == null ? 0 : content.getMeasuredWidth();
        int h = content == null ? 0 : content.getMeasuredHeight();
        // Example: content 100 px tall makes each menu exactly 100 px tall at its own measured
        // width.
        for (int i = 1; i < getChildCount(); i++) { // the menu stands as tall as the content
            View menu = getChildAt(i);
            menu.measure(MeasureSpec.makeMeasureSpec(menu.getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        // The row's own size comes from the content alone.
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Example: row 1080 wide with menus 200 and 150 places them at 1080..1280 and
            // 1280..1430, which is shown only by scrolling.
            int w = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(x, 0, x + w, getMeasuredHeight());
            x += w;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children keep the events until a move strays more than 10 px sideways from the down
        // point.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) lastX = ev.getX();
        return swipeEnable && ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - lastX) > 10;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Scrolls by the finger's travel: scrollX 100, lastX 500 and finger at 450 give
                // 150, clamped to the range 0 to menuWidth.
                int x = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps open past half the menu: with a 350 px menu, 180 opens it to 350 and 170
                // closes it to 0.
                scrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
                return true;
            default:
                // Consuming ACTION_DOWN keeps the later moves coming here when no child took the
                // touch.
                return true;
        }
    }

    public void closeMenu() {
        scrollTo(0, 0);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        // Turning swipe off also closes an open menu.
        if (!swipeEnable) closeMenu();
    }
}
