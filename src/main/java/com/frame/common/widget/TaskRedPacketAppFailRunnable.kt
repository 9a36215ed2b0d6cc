/*
 * Posted when taskRedPacketApp cannot parse its content; shows a jump failure toast on the
 * activity.
 */
package com.frame.common.widget

import com.frame.core.utils.ToastUtil

class TaskRedPacketAppFailRunnable(private val callback: PartWebViewFragmentInitCallback) : Runnable {
    override fun run() {
        ToastUtil.showShortToast(callback.fragment.activity!!, "跳转失败")
    }
}
