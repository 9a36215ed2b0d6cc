/*
 * Handles a tap on a tab in the second-bottom goods module. The tapped tab is scrolled into view,
 * marked selected in tabAdapter, and the pager is turned to the page with the same index.
 */
package com.app.mall.ui.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.core.widget.CenterLayoutManager

/**
 * A tab of the second-bottom goods module: scrolls the tab into view, selects it and shows its page.
 */
class SecondTabClickListener(
    private val layoutManager: CenterLayoutManager?,
    private val rvTabs: RecyclerView,
    private val gridLayoutManager: GridLayoutManager?,
    private val tabAdapter: MallChildGoodsSrcAdapter,
    private val viewTabPager: ViewPager
) : BaseQuickAdapter.OnItemClickListener {
    /**
     * The click's own adapter and view are ignored; only position matters, so the tab and page
     * orders must match.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Each non-null layout manager scrolls rvTabs; if both are given, both are called.
        layoutManager?.smoothScrollToPosition(rvTabs, RecyclerView.State(), position)
        gridLayoutManager?.smoothScrollToPosition(rvTabs, RecyclerView.State(), position)
        tabAdapter.selectedItem(position)
        // Setting currentItem moves the pager to the page with the tab's index.
        viewTabPager.currentItem = position
    }
}
