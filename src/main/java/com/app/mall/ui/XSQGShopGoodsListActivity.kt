/*
 * Opens the flash-sale list page as a plain container: the activity adds no logic of its own and
 * hands the whole screen to one fragment placed in the container view.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.ui.fragment.XSQGShopGoodsListFragment
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter

/**
 * Hosts the flash-sale page (the rounds and their goods), opened by "more" of the flash-sale module.
 */
@Route(path = "/mall/XSQGShopGoodsListActivity")
class XSQGShopGoodsListActivity : BaseAppActivity<BaseEmptyContract.EmptyContractPresenter>(), BaseEmptyContract.EmptyContractView {

    override fun getActivityLayoutId(): Int = R.layout.mall_activity_shop_commodity

    override fun initUIView() {
        super.initUIView()
        // After a recreation the fragment manager restores the earlier fragment itself, so adding
        // only when the container is empty keeps two copies from stacking.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, XSQGShopGoodsListFragment.newInstanceFromMainIndex())
                .commitAllowingStateLoss()
        }
    }

    override fun createPresenter(): EmptyPresenter = EmptyPresenter()
}
