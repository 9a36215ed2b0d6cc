package com.app.mine.ui.adapter

import android.content.Context
import com.app.mine.R
import com.app.mine.entity.RewardDetailItemEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Summary tiles of the reward detail page; the selected tile picks the list below.
 */
class RewardDetailItemAdapter(context: Context, data: List<RewardDetailItemEntity>) :
    BaseQuickAdapter<RewardDetailItemEntity, BaseViewHolder>(R.layout.mine_item_reward_detail_item, data) {

    override fun convert(helper: BaseViewHolder, item: RewardDetailItemEntity) {
        helper.setText(R.id.tv_num, item.value)
        helper.setText(R.id.tv_label, item.label)
        helper.itemView.isSelected = item.isSelected
    }
}
