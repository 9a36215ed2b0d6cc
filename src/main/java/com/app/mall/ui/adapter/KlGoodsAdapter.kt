/*
 * Binds Kaola goods rows from nested baseInfo and priceInfo: the first picUrl becomes the picture,
 * goodsTitle the name and currentPrice the price.
 */
package com.app.mall.ui.adapter

import android.widget.ImageView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.KlGoodsListDataEntity
import com.frame.core.utils.GlideImageUtil

/**
 * The Kaola goods: picture, title and price.
 */
class KlGoodsAdapter(private val type: Int = 0) : BaseQuickAdapter<KlGoodsListDataEntity, BaseViewHolder>(R.layout.mall_item_ten_billion_goods, null) {
    override fun convert(helper: BaseViewHolder, item: KlGoodsListDataEntity?) {
        // Only the first picture is used; an empty or missing list yields null.
        GlideImageUtil.loadImage(mContext, item?.baseInfo?.picUrl?.firstOrNull(), helper.getView<ImageView>(R.id.iv_img))
        helper.setText(R.id.tv_name, item?.baseInfo?.goodsTitle)
        // A missing price still prints the sign alone: null gives "¥", 9.9 gives "¥9.9".
        helper.setText(R.id.tv_price, "¥" + (item?.priceInfo?.currentPrice ?: ""))
    }
}
