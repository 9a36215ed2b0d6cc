/*
 * A text view that, when its layout sets ticketAppType, replaces its text at construction with a
 * position-2 string from the shared GoodsListRenovation held by BaseInfo. The choice is made once,
 * so later changes to that entity do not reach an existing view.
 */
package com.frame.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.frame.common.R;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.GoodsListRenovation;
import com.frame.core.utils.LocalStringUtils;

public class MoneyOrderTextview extends AppCompatTextView {
    private int appType;

    public MoneyOrderTextview(Context context) {
        this(context, null);
    }

    public MoneyOrderTextview(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoneyOrderTextview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAppType(context, attrs);
    }

    private void applyAppType(Context context, @Nullable AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TicketOrderTv);
        // A missing attribute gives -1, which keeps the layout's text. A view built in code
        // without attrs returns before reaching here.
        appType = typedArray.getInteger(R.styleable.TicketOrderTv_ticketAppType, -1);
        typedArray.recycle();
        if (appType < 0) return;
        GoodsListRenovation goodsRenovationEntity = BaseInfo.getInstance().getGoodsRenovationEntity();
        // 0 takes getGoodsListPosition2, 1 takes getGoodsListHPosition2 and 3 takes
        // getPopPosition2. The value 2, any other value, a missing entity or an empty string all
        // keep the layout text.
        if (appType == 0) {
            if (goodsRenovationEntity != null && !LocalStringUtils.isEmpty(goodsRenovationEntity.getGoodsListPosition2())) {
                setText(goodsRenovationEntity.getGoodsListPosition2());
            }
        } else if (appType == 1) {
            if (goodsRenovationEntity != null && !LocalStringUtils.isEmpty(goodsRenovationEntity.getGoodsListHPosition2())) {
                setText(goodsRenovationEntity.getGoodsListHPosition2());
            }
        } else if (appType == 2) {
        } else if (appType == 3) {
            if (goodsRenovationEntity != null && !LocalStringUtils.isEmpty(goodsRenovationEntity.getPopPosition2())) {
                setText(goodsRenovationEntity.getPopPosition2());
            }
        }
    }
}
