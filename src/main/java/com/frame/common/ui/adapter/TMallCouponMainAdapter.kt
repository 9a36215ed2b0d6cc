package com.frame.common.ui.adapter

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.R
import com.frame.common.entity.TmallCouponListEntity
import com.frame.common.utils.ToActivityUtils

/**
 * Tmall supermarket coupons of the mall's coupon block: amount and name; a tap opens the coupon.
 * isMain marks the block on the main mall page.
 */
class TMallCouponMainAdapter(val isMain: Boolean = false) :
    BaseQuickAdapter<TmallCouponListEntity, BaseViewHolder>(R.layout.item_tmall_coupon_main) {

    override fun convert(helper: BaseViewHolder, item: TmallCouponListEntity?) {
        helper.setText(R.id.tvCouponMoney, item?.amount)
        helper.setText(R.id.tvCouponName, item?.title)
        helper.itemView.setOnClickListener {
            item?.url?.let { url -> (mContext as? Activity)?.let { ToActivityUtils.toActivity(it, url) } }
        }
    }
}
