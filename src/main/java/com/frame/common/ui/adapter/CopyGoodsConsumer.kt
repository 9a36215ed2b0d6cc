/*
 * Receives the goods result of a copy request and, on the UI thread, calls hideLoading and passes
 * the item's copyContent to LocalStringUtils.copyText with a success toast.
 */
package com.frame.common.ui.adapter

import com.frame.core.entity.Goods
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

class CopyGoodsConsumer<T>(val outer: ShareGoodsOnClick) : Consumer<Goods?> {
    override fun accept(item: Goods?) {

            outer.activity.runOnUiThread {
                outer.adapter.hideLoading()
                // A null item skips the copy and reaches the elvis branch, which shows the
                // copy-failed toast.
                item?.let{
                    LocalStringUtils.copyText(outer.activity, it.copyContent)
                    ToastUtil.showShortToast(outer.activity, "复制成功")
                }?:ToastUtil.showShortToast(outer.activity, "复制失败")

            }

    }
}
