/*
 * Opens WebViewSubDialogFragment with the task's androidHurl, using fragmentActivity's child
 * manager when set and the activity's manager otherwise.
 */
package com.frame.common.widget

import com.frame.common.entity.TaskPopEntity
import com.frame.common.ui.WebViewSubDialogFragment

class TaskRedPacketAppRunnable(private val callback: PartWebViewFragmentInitCallback, private val taskItem: TaskPopEntity) : Runnable {

    override fun run() {
        // Width and height strings that are null or not numeric fall back to 800 and 1200; for
        // example "750" gives 750.0 and "abc" gives 800.0.
        WebViewSubDialogFragment.create(
                null, taskItem.androidHurl, null, null, if (null != callback.fragment.fragmentActivity) callback.fragment.fragmentActivity?.childFragmentManager else callback.fragment.activity?.supportFragmentManager, (taskItem.androidWide?.toDoubleOrNull()) ?: 800.toDouble() , (taskItem.androidHigh?.toDoubleOrNull()) ?: 1200.toDouble())
    }
}
