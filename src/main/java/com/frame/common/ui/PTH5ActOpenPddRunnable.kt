/*
 * Calls goToPdd with the path and a fixed label, but only when the path is non-empty and the
 * fragment still has an activity.
 */
package com.frame.common.ui

import android.text.TextUtils
import com.frame.common.utils.ToActivityUtils

class PTH5ActOpenPddRunnable(
    private val callback: PTH5ActShareAppCallback,
    private val pddPath: String?
) : Runnable {

    override fun run() {
        if (!TextUtils.isEmpty(pddPath)) {
            ToActivityUtils.goToPdd(callback.fragment.activity ?: return, "", pddPath, "拼多多")
        }
    }
}
