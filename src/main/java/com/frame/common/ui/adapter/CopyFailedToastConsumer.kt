/*
 * Error handler that, on the activity's UI thread, calls the adapter's hideLoading and then shows
 * a copy-failed toast.
 */
package com.frame.common.ui.adapter

import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

class CopyFailedToastConsumer<T>(val outer: ShareGoodsOnClick) : Consumer<Throwable> {
    override fun accept(e: Throwable?) {
        outer.activity.runOnUiThread {
            outer.adapter.hideLoading()
            ToastUtil.showShortToast(outer.activity, "复制失败")
        }
    }
}
