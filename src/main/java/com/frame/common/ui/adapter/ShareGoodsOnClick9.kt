/*
 * On the UI thread, hides the adapter's loading indicator, then passes the received goods'
 * copyContent to LocalStringUtils.copyText and toasts success. When goods is null, it toasts a
 * copy failure instead.
 */
package com.frame.common.ui.adapter

import com.frame.core.entity.Goods
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil

import io.reactivex.functions.Consumer

class ShareGoodsOnClick9 constructor(private val parent: DoShareGoodsCallback) : Consumer<Goods> {
    @Throws(Exception::class)
    override fun accept(goods: Goods?) {
        parent.activity.runOnUiThread {
            parent.adapter.hideLoading()
            goods?.run {
                LocalStringUtils.copyText(parent.activity, goods.copyContent)
                ToastUtil.showShortToast(parent.activity, "复制成功")
            } ?: ToastUtil.showShortToast(parent.activity, "复制失败")
        }
    }
}
