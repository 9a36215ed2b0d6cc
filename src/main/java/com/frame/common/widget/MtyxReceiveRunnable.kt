/*
 * Asks the presenter for the Mtyx entity; the consumer then opens either the Meituan route through
 * ToActivityUtils or a WeChat mini program, depending on entity.link.
 */
package com.frame.common.widget

import com.frame.common.constants.CommonHttpConst
import com.frame.common.utils.ToActivityUtils
import com.frame.core.utils.WxHelper
import io.reactivex.functions.Consumer

class MtyxReceiveRunnable(private val callback: PartWebViewFragmentMtyxCallback) : Runnable {
    override fun run() {
        // Nothing runs if mPresenter is null.
        callback.fragment.mPresenter?.dealWithMtyx(Consumer { entity ->
            run {
                if (entity.link.isEmpty()) {
                    ToActivityUtils.goToMeiTuan(callback.fragment.context, entity.link, entity.xcxCode)
                } else {
                    WxHelper.getInstance().openWxMIniProgram(callback.fragment.context, 1, entity.link, CommonHttpConst.weiXinAppID)
                }
            }
        })
    }
}
