/*
 * Shows the request error's message as a toast when the mini program link request fails.
 */
package com.frame.common.widget

import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

class XcxErrorConsumer(private val callback: MtInitCallback) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        ToastUtil.showShortToast(callback.fragment.activity, throwable.message)
    }
}
