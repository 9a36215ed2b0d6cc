/*
 * Receives the invite code result and posts a SetDataBoxRunnable to the Activity's UI thread only
 * when the result is true; on false the flow stops here.
 */
package com.app.mall.ui.widget

import android.app.Activity
import io.reactivex.functions.Consumer

class SetDataBoxConsumer(
    private val activity: Activity,
    val listener: SetDataBoxClick,
) : Consumer<Boolean> {
    override fun accept(has: Boolean) {
        if (has) {
            activity.runOnUiThread(SetDataBoxRunnable(this))
        }
    }
}
