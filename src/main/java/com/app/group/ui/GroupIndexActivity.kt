/*
 * Hosts GroupIndexCateFragment under a title. It uses an empty presenter because the activity
 * itself loads nothing. The reused layout must contain frag_container.
 */
package com.app.group.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.group.R
import com.app.group.ui.fragment.GroupIndexCateFragment
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter

/**
 * The group-buying index page, hosting the same categories and lists the mall tab shows.
 */
@Route(path = "/group/GroupIndexActivity")
class GroupIndexActivity : BaseAppActivity<BaseEmptyContract.EmptyContractPresenter>(), BaseEmptyContract.EmptyContractView {

    override fun getActivityLayoutId(): Int = R.layout.activity_invite_user

    override fun createPresenter(): EmptyPresenter = EmptyPresenter()

    override fun initUIView() {
        super.initUIView()
        setTitleText("拼团")
        // commitAllowingStateLoss lets the add go through even after state has been saved, though
        // the transaction may then be lost on restore.
        supportFragmentManager.beginTransaction()
            .add(R.id.frag_container, GroupIndexCateFragment.newInstance())
            .commitAllowingStateLoss()
    }
}
