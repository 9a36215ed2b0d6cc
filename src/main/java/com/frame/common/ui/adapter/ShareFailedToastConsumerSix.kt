/*
 * On error it runs on the activity's UI thread, calls the adapter's hideLoading, and shows a
 * share-failed toast.
 */
package com.frame.common.ui.adapter

import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

class ShareFailedToastConsumerSix<T>(val outer: ShareGoodsOnClick) : Consumer<Throwable> {
    override fun accept(e: Throwable?) {
        outer.activity.runOnUiThread {
            outer.adapter.hideLoading()
            ToastUtil.showShortToast(outer.activity, "分享失败")
        }
    }
}
