/*
 * Parses the JSON as a meal share entity. A null result toasts failure; otherwise the presenter
 * shares the poster with this fragment.
 */
package com.frame.common.ui

import com.frame.common.entity.EleSharePt5Entity
import com.frame.core.utils.GsonUtils

/**
 * Shares the meal poster described by the JSON (share mode 1).
 */
class ShareMealPosterTask(private val owner: InitCallbackHandler, private val content: String?) : Runnable {
    override fun run() {
        val fragment = owner.fragment
        val share = GsonUtils.parseJSON(content, EleSharePt5Entity::class.java)
        // Missing and unparsable content both reach this branch.
        if (share == null) {
            fragment.showToast("分享失败")
            return
        }
        fragment.mPresenter?.shareMealPoster(share, 1, fragment.activity, fragment)
    }
}
