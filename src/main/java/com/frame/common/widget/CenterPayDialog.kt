/*
 * Shows a payment-method chooser (balance, WeChat Pay, Alipay) that reports the picked method to a
 * caller-supplied Consumer. The base class calls getLayoutRes and bindView to build the views, and
 * bindView also wires the click handlers. The caller then sets the price through setPayPrice,
 * which runs initPayParms. initPayParms reads the user's balance and the system payment setting
 * from BaseInfo, then decides which rows show and which method is preselected. Row clicks change
 * payType through checkPayType, and the pay button passes payType to the Consumer and closes the
 * dialog.
 */
package com.frame.common.widget

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.base.AlphaDialogWrapper
import com.frame.common.R
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtils
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer
import java.util.Locale

/**
 * 类描述：选择支付方式
 */
class CenterPayDialog(context: Context?, width: Int, height: Int) : AlphaDialogWrapper(context, width, height) {
    var tvSurePay: TextView? = null
    var tvPayPrice: TextView? = null
    var tvPayDesc: TextView? = null
    /**
     * Amount set by setPayPrice; it is shown through moneyFenToyuanWOP and compared as a string
     * with the user's balance.
     */
    private var payMoney = 0
    /**
     * 支付方式 0 是余额，1是微信，2是支付宝
     */
    var payType: Int = -1

    /**
     * 余额可用时，自动选择余额支付；余额不可用时，不能选择余额支付
     */
    var banancePayEnable = false
    val context: Context? = context

    var tvBalance: TextView? = null
    var tvBananceNotFull: TextView? = null
    var llyBanancePay: LinearLayout? = null
    var ivBalanceCheck: ImageView? = null
    var llyWXPay: LinearLayout? = null
    var ivWXCheck: ImageView? = null
    var llyAliPay: LinearLayout? = null
    var ivAlipayCheck: ImageView? = null
    var lineWX: View? = null
    var lineAli: View? = null
    var llContainer: LinearLayout? = null

    /**
     * Stays null until setPayTypeConsumer is called; without it, the pay button only dismisses the
     * dialog.
     */
    private var payTypeConsumer: Consumer<Int>? = null
    /**
     * 选择支付方式后，点击支付，把支付方式回调给外层页面
     */

    fun setPayTypeConsumer(payTypeConsumer: Consumer<Int>): CenterPayDialog {
        this.payTypeConsumer = payTypeConsumer
        return this
    }

    /**
     * Call only after bindView has run: every view here is null until then, so the ?. and
     * null-checked calls would leave the labels and check icons blank, although payType would
     * still be chosen.
     */
    fun setPayPrice(money: Int): CenterPayDialog {
        this.payMoney = money
        tvSurePay?.text = "立即支付" + LocalStringUtils.moneyFenToyuanWOP("" + payMoney) + "元"
        initPayParms()
        return this
    }


    /**
     * The base class inflates this layout and passes the root view to bindView.
     */
    override fun getLayoutRes(): Int {
        return R.layout.dialog_pay_center_chose
    }

