/*
 * Compound coupon label that inflates item_quan_layout into this LinearLayout and keeps three text
 * views: a name, a prefix character and an amount. The constructor chain reads the TicketTv
 * attributes once. It picks the name text from a shared renovation config according to
 * ticketAppType, falls back to the XML name, and applies the sizes and colors. Afterwards callers
 * set the amount and restyle the label through the public setters. Several setters recolor through
 * ShapeUtils when the name is one of a fixed set of subsidy-style labels. ticketAppType, read only
 * at construction, also decides whether setTicketMoney applies the orange highlight.
 */
package com.frame.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.frame.common.R;
import com.frame.common.utils.ad.TTAdManagerHolder;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.GoodsListRenovation;
import com.frame.core.utils.DisplayUtils;
import com.frame.core.utils.LocalStringUtils;
import com.frame.core.utils.ShapeUtils;

/**
 * 优惠券View
 */

public class QuanTextView extends LinearLayout {

    /**
     * inflate with a non-null root attaches the layout and returns that root, so this refers to
     * this view itself.
     */
    private View rootView;

    //优惠券名称
    private TextView ticketText;
    /**
     * Name from the XML attribute; setTicketName reads it for its label check but never updates
     * it.
     */
    private String ticketName;
    private float ticketNameSize;
    //优惠券前缀
    private TextView ticketCharText;
    private float ticketCharSize;
    //优惠券面额
    private TextView moneyText;
    private float ticketMoneySize;
    /**
     * -1 when the attribute is absent; 0, 1 and 3 pick config positions, 2 uses only the XML name,
     * and values above 3 set no text.
     */
    private int ticketAppType;

    public QuanTextView(Context context) {
        this(context, null);
    }

