/*
 * Hosts a web page fragment, opened through the router path above, with a url and title injected
 * from the "id1" and "id" extras. The activity itself has no logic and uses an empty presenter.
 * The fragment is created once from those two values.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.ui.fragment.BaaChanWebViewFragment
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter

/**
 * Opens an H5 activity page of the mall home ("id" its title, "id1" its url).
 */
@Route(path = "/mall/BaaChanWebViewActivity")
class BaaChanWebViewActivity : BaseAppActivity<BaseEmptyContract.EmptyContractPresenter>(), BaseEmptyContract.EmptyContractView {

    @JvmField
    @Autowired(name = "id")
    var title: String = ""

    @JvmField
    @Autowired(name = "id1")
    var url: String = ""

    override fun getActivityLayoutId(): Int = R.layout.mall_activity_shop_commodity

    override fun initUIView() {
        super.initUIView()
        // After recreation the fragment manager restores the existing fragment, so the check stops
        // a second copy from being stacked in the container.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, BaaChanWebViewFragment.newInstanceForMainIndex(url, title, null, null))
                .commitAllowingStateLoss()
        }
    }

    override fun createPresenter(): EmptyPresenter = EmptyPresenter()
}
