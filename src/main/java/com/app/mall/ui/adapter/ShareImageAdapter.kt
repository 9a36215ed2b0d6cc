package com.app.mall.ui.adapter

import android.widget.CheckBox
import android.widget.ImageView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.SuperChainEntity
import com.frame.core.utils.GlideImageUtil

/**
 * The pictures to share on a goods share page, each with its check box (a child click).
 */
class ShareImageAdapter(data: MutableList<SuperChainEntity.showData>?) :
    BaseQuickAdapter<SuperChainEntity.showData, BaseViewHolder>(R.layout.mall_item_share_image, data) {

    override fun convert(helper: BaseViewHolder, item: SuperChainEntity.showData?) {
        GlideImageUtil.loadImage(mContext, item?.img, helper.getView<ImageView>(R.id.iv_img))
        helper.getView<CheckBox>(R.id.cb_check).isChecked = item?.isChecked == true
        helper.addOnClickListener(R.id.cb_check)
    }
}
