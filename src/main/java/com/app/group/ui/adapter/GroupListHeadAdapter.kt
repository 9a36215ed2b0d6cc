/*
 * Binds one joiner head in a horizontal row. Every item after the first is pulled 12 dp left, so
 * the heads overlap. A user head image is loaded for each entry except the "end" marker added by
 * GroupListAdapter; no image is loaded for the marker.
 */
package com.app.group.ui.adapter

import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.app.group.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.GroupUserIconListEntity
import com.frame.core.utils.GlideImageUtil

import app.ui.util.DpUtil

class GroupListHeadAdapter(
): BaseQuickAdapter<GroupUserIconListEntity, BaseViewHolder>(
    R.layout.item_group_index_list_head,
) {
    override fun convert(helper: BaseViewHolder?, item: GroupUserIconListEntity?) {
        val clLayout = helper?.getView<LinearLayout>(R.id.clLayout)
        val layoutParams = clLayout?.layoutParams as? RecyclerView.LayoutParams
        // overlap every head after the first one
        layoutParams?.let {
            // Position 0 is set back to 0 explicitly, because a recycled view may still carry the
            // -12 dp margin from a later position.
            it.leftMargin = if (helper?.adapterPosition == 0) 0 else DpUtil.dpToPx(-12f)
            clLayout?.layoutParams = it
        }
        if ("end" != item?.icon){
            GlideImageUtil.loadUserHead(
                mContext,
                item?.icon,
                helper?.getView(R.id.ivCate)
            )
        }
    }
}
