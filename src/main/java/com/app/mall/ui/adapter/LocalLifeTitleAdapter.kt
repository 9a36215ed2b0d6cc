/*
 * Shows plain string titles as tabs and colours the row whose position equals current.
 */
package com.app.mall.ui.adapter

import android.graphics.Color
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The "nearby" tab titles of the local-life page; the current one is highlighted.
 */
class LocalLifeTitleAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.mall_item_squa_nav_title, null) {
    private var current = 0

    /**
     * Only stores the index; rows recolour when next bound, so a visible change needs a redraw
     * such as notifyDataSetChanged.
     */
    fun setCurrent(position: Int) {
        current = position
    }

    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv_name, item)
        helper.setTextColor(R.id.tv_name, if (helper.adapterPosition == current) Color.parseColor("#FC0338") else Color.parseColor("#333333"))
    }
}
