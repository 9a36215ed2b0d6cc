/*
 * Receives the Goods produced by a copy-link request and reports the outcome to the user through
 * the activity and adapter of its parent share sheet listener.
 */
package com.frame.common.ui.adapter

import com.frame.core.entity.Goods
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil

import io.reactivex.functions.Consumer

/**
 * 复制 成功
 */
internal class ComGoodsListH4ItemAdapterCopyLinkConsumer<T>(private val parent: ComGoodsListH4ItemAdapterShareSheetListener) : Consumer<Goods?> {
    override fun accept(result: Goods?) {
        parent.activity.runOnUiThread {
            parent.adapter.hideLoading()
            // A null result gets the same failure toast as a thrown error.
            if (result != null) {
                LocalStringUtils.copyText(parent.activity, result.copyContent)
                ToastUtil.showShortToast(parent.activity, "复制成功")
            } else {
                ToastUtil.showShortToast(parent.activity, "复制失败")
            }
        }
    }
}
