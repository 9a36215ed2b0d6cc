/*
 * Binds each capsule entry of the Douyin goods page to its picture and name, one cell per
 * LocalLifeEntity; no click listener is set here.
 */
package com.app.mall.ui.adapter

import android.widget.ImageView
import com.app.mall.R
import com.app.mall.entity.LocalLifeEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.GlideImageUtil

/**
 * The capsule row of the Douyin goods page.
 */
class DyCapsuleAdapter : BaseQuickAdapter<LocalLifeEntity, BaseViewHolder>(R.layout.mall_item_capsule_row, null) {
    override fun convert(helper: BaseViewHolder, item: LocalLifeEntity?) {
        GlideImageUtil.loadImage(mContext, item?.img, helper.getView<ImageView>(R.id.iv_img))
        helper.setText(R.id.tv_name, item?.name)
    }
}
