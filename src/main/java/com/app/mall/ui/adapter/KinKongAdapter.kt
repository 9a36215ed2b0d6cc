package com.app.mall.ui.adapter

import android.graphics.Color
import com.app.mall.R
import com.app.mall.entity.KinKongCateEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The page titles above the King Kong pager; the title of the current page is highlighted.
 * isGrid is true when all titles fit in one row.
 */
class KinKongAdapter(private val isGrid: Boolean) :
    BaseQuickAdapter<KinKongCateEntity, BaseViewHolder>(R.layout.mall_item_kin_kong_title, null) {

    var dotPosition = 0

    fun setCurrentSelect(position: Int) {
        dotPosition = position
        notifyDataSetChanged()
    }

    fun setIndexPage(position: Int) {
        setCurrentSelect(position)
    }

    override fun convert(helper: BaseViewHolder, item: KinKongCateEntity?) {
        helper.setText(R.id.tv_name, item?.name)
        helper.setTextColor(R.id.tv_name, if (helper.adapterPosition == dotPosition) Color.parseColor("#FC0338") else Color.parseColor("#333333"))
    }
}
