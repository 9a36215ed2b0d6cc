/*
 * On the main thread, hides the parent's cash coupon view and calls the listener's marqueeGone
 * with null.
 */
package com.frame.common.widget

import android.view.View

class CashCouponErrorRunnable(val parent: CashCouponErrorConsumer) :Runnable {

    override fun run() {
        parent.cashCouponNumView?.visibility = View.GONE
        parent.view.listener?.marqueeGone(null)
    }
}
