/*
 * Binds countdown cards: img as picture, title as name and the parts of downArr as the time text;
 * CountdownItemClickListener reads this adapter's data by position to find the tapped card.
 */
package com.app.mall.ui.adapter

import android.widget.ImageView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.ShopUIEntity
import com.frame.core.utils.GlideImageUtil

/**
 * The goods cards of the countdown module: picture, title and the time left.
 */
class MallCountDownGoodsItemAdapter(data: List<ShopUIEntity.CountDownEntity>?) :
    BaseQuickAdapter<ShopUIEntity.CountDownEntity, BaseViewHolder>(R.layout.mall_item_count_down_goods, data?.toMutableList()) {

    override fun convert(helper: BaseViewHolder, item: ShopUIEntity.CountDownEntity?) {
        GlideImageUtil.loadImage(mContext, item?.img, helper.getView<ImageView>(R.id.iv_img))
        helper.setText(R.id.tv_name, item?.title)
        // Parts are joined with colons, e.g. 02, 15 and 09 give "02:15:09"; a null downArr leaves
        // null text.
        helper.setText(R.id.tv_time, item?.downArr?.joinToString(":"))
    }
}
