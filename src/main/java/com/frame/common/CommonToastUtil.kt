/*
 * Shows a ToastDialog over the referenced activity, but only while that activity is still
 * reachable and the message is non-null and non-empty.
 */
package com.frame.common

import android.app.Activity
import app.dialog.ToastDialog
import java.lang.ref.WeakReference

object CommonToastUtil {
    fun showToast(
        contexts: WeakReference<Activity>,
        msg: String?
    ) {
        val activity = contexts.get()
        if (activity != null && msg != null && !msg.isEmpty()) {
            val toastDialog = ToastDialog(activity)
            toastDialog.setToastText(msg).show()
        }
    }
}
