/*
 * An RxJava error consumer for the adapter's picture-share flow: on any throwable it ends the
 * adapter's loading state and shows a short failure toast.
 */
package com.frame.common.ui.adapter

import androidx.fragment.app.FragmentActivity
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

class ComGoodsListItemAdAdapterSharePicFailureConsumer<T> constructor(val adapter: ComGoodsListItemAdAdapter<*>, val activity: FragmentActivity) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        // Both steps touch views, so they go through runOnUiThread.
        activity.runOnUiThread {
            adapter.hideLoading()
            ToastUtil.showShortToast(activity, "分享失败")
        }
    }
}
