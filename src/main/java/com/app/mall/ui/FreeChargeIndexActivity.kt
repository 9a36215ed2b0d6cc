/*
 * Gives the free-order goods fragment its own screen on the router path above. The activity has no
 * logic beyond hosting the fragment, and uses an empty presenter.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.ui.fragment.FreeChargeIndexFragment
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter

/**
 * The free-order (免单) goods page as its own screen.
 */
@Route(path = "/mall/FreeChargeIndexActivity")
class FreeChargeIndexActivity : BaseAppActivity<BaseEmptyContract.EmptyContractPresenter>(), BaseEmptyContract.EmptyContractView {

    override fun getActivityLayoutId(): Int = R.layout.mall_activity_shop_commodity

    override fun initUIView() {
        super.initUIView()
        // The fragment is added only when the container is empty, so a recreated activity keeps
        // the restored one and does not stack a second.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, FreeChargeIndexFragment.newInstance())
                .commitAllowingStateLoss()
        }
    }

    override fun createPresenter(): EmptyPresenter = EmptyPresenter()
}
