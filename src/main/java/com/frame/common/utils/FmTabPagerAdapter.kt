package com.frame.common.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Pages of a tab bar's ViewPager, one fragment each; pages out of reach give up their views, so
 * many tabs stay light. The shown page is told so through setUserVisibleHint, which the pages'
 * loads and web pages wait for.
 */
class FmTabPagerAdapter(private val fragments: List<Fragment>, fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
