/*
 * Shows a dialog where the user enters a cash amount with up to two decimals, sees the coins it
 * would cost, and confirms the exchange in two taps. Edits of the amount field run caltCoinNeeded,
 * which multiplies the amount by the configured gold value and checks the result against the
 * balance, the remaining daily allowance and the required multiple. That check sets canSubmit,
 * coinNeeded and the tip line. The first accepted confirm tap only swaps to a summary view, and
 * the second hands coinNeeded × 100 to the listener and closes. setData writes to the bound views,
 * so it must run after bindView, and it must run before any typing because the check reads config
 * and userInfo.
 */
package app.mine.exchange;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.mine.R;
import com.app.mine.entity.ExchargeConfigEntity;
import com.frame.core.entity.UserInfo;
import com.frame.core.utils.LocalStringUtils;
import com.frame.core.utils.ShapeUtils;
import com.frame.core.utils.ToastUtil;

import app.ui.base.AlphaDialogWrapper;

import java.util.Locale;

/***********************************************
 ** function:兑换猫币的弹框
 **********************************************/
public class ExchangeCoinDialog extends AlphaDialogWrapper {
    public ImageView reduceButton;
    public EditText amountInput;
    public ImageView addButton;
    public TextView todayChargeText;
    public TextView coinAccountText;
    public TextView inputCoinText;
    public TextView cancelText;
    public TextView exchangeDescText;
    public TextView titleText;
    public TextView tipsText;
    public TextView sureText;
    public View contentLayout;
    public View descLayout;

    private ExchargeConfigEntity config;
    private UserInfo userInfo;
    private OnSelectCashListener listener;

    /**
     * Set by the first accepted confirm tap. While it is false, the confirm button switches to the
     * summary view instead of notifying the listener.
     */
    private boolean confirmPending;
    /**
     * True only when the last amount passed every check in caltCoinNeeded. The confirm button
     * ignores taps otherwise.
     */
    public boolean canSubmit;
    /**
     * Coins for the current amount, that is amount × gold value, reset to 0 when a check fails. It
     * is multiplied by 100 before it is compared with the balance and before it is sent out.
     */
    public float coinNeeded = 0f;

    public ExchangeCoinDialog(Context context) {
        super(context);
    }


