/*
 * Callback for the invite code check that hands a new SetDataSecondEntryRunnable to runOnUiThread
 * only when the result is true; on false nothing more happens.
 */
package com.app.mall.ui.widget

import android.app.Activity
import io.reactivex.functions.Consumer

class SetDataSecondEntryConsumer(
    private val activity: Activity,
    val listener: SetDataSecondEntryClick
) : Consumer<Boolean> {

    override fun accept(has: Boolean) {
        if (has) {
            activity.runOnUiThread(
                SetDataSecondEntryRunnable(
                    this
                )
            )
        }
    }
}
