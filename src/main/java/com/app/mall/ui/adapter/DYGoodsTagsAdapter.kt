/*
 * Shows Douyin category names as tabs and colours the one whose adapter position equals
 * selectedPosition; selectedItem moves the highlight and redraws every row.
 */
package com.app.mall.ui.adapter

import android.graphics.Color
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.DYCatageEntity

/**
 * The Douyin goods categories above the pager; the selected one is highlighted.
 */
open class DYGoodsTagsAdapter : BaseQuickAdapter<DYCatageEntity, BaseViewHolder>(R.layout.mall_item_squa_nav_title, null) {
    /**
     * Starts at 0, so the first category is highlighted before any selection.
     */
    var selectedPosition = 0

    fun selectedItem(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: DYCatageEntity?) {
        helper.setText(R.id.tv_name, item?.cat_name)
        // The selected row is red and all others dark grey; e.g. with selectedPosition 2 only the
        // third tab turns red.
        helper.setTextColor(R.id.tv_name, if (helper.adapterPosition == selectedPosition) Color.parseColor("#FC0338") else Color.parseColor("#333333"))
    }
}
