/*
 * Walks three parent links up to the MealDataConsumer to hide its coupon view and call
 * marqueeGone.
 */
package com.frame.common.widget

import android.view.View

/**
 * 功能：不满足就隐藏现金卷
 */
class MealHideRunnable(val parent: MealErrorConsumer) :Runnable {

    override fun run() {
        parent.parent.parent.cashCouponNumView?.visibility = View.GONE
        parent.parent.parent.view.listener?.marqueeGone(null)
    }
}
