package com.frame.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView nested in a scrolling parent: it does not scroll on its own, the parent does.
 */
public class ChildNoScrollRecyclerview extends RecyclerView {

    public ChildNoScrollRecyclerview(Context context) {
        this(context, null);
    }

    public ChildNoScrollRecyclerview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }
}
