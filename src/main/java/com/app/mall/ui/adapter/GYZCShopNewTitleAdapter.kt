/*
 * Shows the cname of each ranking category as a tab; assigning select stores the index and redraws
 * every row, so the highlight follows without a separate call.
 */
package com.app.mall.ui.adapter

import android.graphics.Color
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity

/**
 * The category titles above a ranking pager; the selected one is highlighted.
 */
class GYZCShopNewTitleAdapter(data: MutableList<DtkGoodsEntity>?) :
    BaseQuickAdapter<DtkGoodsEntity, BaseViewHolder>(R.layout.mall_item_squa_nav_title, data) {

    var select = 0
        set(value) {
            // The field is written before notifyDataSetChanged so the rebind reads the new index;
            // e.g. select = 3 reddens the fourth tab and greys the rest.
            field = value
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder, item: DtkGoodsEntity?) {
        helper.setText(R.id.tv_name, item?.cname)
        helper.setTextColor(R.id.tv_name, if (helper.adapterPosition == select) Color.parseColor("#FC0338") else Color.parseColor("#333333"))
    }
}
