package com.app.mall.ui.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The search box of the Douyin goods page opens the goods search.
 */
object SearchClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        ARouter.getInstance().build("/mall/SearchShopGoodsListActivity").withInt("id", 1).navigation()
    }
}
