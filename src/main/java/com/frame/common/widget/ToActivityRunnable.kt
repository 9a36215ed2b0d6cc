/*
 * Defers a ToActivityUtils.toActivity call with the stored activity and entity until run. Both are
 * var, so they can be replaced before run, and a null entity makes run do nothing.
 */
package com.frame.common.widget

import androidx.fragment.app.FragmentActivity

import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.ToActivityEntity

class ToActivityRunnable(var activity: FragmentActivity, var entity: ToActivityEntity?) : Runnable {

    override fun run() {
        entity?.let {
            ToActivityUtils.toActivity(activity,it)
        }
    }
}
