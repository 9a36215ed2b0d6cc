/*
 * Renders second-level tags from each entity's desc and highlights one selected index. Selection
 * is set either by position or by matching desc text, and each setter rebinds the whole list.
 * Padding and colours are reset on every bind, so recycled rows lose old state.
 */
package com.app.mall.ui.adapter

import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.UserCopItemEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.ShapeUtils

/**
 * Describe:二级标签适配器
 *
 */
class CateTitleSecondAdapter : BaseQuickAdapter<UserCopItemEntity, BaseViewHolder>(R.layout.mall_item_mall_cash_poupon_second_title) {

    /**
     * -1 means no tag is selected.
     */
    var mSelectPosition = -1

    fun setSelect(position: Int) {
        mSelectPosition = position
        notifyDataSetChanged()
    }

    /**
     * When several entries share the same desc, the last one wins; if none match, the previous
     * selection is kept but the list still rebinds.
     */
    fun setSelect(dataItem: String) {
        data.forEachIndexed { index, entity ->
            if (dataItem == entity?.desc)
                mSelectPosition = index
        }
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: UserCopItemEntity?) {
        val view = helper.getView<LinearLayout>(R.id.llContainer)
        // The last row gets 12dp of right padding as well as left padding; all other rows get left
        // padding only.
        if (data.size - 1 == helper.layoutPosition)
            view?.setPadding(DisplayUtils.dp2px(mContext, 12), 0, DisplayUtils.dp2px(mContext, 12), 0)
        else
            view?.setPadding(DisplayUtils.dp2px(mContext, 12), 0, 0, 0)
        val tvName = helper.getView<TextView>(R.id.tv_name)
        tvName.text = item?.desc
        // The selected style comes from ShapeUtils when isNeedChange() is true, and from a fixed
        // red and drawable otherwise.
        if (mSelectPosition == helper.adapterPosition) {
            if (ShapeUtils.isNeedChange()) {
                ShapeUtils.changeTvColor(tvName, 1)
                ShapeUtils.changeViewBackground(tvName, 7, 4)
            } else {
                tvName.setTextColor(ShapeUtil.parseColor("#FF002B"))
                tvName.background = ContextCompat.getDrawable(mContext, R.drawable.mall_shape_ff002b_alpha_10_4)
            }
        } else {
            tvName.setTextColor(ShapeUtil.parseColor("#333333"))
            tvName.background = ContextCompat.getDrawable(mContext, R.drawable.shape_f4f4f4_4)
        }
    }

}
