/*
 * Permission callback: once permissions are granted, it starts CaptureScanFileActivity from the
 * stored activity; if they are refused, it shows the supplied message as a short toast.
 */
package com.frame.common.utils

import android.app.Activity
import com.frame.common.ui.CaptureScanFileActivity
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.PermissionHelper

class ToActivityUtilsScanPermissionListener : PermissionHelper.PermissionResultListener {
    val context: Activity

    constructor(context: Activity) {
        this.context = context
    }

    override fun onError(msg: String) {
        ToastUtil.showShortToast(context, msg)
    }

    override fun onSuccess() {
        CaptureScanFileActivity.start(context)
    }
}
