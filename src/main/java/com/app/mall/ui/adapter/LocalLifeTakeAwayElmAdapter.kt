/*
 * Fills the goods-row layout with shop data, shop_logo as the picture and title as the name; the
 * price view of that layout is not written here.
 */
package com.app.mall.ui.adapter

import android.widget.ImageView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.app.mall.entity.LocalLifeElmEntity
import com.frame.core.utils.GlideImageUtil

/**
 * The shops of the local-life lists: logo beside name.
 */
class LocalLifeTakeAwayElmAdapter : BaseQuickAdapter<LocalLifeElmEntity, BaseViewHolder>(R.layout.mall_item_ten_billion_goods, null) {
    override fun convert(helper: BaseViewHolder, item: LocalLifeElmEntity?) {
        GlideImageUtil.loadImage(mContext, item?.shop_logo, helper.getView<ImageView>(R.id.iv_img))
        helper.setText(R.id.tv_name, item?.title)
    }
}
