/*
 * Puts TaskCenterFragmentNew, made by newInstanceForMainIndex with two null arguments, inside the
 * shared frag_container layout under its own title.
 */
package com.app.mine.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.ui.fragment.TaskCenterFragmentNew
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter

/**
 * The task center page, hosting the same fragment as the main tab.
 */
@Route(path = "/mine/TaskCenterActivity")
class TaskCenterActivity : BaseAppActivity<BaseEmptyContract.EmptyContractPresenter>(), BaseEmptyContract.EmptyContractView {

    override fun getActivityLayoutId(): Int = R.layout.activity_invite_user

    override fun createPresenter(): EmptyPresenter = EmptyPresenter()

    override fun initUIView() {
        super.initUIView()
        setTitleText("任务中心")
        // The container check keeps a restored fragment from being joined by a second copy when
        // the activity is recreated.
        if (supportFragmentManager.findFragmentById(R.id.frag_container) == null) supportFragmentManager.beginTransaction()
            .add(R.id.frag_container, TaskCenterFragmentNew.newInstanceForMainIndex(null, null))
            .commitAllowingStateLoss()
    }
}
