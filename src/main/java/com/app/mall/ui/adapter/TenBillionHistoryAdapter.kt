package com.app.mall.ui.adapter

import android.widget.ImageView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.TenBillionListEntity
import com.frame.core.utils.GlideImageUtil

/**
 * The user's subsidy orders: goods picture, title and price, in a row (or in a grid cell, layoutResId).
 */
class TenBillionHistoryAdapter(layoutResId: Int = R.layout.mall_item_ten_billion_goods) :
    BaseQuickAdapter<TenBillionListEntity, BaseViewHolder>(layoutResId, null) {
    override fun convert(helper: BaseViewHolder, item: TenBillionListEntity?) {
        GlideImageUtil.loadImage(mContext, item?.pict_url, helper.getView<ImageView>(R.id.iv_img))
        helper.setText(R.id.tv_name, item?.title)
        helper.setText(R.id.tv_price, item?.zk_final_price)
    }
}
