/*
 * Binds each RewardDetailEntity to a row showing the user head image, name, time and reward text.
 */
package com.app.mine.ui.adapter

import android.content.Context
import android.widget.ImageView
import com.app.mine.R
import com.app.mine.entity.RewardDetailEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.GlideImageUtil

/**
 * Rows of the reward detail list: who, when, and the reward when there is one.
 */
class RewardDetailListAdapter(context: Context, data: List<RewardDetailEntity>) :
    BaseQuickAdapter<RewardDetailEntity, BaseViewHolder>(R.layout.mine_item_reward_detail_list, data) {

    override fun convert(helper: BaseViewHolder, item: RewardDetailEntity) {
        // Empty strings fill the last two arguments of loadUserHead.
        GlideImageUtil.loadUserHead(mContext, item.usrIcon, helper.getView<ImageView>(R.id.iv_icon), "", "")
        helper.setText(R.id.tv_name, item.user)
        helper.setText(R.id.tv_time, item.time)
        // A null reward sets empty text, so a recycled row does not keep the previous row's
        // reward.
        helper.setText(R.id.tv_reward, item.reward ?: "")
    }
}
