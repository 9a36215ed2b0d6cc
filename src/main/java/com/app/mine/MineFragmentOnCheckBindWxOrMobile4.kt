package com.app.mine

import app.lib.core.ui.base.AlertDialog
import com.frame.core.utils.SPUtils

/**
 * 手机弹窗回调
 */
object MineFragmentOnCheckBindWxOrMobile4 : AlertDialog.ShowListener {
    override fun onShow() {
        // The flag is set when the prompt appears, whatever the user then chooses.
        SPUtils.put("USER_MOBILE_BIND_DIALOG", true)
    }
}
