/*
 * Starts saving a poster: a null or empty url shows a failure toast at once, otherwise file
 * permission is requested and the flow continues in SaveMealPosterPermissionConsumer.
 */
package com.frame.common.widget

import com.frame.core.utils.ToastUtil
import com.frame.core.widget.PermissionHelper

/**
 * callback and url are public because the permission and result consumers read them through this
 * runnable.
 */
class SaveMealPosterRunnable(val callback: PartWebViewFragmentInitCallback, val url: String?) : Runnable {
    override fun run() {
        if (!url.isNullOrEmpty()) {
            PermissionHelper.showFilePermission(callback.fragment.activity!!, SaveMealPosterPermissionConsumer(this))
        } else {
            ToastUtil.showShortToast(callback.fragment.activity, "保存失败")
        }

    }
}
