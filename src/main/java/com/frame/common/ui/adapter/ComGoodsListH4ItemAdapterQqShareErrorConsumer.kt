/*
 * Error path of the QQ share request: on the UI thread it hides the adapter's loading state and
 * shows a share-failed toast.
 */
package com.frame.common.ui.adapter

import com.frame.core.utils.ToastUtil

import io.reactivex.functions.Consumer

//分享 失败
internal class ComGoodsListH4ItemAdapterQqShareErrorConsumer<T>(private val parent: ComGoodsListH4ItemAdapterShareSheetListener) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        parent.activity.runOnUiThread {
            parent.adapter.hideLoading()
            ToastUtil.showShortToast(parent.activity, "分享失败")
        }
    }

}
