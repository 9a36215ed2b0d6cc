package com.frame.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView for prices in goods lists and details; callers set its text and recolor it through
 * ShapeUtils.changeTvColor.
 */
public class MoneyTextview extends AppCompatTextView {

    public MoneyTextview(Context context) {
        super(context);
    }

    public MoneyTextview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MoneyTextview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
