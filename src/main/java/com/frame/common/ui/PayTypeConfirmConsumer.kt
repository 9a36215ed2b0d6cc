/*
 * Each branch works on the fragment reached through the StartPayParmConsumer chain, and nothing
 * happens once that fragment has no activity. Balance opens a password dialog whose entry goes to
 * PayTypeConfirmInnerConsumer. WeChat and Alipay ask the presenter to start the order with the
 * signed order id and server id, then launch the matching pay SDK from the returned parameters.
 */
package com.frame.common.ui

import com.frame.common.utils.PayPasswordHelper
import com.frame.core.entity.ExtraH5Parm
import com.frame.core.entity.PayPmsEntity
import com.frame.core.entity.WxPayBean
import com.frame.core.utils.AliPayUtil
import com.frame.core.utils.WxHelper
import io.reactivex.functions.Consumer

/**
 * The pay type picked for a signed H5 order: 0 balance (after the pay password), 1 WeChat Pay,
 * 2 Alipay.
 */
internal class PayTypeConfirmConsumer(val signedParm: ExtraH5Parm, val parent: StartPayParmConsumer) : Consumer<Int> {
    override fun accept(payType: Int) {
        val fragment = parent.parent.callback.fragment
        val activity = fragment.activity ?: return
        // Pay types other than 0, 1 and 2 fall through and do nothing.
        when (payType) {
            0 -> PayPasswordHelper.showPayDialog(activity, PayTypeConfirmInnerConsumer(this))
            // A null serverID is sent as an empty string.
            1 -> fragment.mPresenter?.starPayOrder(signedParm.orderId, 1, signedParm.serverID ?: "", Consumer<PayPmsEntity> { pms ->
                val bean = WxPayBean()
                bean.appid = pms?.appid
                bean.noncestr = pms?.noncestr
                // package is in backticks because it is a Kotlin keyword.
                bean.`package` = pms?.packages
                bean.partnerid = pms?.partnerid
                bean.prepayid = pms?.prepayid
                bean.sign = pms?.sign
                bean.timestamp = pms?.timestamp
                // A null or empty appid means the parameters are unusable, so a toast replaces the
                // WeChat call.
                if (bean.appid.isNullOrEmpty()) fragment.showToast("支付参数有误") else WxHelper.getInstance().pay(activity, bean)
            })
            2 -> fragment.mPresenter?.starPayOrder(signedParm.orderId, 2, signedParm.serverID ?: "", Consumer<PayPmsEntity> { pms ->
                if (pms?.aliPay.isNullOrEmpty()) fragment.showToast("支付参数有误") else AliPayUtil.getInstance().requestOrder(activity, pms.aliPay)
            })
        }
    }
}
