/*
 * Receives the result of a permission request tied to a MineFragmentScanClickListener. A failure
 * shows its message as a toast on that listener's fragment, and success opens
 * CaptureScanFileActivity from the fragment's activity.
 */
package com.app.mine

import com.frame.common.ui.CaptureScanFileActivity
import com.frame.core.widget.PermissionHelper

class MineFragmentScanPermissionListener(private val listener: MineFragmentScanClickListener) : PermissionHelper.PermissionResultListener {
    public override fun onError(msg: String) {
        listener.fragment.showToast(msg)
    }

    public override fun onSuccess() {
        CaptureScanFileActivity.start(listener.fragment.requireActivity())
    }

}
