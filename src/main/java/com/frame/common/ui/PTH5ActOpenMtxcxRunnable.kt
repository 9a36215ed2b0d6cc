/*
 * Passes the path to openWxMIniProgram with type 1 and the configured app ID, with no empty check,
 * so any value is forwarded as is.
 */
package com.frame.common.ui

import com.frame.common.constants.CommonHttpConst
import com.frame.core.utils.WxHelper

class PTH5ActOpenMtxcxRunnable(
    private val callback: PTH5ActShareAppCallback,
    private val mtxcdPath: String?
) : Runnable {

    override fun run() {
        WxHelper.getInstance().openWxMIniProgram(
            callback.fragment.mContext, 1,
            mtxcdPath, CommonHttpConst.weiXinAppID)
    }
}
