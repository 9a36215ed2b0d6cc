/*
 * Ignores the integer array it receives and posts ActivityShareDelayRunnable 1000 ms later on the
 * QR view; if that view is null, nothing is posted and the share never runs.
 */
package com.frame.common.widget

import io.reactivex.functions.Consumer

class ActivityShareImageConsumer(val runnable: ActivityShareRunnable) : Consumer<Array<Int>> {
    override fun accept(integers: Array<Int>) {
        runnable.callback.fragment.imgDiyActQRCode?.postDelayed(ActivityShareDelayRunnable(this), 1000)
    }
}
