/*
 * Shows a failed TAOBAO authorization check as a short toast of the throwable's message, in the
 * adapter's context.
 */
package com.frame.common.ui.adapter

import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

class TaobaoShareErrorConsumer<T>(private val owner:TaobaoShareClickListener):Consumer<Throwable> {
    override fun accept(t: Throwable) {
        ToastUtil.showShortToast(owner.adapter.mContext, t.message)
    }
}
