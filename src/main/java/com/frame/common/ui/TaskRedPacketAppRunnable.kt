/*
 * Opens a WebViewSubDialogFragment on androidHurl as a child of the callback's fragment, sized
 * from androidWide and androidHigh. A missing or non-numeric size falls back to 800 by 1200.
 */
package com.frame.common.ui

import com.frame.common.entity.TaskPopEntity

class TaskRedPacketAppRunnable(private val callback: WebViewSubDialogFragmentMealCallback, private val taskItem: TaskPopEntity) : Runnable {
    override fun run() {
        WebViewSubDialogFragment.create(
                null, taskItem.androidHurl,
                null, null,
                callback.fragment.childFragmentManager,
                taskItem.androidWide?.toDoubleOrNull() ?: 800.0,
                taskItem.androidHigh?.toDoubleOrNull() ?: 1200.0

        )
    }
}
