/*
 * Calls goToJDApp with the path only when the path is non-empty; that check also keeps jdPath!!
 * from throwing.
 */
package com.frame.common.ui

import android.text.TextUtils
import com.frame.common.utils.ToActivityUtils

class PTH5ActOpenJdRunnable (
    private val callback: PTH5ActShareAppCallback,
    private val jdPath: String?
) : Runnable {

    override fun run() {
        if (!TextUtils.isEmpty(jdPath)) {
            ToActivityUtils.goToJDApp(callback.fragment.mContext, jdPath!!)
        }
    }
}