    override fun bindView(v: View) {
        v.findViewById<View>(R.id.ic_close).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })


        tvBalance = v.findViewById<TextView>(R.id.tvYuerMoney)
        llyBanancePay = v.findViewById<LinearLayout>(R.id.llyBalancepay)
        tvBananceNotFull = v.findViewById<TextView>(R.id.tvYuerNot)
        ivBalanceCheck = v.findViewById<ImageView>(R.id.ivCheck)
        llyWXPay = v.findViewById<LinearLayout>(R.id.llyWxpay)
        ivWXCheck = v.findViewById<ImageView>(R.id.ivWeChatCheck)
        llyAliPay = v.findViewById<LinearLayout>(R.id.llyAlipay)
        ivAlipayCheck = v.findViewById<ImageView>(R.id.ivAliCheck)
        llContainer = v.findViewById<LinearLayout>(R.id.llContainer)
        lineWX = v.findViewById<View>(R.id.view)
        lineAli = v.findViewById<View>(R.id.view2)
        tvSurePay = v.findViewById<TextView>(R.id.tv_pay)
        tvPayPrice = v.findViewById<TextView>(R.id.tv_pay_price)
        tvPayDesc = v.findViewById<TextView>(R.id.tv_pay_desc)
        // Restyles the pay button's background only when ShapeUtils reports that a change is
        // needed.
        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeViewBackground(tvSurePay, 1, 6)
        }
        initClickListener()
    }

    /**
     * 设置支付描述
     */
    fun setPayDesc(payDesc: String?): CenterPayDialog {
        // An empty or null description hides the text row rather than showing an empty line.
        if (TextUtils.isEmpty(payDesc)) {
            if (tvPayDesc != null) {
                tvPayDesc!!.visibility = View.GONE
            }
        } else {
            if (tvPayDesc != null) {
                tvPayDesc!!.visibility = View.VISIBLE
            }
            if (tvPayDesc != null) {
                tvPayDesc!!.text = payDesc
            }
        }
        return this
    }

    private fun initClickListener() {

        llyBanancePay?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The balance row ignores taps unless initPayParms found the balance large enough.
                if (!banancePayEnable) {
                    return
                }
                checkPayType(0)
            }
        })

        llyWXPay?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                checkPayType(1)
            }
        })

        llyAliPay?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                checkPayType(2)
            }
        })
        // Passes the current payType, which may still be -1 when no method was chosen, though the
        // button is then disabled. Any exception from the consumer is printed and swallowed, and
        // the dialog closes either way.
        tvSurePay?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (payTypeConsumer != null) {
                    try {
                        if (payTypeConsumer != null) payTypeConsumer!!.accept(payType)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                dismiss()
            }
        })
    }


    /**
     * 渲染支付金额和支付方式
     */
    private fun initPayParms() {


        // Price label, balance label, default selection and pay-button state all derive from
        // payMoney and BaseInfo here.
        tvPayPrice?.setText(LocalStringUtils.moneyFenToyuanWOP("" + payMoney))
        val userInfo = BaseInfo.getInstance().userInfo
        if (userInfo != null) {
            val balance = userInfo.account

            //显示余额
            if (tvBalance != null) tvBalance!!.setText(java.lang.String.format(
                Locale.getDefault(),
                "(可用￥%s)",
                LocalStringUtils.moneyFenToyuan(balance)
            ))

            //判断余额是否能支付
            val canBalance =
                LocalStringUtils.compareTwoStringNum(balance, "" + payMoney.toString())
            // Only an exact Boolean.TRUE from compareTwoStringNum enables balance payment; a null
            // or false result shows the not-enough notice and hides the balance check icon.
            if (canBalance != null && java.lang.Boolean.TRUE == canBalance) {
                payType = 0
                banancePayEnable = true
                if (ivBalanceCheck != null) ivBalanceCheck!!.setImageResource(R.mipmap.ic_sex_check)
            } else {
                if (tvBananceNotFull != null) tvBananceNotFull!!.setVisibility(View.VISIBLE)
                if (ivBalanceCheck != null) ivBalanceCheck!!.setVisibility(View.GONE)
            }

            //支付方式
            val sysInfo = BaseInfo.getInstance().sysInfo

            // When sysInfo is null or its payment value matches none of the three constants, no
            // channel row is shown. If the balance is also insufficient, payType stays -1.
            if (sysInfo != null) {
                val payment = sysInfo.payment
                // Balance, when usable, keeps priority as the default. Otherwise the default
                // becomes WeChat Pay for the all-channel or WeChat-only setting, and Alipay for
                // the Alipay-only setting. Example: payment "2" and too little balance gives
                // payType 2 with the Alipay icon checked.
                if (PAY_ALL_CHANNEL == payment) {
                    //微信支付和支付宝都支付
                    if (llyWXPay != null) llyWXPay!!.setVisibility(View.VISIBLE)
                    if (llyAliPay != null) llyAliPay!!.setVisibility(View.VISIBLE)
                    if (lineAli != null) lineAli!!.visibility = View.VISIBLE
                    if (lineWX != null) lineWX!!.visibility = View.VISIBLE

                    //余额不可用时，默认选择微信支付
                    if (!banancePayEnable) {
                        payType = 1
                        if (ivWXCheck != null) ivWXCheck!!.setImageResource(R.mipmap.ic_sex_check)
                    }
                } else if (PAY_ALI_CHANNEL == payment) {
                    if (llyAliPay != null) llyAliPay!!.setVisibility(View.VISIBLE)
                    if (lineAli != null) lineAli!!.setVisibility(View.VISIBLE)

                    if (!banancePayEnable) {
                        payType = 2
                        if (ivAlipayCheck != null) ivAlipayCheck!!.setImageResource(R.mipmap.ic_sex_check)
                    }
                } else if (PAY_WX_CHANNEL == payment) {
                    if (llyWXPay != null) llyWXPay!!.setVisibility(View.VISIBLE)
                    if (lineWX != null) lineWX!!.setVisibility(View.VISIBLE)
                    //余额不可用时，默认选择微信支付
                    if (!banancePayEnable) {
                        payType = 1
                        if (ivWXCheck != null) ivWXCheck!!.setImageResource(R.mipmap.ic_sex_check)
                    }
                }
            }
            // The pay button is enabled only once a method (payType 0, 1 or 2) is selected.
            if (tvSurePay != null) {
                tvSurePay!!.setEnabled(payType >= 0)
            }
        } else {
            // With no user info, no price-dependent state is set; the dialog shows a toast and
            // closes.
            ToastUtil.showShortToast(mContext, "账户异常");
            dismiss();
        }
    }

    /**
     * 选择不同支付方式
     */
    private fun checkPayType(checkPayType: Int) {
        // All three icons are reset to unchecked before the chosen one is checked, so at most one
        // row looks selected.
        this.payType = checkPayType
        if (ivBalanceCheck != null) ivBalanceCheck!!.setImageResource(R.mipmap.ic_sex_uncheck)
        if (ivWXCheck != null) ivWXCheck!!.setImageResource(R.mipmap.ic_sex_uncheck)
        if (ivAlipayCheck != null) ivAlipayCheck!!.setImageResource(R.mipmap.ic_sex_uncheck)


        if (payType == 0) {
            if (ivBalanceCheck != null) ivBalanceCheck!!.setImageResource(R.mipmap.ic_sex_check)
        }
        if (payType == 1) {
            if (ivWXCheck != null) ivWXCheck!!.setImageResource(R.mipmap.ic_sex_check)
        }
        if (payType == 2) {
            if (ivAlipayCheck != null) ivAlipayCheck!!.setImageResource(R.mipmap.ic_sex_check)
        }
        if (tvSurePay != null) {
            tvSurePay!!.setEnabled(this.payType >= 0)
        }
    }

    companion object {
        private val PAY_ALL_CHANNEL = "3"// 支付宝微信
        private val PAY_ALI_CHANNEL = "2"// 支付宝
        private val PAY_WX_CHANNEL = "1"// 微信
    }
}
