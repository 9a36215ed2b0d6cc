package com.app.mall.ui.widget.touch

/**
 * An adapter whose rows an ItemTouchHelper callback can move (one step at a time) and dismiss.
 */
interface ItemTouchAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int)

    fun onItemDismiss(position: Int)
}
