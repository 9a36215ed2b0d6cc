/*
 * On click, shows the shared helper's loading step for the Platfroms.WPH platform, then passes a
 * GridRulesConsumer that wraps this listener.
 */
package com.app.mall.ui

import android.view.View
import app.goods.share.ShareImageHelper
import com.frame.common.entity.GoodsRulesEntity
import com.frame.common.utils.MoneyCaltHelper

class GridRulesClickListener(val activity: VphShopGoodsListActivity, val rules: GoodsRulesEntity):
    View.OnClickListener {
    override fun onClick(view: View?) {
        ShareImageHelper.getInstance().showLoadingThen(activity, MoneyCaltHelper.Platfroms.WPH, GridRulesConsumer(this))
    }

}
