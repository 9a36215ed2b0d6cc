package com.app.mall.ui.fragment

import android.os.Bundle

/**
 * The PYDQ goods list over all categories, as a tab of the mall home or a second page.
 */
class PYDQShopGoodsFragment : PYDQShopGoodsListFragment() {
    companion object {
        fun newInstance(): PYDQShopGoodsFragment {
            val bundle = Bundle()
            val fragment = PYDQShopGoodsFragment()
            bundle.putString("id", "")
            fragment.arguments = bundle
            return fragment
        }
    }
}
