/*
 * Shows a price inside a background layout inflated from item_goods_money_share_layout, with a
 * goods label beside it. Every constructor ends in initView, which reads the GoodsMoneyTv
 * attributes for the price text size and appType, then may replace the label with text from the
 * shared BaseInfo renovation entity. Afterwards callers use setMoney to show the amount and pick
 * the background from its value, or updateBackground to pick it from a price and a sale type. Both
 * depend on the context and bacLayout stored by initView.
 */
package com.frame.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.frame.common.R;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.GoodsListRenovation;
import com.frame.core.utils.LocalStringUtils;
import com.frame.core.utils.ShapeUtils;

public class GoodsMoneyShareZTextView extends LinearLayout {
    
    private View rootView;//根布局
    private TextView priceView;
    private TextView goodsTextView;
    private LinearLayout bacLayout;
    private int appType = -1;
    private float moneyTextSize;
    private Context context;
    private int priceSaleType;
    
    
    private void initView(Context context, AttributeSet attrs){
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.item_goods_money_share_layout,this);
        priceView = findViewById(R.id.tvPrice);
        goodsTextView = findViewById(R.id.tvAppGoodsText);
        bacLayout = findViewById(R.id.llBac);
        TypedArray mTyped = context.obtainStyledAttributes(attrs, R.styleable.GoodsMoneyTv);//第二个参数是你在attrs.xml中定义的declare-styleable的name
        // getResourceId gives -1 unless the attribute is a resource reference; getDimension below
        // handles literal values and falls back to 24sp when the attribute is absent.
        int moneyTextId = mTyped.getResourceId(R.styleable.GoodsMoneyTv_ticketGoodMoneySize, -1);//获取Integer
        moneyTextSize = mTyped.getDimension(R.styleable.GoodsMoneyTv_ticketGoodMoneySize,spToPx(context,24));
        if (moneyTextId != -1) {
            moneyTextSize = getResources().getDimension(moneyTextId);// 返回以像素为单位的尺寸
        }
        appType = mTyped.getInteger(R.styleable.GoodsMoneyTv_ticketGoodAppType, -1);//获取Integer
        // Paint text size is in pixels, which is what getDimension and spToPx return; for example,
        // 24sp with a scaled density of 3 gives 72px.
        priceView.getPaint().setTextSize(moneyTextSize);


        // appType picks the renovation field for the goods label: 0 uses GoodsListPosition2, 1
        // uses GoodsListHPosition2 and 3 uses PopPosition2. A value of 2, -1 (attribute unset) or
        // any other value keeps the layout's text, as does a null entity or an empty field.
        GoodsListRenovation goodsRenovationEntity = BaseInfo.getInstance().getGoodsRenovationEntity();
        if (appType >= 0) {
            if (appType == 0) {
                if (goodsRenovationEntity != null && !LocalStringUtils.isEmpty(goodsRenovationEntity.getGoodsListPosition2())) {
                    goodsTextView.setText(goodsRenovationEntity.getGoodsListPosition2());
                }
            } else if (appType == 1) {
                if (goodsRenovationEntity != null && !LocalStringUtils.isEmpty(goodsRenovationEntity.getGoodsListHPosition2())) {
                    goodsTextView.setText(goodsRenovationEntity.getGoodsListHPosition2());
                }
            } else if (appType == 2) {
                //不处理

            } else if (appType == 3) {
                if (goodsRenovationEntity != null && !LocalStringUtils.isEmpty(goodsRenovationEntity.getPopPosition2())) {
                    goodsTextView.setText(goodsRenovationEntity.getPopPosition2());
                }
            }
        }
        
        // Recycled only after every attribute read, since a TypedArray must not be read once
        // recycled.
        mTyped.recycle();
        
    }

    public GoodsMoneyShareZTextView(Context context) {
        this(context,null);
    }

    public GoodsMoneyShareZTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GoodsMoneyShareZTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
    

    /**
     * Converts sp to pixels through the display metrics, so the result follows the user's font
     * scale.
     */
    public static float spToPx(Context context, float spValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,spValue,context.getResources().getDisplayMetrics());
    }
    
    /**
     * 设置背景
     */
    public void updateBackground(int priceSaleType,String price){
        this.priceSaleType = priceSaleType;
        try {
            // Prices below 1.00 get the ff6f1b shape; other prices get either the ShapeUtils
            // background or the ff002b shape. A null or non-numeric price throws inside the try
            // and leaves the background unchanged.
            if(Double.parseDouble(price) < 1.00){
                bacLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.mall_shape_ff6f1b_6_));
            }else{
                if(ShapeUtils.INSTANCE.isNeedChange()){
                    ShapeUtils.INSTANCE.changeViewBackground(bacLayout,4,6);
                }else {
                    bacLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.mall_shape_ff002b_6_));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the price branch, so sale type 1 always wins: for example, price "0.5" with
        // type 1 ends on shape_goods_detail_bac3.
        if(priceSaleType == 1){
            bacLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_goods_detail_bac3));
        }
    }

    /** The last amount given to setMoney. */
    private String money;

    /**
     * Returns the stored string rather than the TextView's text, so it is null until setMoney
     * runs.
     */
    public String getMoney() {
        return money;
    }

    /**
     * 设置金额
     */
    public void setMoney(String money) {
        this.money = money;
        try {
            // Same background choice as updateBackground but without the sale-type override; a
            // parse failure is caught, so the text below is still set.
            if(Double.parseDouble(money) < 1.00){
                bacLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.mall_shape_ff6f1b_6_));
            }else{
                if(ShapeUtils.INSTANCE.isNeedChange()){
                    ShapeUtils.INSTANCE.changeViewBackground(bacLayout,4,6);
                }else {
                    bacLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.mall_shape_ff002b_6_));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(priceView != null){
            priceView.setText(money);
        }

    }
    
}
