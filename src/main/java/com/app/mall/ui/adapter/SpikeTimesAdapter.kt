/*
 * Lists the sale rounds of the flash-sale module (first style). Each round shows a short time cut
 * from ddqTime and a state label from status. The row at selectedPosition is drawn red and the
 * rest are grey. Subclasses pass another layout that has the same ids.
 */
package com.app.mall.ui.adapter

import android.graphics.Color
import com.app.mall.R
import com.app.mall.entity.XSQGDtkGoodsEntity.RoundsListEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The sale rounds of the flash-sale module (first style): start time and state, the selected round
 * highlighted.
 */
open class SpikeTimesAdapter(layoutId: Int = R.layout.mall_item_spike_time) :
    BaseQuickAdapter<RoundsListEntity, BaseViewHolder>(layoutId, null) {

    /**
     * The caller must notify the adapter after changing this value, or rows already on screen keep
     * their old colours.
     */
    var selectedPosition = 0

    override fun convert(helper: BaseViewHolder, item: RoundsListEntity?) {
        // A null item or a null ddqTime gives an empty time.
        val time = item?.ddqTime ?: ""
        // A string of 16 or more characters keeps characters 11 to 15, which is the HH:mm part
        // after a "yyyy-MM-dd " prefix; shorter strings are shown whole.
        helper.setText(R.id.tv_time, if (time.length >= 16) time.substring(11, 16) else time)
        // Status 1 and 2 have their own labels; any other value, including null, shows 已开抢.
        helper.setText(R.id.tv_state, when (item?.status) {
            1 -> "抢购中"
            2 -> "即将开始"
            else -> "已开抢"
        })
        // The row is matched against adapterPosition, so a header row, if any, would shift this
        // match.
        val color = if (helper.adapterPosition == selectedPosition) Color.parseColor("#FC0338") else Color.parseColor("#333333")
        helper.setTextColor(R.id.tv_time, color)
        helper.setTextColor(R.id.tv_state, color)
    }
}
