/*
 * Shows a failed DY rank-list authorization check as a short toast of the throwable's message, in
 * the adapter's context.
 */
package com.frame.common.ui.adapter

import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

class DyRankShareErrorConsumer<T>(private val owner:DyRankShareClickListener):Consumer<Throwable> {
    override fun accept(t: Throwable) {
        ToastUtil.showShortToast(owner.adapter.mContext, t.message)

    }
}
