/*
 * Makes any coupon in the shake-coupon list open the card rights page, recording the home goods
 * list as the order source.
 */
package com.app.mall.ui.adapter

import android.app.Activity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.utils.ToActivityUtils
import com.frame.core.utils.AppOrderFromUtils

/**
 * Any coupon of the shake-coupon module opens the card rights page.
 */
class ShakeCouponItemClickListener(private val adapter: BaseQuickAdapter<*, *>) : BaseQuickAdapter.OnItemClickListener {
    /**
     * Position and the clicked coupon are ignored, so every coupon leads to the same page.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The source is recorded before navigating, so the page opens with it already set.
        AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeHorizontalGoodsList)
        // The view's context must be an Activity or null; any other context makes the cast throw.
        ToActivityUtils.toActivitySourceData(view.context as Activity?, ToActivityUtils.RightsOfDakaCard, AppOrderFromUtils.homeHorizontalGoodsList)
    }
}
