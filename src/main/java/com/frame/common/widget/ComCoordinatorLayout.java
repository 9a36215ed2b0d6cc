/*
 * CoordinatorLayout that tells an optional listener whenever a nested scroll stops, passing the
 * view that was scrolling, and then runs the normal handling.
 */
package com.frame.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ComCoordinatorLayout extends CoordinatorLayout {
    public OnStopNestedScrollListener scrollListener;


    public ComCoordinatorLayout(@NonNull Context context) {
        super(context);
    }

    public ComCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ComCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        // The listener runs for every scroll type, touch and fling alike, and before super, so it
        // sees the state before the behaviors handle the stop.
        if(this.scrollListener!=null){
            this.scrollListener.onStopNestedScroll(target);
        }
        super.onStopNestedScroll(target, type);
    }
    public interface OnStopNestedScrollListener{
        void onStopNestedScroll(View target);
    }
    public void setScrollListener(OnStopNestedScrollListener scrollListener){
        this.scrollListener = scrollListener;
    }
}
