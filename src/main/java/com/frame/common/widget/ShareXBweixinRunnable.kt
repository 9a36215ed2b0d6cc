/*
 * The url parameter holds JSON that is parsed into EleSharePt5Entity and passed to shareMealPoster
 * with 2 as the second argument.
 */
package com.frame.common.widget

import com.frame.common.entity.EleSharePt5Entity
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ToastUtil

class ShareXBweixinRunnable(val callback: PartWebViewFragmentInitCallback, val url: String?) : Runnable {


    override fun run() {
        val share = GsonUtils.parseJSON<EleSharePt5Entity>(url, EleSharePt5Entity::class.java)
        // On failure this uses ToastUtil on the activity, not the fragment's showToast used by the
        // sibling runnables.
        if (null != share) {
            callback.fragment.mPresenter?.shareMealPoster(share, 2, callback.fragment.activity, callback.fragment.fragmentActivity)
        } else {
            ToastUtil.showShortToast(callback.fragment.activity, "分享失败")
        }
    }
}
