/*
 * Takes the parameter string returned for an H5 payment, parses it into ExtraH5Parm, stores its
 * order id on the web fragment and opens a payment-type dialog priced from its goodsPrice. The
 * user's choice goes to PayTypeConfirmConsumer, together with the parsed parameters and this
 * consumer.
 */
package com.frame.common.ui

import android.text.TextUtils
import app.dialog.PayTypeDialog
import com.frame.core.entity.ExtraH5Parm
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import io.reactivex.functions.Consumer

internal class StartPayParmConsumer(private val originalParm: ExtraH5Parm, val parent: StartPayRunnable) : Consumer<String> {
    override fun accept(parmEncrypt: String?) {
        // An empty or null string shows a toast and stops, so no dialog opens.
        if (TextUtils.isEmpty(parmEncrypt)) {
            parent.callback.fragment.showToast("参数异常")
            return
        }
        val signedParm = GsonUtils.parseJSON<ExtraH5Parm?>(parmEncrypt, ExtraH5Parm::class.java)
        // If parsing yields null, nothing happens and no toast is shown.
        if(signedParm != null){
            val fragment = parent.callback.fragment
            // The order id is set on the fragment before the dialog is shown.
            fragment.h5GoodsPayOrderId = signedParm.orderId
            PayTypeDialog(fragment.mContext)
                    .setPayDesc("")
                    .setMoney(LocalStringUtils.stringToInt(signedParm.goodsPrice))
                    .setPayTypeConsumer(PayTypeConfirmConsumer(signedParm, this))
                    .show()
        }
    }
}
