package com.app.mine

import app.lib.core.ui.base.AlertDialog
import com.frame.core.utils.SPUtils

/**
 * 微信弹窗回调
 */
object MineFragmentOnCheckBindWxOrMobile6 : AlertDialog.ShowListener {
    override fun onShow() {
        // The flag is set when the prompt appears, whatever the user then chooses.
        SPUtils.put("USER_WX_BIND_DIALOG", true)
    }
}
