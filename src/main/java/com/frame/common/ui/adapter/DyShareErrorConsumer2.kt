/*
 * Shows the message of a failed authorization check as a short toast, using the context of the
 * listener's adapter.
 */
package com.frame.common.ui.adapter

import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

class DyShareErrorConsumer2<T>(val listener: DyShareClickListener2<T>) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        ToastUtil.showShortToast(listener.adapter.mContext, t.message)
    }

}
