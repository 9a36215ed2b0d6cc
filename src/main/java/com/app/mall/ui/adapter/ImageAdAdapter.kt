/*
 * Binds each entry of an image-ad module to one picture loaded from its img; the constructor
 * passes the list straight to the base adapter without copying it.
 */
package com.app.mall.ui.adapter

import android.widget.ImageView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.ShopUIEntity
import com.frame.core.utils.GlideImageUtil

/**
 * The pictures of an image-ad module.
 */
class ImageAdAdapter(data: List<ShopUIEntity.ListEntity>?) :
    BaseQuickAdapter<ShopUIEntity.ListEntity, BaseViewHolder>(R.layout.mall_item_image_ad, data) {

    override fun convert(helper: BaseViewHolder, item: ShopUIEntity.ListEntity?) {
        GlideImageUtil.loadImage(mContext, item?.img, helper.getView<ImageView>(R.id.iv_img))
    }
}
