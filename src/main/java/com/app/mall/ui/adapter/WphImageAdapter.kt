package com.app.mall.ui.adapter

import android.widget.ImageView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.WphGoodsEntity
import com.frame.core.utils.GlideImageUtil

/**
 * The detail pictures of a Vipshop or Suning goods page, each kept at its own aspect ratio.
 */
class WphImageAdapter(data: List<WphGoodsEntity>?) :
    BaseQuickAdapter<WphGoodsEntity, BaseViewHolder>(R.layout.mall_item_detail_img, data?.toMutableList()) {

    private var type = 0

    fun setType(type: Int) {
        this.type = type
    }

    override fun convert(helper: BaseViewHolder, item: WphGoodsEntity?) {
        GlideImageUtil.loadImage(mContext, item?.link, helper.getView<ImageView>(R.id.iv_img))
    }
}
