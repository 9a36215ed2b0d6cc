/*
 * Shows the user's invite code, with actions to copy it and to open the invite record list. The
 * code is read from BaseInfo each time, in initView and again on every resume, so a code that
 * arrives later, for example after logging in, appears when the page returns. Both taps first pass
 * through isToLogin and do nothing when it returns false. The class is open, and
 * ShareFriendFragmnt reuses it unchanged.
 */
package com.app.mine.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.app.mine.R
import com.app.mine.ui.InviteARecordListActivity
import com.frame.common.entity.LoginInfo
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.BaseFragment
import com.frame.core.base.EmptyPresenter
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.LocalStringUtils

/**
 * Invite friends: the user's invite code to copy, and the way to the past invite activities.
 */
open class InviteUserFragment : BaseFragment<BaseEmptyContract.EmptyContractPresenter>(), BaseEmptyContract.EmptyContractView {

    companion object {
        @JvmStatic
        fun newInstance(): InviteUserFragment = InviteUserFragment()

        /** The same page as a main tab. */
        @JvmStatic
        fun newInstanceForMainIndex(): InviteUserFragment = InviteUserFragment()
    }

    override fun getFragmentLayoutId(): Int = R.layout.mine_fragment_invite_user

    override fun createPresenter(): EmptyPresenter = EmptyPresenter()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tv_invite_code).text = inviteCode()
        view.findViewById<View>(R.id.tv_copy).setOnClickListener {
            // When isToLogin returns false, nothing is copied and no toast shows.
            if (!LoginInfo.getInstance().isToLogin(mContext)) return@setOnClickListener
            LocalStringUtils.copyText(mContext, inviteCode())
            showToast("邀请码已复制")
        }
        view.findViewById<View>(R.id.tv_record).setOnClickListener {
            if (LoginInfo.getInstance().isToLogin(mContext)) InviteARecordListActivity.start(mContext)
        }
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        // view is null after the view is destroyed, and the refresh is then skipped.
        view?.findViewById<TextView>(R.id.tv_invite_code)?.text = inviteCode()
    }

    /**
     * Prefers userInvitation, then invitation. It gives an empty string when there is no user or
     * neither field is set.
     */
    private fun inviteCode(): String {
        val userInfo = BaseInfo.getInstance().userInfo
        return userInfo?.userInvitation ?: userInfo?.invitation ?: ""
    }
}
