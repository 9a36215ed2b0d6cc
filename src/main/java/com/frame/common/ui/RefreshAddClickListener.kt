/*
 * On click, requests an invite code through ShareImageHelper; on success it hides the login bar
 * and reloads mUrl, but only while the fragment is visible to the user.
 */
package com.frame.common.ui

import android.view.View
import android.widget.LinearLayout
import app.goods.share.ShareImageHelper
import com.frame.common.R

// 登录成功后隐藏登录栏，页面可见时重新加载
internal class RefreshAddClickListener(private val fragment: WebViewSubFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        ShareImageHelper.getInstance().requireInviteCode(fragment.activity) { isSuccess ->
            if (isSuccess) {
                fragment.requireView().findViewById<LinearLayout>(R.id.llyLoginContainer).visibility = View.GONE
                if (fragment.isVisibleUser) {
                    // A null mUrl is loaded as an empty string.
                    fragment.loadUrl(fragment.mUrl ?: "")
                }
            }
        }
    }
}
