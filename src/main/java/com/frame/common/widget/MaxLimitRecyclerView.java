/*
 * A RecyclerView whose measured height is capped by an optional limit_maxHeight layout attribute.
 * The cap is read once at construction and applied after the normal measure pass.
 */
package com.frame.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.frame.common.R;

/**
 * @desc 最大高度控制
 */
public class MaxLimitRecyclerView extends RecyclerView {

    // 小于0表示不限制高度
    private int maxHeight = -1;

    public MaxLimitRecyclerView(Context context) {
        this(context, null);
    }

    public MaxLimitRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxLimitRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (this.getContext() == null || attrs == null) {
            return;
        }
        TypedArray attributesArray = null;
        try {
            attributesArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.MaxLimitRecyclerView);
            // Read only when present, so a layout without it keeps -1, meaning no cap. A failure
            // while reading is printed and also leaves -1; finally recycles the array in every
            // case.
            if (attributesArray.hasValue(R.styleable.MaxLimitRecyclerView_limit_maxHeight)) {
                maxHeight = attributesArray.getDimensionPixelOffset(R.styleable.MaxLimitRecyclerView_limit_maxHeight, -1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (attributesArray != null) {
                attributesArray.recycle();
            }
        }
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        // Zero counts as valid and collapses the view to zero height. Example: a 300 px limit with
        // content measuring 500 px gives 300, while 200 px content stays 200. The width is kept.
        boolean isMaxHeightValid = maxHeight >= 0;
        if (isMaxHeightValid) {
            int i = getMeasuredHeight() > maxHeight ? maxHeight : getMeasuredHeight();
            setMeasuredDimension(getMeasuredWidth(), i);
        }
    }
}
