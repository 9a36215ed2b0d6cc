/*
 * Parses content as EleSharePt5Entity. A null result or an empty url shows a failure toast and
 * stops there. Otherwise the file permission is requested, and the presenter's downloadVideo runs
 * inside the grant callback.
 */
package com.frame.common.ui

import com.frame.common.entity.EleSharePt5Entity
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.PermissionHelper
import io.reactivex.functions.Consumer

/**
 * Downloads the page's video after the storage permission; without a url it fails at once.
 */
class H5DownloadVideoTask(private val owner: InitCallbackHandler, private val content: String?) : Runnable {
    override fun run() {
        val fragment = owner.fragment
        val entity = GsonUtils.parseJSON(content, EleSharePt5Entity::class.java)
        // Content that does not parse and an entity without a url both end here, before any
        // permission prompt.
        if (entity == null || entity.url.isNullOrEmpty()) {
            ToastUtil.showShortToast(fragment.activity, "下载失败")
            return
        }
        // The download starts only inside the permission consumer, so it waits for that callback.
        PermissionHelper.showFilePermission(fragment.activity, Consumer {
            fragment.mPresenter?.downloadVideo(fragment.activity, fragment.childFragmentManager, entity)
        })
    }
}