    public QuanTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuanTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Must come before the findViewById calls below, which look inside the inflated children.
        rootView = LayoutInflater.from(context).inflate(R.layout.item_quan_layout, this);
        ticketText = findViewById(R.id.tvTicket);
        ticketCharText = findViewById(R.id.tvTicketChar);
        moneyText = findViewById(R.id.tvTicketMoney);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TicketTv);
        // When the attribute references a string resource, the name is read from that resource;
        // otherwise the literal string, or null, stays.
        int resId = array.getResourceId(R.styleable.TicketTv_ticketName, -1);
        ticketName = array.getString(R.styleable.TicketTv_ticketName);
        if (resId != -1) {
            ticketName = getContext().getString(resId);
        }
        // May be null; every branch that reads it checks for null first.
        GoodsListRenovation bean = BaseInfo.getInstance().getGoodsRenovationEntity();
        ticketAppType = array.getInteger(R.styleable.TicketTv_ticketAppType, -1);
        // For example, type 1 with a non-empty GoodsListHPosition2 shows that value. Otherwise it
        // shows ticketName when that is non-empty, and otherwise leaves the layout's text
        // unchanged.
        if (ticketAppType >= 0) {
            if (ticketAppType == 0) {
                if (bean != null && !LocalStringUtils.isEmpty(bean.getGoodsListPosition2())) {
                    ticketText.setText(bean.getGoodsListPosition2());
                } else if (!TextUtils.isEmpty(ticketName)) {
                    ticketText.setText(ticketName);
                }
            } else if (ticketAppType == 1) {
                if (bean != null && !LocalStringUtils.isEmpty(bean.getGoodsListHPosition2())) {
                    ticketText.setText(bean.getGoodsListHPosition2());
                } else if (!TextUtils.isEmpty(ticketName)) {
                    ticketText.setText(ticketName);
                }
            } else if (ticketAppType == 2) {
                if (!TextUtils.isEmpty(ticketName)) {
                    ticketText.setText(ticketName);
                }
            } else if (ticketAppType == 3) {
                if (bean != null && !LocalStringUtils.isEmpty(bean.getPopPosition2())) {
                    ticketText.setText(bean.getPopPosition2());
                } else if (!TextUtils.isEmpty(ticketName)) {
                    ticketText.setText(ticketName);
                }
            }
        } else {
            if (!TextUtils.isEmpty(ticketName)) {
                ticketText.setText(ticketName);
            }
        }
        // A referenced dimension resource wins, then a literal dimension, then 12sp converted to
        // pixels; the Paint takes the value as raw pixels.
        resId = array.getResourceId(R.styleable.TicketTv_ticketNameSize, -1);
        ticketNameSize = array.getDimension(R.styleable.TicketTv_ticketNameSize, spToPx(context, 12));
        if (resId != -1) {
            ticketNameSize = getResources().getDimension(resId);
        }
        ticketText.getPaint().setTextSize(ticketNameSize);

        // Despite the attribute name, the resource is applied as a background drawable.
        resId = array.getResourceId(R.styleable.TicketTv_ticketNameBacColor, -1);
        if (resId != -1) {
            ticketText.setBackground(ContextCompat.getDrawable(context, resId));
        }

        resId = array.getResourceId(R.styleable.TicketTv_ticketCharSize, -1);
        // Same resolution as the name size, with a 10sp default.
        ticketCharSize = array.getDimension(R.styleable.TicketTv_ticketCharSize, spToPx(context, 10));
        if (resId != -1) {
            ticketCharSize = getResources().getDimension(resId);
        }
        ticketCharText.getPaint().setTextSize(ticketCharSize);

        resId = array.getResourceId(R.styleable.TicketTv_ticketCharColor, -1);
        if (resId != -1) {
            ticketCharText.setTextColor(ContextCompat.getColor(context, resId));
        }

        resId = array.getResourceId(R.styleable.TicketTv_ticketMoneySize, -1);
        // Same resolution again, with a 12sp default.
        ticketMoneySize = array.getDimension(R.styleable.TicketTv_ticketMoneySize, spToPx(context, 12));
        if (resId != -1) {
            ticketMoneySize = getResources().getDimension(resId);
        }
        moneyText.getPaint().setTextSize(ticketMoneySize);

        resId = array.getResourceId(R.styleable.TicketTv_ticketMoneyColor, -1);
        if (resId != -1) {
            moneyText.setTextColor(ContextCompat.getColor(context, resId));
        }
        // Subsidy-style names, including the app name followed by "补贴", get the themed recolor
        // only while ShapeUtils.isNeedChange() returns true.
        if ("赚".equals(ticketName) || "返佣".equals(ticketName)
                || "补贴".equals(ticketName) || "补贴券".equals(ticketName) || "未拼得".equals(ticketName) || (TTAdManagerHolder.getAppName(context) + "补贴").equals(ticketName)) {
            if (ShapeUtils.INSTANCE.isNeedChange()) {
                ShapeUtils.INSTANCE.changeTvColor(ticketCharText, 1);
                ShapeUtils.INSTANCE.changeTvColor(moneyText, 1);
                ShapeUtils.INSTANCE.changeViewBackground(ticketText, 2, 2);
                if (ShapeUtils.INSTANCE.isNeedChange()) {
                    ShapeUtils.INSTANCE.changeViewBackground(this, 6, 2);
                } else {
                    setBackground(ContextCompat.getDrawable(context, R.drawable.shape_app_theme_stroke_2));
                }
            }
        }
        // Released after the last read; the array must not be touched after this.
        array.recycle();
    }

    /**
     * Uses display metrics, so the font scale applies; for example, 12sp at a scaled density of
     * 2.0 gives 24f.
     */
    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Types 1 and 2 apply the same themed recolor, and other types only set the amount. For
     * example, type 2 with "0.00" parses to 0, so the amount reads "暂无补贴". Unparsable money is
     * logged and keeps "¥" plus money.
     */
    public void setMoneyAndType(String money, int type) {
        if (moneyText != null) {
            moneyText.setText("¥" + money);
        }
        switch (type) {
            case 1:
                ShapeUtils.INSTANCE.changeTvColor(ticketCharText, 1);
                ShapeUtils.INSTANCE.changeTvColor(moneyText, 1);
                ShapeUtils.INSTANCE.changeViewBackground(ticketText, 2, 2);
                // When no theme change is needed, the fixed stroke drawable becomes the background
                // instead.
                if (ShapeUtils.INSTANCE.isNeedChange()) {
                    ShapeUtils.INSTANCE.changeViewBackground(this, 6, 2);
                } else {
                    setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), R.drawable.shape_app_theme_stroke_2));
                }
                break;
            case 2:
                try {
                    if (Double.parseDouble(money) <= 0) {
                        if (moneyText != null) {
                            moneyText.setText("暂无补贴");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ShapeUtils.INSTANCE.changeTvColor(ticketCharText, 1);
                ShapeUtils.INSTANCE.changeTvColor(moneyText, 1);
                ShapeUtils.INSTANCE.changeViewBackground(ticketText, 2, 2);
                if (ShapeUtils.INSTANCE.isNeedChange()) {
                    ShapeUtils.INSTANCE.changeViewBackground(this, 6, 2);
                } else {
                    setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), R.drawable.shape_app_theme_stroke_2));
                }
                break;
            default:
                break;
        }
    }

    /**
     * isHighTick true applies the orange highlight to the name background and the prefix and
     * amount colors; false leaves the earlier styling in place rather than reverting it.
     */
    public void setMoneyAndBackground(String money, boolean isHighTick) {
        if (moneyText != null) {
            moneyText.setText("¥" + money);
        }
        if (ticketText != null && isHighTick) {
            ticketText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_goods_detail_ticket2));
        }
        if (ticketCharText != null && isHighTick) {
            ticketCharText.setTextColor(ContextCompat.getColor(getContext(), R.color.c_ff702b));
        }
        if (moneyText != null && isHighTick) {
            moneyText.setTextColor(ContextCompat.getColor(getContext(), R.color.c_ff702b));
        }
    }

    public void styleTicketName() {
        if (ticketText == null) {
            return;
        }
        // setTextSize without a unit is in sp; the padding is 3dp on the left only.
        ticketText.setTextSize(10);
        ticketText.setPadding(DisplayUtils.dp2px(getContext(), 3), 0, 0, 0);
        ticketText.setTextColor(ContextCompat.getColor(BaseApp.getInstance(), R.color.c_ff00b2));
    }

    /**
     * A null or empty text keeps the current label.
     */
    public void setTicketAppTypeText(String text) {
        if (ticketText != null) {
            if (!LocalStringUtils.isEmpty(text)) {
                ticketText.setText(text);
            }
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE and passes it straight through.
     */
    public void setTicketCharVisible(int isGone) {
        if (ticketCharText != null) {
            ticketCharText.setVisibility(isGone);
        }
    }

    /** The last amount given to setTicketMoney. */
    private String ticketMoney;

    /**
     * null until setTicketMoney runs; the other amount setters do not update it.
     */
    public String getTicketMoney() {
        return ticketMoney;
    }

    public void setTicketMoney(String money) {
        ticketMoney = money;
        if (moneyText != null) {
            moneyText.setText("¥" + money);
        }
        // The highlight is applied only to instances with no ticketAppType attribute; typed
        // instances keep their styling.
        if (ticketAppType == -1) {
            if (ticketText != null) {
                ticketText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_goods_detail_ticket2));
            }
            if (ticketCharText != null) {
                ticketCharText.setTextColor(ContextCompat.getColor(getContext(), R.color.c_ff702b));
            }
            if (moneyText != null) {
                moneyText.setTextColor(ContextCompat.getColor(getContext(), R.color.c_ff702b));
            }
        }
    }

    /**
     * Changes only the amount text, with no styling and no stored amount.
     */
    public void setTicketMoneys(String money) {
        if (moneyText != null) {
            moneyText.setText("¥" + money);
        }
    }

    /** The label now shown (the attribute's name before any setTicketName). */
    public String getTicketName() {
        return ticketText != null ? ticketText.getText().toString() : ticketName;
    }

    /**
     * "折" turns the label white. The other branch checks the XML ticketName field, not the new
     * text, so the recolor depends on the attribute and only happens while isNeedChange() is true.
     */
    public void setTicketName(String text) {
        if (ticketText == null) {
            return;
        }
        ticketText.setText(text);
        if ("折".equals(text)) {
            ticketText.setTextColor(ContextCompat.getColor(BaseApp.getInstance(), R.color.white));
        } else if ("赚".equals(ticketName) || "返佣".equals(ticketName)
                || "补贴".equals(ticketName) || "未拼得".equals(ticketName) || "补贴券".equals(ticketName) || (TTAdManagerHolder.getAppName(BaseApp.getInstance()) + "补贴").equals(ticketName)) {
            if (ShapeUtils.INSTANCE.isNeedChange()) {
                if (ShapeUtils.INSTANCE.isNeedChange()) {
                    ShapeUtils.INSTANCE.changeViewBackground(this, 6, 2);
                } else {
                    setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), R.drawable.shape_app_theme_stroke_2));
                }
            }
        }
    }

    /**
     * Pink label with the amount hidden; nothing in this class shows the amount again.
     */
    public void setTicketNames(String text) {
        if (ticketText == null) {
            return;
        }
        ticketText.setText(text);
        ticketText.setTextColor(ContextCompat.getColor(BaseApp.getInstance(), R.color.c_ff00b2));
        if (moneyText != null) {
            moneyText.setVisibility(GONE);
        }
    }

    /**
     * Shows the price text as given, without the "¥" prefix, and sets the pink background only
     * when the price is non-empty.
     */
    public void setWphTicketMoney(String forNowPrice) {
        if (moneyText != null) {
            moneyText.setText(forNowPrice);
        }
        if (moneyText != null) {
            moneyText.setTextColor(ContextCompat.getColor(getContext(), R.color.c_ff00b0));
        }
        if (ticketCharText != null) {
            ticketCharText.setTextColor(ContextCompat.getColor(getContext(), R.color.c_ff00b0));
        }
        if (ticketText != null && !LocalStringUtils.isEmpty(forNowPrice)) {
            ticketText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_goods_detail_ff00b0));
        }
    }

}
