/*
 * SDK WebView that reports to a listener set through setOnTopCallBack, on every scroll change,
 * whether the content is at its very top. Its vertical scroll range is logged and passed through
 * unchanged.
 */
package com.frame.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;

import com.frame.core.utils.LogUtils;
import com.tencent.smtt.sdk.WebView;

public class DistanceWebView extends WebView {
    private Context context;
    private int scrollOffset;
    private int topOffset;
    private OnTopListener onTopCallBack;
    private GestureDetector gestureDetector;


    public interface OnTopListener {
        void onTop(boolean isTop);
    }


    public DistanceWebView(Context context) {
        super(context);
        initContext(context);
    }

    public DistanceWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initContext(context);
    }

    private void initContext(Context context) {
        this.context = context;
    }

    @Override
    public int computeVerticalScrollRange() {
        int scrollRange = super.computeVerticalScrollRange();
        // Logging only; the value returned is the superclass's.
        LogUtils.d("zlt---", scrollRange + "--");
        return scrollRange;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

        // Only a vertical offset of exactly 0 counts as top, and any other offset reports false.
        // The listener therefore hears every scroll step, not just the changes between top and not
        // top.
        if (t == 0) {
            if (onTopCallBack != null) {
                onTopCallBack.onTop(true);
            }
        } else {
            if (onTopCallBack != null) {
                onTopCallBack.onTop(false);
            }
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }


    public void setOnTopCallBack(OnTopListener listener) {
        this.onTopCallBack = listener;
    }
}
