/*
 * Binds gift-money goods to cards with picture, name and price; the incoming list is copied into a
 * new mutable list, so later edits to the caller's list do not reach the adapter.
 */
package com.app.mall.ui.adapter

import android.widget.ImageView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.MallTaoGiftEntity
import com.frame.core.utils.GlideImageUtil

/**
 * The goods of the gift-money module: picture, title and price.
 */
class GiftItemAdapter(data: List<MallTaoGiftEntity>?) :
    BaseQuickAdapter<MallTaoGiftEntity, BaseViewHolder>(R.layout.mall_item_gift, data?.toMutableList()) {

    override fun convert(helper: BaseViewHolder, item: MallTaoGiftEntity?) {
        GlideImageUtil.loadImage(mContext, item?.goodsImg, helper.getView<ImageView>(R.id.iv_img))
        helper.setText(R.id.tv_name, item?.goodsName)
        // price is shown as it comes, with no currency sign added.
        helper.setText(R.id.tv_price, item?.price)
    }
}
