/*
 * Reaches the MealDataConsumer through three parent links to hide its coupon view and call
 * marqueeGone.
 */
package com.frame.common.widget

import android.view.View

/**
 * 功能：不满足就隐藏现金卷
 */
class UserIdHideRunnable(val parent: UserIdErrorConsumer) :Runnable {

    override fun run() {
        parent.parent.parent.cashCouponNumView?.visibility = View.GONE
        parent.parent.parent.view.listener?.marqueeGone(null)
    }
}
