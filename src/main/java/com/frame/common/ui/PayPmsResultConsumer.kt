/*
 * Finishes a balance payment once the server answers. The stored user's account drops by the
 * order's goodsPrice, event 101 goes out on RxBus, and the page hears the pay result for the
 * order.
 */
package com.frame.common.ui

import com.frame.core.entity.BaseInfo
import com.frame.core.common.RxBus
import com.frame.core.entity.PayPmsEntity
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.LocalStringUtils
import io.reactivex.functions.Consumer
import org.json.JSONException

internal class PayPmsResultConsumer(private val parent: PayTypeConfirmInnerConsumer) : Consumer<PayPmsEntity> {
    @Throws(JSONException::class)
    override fun accept(payPmsEntity: PayPmsEntity?) {
        // A null answer leaves the balance unchanged and tells the page nothing.
        if (payPmsEntity == null) {
            return
        }
        // The server has taken the signed order's amount (fen) from the balance: the app's copy follows it.
        val userInfo = BaseInfo.getInstance().userInfo
        if (userInfo != null) {
            // For example, account "500" and goodsPrice "120" leave "380".
            userInfo.account = (LocalStringUtils.stringToInt(userInfo.account)
                    - LocalStringUtils.stringToInt(parent.parent.signedParm.goodsPrice)).toString()
            BaseInfo.getInstance().userInfo = userInfo
        }
        RxBus.getInstance().post(RxBusEvent<Any>(101))
        // The chain of parent fields leads back to the callback whose fragment receives the
        // result.
        val fragment = parent.parent.parent.parent.callback.fragment
        fragment.extraNativeCallH5Listener.onPayResult(
            fragment.mPresenter?.getPayResult(3, 1, parent.parent.signedParm.orderId)
        )
    }
}
