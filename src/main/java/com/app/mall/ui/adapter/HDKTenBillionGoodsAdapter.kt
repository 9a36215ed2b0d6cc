/*
 * Binds subsidy goods rows: itempic as the picture, itemtitle as the name and itemendprice as the
 * price text; the adapter starts with no data.
 */
package com.app.mall.ui.adapter

import android.widget.ImageView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.HdkTenBillionGoodsListEntity
import com.frame.core.utils.GlideImageUtil

/**
 * The HDK subsidy goods: picture, title and price after subsidy.
 */
class HDKTenBillionGoodsAdapter : BaseQuickAdapter<HdkTenBillionGoodsListEntity, BaseViewHolder>(R.layout.mall_item_ten_billion_goods, null) {
    override fun convert(helper: BaseViewHolder, item: HdkTenBillionGoodsListEntity?) {
        GlideImageUtil.loadImage(mContext, item?.itempic, helper.getView<ImageView>(R.id.iv_img))
        helper.setText(R.id.tv_name, item?.itemtitle)
        // itemendprice is shown as given, with no currency sign added, unlike KlGoodsAdapter.
        helper.setText(R.id.tv_price, item?.itemendprice)
    }
}
