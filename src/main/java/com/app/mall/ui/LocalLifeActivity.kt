/*
 * Places a single LocalLifeFragment, made by newInstanceForMainIndex, into its container. The
 * activity has no logic of its own, and its empty presenter only fills the base class's type.
 */
package com.app.mall.ui

import com.app.mall.R
import com.app.mall.ui.fragment.LocalLifeFragment
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter

/**
 * Hosts the local-life page on its own (outside the main tabs).
 */
class LocalLifeActivity : BaseAppActivity<BaseEmptyContract.EmptyContractPresenter>(), BaseEmptyContract.EmptyContractView {

    override fun getActivityLayoutId(): Int = R.layout.mall_activity_shop_commodity

    override fun initUIView() {
        super.initUIView()
        // The check stops a recreated activity, whose fragment manager restores the old fragment,
        // from adding a second copy on top of it.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, LocalLifeFragment.newInstanceForMainIndex())
                .commitAllowingStateLoss()
        }
    }

    override fun createPresenter(): EmptyPresenter = EmptyPresenter()
}
