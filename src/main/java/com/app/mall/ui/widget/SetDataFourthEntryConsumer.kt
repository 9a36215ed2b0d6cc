/*
 * Callback for the invite code check that posts SetDataFourthEntryRunnable to the UI thread on
 * true; on false the flow ends.
 */
package com.app.mall.ui.widget

import android.app.Activity
import io.reactivex.functions.Consumer

class SetDataFourthEntryConsumer(
    private val activity: Activity,
    val listener: SetDataFourthEntryClick,
) : Consumer<Boolean> {
    override fun accept(has: Boolean) {
        if (has) {
            activity.runOnUiThread(SetDataFourthEntryRunnable(this))
        }
    }
}
