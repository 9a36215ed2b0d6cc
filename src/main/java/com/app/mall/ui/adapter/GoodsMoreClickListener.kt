/*
 * Handles the "more" tap of a horizontal goods module: reads the module's box url, tags the order
 * source, then opens the url from the tapped view's activity.
 */
package com.app.mall.ui.adapter

import android.app.Activity
import android.view.View
import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.ShopUIEntity
import com.frame.core.utils.AppOrderFromUtils

/**
 * "More" of a horizontal goods module opens the module's target.
 */
class GoodsMoreClickListener(private val entity: ShopUIEntity) : View.OnClickListener {
    override fun onClick(v: View) {
        val url = entity.box?.url ?: return
        AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeHorizontalGoodsList)
        // The view's context is cast to Activity, so the view must sit in an activity context.
        ToActivityUtils.toActivity(v.context as Activity, url)
    }
}
