/*
 * On the UI thread, ends the adapter's loading indicator and toasts a share-failure message.
 */
package com.frame.common.ui.adapter

import com.frame.core.utils.ToastUtil

class SharePicErrorRunnable(private val parent: ComGoodsListItemAdapterSharePicErrorConsumer<*>) : Runnable {
    override fun run() {
        parent.adapter.hideLoading()
        ToastUtil.showShortToast(parent.activity, "分享失败")
    }
}
