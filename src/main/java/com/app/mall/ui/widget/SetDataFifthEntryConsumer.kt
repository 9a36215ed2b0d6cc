/*
 * Callback for the invite code check that posts SetDataFifthEntryRunnable to the UI thread on
 * true; on false the flow ends.
 */
package com.app.mall.ui.widget

import android.app.Activity
import io.reactivex.functions.Consumer

class SetDataFifthEntryConsumer(
    private val activity: Activity,
    val listener: SetDataFifthEntryClick,
) : Consumer<Boolean> {
    override fun accept(has: Boolean) {
        if (has) {
            activity.runOnUiThread(SetDataFifthEntryRunnable(this))
        }
    }
}
