package com.app.mall.ui.adapter

import android.widget.ImageView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.app.mall.entity.LocalLifeEntity
import com.frame.common.utils.ToActivityUtils
import com.frame.core.utils.GlideImageUtil

/**
 * The icons of one local-life navigation page. A tapped one opens its jump (skipPlate), as the page's banner does.
 */
class LocalLifeItemAdapter : BaseQuickAdapter<LocalLifeEntity, BaseViewHolder>(R.layout.mall_item_navigation_menu_item, null) {
    init {
        setOnItemClickListener { _, _, position -> ToActivityUtils.toActivity(mContext, getItem(position)?.skipPlate) }
    }

    override fun convert(helper: BaseViewHolder, item: LocalLifeEntity?) {
        GlideImageUtil.loadImage(mContext, item?.img, helper.getView<ImageView>(R.id.iv_img))
        helper.setText(R.id.tv_name, item?.name)
    }
}
