/*
 * Hosts `InviteUserFragment` in `R.id.frag_container` and draws under a transparent status bar. It
 * has no presenter logic of its own.
 */
package com.app.mine.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.ui.fragment.InviteUserFragment
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter
import com.frame.core.utils.StatusBarUtil

@Route(path = "/mine/InviteUserActivity")
class InviteUserActivityMine : BaseMineAppActivity<BaseEmptyContract.EmptyContractPresenter>(),BaseEmptyContract.EmptyContractView{

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_invite_user
    }

    override fun initUIView() {
        super.initUIView()
        // After recreation the fragment manager restores the earlier fragment, so adding only when
        // the container is empty avoids stacking a second copy.
        if (supportFragmentManager.findFragmentById(R.id.frag_container) == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.frag_container, InviteUserFragment.newInstance())
                    .commitAllowingStateLoss()
        }
    }

    override fun setStatusBar() {
        // Makes the status bar transparent over the content; the `false` flag then selects the
        // status bar text colour.
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun getDialogPosition(): Int {
        return 8
    }

    override fun getDialogPositionType(): Int {
        return 1
    }
}
