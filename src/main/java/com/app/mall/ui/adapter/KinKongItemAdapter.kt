/*
 * Binds the icons of one King Kong page, picture and name each, and opens an icon's url on tap;
 * KingKongBannerAdapter makes one of these for each page it binds.
 */
package com.app.mall.ui.adapter

import android.widget.ImageView
import com.app.mall.R
import com.app.mall.entity.KinKongEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.utils.ToActivityUtils
import com.frame.core.utils.GlideImageUtil

/**
 * The icons of one King Kong page; a tap opens the icon's target.
 */
class KinKongItemAdapter(data: List<KinKongEntity>? = null) :
    BaseQuickAdapter<KinKongEntity, BaseViewHolder>(R.layout.mall_item_navigation_menu_item, data?.toMutableList()) {

    init {
        // Set once at construction; an item with null url is ignored, and since mContext is cast
        // with as?, a non-activity context reaches toActivity as null.
        setOnItemClickListener { _, _, position ->
            getItem(position)?.url?.let { ToActivityUtils.toActivity(mContext as? android.app.Activity, it) }
        }
    }

    override fun convert(helper: BaseViewHolder, item: KinKongEntity?) {
        GlideImageUtil.loadImage(mContext, item?.img, helper.getView<ImageView>(R.id.iv_img))
        helper.setText(R.id.tv_name, item?.name)
    }
}
