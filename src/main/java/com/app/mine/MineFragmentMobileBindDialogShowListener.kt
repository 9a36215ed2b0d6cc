/*
 * Stores true under USER_MOBILE_BIND_DIALOG through SPUtils whenever its dialog appears.
 */
package com.app.mine

import app.ui.base.AlphaDialog
import com.frame.core.utils.SPUtils

/**
 * 手机弹窗回调
 */
object MineFragmentMobileBindDialogShowListener : AlphaDialog.ShowListener {
    override fun onShow() {
        SPUtils.put("USER_MOBILE_BIND_DIALOG", true)
    }
}
