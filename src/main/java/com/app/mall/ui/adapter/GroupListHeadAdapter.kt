/*
 * Draws a horizontal row of group members' avatars that overlap, with every item after the first
 * pulled 12dp left over its neighbour. Each avatar loads as a user head image, except for an entry
 * whose icon is the "end" marker.
 */
package com.app.mall.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.GroupUserIconListEntity
import com.frame.core.utils.GlideImageUtil

import app.ui.util.DpUtil

/**
 * 功能描述：拼团列表头部
 */
class GroupListHeadAdapter  :
    BaseQuickAdapter<GroupUserIconListEntity, BaseViewHolder>(R.layout.item_mall_index_list_head) {


    override fun convert(helper: BaseViewHolder?, item: GroupUserIconListEntity?) {
        val clLayout = helper?.getView<LinearLayout>(R.id.clLayout)
        val layoutParams: ViewGroup.LayoutParams? = clLayout?.layoutParams//获取父布局的对应类型的LayoutParams
        if (layoutParams is RecyclerView.LayoutParams) {
            // The margin is written on every bind, zero for position 0 and -12dp for all others.
            // Because of this, a recycled holder never keeps the margin of the position it showed
            // before.
            layoutParams.leftMargin = if (helper?.adapterPosition == 0) {
                0
            } else {
                DpUtil.dp2px(-12f)
            }
            clLayout?.layoutParams = layoutParams
        }
        // An "end" entry loads no image, so its view shows whatever the layout gives it.
        if ("end" != item?.icon) {
            GlideImageUtil.loadUserHead(
                mContext,
                item?.icon,
                helper?.getView<ImageView>(R.id.ivCate)
            )
        }
    }
}
