/*
 * Draws the selectable title column of a rebate list. The single selected index is kept in
 * currentPos and compared with each row's layout position during binding. The selected row shows
 * its indicator view and a white background; every other row hides the indicator and is
 * transparent.
 */
package com.app.mall.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import com.app.mall.R
import com.app.mall.entity.RebateListEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.ShapeUtils

class RebateParentTitleAdapter : BaseQuickAdapter<RebateListEntity, BaseViewHolder>(
    R.layout.item_rebate_mall_title, ArrayList()
) {
    private var currentPos = 0
    @SuppressLint("NotifyDataSetChanged")
    fun setSelectPos(currentPos: Int) {
        this.currentPos = currentPos
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: RebateListEntity?) {
        helper?.setText(R.id.tvRebateName, item?.name)
        helper?.getView<View>(R.id.vRebateView)?.apply {
            if (ShapeUtils.isNeedChange()) {
                ShapeUtils.changeViewBackground(
                    this,
                    10,
                    0
                )
            }
        }
        // setVisible hides the indicator as INVISIBLE, so unselected rows keep its space.
        helper?.setVisible(R.id.vRebateView, currentPos == helper.layoutPosition)
        helper?.setBackgroundColor(
            R.id.clRebateLayout,
            if (currentPos == helper.layoutPosition) ContextCompat.getColor(
                mContext,
                R.color.white
            ) else ContextCompat.getColor(
                mContext,
                R.color.transparent
            )
        )

    }
}
