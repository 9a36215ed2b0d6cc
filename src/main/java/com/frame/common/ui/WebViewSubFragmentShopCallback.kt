/*
 * Receives the ShopCallback calls that H5 pages make through WebBridge and turns each into work
 * for WebViewSubFragment. Every method except resize looks up the fragment's activity and returns
 * silently when it is null, dropping the request. Otherwise the payload goes into a dedicated task
 * object, or a lambda, posted with runOnUiThread, so dialogs and views are touched on the main
 * thread. Some tasks receive this handler, others only the fragment.
 */
package com.frame.common.ui

import app.jsbridge.WebBridge
import com.frame.common.entity.TaskPopEntity
import com.frame.core.utils.GsonUtils

// WebViewSubFragment 的 H5 回调，统一切回 UI 线程处理
class WebViewSubFragmentShopCallback(override val fragment: WebViewSubFragment) : WebBridge.ShopCallback, InitCallbackHandler {

    override fun shareXBweixin(url: String?) {
        val act = fragment.activity ?: return
        act.runOnUiThread(ShareXBweixinTask(this@WebViewSubFragmentShopCallback, url))
    }

    /**
     * Resize requests from the page are ignored.
     */
    override fun resize(content: Float) {}

    override fun taskRedPacketApp(content: String?) {
        // Parsing happens on the calling thread; only the dialog is posted. Size comes from
        // androidWide and androidHigh, falling back to 800.0 and 1200.0 when missing or
        // non-numeric, so "abc" gives 800.0.
        val entity = GsonUtils.parseJSON(content, TaskPopEntity::class.java)
        if (entity != null) {
            val act = fragment.activity ?: return
            act.runOnUiThread {
                val hUrl = entity.androidHurl
                WebViewSubDialogFragment.create(null, hUrl, null, null, fragment.childFragmentManager,
                    entity.androidWide?.toDoubleOrNull() ?: 800.0,
                    entity.androidHigh?.toDoubleOrNull() ?: 1200.0)
            }
        } else {
            // When parsing yields null, a fallback task runs instead of the dialog.
            val act = fragment.activity ?: return
            act.runOnUiThread(TaskRedPacketAppFallback(this@WebViewSubFragmentShopCallback))
        }
    }

    override fun buyPayAPP(content: String?) {
        // payTypes is set before the activity check, so it changes even when the task is dropped.
        fragment.payTypes = 2
        val act = fragment.mActivity ?: return
        act.runOnUiThread(BuyPayAppTask(this@WebViewSubFragmentShopCallback, content))
    }

    override fun buyPayMealAPP(content: String?) {
        val act = fragment.activity ?: return
        // Null content reaches this task as an empty string.
        act.runOnUiThread(BuyPayMealAppTask(fragment, content ?: ""))
    }

    override fun shareMealPoster(content: String?) {
        val act = fragment.activity ?: return
        act.runOnUiThread(ShareMealPosterTask(this@WebViewSubFragmentShopCallback, content))
    }

    override fun saveMealPoster(url: String?) {
        val act = fragment.activity ?: return
        act.runOnUiThread(SaveMealPosterTask(this@WebViewSubFragmentShopCallback, url))
    }

    override fun shareMealApp(content: String?) {
        val act = fragment.activity ?: return
        act.runOnUiThread(ShareMealAppTask(this@WebViewSubFragmentShopCallback, content))
    }

    override fun popJumpFull(content: String?) {
        val act = fragment.activity ?: return
        act.runOnUiThread(PopJumpFullTask(this@WebViewSubFragmentShopCallback, content))
    }

    override fun lootListShare(content: String?) {
        // These share calls, like buyPayAPP, use mActivity rather than activity.
        val act = fragment.mActivity ?: return
        act.runOnUiThread(LootListShareTask(this@WebViewSubFragmentShopCallback, content))
    }

    override fun lootDetailShare(content: String?) {
        val act = fragment.mActivity ?: return
        act.runOnUiThread(LootDetailShareTask(this@WebViewSubFragmentShopCallback, content))
    }

    override fun h5jumpThreeapp(content: String?) {
        val act = fragment.activity ?: return
        act.runOnUiThread(H5JumpThreeappTask(fragment, content ?: ""))
    }

    override fun h5DownloadVideo(content: String?) {
        val act = fragment.activity ?: return
        act.runOnUiThread(H5DownloadVideoTask(this@WebViewSubFragmentShopCallback, content))
    }
}
