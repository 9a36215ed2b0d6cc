/*
 * Handles a failed request for an MtInitCallback owner by printing the stack trace and toasting
 * the throwable's message through the owner fragment's activity.
 */
package com.frame.common.widget

import com.frame.core.utils.ToastUtil

import io.reactivex.functions.Consumer

class MtCopyLinkErrorConsumer<T>(private var owner: MtInitCallback) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
        ToastUtil.showShortToast(owner.fragment.activity, t.message)
    }
}
