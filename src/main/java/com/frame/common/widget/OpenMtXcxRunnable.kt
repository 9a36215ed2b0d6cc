/*
 * Opens a WeChat mini program for content through WxHelper, with type 1 and the app id from
 * CommonHttpConst; content is passed unchecked.
 */
package com.frame.common.widget

import com.frame.common.constants.CommonHttpConst
import com.frame.core.utils.WxHelper

class OpenMtXcxRunnable(private val callback: ShareAppInitCallback, private val content: String?) : Runnable {
    override fun run() {
        WxHelper.getInstance().openWxMIniProgram(callback.fragment.context, 1, content, CommonHttpConst.weiXinAppID)
    }
}
