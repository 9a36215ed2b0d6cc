/*
 * Turns each King Kong category into one banner page holding a five-column grid of its child
 * icons; holders are RecyclerViews built in code, and each bind attaches a new KinKongItemAdapter
 * for that page's kongKimChildList.
 */
package com.app.mall.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mall.entity.KinKongCateEntity
import com.youth.banner.adapter.BannerAdapter

/**
 * The King Kong pager: each page is a five-column grid of that page's icons.
 */
class KingKongBannerAdapter(private val context: Context?, datas: List<KinKongCateEntity>?) :
    BannerAdapter<KinKongCateEntity, KingKongBannerAdapter.PageHolder>(datas ?: ArrayList()) {

    /**
     * The holder keeps the RecyclerView itself, so binding can swap its adapter without view
     * lookups.
     */
    class PageHolder(val recyclerView: RecyclerView) : RecyclerView.ViewHolder(recyclerView)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val recyclerView = RecyclerView(parent.context)
        recyclerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        /**
         * Five columns per row: a page of 10 icons fills two rows, 7 icons leave 2 in the second
         * row.
         */
        recyclerView.layoutManager = GridLayoutManager(parent.context, 5)
        return PageHolder(recyclerView)
    }

    override fun onBindView(holder: PageHolder, data: KinKongCateEntity, position: Int, size: Int) {
        // A new adapter per bind keeps a recycled page from showing another page's icons.
        holder.recyclerView.adapter = KinKongItemAdapter(data.kongKimChildList)
    }
}
