/*
 * Lets the user pick how to pay an amount: account balance (0), WeChat (1) or Alipay (2). setMoney
 * stores the amount and calls refreshPayState. That method reads the user and system info from
 * BaseInfo, decides whether the balance covers the amount, shows the allowed channel rows and
 * preselects payType. Row taps change the selection through updatePayTypeCheck. The pay button
 * hands payType to the consumer and closes the sheet. payType and balanceAvailable are shared by
 * all these paths, and bindView must run before setMoney because they update its views.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.common.R;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.SysEntity;
import com.frame.core.entity.UserInfo;
import com.frame.core.utils.LocalStringUtils;
import com.frame.core.utils.ShapeUtils;
import com.frame.core.utils.ToastUtil;

import app.ui.base.BottomDialogWrapper;

import io.reactivex.functions.Consumer;

import java.util.Locale;

public class PayTypeDialog extends BottomDialogWrapper {

    // 金额
    private int money;

    // 支付方式：0余额，1微信，2支付宝
    public int payType = -1;

    // 余额支付
    public TextView yuerMoneyView;
    public LinearLayout balanceLayout;
    public TextView yuerNotView;
    public ImageView balanceCheck;
    // 微信支付
    public LinearLayout wxPayLayout;
    public ImageView wxCheck;
    // 支付宝支付
    public LinearLayout aliPayLayout;
    public ImageView aliCheck;
    public LinearLayout containerLayout;
    public View balanceDivider;
    public View wxDivider;
    // 底部
    public TextView payButton;
    public TextView payPriceView;
    public TextView payDescView;
    /**
     * Set by refreshPayState. The balance row ignores taps while this is false.
     */
    public boolean balanceAvailable;

    private Consumer<Integer> payTypeConsumer;

    public PayTypeDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_pay_type_chose;
    }

    @Override
    public void bindView(View rootView) {
        rootView.findViewById(R.id.ic_close).setOnClickListener(this::dismissDialog);

        // 金额
        yuerMoneyView = rootView.findViewById(R.id.tvYuerMoney);
        balanceLayout = rootView.findViewById(R.id.llyBalancepay);
        yuerNotView = rootView.findViewById(R.id.tvYuerNot);
        balanceCheck = rootView.findViewById(R.id.ivCheck);
        // 微信支付
        wxPayLayout = rootView.findViewById(R.id.llyWxpay);
        wxCheck = rootView.findViewById(R.id.ivWeChatCheck);
        // 支付宝支付
        aliPayLayout = rootView.findViewById(R.id.llyAlipay);
        aliCheck = rootView.findViewById(R.id.ivAliCheck);
        containerLayout = rootView.findViewById(R.id.llContainer);
        balanceDivider = rootView.findViewById(R.id.view);
        wxDivider = rootView.findViewById(R.id.view2);

        // 底部
        payButton = rootView.findViewById(R.id.tv_pay);
        payPriceView = rootView.findViewById(R.id.tv_pay_price);
        payDescView = rootView.findViewById(R.id.tv_pay_desc);
        // When ShapeUtils reports that a change is needed, the pay button's background is
        // replaced.
        if (ShapeUtils.INSTANCE.isNeedChange()) {
            ShapeUtils.INSTANCE.changeViewBackground(payButton, 1, 6);
        }

        bindClickListeners();
    }

    private void bindClickListeners() {
        balanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A balance that is too small can't be chosen, so payType never becomes 0 through
                // a tap in that case.
                if (!balanceAvailable) {
                    return;
                }

                updatePayTypeCheck(0);
            }
        });
        wxPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePayTypeCheck(1);
            }
        });
        aliPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePayTypeCheck(2);
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Consumer.accept may throw. Catching the exception here lets dismiss below still
                // run.
                if (payTypeConsumer != null) {
                    try {
                        payTypeConsumer.accept(payType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                dismiss();
            }
        });
    }

    private void updatePayTypeCheck(int checkPayType) {
        this.payType = checkPayType;
        // All three marks are cleared before the chosen one is set, so only one row shows as
        // checked. Example: tapping Alipay after balance sets payType to 2, unchecks balance and
        // WeChat, and checks Alipay.
        balanceCheck.setImageResource(R.mipmap.ic_sex_uncheck);
        wxCheck.setImageResource(R.mipmap.ic_sex_uncheck);
        aliCheck.setImageResource(R.mipmap.ic_sex_uncheck);

        if (payType == 0) {
            balanceCheck.setImageResource(R.mipmap.ic_sex_check);
        }
        if (payType == 1) {
            wxCheck.setImageResource(R.mipmap.ic_sex_check);
        }
        if (payType == 2) {
            aliCheck.setImageResource(R.mipmap.ic_sex_check);
        }
        payButton.setEnabled(payType >= 0);
    }

    public PayTypeDialog setMoney(int money) {
        this.money = money;
        // A zero or negative amount hides the container, but the price and balance state are still
        // refreshed.
        if (money <= 0) {
            containerLayout.setVisibility(View.GONE);
        } else {
            containerLayout.setVisibility(View.VISIBLE);
        }
        refreshPayState();
        return this;
    }

    public PayTypeDialog setPayDesc(String desc) {
        if (TextUtils.isEmpty(desc)) {
            payDescView.setVisibility(View.GONE);
        } else {
            payDescView.setVisibility(View.VISIBLE);
            payDescView.setText(desc);
        }
        return this;
    }

    private void refreshPayState() {

        // The int amount is turned into a string, because the helper takes a string.
        payPriceView.setText(LocalStringUtils.moneyFenToyuanWOP(money + ""));
        UserInfo userInfo = BaseInfo.getInstance().getUserInfo();
        if (userInfo != null) {
            String currentBal = userInfo.getAccount();
            yuerMoneyView.setText(String.format(Locale.getDefault(),"(可用￥%s)", LocalStringUtils.moneyFenToyuan(currentBal)));
            // Only a non-null true result counts as enough balance. Both null and false take the
            // else branch.
            Boolean ifBigOrLess = LocalStringUtils.compareTwoStringNum(currentBal, String.valueOf(money));
            if (null != ifBigOrLess && ifBigOrLess) {//余额充足
                // When the balance is enough, it becomes the default choice, and the channel
                // branches below keep it because balanceAvailable is true.
                payType = 0;
                balanceAvailable = true;
                balanceCheck.setImageResource(R.mipmap.ic_sex_check);
            }else {
                // With too little balance, the row shows the not-enough note and hides its check
                // mark. balanceAvailable is cleared and a balance selection is dropped.
                yuerNotView.setVisibility(View.VISIBLE);
                balanceCheck.setVisibility(View.GONE);
                balanceAvailable = false;
                if (payType == 0) {
                    payType = -1;
                }
            }
            // The payment setting is "1" (WeChat), "2" (Alipay) or "3" (both), as the comment
            // below states. A null sysInfo or any other value shows no extra rows and leaves
            // payType as set above.
            SysEntity sysInfo = BaseInfo.getInstance().getSysInfo();
            if (sysInfo != null) {
                String value = sysInfo.getPayment();//选择支付方式
                if ("3".equals(value)) {//微信和支付宝    1:微信 ,2支付宝 , 3都有
                    wxPayLayout.setVisibility(View.VISIBLE);
                    aliPayLayout.setVisibility(View.VISIBLE);
                    wxDivider.setVisibility(View.VISIBLE);
                    balanceDivider.setVisibility(View.VISIBLE);
                    // A channel is preselected only when the balance can't be used. Example: with
                    // payment "3" and too little balance, payType becomes 1 and WeChat is checked.
                    if (!balanceAvailable) {
                        payType = 1;
                        wxCheck.setImageResource(R.mipmap.ic_sex_check);
                    }
                }
                else if("2".equals(value)) {//支付宝
                    aliPayLayout.setVisibility(View.VISIBLE);
                    wxDivider.setVisibility(View.VISIBLE);
                    if (!balanceAvailable) {
                        payType = 2;
                        aliCheck.setImageResource(R.mipmap.ic_sex_check);
                    }

                }
                else if ("1".equals(value)) {//微信
                    wxPayLayout.setVisibility(View.VISIBLE);
                    balanceDivider.setVisibility(View.VISIBLE);
                    if (!balanceAvailable) {
                        payType = 1;
                        wxCheck.setImageResource(R.mipmap.ic_sex_check);
                    }

                }
            }
            // If the balance is short and no channel was preselected, payType stays -1 and the pay
            // button stays disabled.
            payButton.setEnabled(payType >= 0);
        } else {
            // Without user info the sheet shows an error toast and closes, and payType is left
            // untouched.
            ToastUtil.showShortToast(mContext, "账户异常");
            dismiss();
        }
    }

    /**
     * Returns this so it chains with setMoney and setPayDesc.
     */
    public PayTypeDialog setPayTypeConsumer(Consumer<Integer> payTypeConsumer) {
        this.payTypeConsumer = payTypeConsumer;
        return this;
    }

    private void dismissDialog(View view) {
        dismiss();
    }
}
