/*
 * Hosts a ShopCommodityFragment for one shop and passes it the shop id and title that routing
 * injects under the keys "id" and "id1". The activity itself only sets a transparent status bar
 * and uses an empty presenter.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.ui.fragment.ShopCommodityFragment
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter
import com.frame.core.utils.StatusBarUtil
import kotlin.jvm.JvmField

@Route(path = "/mall/ShopCommodityActivity")
class ShopCommodityActivity : BaseAppActivity<BaseEmptyContract.EmptyContractPresenter>(),BaseEmptyContract.EmptyContractView {


    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_shop_commodity
    }


    @JvmField
    @Autowired(name = "id")
    var shopId: String = ""

    @JvmField
    @Autowired(name = "id1")
    var title: String = ""

    override fun initUIView() {
        super.initUIView()
        // The fragment manager restores the fragment after recreation, so a new one is added only
        // when the container is empty. This keeps the fragment from being stacked twice.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, ShopCommodityFragment.newInstance(shopId, title))
                .commitAllowingStateLoss()
        }
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }


    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }
}
