/*
 * Puts WithdrawRecordListFragment in the shared frag_container layout under the withdraw records
 * title. The activity itself makes no requests.
 */
package com.app.mine.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.ui.fragment.WithdrawRecordListFragment
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter

/**
 * Withdraw records, opened from the withdraw page's record icon.
 */
@Route(path = "/mine/WithdrawRecordActivity")
class WithdrawRecordActivity : BaseAppActivity<BaseEmptyContract.EmptyContractPresenter>(), BaseEmptyContract.EmptyContractView {

    override fun getActivityLayoutId(): Int = R.layout.activity_invite_user

    override fun createPresenter(): EmptyPresenter = EmptyPresenter()

    override fun initUIView() {
        super.initUIView()
        setTitleText("提现记录")
        // The fragment is added only when the container is empty, so recreating the activity keeps
        // a single list.
        if (supportFragmentManager.findFragmentById(R.id.frag_container) == null) supportFragmentManager.beginTransaction()
            .add(R.id.frag_container, WithdrawRecordListFragment.newInstance())
            .commitAllowingStateLoss()
    }
}
