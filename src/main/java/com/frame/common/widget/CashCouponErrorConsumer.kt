/*
 * Error callback that, for any error string, posts CashCouponErrorRunnable to the main looper so
 * the cash coupon view is hidden there.
 */
package com.frame.common.widget

import android.os.Handler
import android.os.Looper
import android.widget.LinearLayout
import io.reactivex.functions.Consumer

class CashCouponErrorConsumer(val view: OrderMealView,val cashCouponNumView:LinearLayout?):Consumer<String> {

    override fun accept(t: String?) {
        Handler(Looper.getMainLooper()).post(CashCouponErrorRunnable(this))
    }
}
