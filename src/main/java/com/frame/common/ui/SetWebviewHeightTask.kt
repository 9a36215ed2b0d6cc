package com.frame.common.ui

import com.frame.core.entity.ExtraH5Parm
import com.frame.core.utils.GsonUtils
import kotlinx.android.synthetic.main.com_fragment_main_webview.*

/**
 * The page reports its content height (CSS pixels in the JSON): the web container takes that
 * height, scaled to view pixels. A negative or absent height changes nothing.
 */
class SetWebviewHeightTask(private val owner: InitCallbackHandler, private val height: String?) : Runnable {
    override fun run() {
        val fragment = owner.fragment
        val entity = GsonUtils.parseJSON(height, ExtraH5Parm::class.java) ?: return
        val heightPx = (entity.getHeight()?.toFloatOrNull() ?: return) * (fragment.webView?.scale ?: 1f)
        if (heightPx < 0) return
        val container = fragment.mLlWeb ?: return
        val params = container.layoutParams ?: return
        params.height = heightPx.toInt()
        container.layoutParams = params
    }
}
