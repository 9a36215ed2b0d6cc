/*
 * Error path of the copy-link request: on the UI thread it clears the loading state the request
 * started and shows a copy-failed toast.
 */
package com.frame.common.ui.adapter

import com.frame.core.utils.ToastUtil

import io.reactivex.functions.Consumer

/**
 * 复制 失败
 */
internal class ComGoodsListH4ItemAdapterCopyLinkErrorConsumer<T>(private val parent: ComGoodsListH4ItemAdapterShareSheetListener) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        parent.activity.runOnUiThread {
            parent.adapter.hideLoading()
            ToastUtil.showShortToast(parent.activity, "复制失败")
        }
    }

}
