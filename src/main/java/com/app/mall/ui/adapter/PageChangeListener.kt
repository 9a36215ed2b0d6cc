/*
 * Keeps a tab row in step with a ViewPager. When a page is selected, the tab at the same index is
 * scrolled into view by whichever layout manager was given and is then marked selected in
 * tabAdapter. Scroll progress and scroll-state changes are ignored.
 */
package com.app.mall.ui.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.frame.core.entity.ShopUIEntity
import com.frame.core.widget.CenterLayoutManager

/**
 * Keeps the tab row of the second-bottom goods module in step with its pager.
 */
class PageChangeListener(
    private val rvTabs: RecyclerView,
    private val layoutManager: CenterLayoutManager?,
    private val gridLayoutManager: GridLayoutManager?,
    private val tabAdapter: MallChildGoodsSrcAdapter,
    private val adapter: MallSecondPageAdapter,
    private val item: ShopUIEntity?,
    private val listEntities: List<ShopUIEntity.ListEntity>?
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Page index and tab index are treated as the same number, so both lists must stay in the same
     * order and length.
     */
    override fun onPageSelected(position: Int) {
        // Either manager may be null; each non-null one gets a fresh RecyclerView.State and
        // scrolls rvTabs to the tab.
        layoutManager?.smoothScrollToPosition(rvTabs, RecyclerView.State(), position)
        gridLayoutManager?.smoothScrollToPosition(rvTabs, RecyclerView.State(), position)
        // Highlighting goes through tabAdapter only; the pager is left as it is.
        tabAdapter.selectedItem(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
