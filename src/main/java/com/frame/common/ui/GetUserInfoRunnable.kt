package com.frame.common.ui

import com.frame.core.entity.ExtraH5Parm
import com.frame.core.utils.GsonUtils
import io.reactivex.functions.Consumer

/**
 * A third-party H5 page asks for the user's info for its service; the answer goes back through
 * setUserInfo.
 */
class GetUserInfoRunnable(private val callback: WebViewPayShareCallback, private val content: String?) : Runnable {
    override fun run() {
        val fragment = callback.fragment
        val serverId = GsonUtils.parseJSON(content, ExtraH5Parm::class.java)?.serverID ?: ""
        fragment.mPresenter?.extraH5UserInfo(serverId, Consumer { fragment.extraNativeCallH5Listener.setUserInfo(it) })
    }
}
