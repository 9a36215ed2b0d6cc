/*
 * Pages the swipe navigation with a youth Banner. Each page is a RecyclerView with a five-column
 * grid built in onCreateHolder. onBindView then gives it a new inner adapter over the page's
 * lists, where every cell stacks two entries, entity and entity1. Tapping either picture goes
 * through open, which records homeNavMenu as the order source and then navigates with the context
 * passed to the constructor.
 */
package com.app.mall.ui.adapter

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.ShopBannerEntity
import com.frame.core.entity.ShopMenuBannerEntity
import com.frame.core.utils.AppOrderFromUtils
import com.frame.core.utils.GlideImageUtil
import com.youth.banner.adapter.BannerAdapter

/**
 * The swipe-navigation pager: each page shows up to five columns of two icons; a tap opens the
 * icon's target.
 */
class SwipeBannerAdapter(private val context: Context?, datas: List<ShopMenuBannerEntity>?, private val type: String = "") :
    BannerAdapter<ShopMenuBannerEntity, SwipeBannerAdapter.PageHolder>(datas ?: ArrayList()) {

    /**
     * The holder's root view is the page's RecyclerView itself, so each page has no other views.
     */
    class PageHolder(val recyclerView: RecyclerView) : RecyclerView.ViewHolder(recyclerView)

    /**
     * The layout manager is set only once per holder. Rebinding swaps the adapter but keeps the
     * five-column grid.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val recyclerView = RecyclerView(parent.context)
        /**
         * MATCH_PARENT on both sides makes the grid fill the banner page.
         */
        recyclerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        recyclerView.layoutManager = GridLayoutManager(parent.context, 5)
        return PageHolder(recyclerView)
    }

    /**
     * A new adapter is made on every bind, so no cell state is kept from one bind to the next.
     */
    override fun onBindView(holder: PageHolder, data: ShopMenuBannerEntity, position: Int, size: Int) {
        holder.recyclerView.adapter = object : BaseQuickAdapter<ShopBannerEntity, BaseViewHolder>(R.layout.mall_item_swipe_nav, data.lists) {
            // mContext here is the inner adapter's own context, which the base adapter takes from
            // the RecyclerView when it creates its rows.
            override fun convert(helper: BaseViewHolder, item: ShopBannerEntity?) {
                GlideImageUtil.loadImage(mContext, item?.entity?.img, helper.getView<ImageView>(R.id.iv_img))
                helper.setText(R.id.tv_name, item?.entity?.text)
                GlideImageUtil.loadImage(mContext, item?.entity1?.img, helper.getView<ImageView>(R.id.iv_img1))
                helper.setText(R.id.tv_name1, item?.entity1?.text)
                // Only the two pictures respond to taps. A missing entity passes a null url, and
                // open then returns without doing anything.
                helper.getView<ImageView>(R.id.iv_img).setOnClickListener { open(item?.entity?.url) }
                helper.getView<ImageView>(R.id.iv_img1).setOnClickListener { open(item?.entity1?.url) }
            }
        }
    }

    /**
     * Returns early when the constructor context or the url is null, before any order source is
     * recorded.
     */
    private fun open(url: com.frame.core.entity.ToActivityEntity?) {
        val ctx = context ?: return
        url ?: return
        // The source is set before navigation, so the opened page sees homeNavMenu.
        AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeNavMenu)
        // If the context is not an Activity, null is passed to toActivity.
        ToActivityUtils.toActivity(ctx as? Activity, url)
    }
}
