package com.app.mall.ui.adapter

import android.widget.ImageView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.GlideImageUtil

/**
 * The detail pictures of a goods page, one under another at full width; type 2 is the style of
 * the newer detail layouts.
 */
class DtkImageAdapter(data: List<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.mall_item_detail_img, data?.toMutableList()) {

    private var type = 0

    fun setType(type: Int) {
        this.type = type
    }

    override fun convert(helper: BaseViewHolder, item: String?) {
        GlideImageUtil.loadImage(mContext, item, helper.getView<ImageView>(R.id.iv_img))
    }
}
