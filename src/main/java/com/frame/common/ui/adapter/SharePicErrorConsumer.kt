/*
 * Reports a failed share-picture load by hiding the adapter's loading state and showing a short
 * toast, both posted to the UI thread; the error itself is discarded.
 */
package com.frame.common.ui.adapter

import androidx.fragment.app.FragmentActivity
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

/**
 * 分享图片获取失败
 */
class SharePicErrorConsumer(private val adapter: ComGoodsListH4ItemAdapter<*>,
                            private val activity: FragmentActivity) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        activity.runOnUiThread {
            adapter.hideLoading()
            ToastUtil.showShortToast(activity, "分享失败")
        }
    }
}
