/*
 * Permission callback that navigates through ARouter to the alarm clock route once permissions are
 * granted; a failure is ignored.
 */
package com.app.mall.ui.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.frame.core.widget.PermissionHelper

class CheckPermissions4Listener : PermissionHelper.PermissionResultListener {
    override fun onSuccess() {
        ARouter.getInstance().build("/mall/AlarmClockActivity").navigation()
    }

    // 失败后回调方法
    override fun onError(msg: String) {

    }
}
