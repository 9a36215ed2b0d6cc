/*
 * Navigates with ToActivityUtils.toActivity; requireActivity throws if the fragment detached
 * between posting and running.
 */
package com.frame.common.ui

import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.ToActivityEntity

class PTH5ActPartIntroRunnable (
    private val callback: PTH5ActPartIntroCallback,
    private val entity: ToActivityEntity
) : Runnable {

    override fun run() {
        ToActivityUtils.toActivity(callback.fragment.requireActivity(), entity)
    }
}
