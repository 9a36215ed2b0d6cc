/*
 * Pages the ten-billion subsidy goods with a youth Banner. Each page is a RecyclerView with a
 * four-column grid made in onCreateHolder. onBindView fills it with a new image adapter over that
 * page's list. Tapping any picture opens the subsidy list for the id passed to the constructor.
 */
package com.app.mall.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.entity.TenBillionResEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.TenBillionListEntity
import com.frame.core.utils.GlideImageUtil
import com.youth.banner.adapter.BannerAdapter

/**
 * The ten-billion subsidy pager of the home module: each page shows four goods; a tap opens the
 * subsidy list of the activity id.
 */
class TenBillionBannerAdapter(private val context: Context?, datas: List<TenBillionResEntity>?, private val id: String?) :
    BannerAdapter<TenBillionResEntity, TenBillionBannerAdapter.PageHolder>(datas ?: ArrayList()) {

    /**
     * The page's RecyclerView is the holder's root view.
     */
    class PageHolder(val recyclerView: RecyclerView) : RecyclerView.ViewHolder(recyclerView)

    /**
     * The grid layout manager is set once per holder and kept when the holder is reused for other
     * pages.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val recyclerView = RecyclerView(parent.context)
        /**
         * The grid fills the banner page in both directions.
         */
        recyclerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        recyclerView.layoutManager = GridLayoutManager(parent.context, 4)
        return PageHolder(recyclerView)
    }

    /**
     * A new adapter is made on every bind, from the list of the page being shown.
     */
    override fun onBindView(holder: PageHolder, data: TenBillionResEntity, position: Int, size: Int) {
        val adapter = object : BaseQuickAdapter<TenBillionListEntity, BaseViewHolder>(R.layout.mall_item_image_ad, data.list) {
            override fun convert(helper: BaseViewHolder, item: TenBillionListEntity?) {
                // Each cell shows only the goods picture from pict_url.
                GlideImageUtil.loadImage(mContext, item?.pict_url, helper.getView<ImageView>(R.id.iv_img))
            }
        }
        // Which goods was tapped is ignored: every picture routes to /mall/TenBillionListActivity
        // with the extra "id" set to the constructor id, even when that id is null.
        adapter.setOnItemClickListener { _, _, _ ->
            ARouter.getInstance().build("/mall/TenBillionListActivity").withString("id", id).navigation()
        }
        // Setting the adapter replaces whatever adapter was bound to this reused holder before.
        holder.recyclerView.adapter = adapter
    }
}
