/*
 * Keeps one selected index over the list of amounts. selectedPrice reads the entity at that index,
 * and setNewData resets the index to -1 so that a new list starts with nothing selected.
 */
package com.app.mine.ui.adapter

import com.app.mine.R
import com.app.mine.entity.ChoseWithdrawEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Grid of withdraw amounts; one item is selected at a time. The custom item reads "自定义".
 */
class ChosePriceAdapter : BaseQuickAdapter<ChoseWithdrawEntity, BaseViewHolder>(R.layout.mine_item_chose_price, null) {

    private var selectedPosition = -1

    val selectedPrice: ChoseWithdrawEntity?
        get() = if (selectedPosition in data.indices) data[selectedPosition] else null

    fun selectedItem(position: Int) {
        selectedPosition = position
        // A full refresh is used because both the previously selected row and the newly selected
        // row must redraw.
        notifyDataSetChanged()
    }

    override fun setNewData(data: MutableList<ChoseWithdrawEntity>?) {
        selectedPosition = -1
        super.setNewData(data)
    }

    override fun convert(helper: BaseViewHolder, item: ChoseWithdrawEntity) {
        // moneyType 1 shows the custom label. Any other type shows price followed by the yuan
        // suffix.
        helper.setText(R.id.tv_price, if (item.moneyType == 1) "自定义" else item.price + "元")
        helper.getView<android.view.View>(R.id.tv_price).isSelected = helper.adapterPosition == selectedPosition
    }
}
