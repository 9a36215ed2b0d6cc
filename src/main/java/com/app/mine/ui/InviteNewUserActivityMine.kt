/*
 * Shows the invite records of one activity by hosting a RewardDetailFragment. The fragment is
 * built with 1 and the "id" extra passed to start, and it sits inside the shared frag_container
 * layout.
 */
package com.app.mine.ui

import android.content.Context
import android.content.Intent
import com.app.mine.R
import com.app.mine.ui.fragment.RewardDetailFragment
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter

/**
 * One past invite activity: its invite records and rewards (RewardDetailFragment, type 1).
 */
class InviteNewUserActivityMine : BaseAppActivity<BaseEmptyContract.EmptyContractPresenter>(), BaseEmptyContract.EmptyContractView {

    companion object {
        @JvmStatic
        fun start(context: Context, id: String?) {
            context.startActivity(Intent(context, InviteNewUserActivityMine::class.java).putExtra("id", id))
        }
    }

    override fun getActivityLayoutId(): Int = R.layout.activity_invite_user

    override fun createPresenter(): EmptyPresenter = EmptyPresenter()

    override fun initUIView() {
        super.initUIView()
        setTitleText("邀新记录")
        // The null check keeps a recreated activity from adding a second fragment over the one the
        // FragmentManager restored. commitAllowingStateLoss lets the commit run even after the
        // state has been saved.
        if (supportFragmentManager.findFragmentById(R.id.frag_container) == null) supportFragmentManager.beginTransaction()
            .add(R.id.frag_container, RewardDetailFragment.newInstance(1, intent.getStringExtra("id")))
            .commitAllowingStateLoss()
    }
}
