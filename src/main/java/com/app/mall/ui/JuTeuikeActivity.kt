/*
 * Hosts one JuTeuikeWebViewFragment in fragment_container, built from the three ARouter-injected
 * extras. The presenter is an empty one, so the screen does nothing beyond placing the fragment.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.ui.fragment.JuTeuikeWebViewFragment
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter

/**
 * A Jutuike (card / top-up / coupon) H5 page as its own screen: "id" the URL, "id1" the title, "id2" the data type
 * (JuTeuikeWebViewFragment's arguments).
 */
@Route(path = "/mall/JuTeuikeActivity")
class JuTeuikeActivity : BaseAppActivity<BaseEmptyContract.EmptyContractPresenter>(), BaseEmptyContract.EmptyContractView {

    @JvmField
    @Autowired(name = "id")
    var url: String? = null

    @JvmField
    @Autowired(name = "id1")
    var title: String? = null

    @JvmField
    @Autowired(name = "id2")
    var dataType: Int = 0

    override fun getActivityLayoutId(): Int = R.layout.mall_activity_shop_commodity

    override fun initUIView() {
        super.initUIView()
        // After recreation the fragment manager brings back the earlier fragment, so adding only
        // into an empty container keeps a second copy from stacking on top.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, JuTeuikeWebViewFragment.newInstance(url, title, dataType))
                .commitAllowingStateLoss()
        }
    }

    override fun createPresenter(): EmptyPresenter = EmptyPresenter()
}
