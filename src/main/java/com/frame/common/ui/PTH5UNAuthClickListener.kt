package com.frame.common.ui

import android.view.View
import app.goods.share.ShareImageHelper

class PTH5UNAuthClickListener(private val fragment: PTH5ActFragment) : View.OnClickListener {
    /**
     * The login/invite check reports to UnAuthLoginCallback, which keeps this listener, and errors
     * to UnAuthErrorCallback.
     */
    override fun onClick(view: View?) {
        ShareImageHelper
            .getInstance()
            .checkLoginAndInvite(fragment.requireActivity(), true, true, true, false,
                UnAuthLoginCallback(this), UnAuthErrorCallback()
            )
    }

}
