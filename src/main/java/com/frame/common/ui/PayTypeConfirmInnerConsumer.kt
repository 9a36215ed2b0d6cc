package com.frame.common.ui

import io.reactivex.functions.Consumer

/**
 * The pay password of a balance payment: the order is paid with it and the result goes back to
 * the page (PayPmsResultConsumer).
 */
internal class PayTypeConfirmInnerConsumer(val parent: PayTypeConfirmConsumer) : Consumer<String> {
    override fun accept(psd: String) {
        val signedParm = parent.signedParm
        parent.parent.parent.callback.fragment.mPresenter?.starPayOrder(signedParm.orderId, 3, signedParm.serverID ?: "",
            PayPmsResultConsumer(this), psd)
    }
}
