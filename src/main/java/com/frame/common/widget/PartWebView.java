/*
 * A com.tencent.smtt.sdk WebView that, when needScroll is set, keeps its parent from intercepting
 * a drag while the page can still scroll in that direction, and hands the gesture back at an edge.
 * With needScroll off, the parent may intercept freely. The check runs in dispatchTouchEvent,
 * ahead of the WebView's own handling, and each event still reaches super.
 */
package com.frame.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.frame.core.utils.LogUtils;
import com.tencent.smtt.sdk.WebView;

public class PartWebView extends WebView {

    private int downX;
    private int downY;
    private boolean needScroll = false;
    private Context context;
    private GestureDetector gestureDetector;

    public PartWebView(Context context) {
        super(context);
        storeContext(context);
    }

    public PartWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        storeContext(context);
    }

    private void storeContext(Context context) {
        this.context = context;
    }

    @Override
    public int computeVerticalScrollRange() {
        int contentHeight = super.computeVerticalScrollRange();
        // Logs the range and returns it unchanged.
        LogUtils.d("zlt---", contentHeight + "--");

        return contentHeight;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // On press, the parent is blocked only when needScroll is set, as no direction is
                // known yet.
                this.getParent().requestDisallowInterceptTouchEvent(needScroll);
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                int disX = Math.abs(moveX - downX);
                int disY = Math.abs(moveY - downY);

                if (needScroll) {
                    // Example: press at (300, 500) and move to (310, 420); disY 80 beats disX 10,
                    // so canScrollVertically(80) asks whether the page can scroll further down. At
                    // the bottom it returns false and the parent scrolls instead. Ties go
                    // vertical.
                    if (disX > disY) {
                        this.getParent().requestDisallowInterceptTouchEvent(this.canScrollHorizontally(downX - moveX));
                    } else {
                        this.getParent().requestDisallowInterceptTouchEvent(this.canScrollVertically(downY - moveY));

                    }
                } else {
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release or cancel always frees the parent for the next gesture.
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }


}
