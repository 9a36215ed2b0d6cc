/*
 * Parses a share payload and passes it to the presenter's shareMealPoster with 0 as the second
 * argument; a null parse shows a failure toast instead.
 */
package com.frame.common.widget

import com.frame.common.entity.EleSharePt5Entity
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LogUtils

class ShareMealAppRunnable(private val callback: PartWebViewFragmentInitCallback, private val content: String?) : Runnable {
    override fun run() {
        LogUtils.d("MealCallback", "$content ")
        val share = GsonUtils.parseJSON<EleSharePt5Entity>(content, EleSharePt5Entity::class.java)
        if (null == share) {
            callback.fragment.showToast("分享失败")
            return
        }
        // Passing 0 here, against 1 and 2 in the sibling runnables, is the only difference in
        // their presenter calls.
        callback.fragment.mPresenter?.shareMealPoster(share, 0, callback.fragment.activity, callback.fragment.fragmentActivity)
    }
}
