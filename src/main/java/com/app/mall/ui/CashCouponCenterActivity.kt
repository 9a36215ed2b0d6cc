/*
 * Shows either the coupon centre or the user's own coupons in a single container, chosen by the
 * boolean "my" extra. The title follows the same choice. The router-injected "current" value is
 * passed on only to the coupon-centre fragment.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.ui.fragment.CashCouponCenterFragment
import com.app.mall.ui.fragment.CashCouponCenterMyFragment
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter

/**
 * The coupon centre as a page; "current" picks the kind of coupons shown; "my" shows the user's own coupons instead.
 */
@Route(path = "/mall/CashCouponCenterActivity")
class CashCouponCenterActivity : BaseAppActivity<BaseEmptyContract.EmptyContractPresenter>(), BaseEmptyContract.EmptyContractView {

    @JvmField
    @Autowired(name = "current")
    var current: Int = 0

    override fun getActivityLayoutId(): Int = R.layout.mall_activity_title_list

    override fun initUIView() {
        super.initUIView()
        // "my" is read straight from the intent rather than injected by the router, and defaults
        // to false.
        setTitleText(if (intent.getBooleanExtra("my", false)) "我的优惠券" else "领券中心")
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, if (intent.getBooleanExtra("my", false)) CashCouponCenterMyFragment.newInstance()
                    else CashCouponCenterFragment.newInstance(0, current, -1))
                .commitAllowingStateLoss()
        }
    }

    override fun createPresenter(): EmptyPresenter = EmptyPresenter()
}
