package com.frame.common.ui

import com.frame.common.constants.CommonHttpConst
import com.frame.core.utils.WxHelper

/**
 * Opens the Meituan WeChat mini program at the page's path.
 */
class OpenMtxcxRunnable(private val owner: InitCallbackHandler, private val content: String?) : Runnable {
    override fun run() {
        WxHelper.getInstance().openWxMIniProgram(owner.fragment.context, 1, content, CommonHttpConst.weiXinAppID)
    }
}
