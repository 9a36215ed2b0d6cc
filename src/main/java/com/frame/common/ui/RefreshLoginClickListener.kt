/*
 * Runs the same invite-code flow as RefreshAddClickListener, but on success it hides the login bar
 * and asks the presenter for a fresh link for mUrl instead of reloading.
 */
package com.frame.common.ui

import android.view.View
import android.widget.LinearLayout
import app.goods.share.ShareImageHelper
import com.frame.common.R

// 登录成功后隐藏登录栏并重新获取链接
internal class RefreshLoginClickListener(private val fragment: WebViewSubFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        ShareImageHelper.getInstance().requireInviteCode(fragment.activity) { isSuccess ->
            if (isSuccess) {
                fragment.requireView().findViewById<LinearLayout>(R.id.llyLoginContainer)?.visibility = View.GONE
                // No request is made when mPresenter is null.
                fragment.mPresenter?.getHWPTLink(fragment.mUrl ?: "")
            }
        }
    }
}
