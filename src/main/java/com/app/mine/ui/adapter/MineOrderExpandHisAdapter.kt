/*
 * Shows a history list with two row kinds chosen by itemTypes: type 0 is a change record with a
 * signed amount, and type 1 is an invited user with order and reward status. Both kinds are styled
 * by position so that consecutive rows form one rounded card. The first row gets top corners, the
 * last gets bottom corners with its divider hidden, and the rows between are plain white. The
 * adapter starts with no data and is filled later through the base adapter.
 */
package com.app.mine.ui.adapter

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.app.mine.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.MineOrderExpandHisEntity
import com.frame.common.utils.getStarName
import com.frame.core.utils.DateUtils

class MineOrderExpandHisAdapter: BaseMultiItemQuickAdapter<MineOrderExpandHisEntity, BaseViewHolder>(null) {
    /**
     * The type codes must match the values itemTypes returns. Type 0 uses a ConstraintLayout root
     * and type 1 a LinearLayout, which is why each branch casts cl_layout differently.
     */
    init {
        addItemType(0, R.layout.item_order_expand_times)
        addItemType(1, R.layout.item_order_expand_invite)
    }

    override fun convert(helper: BaseViewHolder?, item: MineOrderExpandHisEntity?) {
        when (item?.itemTypes) {
            0->{
                val view=helper?.getView<ConstraintLayout>(R.id.cl_layout)
                val line=helper?.getView<View>(R.id.line)
                // The divider is reset to visible on every bind because a recycled view may still
                // be INVISIBLE from an earlier last row.
                line?.visibility=View.VISIBLE
                when {
                    helper?.layoutPosition==0 -> {
                        // With a single item, the first row is also the last, so it gets all four
                        // corners and no divider.
                        if (data.size==1){
                            line?.visibility=View.INVISIBLE
                            view?.background= ContextCompat.getDrawable(mContext, R.drawable.shape_white_corners_10_fill)
                        }else{
                            view?.background= ContextCompat.getDrawable(mContext, R.drawable.shape_white_corners_10_fill_top)
                        }
                    }
                    helper?.layoutPosition==data.size-1 -> {
                        line?.visibility=View.INVISIBLE
                        view?.background= ContextCompat.getDrawable(mContext, R.drawable.shape_white_corners_10_fill_bottom)
                    }
                    else ->{
                        view?.background= ContextCompat.getDrawable(mContext, R.color.white)
                    }
                }

                helper?.setText(R.id.tv,item?.remark)
                // changeType 1 marks a gain: a changeNum of 5 shows "+5", and any other
                // changeType, null included, shows "-5".
                helper?.setText(R.id.tv1,if (item?.changeType==1) "+${item?.changeNum}" else "-${item?.changeNum}")
                helper?.setText(R.id.tv2,DateUtils.timestampToDateString(item?.createTime))

                if (item?.orderRemark.isNullOrEmpty())
                    helper?.setGone(R.id.tv3,false)
                else
                    helper?.setGone(R.id.tv3,true)

                helper?.setText(R.id.tv3,item?.orderRemark)
            }
            1->{
                val view=helper?.getView<LinearLayout>(R.id.cl_layout)
                val line=helper?.getView<View>(R.id.line)
                line?.visibility=View.VISIBLE
                when {
                    helper?.layoutPosition==0 -> {
                        if (data.size==1){
                            line?.visibility=View.INVISIBLE
                            view?.background= ContextCompat.getDrawable(mContext, R.drawable.shape_white_corners_10_fill)
                        }else{
                            view?.background= ContextCompat.getDrawable(mContext, R.drawable.shape_white_corners_10_fill_top)
                        }
                    }
                    helper?.layoutPosition==data.size-1 -> {
                        line?.visibility=View.INVISIBLE
                        view?.background= ContextCompat.getDrawable(mContext, R.drawable.shape_white_corners_10_fill_bottom)
                    }
                    else ->{
                        view?.background= ContextCompat.getDrawable(mContext, R.color.white)
                    }
                }

                // The first row shows the nickname in full, while later rows pass it through
                // getStarName.
                helper?.setText(R.id.tv,if (helper?.layoutPosition==0) item?.nickName else item?.nickName?.getStarName())
                helper?.setText(R.id.tv2,item?.times)
                // userStatus 2, 3 and 4 map to fixed labels; null or any other value falls through
                // to the registered label.
                helper?.setText(R.id.tv1,when(item?.userStatus){
                    2 ->{
                        "已下单"
                    }
                    3 ->{
                        "已结算"
                    }
                    4->{
                        "状态"
                    }
                    else ->{
                        "已注册"
                    }
                })

                // rewardStatus uses the same scheme, and null or unknown values show the pending
                // label.
                helper?.setText(R.id.tv3,when(item?.rewardStatus){
                    2 ->{
                        "待发放"
                    }
                    3 ->{
                        "已发放"
                    }
                    4->{
                        "奖励状态"
                    }
                    else ->{
                        "待完成"
                    }
                })

            }
        }
    }
}
