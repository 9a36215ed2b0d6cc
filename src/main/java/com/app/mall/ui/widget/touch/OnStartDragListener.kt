package com.app.mall.ui.widget.touch

import androidx.recyclerview.widget.RecyclerView
import com.frame.common.entity.UserCopItemEntity

/**
 * Callbacks of the coupon sort list (CashCouponSortAdapter): the drag handle was pressed (start an ItemTouchHelper
 * drag for that row) or the swipe menu's delete was tapped.
 */
interface OnStartDragListener {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)

    fun onDeleteItem(item: UserCopItemEntity?, position: Int)
}
