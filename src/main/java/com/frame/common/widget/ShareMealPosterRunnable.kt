/*
 * Parses a share payload and passes it to the presenter's shareMealPoster with 1 as the second
 * argument; a null parse shows a failure toast instead.
 */
package com.frame.common.widget

import com.frame.common.entity.EleSharePt5Entity
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LogUtils

class ShareMealPosterRunnable(val callback: PartWebViewFragmentInitCallback, val content: String?) : Runnable {
    override fun run() {
        LogUtils.d("MealCallback", "$content ")
        val share = GsonUtils.parseJSON<EleSharePt5Entity>(content, EleSharePt5Entity::class.java)
        if (null == share) {
            callback.fragment.showToast("分享失败")
            return
        }
        // Matches ShareMealAppRunnable step for step except for the 1 passed here.
        callback.fragment.mPresenter?.shareMealPoster(share, 1, callback.fragment.activity, callback.fragment.fragmentActivity)
    }
}
