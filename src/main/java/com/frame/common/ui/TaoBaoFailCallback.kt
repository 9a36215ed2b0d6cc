package com.frame.common.ui

import com.frame.core.base.BaseApp
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

/**
 * Taobao could not be opened: the reason is shown.
 */
object TaoBaoFailCallback : Consumer<String> {
    override fun accept(msg: String?) {
        ToastUtil.showShortToast(BaseApp.getInstance(), msg)
    }
}
