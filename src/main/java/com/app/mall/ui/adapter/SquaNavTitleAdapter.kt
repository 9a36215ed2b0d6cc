/*
 * Shows the titles of a square navigation menu, colouring the selected one. setSelect stores the
 * index and any colours given, then rebinds every row. convert then picks the active colour or the
 * normal colour for each row.
 */
package com.app.mall.ui.adapter

import android.graphics.Color
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.ShopUIEntity
import com.frame.core.utils.ShapeUtil

/**
 * The titles of a square navigation menu; the selected one takes the active colour.
 */
class SquaNavTitleAdapter(data: List<ShopUIEntity.ListEntity>?) :
    BaseQuickAdapter<ShopUIEntity.ListEntity, BaseViewHolder>(R.layout.mall_item_squa_nav_title, data?.toMutableList()) {

    /**
     * Defaults to the first title until setSelect is called.
     */
    private var selected = 0
    private var activeColor: String? = null
    private var color: String? = null

    /**
     * A null colour argument keeps the colour set earlier, so a call can change only the
     * selection.
     */
    fun setSelect(position: Int, activeColor: String? = null, color: String? = null) {
        selected = position
        if (activeColor != null) this.activeColor = activeColor
        if (color != null) this.color = color
        // Every row is rebound, so both the old and the new selection get repainted.
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: ShopUIEntity.ListEntity?) {
        helper.setText(R.id.tv_name, item?.text)
        // If no colour was ever set, the active colour falls back to #FC0338 and the normal colour
        // to #333333.
        helper.setTextColor(R.id.tv_name, if (helper.adapterPosition == selected) ShapeUtil.parseColor(activeColor ?: "#FC0338") else ShapeUtil.parseColor(color ?: "#333333"))
    }
}
