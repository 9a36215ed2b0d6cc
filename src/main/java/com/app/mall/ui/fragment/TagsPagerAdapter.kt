package com.app.mall.ui.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.frame.common.ui.fragment.DYGoodsListFragment
import com.frame.core.entity.DYCatageEntity

/**
 * One Douyin goods list page per category, in the order of the category tags.
 */
class TagsPagerAdapter(
    private val parent: DYGoodsParentFragment,
    private val datas: List<DYCatageEntity>,
    fm: FragmentManager
) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment = DYGoodsListFragment.createNew(datas[position].cat_id ?: "0", true, "", "0")

    override fun getCount(): Int = datas.size
}
