/*
 * FrameLayout that decides on each touch event whether its parent may intercept the gesture, based
 * on a mode set through setTouchType. Mode 0 always lets the parent take over. Any other mode
 * keeps the gesture here, and with needControl set it hands downward drags back to the parent.
 * Measuring lets children grow to their full height.
 */
package com.frame.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.frame.core.utils.LogUtils;
import com.tencent.smtt.sdk.WebView;

public class FrameLifeTouchLayout extends FrameLayout {
    private int downX;
    private int downY;
    /**
     * The default of 1 keeps gestures in this layout until setTouchType says otherwise.
     */
    private int touchType = 1;
    private int scrollDistance = 0;
    private boolean needControl = false;
    private WebView webView;

    public void setTouchType(int touchType, boolean needControl) {
        this.touchType = touchType;
        LogUtils.d("zlt--",touchType + "touchType222");
        this.needControl = needControl;
    }

    public FrameLifeTouchLayout(@NonNull Context context) {
        super(context);
    }

    public FrameLifeTouchLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLifeTouchLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // getAction is not masked, so pointer events from a second finger match no case and change
        // nothing.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                LogUtils.d("zlt--",touchType + "touchType");
                // Set at DOWN so the choice applies from the first MOVE; the parent clears this
                // flag itself when a new gesture starts.
                if (touchType == 0) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getX();
                int moveY = (int) event.getY();
                // dy is measured from the DOWN point, not from the last move: a finger down at
                // y=300 and now at 340 gives dy=40, a downward drag, which releases the parent
                // when needControl is set.
                int dy = moveY - downY;
                LogUtils.d("zlt--1",touchType + "touchType--" + scrollDistance + "---" + dy);
                if (touchType == 0) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    if (needControl) {
                        if (dy > 0) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    } else {//不手动控制
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing at the end of every gesture keeps a block from carrying over into the
                // next one.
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
        // An AT_MOST height of Integer.MAX_VALUE >> 2 still fits the MeasureSpec size field and
        // lets children measure to their whole content height, for example inside a scrolling
        // parent.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
    public void setScrollDis(int height){
        this.scrollDistance = height;
    }
    public void setWebViews(WebView webView){
        this.webView = webView;
    }
}
