package com.app.mine

import android.view.View

/**
 * Confirm button of the logout dialog.
 */
class ExamineMineFragmentLogoutConfirmListener(private val listener: ExamineMineFragmentLogoutClickListener) : View.OnClickListener {

    override fun onClick(v: View?) {
        listener.fragment.mPresenter?.logout()
    }
}
