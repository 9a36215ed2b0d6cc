/*
 * Nested scroll view that passes each new vertical scroll offset to one listener.
 */
package com.frame.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * Scroll view that reports its vertical scroll position to one listener.
 */
public class MyDistanceScrollView extends NestedScrollView {
    /**
     * Only one listener is held; setting another replaces it, and null stops the reports.
     */
    private OnScrollListener onScrollListener;

    public MyDistanceScrollView(Context context) {
        super(context);
    }

    public MyDistanceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyDistanceScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the new vertical scroll offset, sent after the superclass has handled the change.
        if (onScrollListener != null) onScrollListener.onScroll(t);
    }

    public interface OnScrollListener {
        void onScroll(int y);
    }
}
