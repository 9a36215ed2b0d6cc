/*
 * Hosts MyOrderFragment, is opened through the /mine/MyOrderActivity route, and passes the
 * caller's integer "id" extra to the fragment. Every MyOrderListContract.View callback here is
 * empty, so withdraw, list, payment and order-config results delivered to the activity are
 * ignored.
 */
package com.app.mine.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.MyOrderListContract
import com.app.mine.entity.OrderEntity
import com.app.mine.entity.WithdrawEntity
import com.app.mine.presenter.MyOrderListPresenter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.OrderExpandConfigEntity
import com.frame.core.utils.StatusBarUtil

@Route(path = "/mine/MyOrderActivity")
class MyOrderActivity : BaseAppActivity<MyOrderListPresenter>(), MyOrderListContract.View {
    override fun getActivityLayoutId(): Int {
        return R.layout.com_activity_main_webview
    }

    override fun initUIView() {
        super.initUIView()
        // Checking the container instead of the saved state adds the fragment only when none is
        // attached, including after recreation. A null intent or a missing "id" extra both give 0.
        if (supportFragmentManager.findFragmentById(R.id.frag_container) == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.frag_container, MyOrderFragment.newInstance(intent?.getIntExtra("id",0)?:0))
                    .commitNow()
        }
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, true)
    }

    override fun createPresenter(): MyOrderListPresenter {
        return MyOrderListPresenter()
    }
    override fun doWithdraw(entity: WithdrawEntity) {
    }

    override fun doList(list: List<GoodsEntityWithAd<OrderEntity>>) {
    }

    /**
     * Constant dialog hook values; position 11 differs from the income screen's 10, while both
     * screens use type 1.
     */
    override fun getDialogPosition(): Int {
        return 11
    }

    override fun getDialogPositionType(): Int {
        return 1
    }
    /**
     * Empty override; a call with a null config or any payType does nothing here.
     */
    override fun onPayParms(data: OrderExpandConfigEntity?, payType: Int) {
    }

    override fun getOrderExpandConfig(data: OrderExpandConfigEntity?) {
    }

    override fun getOrderSetting(data: OrderExpandConfigEntity?) {
    }

    override fun getOrderExpandTimes(data: String) {
    }

}
