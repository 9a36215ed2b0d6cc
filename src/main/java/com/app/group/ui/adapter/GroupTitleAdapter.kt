/*
 * Binds category names to title items and marks the item at currentSelect as selected; the first
 * item is selected at start.
 */
package com.app.group.ui.adapter

import com.app.group.R
import com.app.group.entity.GroupCatEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The category titles above the group-buying pages; the current one is selected.
 */
class GroupTitleAdapter : BaseQuickAdapter<GroupCatEntity, BaseViewHolder>(R.layout.group_item_title, null) {

    private var currentSelect = 0

    /**
     * Rebinds every row so the old selection clears. A position out of range leaves no row
     * selected.
     */
    fun setCurrentSelect(position: Int) {
        currentSelect = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: GroupCatEntity) {
        helper.setText(R.id.tvCateTitle, item.name)
        helper.getView<android.view.View>(R.id.tvCateTitle).isSelected = helper.adapterPosition == currentSelect
    }
}
