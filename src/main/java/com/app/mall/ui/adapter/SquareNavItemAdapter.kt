/*
 * Shows the entries of one square-navigation card, each with its picture in iv_img and title in
 * tv_name. Its own item click listener opens the entry's url target.
 */
package com.app.mall.ui.adapter

import android.widget.ImageView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.ShopUIEntity
import com.frame.core.utils.GlideImageUtil

/**
 * The entries of one square-navigation card: picture and title; a tap opens the entry's target.
 */
class SquareNavItemAdapter(data: List<ShopUIEntity.SquarNavMenuEntityItemEntity>?) :
    BaseQuickAdapter<ShopUIEntity.SquarNavMenuEntityItemEntity, BaseViewHolder>(R.layout.mall_item_capsule_row, data?.toMutableList()) {

    /**
     * The listener is set when the adapter is built, so any later setOnItemClickListener call
     * replaces it.
     */
    init {
        // Entries with no item or no url at that position do nothing. If mContext is not an
        // Activity, null is passed on.
        setOnItemClickListener { _, _, position ->
            getItem(position)?.url?.let { ToActivityUtils.toActivity(mContext as? android.app.Activity, it) }
        }
    }

    /**
     * The entity's title field fills tv_name; a null item leaves the image url and the text null.
     */
    override fun convert(helper: BaseViewHolder, item: ShopUIEntity.SquarNavMenuEntityItemEntity?) {
        GlideImageUtil.loadImage(mContext, item?.img, helper.getView<ImageView>(R.id.iv_img))
        helper.setText(R.id.tv_name, item?.title)
    }
}
