/*
 * Ends the box flow by opening the box's ToActivityEntity through ToActivityUtils for any
 * authorization result, true or false.
 */
package com.app.mall.ui.widget

import android.app.Activity
import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.ToActivityEntity
import io.reactivex.functions.Consumer

class SetDataBoxToActivityConsumer(
private val activity: Activity,
private val entity: ToActivityEntity,
private val runnable: SetDataBoxRunnable,
) : Consumer<Boolean> {
    override fun accept(aBoolean: Boolean) {
        ToActivityUtils.toActivity(activity, entity)
    }
}
