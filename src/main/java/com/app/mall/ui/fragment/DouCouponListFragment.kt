/*
 * Uses an empty presenter and does no loading of its own: initView places a DYGoodsListFragment,
 * built with fixed arguments, into fl_container, and that child fragment runs the list.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.view.View
import com.app.mall.R
import com.frame.common.ui.fragment.DYGoodsListFragment
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.BaseFragment
import com.frame.core.base.EmptyPresenter

/**
 * The Douyin coupon goods as a main tab: hosts the Douyin goods list.
 */
class DouCouponListFragment : BaseFragment<EmptyPresenter>(), BaseEmptyContract.EmptyContractView {

    companion object {
        fun newInstanceFromMainIndex(): DouCouponListFragment = DouCouponListFragment()
    }

    override fun getFragmentLayoutId(): Int = R.layout.mall_fragment_host

    override fun createPresenter(): EmptyPresenter = EmptyPresenter()

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // replace keeps a single child in the container even if initView runs again;
        // commitAllowingStateLoss lets the commit go through after the state has been saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.fl_container, DYGoodsListFragment.createNew("1", true, "", "0"))
            .commitAllowingStateLoss()
    }
}
