/*
 * Shows ShopUIEntity picture entries as a banner, and a null list becomes an empty one.
 * onCreateHolder makes each page a full-size, center-cropped ImageView. onBindView loads the
 * entry's img into it and sets a tap handler that opens the entry's url.
 */
package com.frame.common.ui.adapter

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.ShopUIEntity
import com.frame.core.utils.GlideImageUtil
import com.youth.banner.adapter.BannerAdapter

/**
 * Banner of picture entries; a tap opens the entry's target.
 */
class ImageBannerAdapter(private val context: Context?, datas: List<ShopUIEntity.ListEntity>?) :
    BannerAdapter<ShopUIEntity.ListEntity, ImageBannerAdapter.ImageHolder>(datas ?: ArrayList()) {

    class ImageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ImageHolder(imageView)
    }

    override fun onBindView(holder: ImageHolder, data: ShopUIEntity.ListEntity, position: Int, size: Int) {
        // Each bind replaces the click listener, so a recycled page opens the entry it was last
        // bound to.
        GlideImageUtil.loadImage(context, data.img, holder.imageView)
        holder.imageView.setOnClickListener {
            // A tap does nothing when the context is not an Activity, or when the entry's url is
            // null.
            val activity = context as? Activity ?: return@setOnClickListener
            data.url?.let { ToActivityUtils.toActivity(activity, it) }
        }
    }
}
