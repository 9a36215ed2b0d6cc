package com.app.mall.ui.fragment

import android.os.Bundle

/**
 * The ranking goods over all categories, as a tab of the mall home, a second page or the main
 * index: the category strip with one ranking list a category.
 */
class FQBShopGoodsListAllFragment : FQBShopGoodsCateListFragment() {
    companion object {
        fun newInstance(type: String = "1", isFromSecond: Boolean = false): FQBShopGoodsListAllFragment {
            val bundle = Bundle()
            val fragment = FQBShopGoodsListAllFragment()
            bundle.putString("id", "")
            bundle.putString("id1", type)
            bundle.putBoolean("BOOLEAN_TYPE", isFromSecond)
            bundle.putBoolean("actStatus", true)
            fragment.arguments = bundle
            return fragment
        }

        fun newInstanceFromMainIndex(): FQBShopGoodsListAllFragment = newInstance()
    }
}
