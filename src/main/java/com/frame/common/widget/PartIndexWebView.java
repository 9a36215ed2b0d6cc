/*
 * A com.tencent.smtt.sdk WebView that measures itself against a nearly unbounded height and, when
 * needScroll is set, arbitrates touches with its parent. The parent is kept from intercepting
 * while the page can still scroll in the drag direction. Arbitration happens in
 * dispatchTouchEvent, before the WebView's own handling, and every event is still passed to super.
 */
package com.frame.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.frame.core.utils.LogUtils;
import com.tencent.smtt.sdk.WebView;

public class PartIndexWebView extends WebView {

    private int downX;
    private int downY;
    private boolean needScroll = false;
    private Context context;
    private GestureDetector gestureDetector;

    public PartIndexWebView(Context context) {
        super(context);
        storeContext(context);
    }

    public PartIndexWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        storeContext(context);
    }

    private void storeContext(Context context) {
        this.context = context;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with Integer.MAX_VALUE >> 2 lets the view grow as tall as its content whatever
        // height the parent offers. The shift keeps the size within the 30 bits that MeasureSpec
        // leaves beside its two mode bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public int computeVerticalScrollRange() {
        // Logs the range and returns it unchanged.
        int contentHeight = super.computeVerticalScrollRange();
        LogUtils.d("zlt---", contentHeight + "--");
        return contentHeight;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // On press, the parent is blocked only when needScroll is set, before any
                // direction is known.
                this.getParent().requestDisallowInterceptTouchEvent(needScroll);
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                int disX = Math.abs(moveX - downX);
                int disY = Math.abs(moveY - downY);
                // The larger travel from the press point picks the axis, and ties go vertical. The
                // signed distance is passed as the direction, so a finger moving left or up asks
                // whether the page can scroll further right or down. With needScroll off, the
                // parent may always intercept.
                if (needScroll) {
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
