package com.app.mall.ui.fragment

import android.os.Bundle

/**
 * The GYZC goods list over all categories, as a tab of the mall home or a second page.
 */
class GYZCShopGoodsListParentFragment : GYZCShopGoodsListFragment() {
    companion object {
        fun newInstance(): GYZCShopGoodsListParentFragment {
            val bundle = Bundle()
            val fragment = GYZCShopGoodsListParentFragment()
            bundle.putString("id", "")
            fragment.arguments = bundle
            return fragment
        }
    }
}
