/*
 * Renders a goods price row from item_goods_money_layout: a subsidy label (drawBacView), a coupon
 * label (ticketView), a currency sign, the price and a plus sign. initView, reached from every
 * constructor, applies the GoodsMoneyTv attributes for text, colour, size and visibility to these
 * views. It may also replace the coupon label with BaseInfo renovation text chosen by appType.
 * Callers then switch between the subsidy and coupon labels with setMoneyType,
 * setDrawBacVisibility or setDrawBacState, set the amount with setMoney or setMoneys, and restyle
 * parts through the colour and visibility setters. appType is read once here and reused by
 * setTicketName.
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

public class GoodsMoneyTextView extends LinearLayout {
    
    private View rootView;//根布局
    private TextView drawBacView;
    private TextView ticketView;
    private TextView moneyCharView;
    private TextView priceView;
    private TextView moneyPlusView;
    private int appType = -1;
    private float drawBacTextSize;
    private float ticketNameTextSize;
    private float moneyCharTextSize;
    private float moneyTextSize;
    private float moneyPlusTextSize;
    
    
    private void initView(Context context, AttributeSet attrs){
        rootView = LayoutInflater.from(context).inflate(R.layout.item_goods_money_layout,this);
        drawBacView = findViewById(R.id.tvDrawBac);
        ticketView = findViewById(R.id.tvTicket);
        moneyCharView = findViewById(R.id.tvMoneyChar);
        priceView = findViewById(R.id.tvPrice);
        moneyPlusView = findViewById(R.id.tvMoneyPlus);
        TypedArray mTyped = context.obtainStyledAttributes(attrs, R.styleable.GoodsMoneyTv);//第二个参数是你在attrs.xml中定义的declare-styleable的name
        // Each attribute below follows one pattern: -1 from getResourceId or getInt means the
        // attribute is unset, and the view keeps what the layout gave it.
        int drawBacViewId = mTyped.getResourceId(R.styleable.GoodsMoneyTv_tvGoodDrawBac, -1);//获取Integer
        if (drawBacViewId != -1) {
            drawBacView.setBackground(ContextCompat.getDrawable(context,drawBacViewId));
        }
        int drawBacViewTextId = mTyped.getResourceId(R.styleable.GoodsMoneyTv_tvGoodDrawBacText, -1);//获取Integer
        // Stored in a field because both the renovation block below and setTicketName branch on
        // it.
        appType = mTyped.getInteger(R.styleable.GoodsMoneyTv_ticketGoodAppType, -1);//获取Integer
        if (drawBacViewTextId != -1) {
            drawBacView.setText(getResources().getString(drawBacViewTextId));
        }
        int drawBacViewTextSizeId = mTyped.getResourceId(R.styleable.GoodsMoneyTv_tvGoodDrawBacSize, -1);//获取Integer
        // getDimension handles a literal dimension and defaults to 10sp when the attribute is
        // unset; a referenced dimen resource is then resolved below.
        drawBacTextSize = mTyped.getDimension(R.styleable.GoodsMoneyTv_tvGoodDrawBacSize,spToPx(context,10));
        if (drawBacViewTextSizeId != -1) {
            drawBacTextSize = getResources().getDimension(drawBacViewTextSizeId);// 返回以像素为单位的尺寸
        }
        // Paint text sizes are in pixels, the unit returned by getDimension and spToPx.
        drawBacView.getPaint().setTextSize(drawBacTextSize);
        int drawBacViewTextColorId = mTyped.getResourceId(R.styleable.GoodsMoneyTv_tvGoodDrawBacColor, -1);//获取Color
        if (drawBacViewTextColorId != -1) {
            drawBacView.setTextColor(ContextCompat.getColor(context,drawBacViewTextColorId));
        }
        // The integer goes straight to setVisibility, so it must be one of View's visibility
        // constants (0 visible, 4 invisible, 8 gone).
        int drawBacViewVisibilityId = mTyped.getInt(R.styleable.GoodsMoneyTv_tvGoodDrawBacVisible, -1);//获取Visibility
        if (drawBacViewVisibilityId != -1) {
            drawBacView.setVisibility(drawBacViewVisibilityId);
        }
        int ticketViewTextId = mTyped.getResourceId(R.styleable.GoodsMoneyTv_tvGoodTicketName, -1);//获取文字
        if (ticketViewTextId != -1) {
            ticketView.setText(getResources().getString(ticketViewTextId));
        }

        // Runs after the tvGoodTicketName text so that non-empty renovation text wins. appType 0
        // uses GoodsListPosition1, 1 uses GoodsListHPosition1 and 3 uses PopPosition1; a value of
        // 2, any other value, a null entity or an empty field leaves the label alone.
        GoodsListRenovation goodsRenovationEntity = BaseInfo.getInstance().getGoodsRenovationEntity();
        if (appType >= 0) {
            if (appType == 0) {
                if (goodsRenovationEntity != null && !LocalStringUtils.isEmpty(goodsRenovationEntity.getGoodsListPosition1())) {
                    ticketView.setText(goodsRenovationEntity.getGoodsListPosition1());
                }
            } else if (appType == 1) {
                if (goodsRenovationEntity != null && !LocalStringUtils.isEmpty(goodsRenovationEntity.getGoodsListHPosition1())) {
                    ticketView.setText(goodsRenovationEntity.getGoodsListHPosition1());
                }
            } else if (appType == 2) {
                //不处理

            } else if (appType == 3) {
                if (goodsRenovationEntity != null && !LocalStringUtils.isEmpty(goodsRenovationEntity.getPopPosition1())) {
                    ticketView.setText(goodsRenovationEntity.getPopPosition1());
                }
            }
        }
        int ticketViewTextColorId = mTyped.getResourceId(R.styleable.GoodsMoneyTv_tvGoodTicketNameColor, -1);//获取Color
        if (ticketViewTextColorId != -1) {
            ticketView.setTextColor(ContextCompat.getColor(context,ticketViewTextColorId));
        }
        int ticketViewTextSizeId = mTyped.getResourceId(R.styleable.GoodsMoneyTv_tvGoodTicketNameSize, -1);//获取Size
        ticketNameTextSize = mTyped.getDimension(R.styleable.GoodsMoneyTv_tvGoodTicketNameSize,spToPx(context,14));
        if (ticketViewTextSizeId != -1) {
            ticketNameTextSize = getResources().getDimension(ticketViewTextSizeId);// 返回以像素为单位的尺寸
        }
        ticketView.getPaint().setTextSize(ticketNameTextSize);
        // Defaults to true, so the coupon label shows unless the layout sets this attribute to
        // false.
        boolean ticketViewVisible = mTyped.getBoolean(R.styleable.GoodsMoneyTv_tvGoodTicketNameVisible, true);//获取Boolean
        if (ticketViewVisible) {
            ticketView.setVisibility(VISIBLE);
        } else {
            ticketView.setVisibility(GONE);
        }
        int moneyCharViewColorId = mTyped.getResourceId(R.styleable.GoodsMoneyTv_ticketGoodCharColor, -1);//获取Color
        if (moneyCharViewColorId != -1) {
            moneyCharView.setTextColor(ContextCompat.getColor(context,moneyCharViewColorId));
        }
        int moneyCharSizeId = mTyped.getResourceId(R.styleable.GoodsMoneyTv_ticketGoodCharSize, -1);//获取字体Size
        moneyCharTextSize = mTyped.getDimension(R.styleable.GoodsMoneyTv_ticketGoodCharSize,spToPx(context,18));
        if (moneyCharSizeId != -1) {
            moneyCharTextSize = getResources().getDimension(moneyCharSizeId);// 返回以像素为单位的尺寸
        }
        moneyCharView.getPaint().setTextSize(moneyCharTextSize);
        int moneyColorId = mTyped.getResourceId(R.styleable.GoodsMoneyTv_ticketGoodMoneyColor, -1);//获取Color
        if (moneyColorId != -1) {
            priceView.setTextColor(ContextCompat.getColor(context,moneyColorId));
        }
        int moneyTextId = mTyped.getResourceId(R.styleable.GoodsMoneyTv_ticketGoodMoneySize, -1);//获取Integer
        // Unless overridden, the price defaults to 24sp, larger than the 18sp currency sign and
        // the 14sp coupon label.
        moneyTextSize = mTyped.getDimension(R.styleable.GoodsMoneyTv_ticketGoodMoneySize,spToPx(context,24));
        if (moneyTextId != -1) {
            moneyTextSize = getResources().getDimension(moneyTextId);// 返回以像素为单位的尺寸
        }
        priceView.getPaint().setTextSize(moneyTextSize);
        int moneyPlusTextId = mTyped.getResourceId(R.styleable.GoodsMoneyTv_tvGoodMoneyPlusColor, -1);//获取Color
        if (moneyPlusTextId != -1) {
            moneyPlusView.setTextColor(ContextCompat.getColor(context,moneyPlusTextId));
        }
        int moneyPlusTextSizeId = mTyped.getResourceId(R.styleable.GoodsMoneyTv_tvGoodMoneyPlusSize, -1);//获取Integer
        moneyPlusTextSize = mTyped.getDimension(R.styleable.GoodsMoneyTv_tvGoodMoneyPlusSize,spToPx(context,24));
        if (moneyPlusTextSizeId != -1) {
            moneyPlusTextSize = getResources().getDimension(moneyPlusTextSizeId);// 返回以像素为单位的尺寸
        }
        moneyPlusView.getPaint().setTextSize(moneyPlusTextSize);
        int moneyPlusViewVisibilityId = mTyped.getInt(R.styleable.GoodsMoneyTv_tvGoodMoneyPlusVisible, -1);//获取Visibility
        if (moneyPlusViewVisibilityId != -1) {
            moneyPlusView.setVisibility(moneyPlusViewVisibilityId);
        }
        
        // Recycled last because every read above uses it.
        mTyped.recycle();
        
    }

    public GoodsMoneyTextView(Context context) {
        this(context,null);
    }

    public GoodsMoneyTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GoodsMoneyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
    

    public static float spToPx(Context context, float spValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }
    
    /**
     * 设置券商品显示文字
     */
    public void setDrawBacVisibility(int VisibilityState, String text){
        // 0 shows the coupon label and hides the subsidy label; any other value does the reverse,
        // so after this call exactly one of the two is visible.
        if(VisibilityState == 0){
            drawBacView.setVisibility(GONE);
            ticketView.setVisibility(VISIBLE);
        }else {
            drawBacView.setVisibility(VISIBLE);
            ticketView.setVisibility(GONE);
        }
        // Empty text keeps the previous subsidy text, and the text is applied even when that label
        // is hidden.
        if (!LocalStringUtils.isEmpty(text)) {
            drawBacView.setText(text);
        }
    }
    /**
     * 设置券商品显示状态
     */
    public void setDrawBacState(int dayType,String text){
        // Unlike setMoneyType and setDrawBacVisibility, 0 hides both labels here; any other value
        // shows only the subsidy label.
        if (dayType == 0) {
            drawBacView.setVisibility(GONE);
            ticketView.setVisibility(GONE);
        } else{
            drawBacView.setVisibility(VISIBLE);
            ticketView.setVisibility(GONE);
            if (!LocalStringUtils.isEmpty(text)) {
                drawBacView.setText(text);
            }
        } 
    }
    
    /**
     * @return 获取金钱
     */
    public String getMoney() {
        // Reads the displayed text, so it reflects setMoney, setMoneys and any changes made
        // through getTvPrice; it returns an empty string only when priceView is null.
        if (priceView != null) {
            return priceView.getText().toString();
        }
        return  "";
    }

    /**
     * Hands out the price view itself, so callers can change it outside this class.
     */
    public TextView getTvPrice() {
        return priceView;
    }

    /**
     * 设置金额
     */
    public void setMoney(String money) {
        // When ShapeUtils reports that a change is needed, the price, plus sign, currency sign and
        // coupon label go through changeTvColor with 1 on every call, before the text is set.
        if(ShapeUtils.INSTANCE.isNeedChange()){
            ShapeUtils.INSTANCE.changeTvColor(priceView,1);
            ShapeUtils.INSTANCE.changeTvColor(moneyPlusView,1);
            ShapeUtils.INSTANCE.changeTvColor(moneyCharView,1);
            ShapeUtils.INSTANCE.changeTvColor(ticketView,1);
        }
        if (priceView != null) {
            priceView.setText(money);
        }
        
    }
    /**
     * 加号是否显示
     */
    public void setMoneyPlusVisible(int VisibilityState){
        if(moneyPlusView != null){
            moneyPlusView.setVisibility(VisibilityState);
        }
    }

    /** The last value given to setMoneyType (0: coupon goods, else a subsidy label). */
    private int moneyType;

    public int getMoneyType() {
        return moneyType;
    }

    /**
     * 设置券商品显示状态
     */
    public void setMoneyType(int dayType){
        // Besides storing the value, this toggles the two labels the same way setDrawBacVisibility
        // does but leaves the subsidy text unchanged.
        moneyType = dayType;
        if (dayType == 0) {
            drawBacView.setVisibility(GONE);
            ticketView.setVisibility(VISIBLE);
        } else{
            drawBacView.setVisibility(VISIBLE);
            ticketView.setVisibility(GONE);
        }
    }

    /**
     * Sets the price text without the ShapeUtils recolouring that setMoney does.
     */
    public void setMoneys(String money) {
        if (priceView != null) {
            priceView.setText(money);
        }
    }

    public void setTicketAppTypeText(String text) {
        // Empty text is ignored, so the current label stays.
        if (ticketView != null && !LocalStringUtils.isEmpty(text)) {
            ticketView.setText(text);
        }
    }

    /**
     * Expects a colour int, not a colour resource id.
     */
    public void setTicketColor(int ticketColor) {
        if (ticketView != null) {
            ticketView.setTextColor(ticketColor);
        }
    }

    /** The label now shown on the coupon part. */
    public String getTicketName() {
        return ticketView != null ? ticketView.getText().toString() : "";
    }

    public void setTicketName(String ticketName) {
        // The given name is applied first; renovation text for appType, mapped as in initView,
        // then replaces it when present. For example, appType 0 with a non-empty
        // GoodsListPosition1 always ends up showing that field, whatever ticketName was passed.
        if (ticketView != null && !LocalStringUtils.isEmpty(ticketName)) {
            ticketView.setText(ticketName);
        }
        GoodsListRenovation goodsRenovationEntity = BaseInfo.getInstance().getGoodsRenovationEntity();
        if (appType >= 0) {
            if (appType == 0) {
                if (goodsRenovationEntity != null && !LocalStringUtils.isEmpty(goodsRenovationEntity.getGoodsListPosition1())) {
                    ticketView.setText(goodsRenovationEntity.getGoodsListPosition1());
                }
            } else if (appType == 1) {
                if (goodsRenovationEntity != null && !LocalStringUtils.isEmpty(goodsRenovationEntity.getGoodsListHPosition1())) {
                    ticketView.setText(goodsRenovationEntity.getGoodsListHPosition1());
                }
            } else if (appType == 2) {
                //不处理

            } else if (appType == 3) {
                if (goodsRenovationEntity != null && !LocalStringUtils.isEmpty(goodsRenovationEntity.getPopPosition1())) {
                    ticketView.setText(goodsRenovationEntity.getPopPosition1());
                }
            }
        }
    }

    /**
     * Colours the price and the currency sign together so they stay matched.
     */
    public void setTicketPriceColor(int priceColor) {
        if (priceView != null) {
            priceView.setTextColor(priceColor);
            moneyCharView.setTextColor(priceColor);
        }
    }

    /**
     * Passes a View visibility constant straight through.
     */
    public void setTicketShow(int ticketShow) {
        if (ticketView != null) {
            ticketView.setVisibility(ticketShow);
        }
    }
}
