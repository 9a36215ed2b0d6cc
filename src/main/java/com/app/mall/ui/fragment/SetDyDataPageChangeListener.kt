package com.app.mall.ui.fragment

import androidx.viewpager.widget.ViewPager

/**
 * Page changes of the Douyin goods banner; the banner needs no follow-up.
 */
class SetDyDataPageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
