package com.app.mall.ui.adapter

import android.app.Activity
import android.view.View
import com.frame.common.utils.ToActivityUtils
import com.frame.core.utils.AppOrderFromUtils

/**
 * "More" of the shake-coupon module: opens the card rights page, counted as the home goods list.
 */
object ShakeCouponClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeHorizontalGoodsList)
        ToActivityUtils.toActivitySourceData(v.context as Activity?, ToActivityUtils.RightsOfDakaCard, AppOrderFromUtils.homeHorizontalGoodsList)
    }
}
