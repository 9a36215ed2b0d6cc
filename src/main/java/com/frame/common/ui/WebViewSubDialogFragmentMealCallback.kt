package com.frame.common.ui

import app.jsbridge.WebBridge
import com.frame.common.entity.TaskPopEntity
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ToastUtil

/**
 * The H5 pop-up's shop calls: meal purchase, jumps to the shopping apps and the red-packet task
 * pop-up, each run on the UI thread. The pop-up handles no other shop call.
 */
class WebViewSubDialogFragmentMealCallback(val fragment: WebViewSubDialogFragment) : WebBridge.ShopCallback {
    override fun buyPayMealAPP(content: String?) {
        fragment.activity?.runOnUiThread(BuyPayMealRunnable(this, content))
    }

    override fun h5jumpThreeapp(content: String?) {
        fragment.activity?.runOnUiThread(H5JumpThreeAppRunnable(this, content))
    }

    override fun taskRedPacketApp(content: String?) {
        val entity = GsonUtils.parseJSON(content, TaskPopEntity::class.java)
        if (entity != null) {
            fragment.activity?.runOnUiThread(TaskRedPacketAppRunnable(this, entity))
        } else {
            fragment.activity?.runOnUiThread { ToastUtil.showShortToast(fragment.activity, "跳转失败") }
        }
    }

    override fun buyPayAPP(content: String?) {}
    override fun h5DownloadVideo(content: String?) {}
    override fun lootDetailShare(content: String?) {}
    override fun lootListShare(content: String?) {}
    override fun popJumpFull(content: String?) {}
    override fun resize(height: Float) {}
    override fun saveMealPoster(content: String?) {}
    override fun shareMealApp(content: String?) {}
    override fun shareMealPoster(content: String?) {}
    override fun shareXBweixin(content: String?) {}
}
