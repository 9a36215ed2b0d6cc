/*
 * Handles a failed poster generation by clearing the adapter's loading state and showing a
 * share-failed toast on the UI thread, without using the throwable's details.
 */
package com.frame.common.ui.adapter

import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

/**生成海报失败**/
class SharePicFailureConsumer constructor(private val adapter: ComGoodsListIH4temAdAdapter<*>,
                                          private val activity: androidx.fragment.app.FragmentActivity) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        activity.runOnUiThread {
            adapter.hideLoading()
            ToastUtil.showShortToast(activity, "分享失败")
        }
    }

}
