/*
 * Shows a failed DY goods-list authorization check as a short toast of the throwable's message, in
 * the adapter's context.
 */
package com.frame.common.ui.adapter

import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

class DyShareErrorConsumer<T>(private val owner:DyShareClickListener):Consumer<Throwable> {
    override fun accept(t: Throwable) {
        ToastUtil.showShortToast(owner.adapter.mContext, t.message)

    }

}
