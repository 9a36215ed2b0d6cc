/*
 * Shows goods detail pictures held as JD goods entities, loading each entity's img into the
 * detail-picture layout; the constructor copies the list before handing it to the base adapter.
 */
package com.app.mall.ui.adapter

import android.widget.ImageView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.JdGoodsEntity
import com.frame.core.utils.GlideImageUtil

/**
 * Detail pictures held as JD goods entries (url in img).
 */
class JdImageAdapter(data: List<JdGoodsEntity>?) :
    BaseQuickAdapter<JdGoodsEntity, BaseViewHolder>(R.layout.mall_item_detail_img, data?.toMutableList()) {

    override fun convert(helper: BaseViewHolder, item: JdGoodsEntity?) {
        GlideImageUtil.loadImage(mContext, item?.img, helper.getView<ImageView>(R.id.iv_img))
    }
}
