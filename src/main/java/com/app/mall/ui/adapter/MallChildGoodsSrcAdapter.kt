/*
 * Binds goods-source tabs with title and secondTitle and colours the title at the selected
 * position; selectedItem moves the highlight and redraws all tabs, while setIsLimit switches tabs
 * between full and content width.
 */
package com.app.mall.ui.adapter

import android.graphics.Color
import android.view.ViewGroup
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.MainIndexGoodsConfigEntity

/**
 * The goods-source tabs above the home goods pager: title and subtitle, the selected tab
 * highlighted; with isLimit the tabs share the row instead of scrolling.
 */
class MallChildGoodsSrcAdapter(data: MutableList<MainIndexGoodsConfigEntity>? = null, val type: Int = 0) :
    BaseQuickAdapter<MainIndexGoodsConfigEntity, BaseViewHolder>(R.layout.mall_item_goods_src_title, data) {

    /**
     * Starts at the first tab.
     */
    private var selected = 0
    /**
     * Full width is the default until setIsLimit(false).
     */
    private var isLimit = true

    fun selectedItem(position: Int) {
        selected = position
        notifyDataSetChanged()
    }

    /**
     * Stores the flag only; widths change when rows are next bound, so call it before data is set
     * or redraw afterwards.
     */
    fun setIsLimit(limit: Boolean) {
        isLimit = limit
    }

    override fun convert(helper: BaseViewHolder, item: MainIndexGoodsConfigEntity?) {
        // Width is applied on every bind because rows are recycled; if layoutParams is null, the
        // safe call skips it.
        helper.itemView.layoutParams?.width = if (isLimit) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        helper.setText(R.id.tv_name, item?.title)
        helper.setText(R.id.tv_desc, item?.secondTitle)
        // Only the title is coloured; the subtitle keeps its layout colour.
        val color = if (helper.adapterPosition == selected) Color.parseColor("#FC0338") else Color.parseColor("#333333")
        helper.setTextColor(R.id.tv_name, color)
    }
}
