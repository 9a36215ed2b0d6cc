package com.app.mall.ui.adapter

import android.app.Activity
import android.view.View
import com.frame.common.utils.ToActivityUtils
import com.frame.core.utils.AppOrderFromUtils

/**
 * The card picture of the shake-coupon module: opens the VIP choice page.
 */
object ShakeCouponIconClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.pushMessageDialog)
        ToActivityUtils.toActivitySourceData(v.context as Activity?, ToActivityUtils.vip_discounts_choose_vip, AppOrderFromUtils.pushMessageDialog)
    }
}
