/*
 * Shows the gallery pictures of a PDD goods page, one image per PddGoodsEntity, loaded from its
 * img into iv_img.
 */
package com.app.mall.ui.adapter

import android.widget.ImageView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.PddGoodsEntity
import com.frame.core.utils.GlideImageUtil

/**
 * The gallery pictures of a PDD goods page.
 */
class PddImageAdapter(data: List<PddGoodsEntity>?) :
    BaseQuickAdapter<PddGoodsEntity, BaseViewHolder>(R.layout.mall_item_detail_img, data?.toMutableList()) {

    /**
     * The data is copied into a new mutable list, and a null list stays null, so changes to the
     * caller's list do not reach the adapter.
     */
    override fun convert(helper: BaseViewHolder, item: PddGoodsEntity?) {
        GlideImageUtil.loadImage(mContext, item?.img, helper.getView<ImageView>(R.id.iv_img))
    }
}
