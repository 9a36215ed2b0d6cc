package com.app.mall.ui.adapter

import android.widget.TextView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.CateTittleEntity
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.ShapeUtils

/**
 * First row of tabs of "my coupons" (name with the count in brackets); the selected tab is bold and in the theme
 * colour, with its underline shown.
 */
class CateTitleAdapter : BaseQuickAdapter<CateTittleEntity, BaseViewHolder>(R.layout.mall_item_cash_coupon_title) {

    var mSelectPosition = 0

    fun setSelect(position: Int) {
        mSelectPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: CateTittleEntity?) {
        val tvName = helper.getView<TextView>(R.id.tv_name)
        tvName.text = item?.name ?: ""
        val selected = mSelectPosition == helper.adapterPosition
        tvName.paint.isFakeBoldText = selected
        if (selected) {
            if (ShapeUtils.isNeedChange()) {
                ShapeUtils.changeTvColor(tvName, 1)
            } else {
                tvName.setTextColor(ShapeUtil.parseColor("#FF002B"))
            }
        } else {
            tvName.setTextColor(ShapeUtil.parseColor("#333333"))
        }
        helper.setVisible(R.id.v_line, selected)
    }
}