    private void initClickView() {
        reduceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String amount = amountInput.getText()
                        .toString()
                        .trim();
                // Empty input becomes "1", and amounts of 1 or less are left unchanged. A larger
                // whole number drops by one, so "5" gives "4". A decimal such as "2.5" fails
                // Integer.parseInt, so charge stays "1".
                String charge = "1";
                if (!TextUtils.isEmpty(amount)) {
                    double val = Double.parseDouble(amount);
                    if (val <= 1) {
                        return;
                    } else {
                        try {
                            charge = "" + (Integer.parseInt(amount) - 1);
                        } catch (Exception e) {
                        }
                    }
                }
                // setText fires the TextWatcher below, so the coin cost and canSubmit are
                // recomputed for the new value.
                amountInput.setText(charge);
                amountInput.setSelection(charge.length());
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String amount = amountInput.getText()
                        .toString()
                        .trim();
                // Empty or decimal input becomes "1", and a whole number grows by one, so "9"
                // gives "10".
                String charge = "1";
                if (!TextUtils.isEmpty(amount)) {
                    try {
                        charge = "" + (Integer.parseInt(amount) + 1);
                    } catch (Exception e) {
                    }
                }
                amountInput.setText(charge);
                amountInput.setSelection(charge.length());
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ExchangeCoinDialog.this.canSubmit) {
                    return;
                }
                try {
                    String amountText = amountInput.getText()
                            .toString();
                    // Empty text counts as 0, so it ends in the 0.01 minimum toast.
                    double exchargeMon = TextUtils.isEmpty(amountText) ? 0 : Double.parseDouble(amountText);
                    if (exchargeMon < 0.01) {
                        ToastUtil.showShortToast(mContext, "兑换金额不能小于0.01元");
                        return;
                    }
                    // This is a two-step confirm: the first tap switches to the summary view and
                    // returns, and only a later tap reaches the listener.
                    if (!confirmPending) {
                        confirmPending = true;
                        changeSureCharge();
                        return;
                    }
                    if (listener != null) {
                        // Sends coins × 100 as a whole-number string, so a coinNeeded of 500 sends
                        // "50000". The int cast truncates any fraction.
                        listener.onSelectCash("" + (int) (coinNeeded * 100));
                    }
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String amount = s.toString();
                // Empty text is treated as zero so the cost line still refreshes. Zero passes
                // every check, but the confirm tap rejects it by its 0.01 minimum.
                if (TextUtils.isEmpty(amount)) {
                    amount = "0.00";
                }
                // With more than two decimals, the character at indexDot + 3 is removed, so
                // "1.234" loses the "4". That edit re-enters this watcher, which then computes the
                // cost on the trimmed text.
                int indexDot = amount.indexOf(".");
                // A leading dot gets a 0 in front, so ".5" becomes "0.5". The setText re-enters
                // the watcher, which does the calculation.
                if (indexDot == 0) {
                    amountInput.setText("0" + amount);
                } else if (indexDot > 0 && amount.length() - indexDot - 1 > 2) {
                    // keep at most two decimal places
                    amountInput.getText()
                            .delete(indexDot + 3, indexDot + 4);
                } else {
                    caltCoinNeeded(amount);
                }
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Recomputes coinNeeded and the cost line, then runs three checks in order and shows only the
     * first failure. Take gold value 10, gold max 10000, today money 2000, gold min 100 and
     * balance 60000. Amount 50 gives coinNeeded 500 and coin 50000, which is within the balance
     * and the daily cap of (10000 − 2000) / 100 × 10 = 800. Also 50000 % (10 × 100) = 0, so submit
     * is allowed. Amount 50.5 gives coin 50500 with remainder 500, so it fails the multiple check.
     */
    private void caltCoinNeeded(String amount) {
        double val = Double.parseDouble(amount);
        coinNeeded = (float) (val * config.getGoldValue());
        String color = ShapeUtils.INSTANCE.isNeedChange() ? ShapeUtils.INSTANCE.getColor() : "#FC0338";
        inputCoinText.setText(Html.fromHtml("消费喵币：<font color=\"" + color + "\">" + LocalStringUtils.moneyYuan2Point(coinNeeded + "") + "</font>"));
        // Assumes success first and hides the tip. Each failing branch below clears canSubmit,
        // shows its own tip and resets coinNeeded to 0.
        canSubmit = true;
        tipsText.setVisibility(View.GONE);
        canSubmit = true;
        int coin=(int)(coinNeeded * 100);
        if (coin > userInfo.getGoldAccount()) {
            canSubmit = false;
            tipsText.setText("喵币不足");
            tipsText.setVisibility(View.VISIBLE);
            coinNeeded = 0;
        } else if (coinNeeded > ((config.getGoldMax() - config.getTodayMoney()) * 1.0f / 100) * config.getGoldValue()) {
            canSubmit = false;
            tipsText.setText("超过当日上限");
            tipsText.setVisibility(View.VISIBLE);
            coinNeeded = 0;
        } else if (config.getGoldMin()>0&&coin%(config.getGoldValue()*config.getGoldMin())!=0){
            canSubmit = false;
            tipsText.setText("喵币消费只能为"+LocalStringUtils.moneyFenToyuan(config.getGoldMin()*config.getGoldValue()+"")+"的整数倍");
            tipsText.setVisibility(View.VISIBLE);
            coinNeeded = 0;
        }
    }

    /**
     * Fills the balance line and the daily line from config and userInfo. The remaining allowance
     * is gold max minus today money, subtracted before the string concatenation because + and -
     * associate left. That difference is then passed through moneyFenToyuan.
     */
    private void refreshDatas() {
        String color = ShapeUtils.INSTANCE.isNeedChange() ? ShapeUtils.INSTANCE.getColor() : "#FC0338";
        coinAccountText.setText(Html.fromHtml("喵币余额：" + "<font color=\"" + color + "\">" + LocalStringUtils.moneyFenToyuan(userInfo.getGoldAccount() + "") + "</font>"));
        // The format string receives "1" and the gold value as its two arguments.
        String text = String.format(Locale.getDefault(), todayChargeText.getContext()
                .getString(R.string.daily_exchange_title_format_dialog), "1", config.getGoldValue() + "");
        String val = LocalStringUtils.moneyFenToyuan(config.getGoldMax() - config.getTodayMoney() + "");
        text = text + "  今日还可以兑换：" + "<font color=\"" + color + "\">" + val + "</font>元";
        todayChargeText.setText(Html.fromHtml(text));
    }

    /**
     * Puts the dialog in its confirmation state: it hides the input area, shows the description,
     * and states the typed amount and the coin cost from the last check.
     */
    private void changeSureCharge() {
        contentLayout.setVisibility(View.GONE);
        descLayout.setVisibility(View.VISIBLE);
        titleText.setText("确定兑换");
        String color = ShapeUtils.INSTANCE.isNeedChange() ? ShapeUtils.INSTANCE.getColor() : "#FC0338";
        String amount = amountInput.getText()
                .toString()
                .trim();
        exchangeDescText.setText(Html.fromHtml("兑换" + "<font color=\"" + color + "\">" + amount + "</font>元现金将花费" + "<font color=\"" + color + "\">" + LocalStringUtils.moneyYuan2Point(coinNeeded + "") + "</font>喵币"));
    }

    /**
     * Looks up each view, restyles the confirm button when ShapeUtils asks for it, shows a zero
     * cost line and focuses the amount field. initClickView comes last because its listeners use
     * the views found here.
     */
    @Override
    public void bindView(View view) {
        reduceButton = view.findViewById(R.id.iv_redus);
        amountInput = view.findViewById(R.id.et_result);
        addButton = view.findViewById(R.id.iv_add);
        todayChargeText = view.findViewById(R.id.tv_today_charge);
        coinAccountText = view.findViewById(R.id.tv_coin_account);
        inputCoinText = view.findViewById(R.id.tv_input_coin);
        titleText = view.findViewById(R.id.tv_title);
        cancelText = view.findViewById(R.id.tv_cancle);
        exchangeDescText = view.findViewById(R.id.tv_exchange_desc);
        sureText = view.findViewById(R.id.tv_sure);
        if (ShapeUtils.INSTANCE.isNeedChange()) {
            ShapeUtils.INSTANCE.changeViewBackground(sureText, 3, 22);
        }
        tipsText = view.findViewById(R.id.tv_tips);

        contentLayout = view.findViewById(R.id.lly_content);
        descLayout = view.findViewById(R.id.lly_desc);

        String color = ShapeUtils.INSTANCE.isNeedChange() ? ShapeUtils.INSTANCE.getColor() : "#FC0338";
        inputCoinText.setText(Html.fromHtml("兑换喵币：<font color=\"" + color + "\">0</font>"));
        amountInput.setFocusable(true);
        amountInput.setFocusableInTouchMode(true);
        amountInput.requestFocus();

        initClickView();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_excharge_coin_dialog;
    }

    /**
     * Stores the config and user and at once redraws the balance and daily lines, so the views
     * must already be bound. Returns this for chaining.
     */
    public ExchangeCoinDialog setData(ExchargeConfigEntity config, UserInfo userInfo) {
        this.config = config;
        this.userInfo = userInfo;
        refreshDatas();
        return this;
    }

    public ExchangeCoinDialog setOnSelectCashListener(OnSelectCashListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Receives the coin cost × 100 as a decimal string, only after the second confirm tap.
     */
    public interface OnSelectCashListener {
        void onSelectCash(String cash);
    }
}
