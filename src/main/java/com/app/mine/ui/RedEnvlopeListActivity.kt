/*
 * Puts RedEnvlopListFragment, built by newInstanceForMainIndex, inside the shared frag_container
 * layout under its own title. The activity makes no requests itself.
 */
package com.app.mine.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.ui.fragment.RedEnvlopListFragment
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter

/**
 * The order red packets page, hosting the same list as the main tab.
 */
@Route(path = "/mine/RedEnvlopeListActivity")
class RedEnvlopeListActivity : BaseAppActivity<BaseEmptyContract.EmptyContractPresenter>(), BaseEmptyContract.EmptyContractView {

    override fun getActivityLayoutId(): Int = R.layout.activity_invite_user

    override fun createPresenter(): EmptyPresenter = EmptyPresenter()

    override fun initUIView() {
        super.initUIView()
        setTitleText("订单红包")
        // Adding the fragment only when the container is empty stops a duplicate fragment from
        // appearing after the activity is recreated.
        if (supportFragmentManager.findFragmentById(R.id.frag_container) == null) supportFragmentManager.beginTransaction()
            .add(R.id.frag_container, RedEnvlopListFragment.newInstanceForMainIndex())
            .commitAllowingStateLoss()
    }
}
