package com.app.mall.ui.fragment

/**
 * The Douyin goods page as a tab of the mall home or of the main index.
 */
class DYListFragment : DYGoodsParentFragment() {
    companion object {
        fun createForMainTab(): DYListFragment = DYListFragment()

        fun createForMainIndex(): DYListFragment = DYListFragment()
    }
}
