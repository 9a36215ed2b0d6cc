/*
 * Slides the swipe-navigation indicator bar across a 12dp track in proportion to how far the pages
 * have been swiped. It works only from onPageScrolled, and the other callbacks are empty.
 */
package com.app.mall.ui.adapter

import android.view.View
import com.frame.core.entity.ShopMenuBannerEntity
import com.frame.core.utils.DisplayUtils
import com.youth.banner.listener.OnPageChangeListener

/**
 * Moves the swipe-navigation indicator bar along its 12dp track as the pages are swiped.
 */
class SwipeNavigationPageChangeListener(
    private val adapter: MallAdapter,
    private val pages: List<ShopMenuBannerEntity>,
    private val bar: View,
    private var barParentWidth: Float
) : OnPageChangeListener {
    /**
     * Runs on every scroll frame, so the bar follows the finger rather than jumping at page
     * selection.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // With zero or one page the bar stays put; this check also avoids dividing by zero.
        if (pages.size > 1) {
            // The offset is 12dp times the fraction of the way through the pages. With 3 pages at
            // density 3, position 1 with offset 0.5 gives 36 × 1.5 / 2 = 27px, and the last page
            // gives the full 36px.
            barParentWidth = DisplayUtils.dp2px(bar.context, 12) * (position + positionOffset) / (pages.size - 1)
            bar.translationX = barParentWidth
        }
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
