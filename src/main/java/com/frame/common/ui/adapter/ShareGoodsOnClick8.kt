/*
 * Share error consumer: on the UI thread it hides the adapter's loading indicator and toasts a
 * share failure; the throwable is not read.
 */
package com.frame.common.ui.adapter

import com.frame.core.utils.ToastUtil

import io.reactivex.functions.Consumer

class ShareGoodsOnClick8 constructor(private val parent: DoShareGoodsCallback) : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(e: Throwable?) {
        parent.activity.runOnUiThread {
            parent.adapter.hideLoading()
            ToastUtil.showShortToast(parent.activity, "分享失败")
        }
    }
}
