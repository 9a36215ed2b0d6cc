package com.app.mall.ui.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.app.mall.R
import com.frame.common.entity.AdEntity
import com.frame.core.utils.GlideImageUtil
import com.stx.xhb.xbanner.holder.HolderCreator
import com.stx.xhb.xbanner.holder.ViewHolder

/**
 * The pages of a goods-detail picture banner; with hasVideo the first page shows the video's cover
 * (its skipPlat) instead of a picture.
 */
class BannerHolderCreator(private val context: Context, private val hasVideo: Boolean) : HolderCreator<ViewHolder<AdEntity>> {
    override fun createViewHolder(viewType: Int): ViewHolder<AdEntity> {
        return object : ViewHolder<AdEntity> {
            override fun getLayoutId(): Int = R.layout.mall_item_banner_img

            override fun onBind(itemView: View, data: AdEntity, position: Int) {
                val url = if (hasVideo && position == 0) data.skipPlat else data.picPath
                GlideImageUtil.loadImage(context, url, itemView.findViewById<ImageView>(R.id.iv_img))
            }
        }
    }

    override fun getViewType(position: Int): Int = if (hasVideo && position == 0) 1 else 0
}
