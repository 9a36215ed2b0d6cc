package com.app.mall.ui.adapter

import android.view.View

/**
 * "More" of the Tmall coupon module; like the other mall adapters it opens nothing.
 */
object TmallCouponMoreClick : View.OnClickListener {
    override fun onClick(v: View) {
    }
}
