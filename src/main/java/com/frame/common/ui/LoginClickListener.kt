/*
 * On click, asks the share helper whether the user has an inviter. Only when it does, the listener
 * hides the login container and loads the fragment's current URL. A false result leaves the
 * container visible and does nothing else.
 */
package com.frame.common.ui

import android.view.View
import app.goods.share.ShareImageHelper
import com.frame.common.R
import io.reactivex.functions.Consumer

internal class LoginClickListener(private val owner: WebViewInitHandler) : View.OnClickListener {
    override fun onClick(view: View?) {
        ShareImageHelper.getInstance()
            .requireInviteCode(owner.fragment.activity, object : Consumer<Boolean> {
                @Throws(Exception::class)
                override fun accept(hasInviter: Boolean) {
                    if (hasInviter) {
                        // The view lookup is null-safe, so a fragment without a view skips the
                        // hide but still reaches the load call.
                        owner.fragment.view?.findViewById<View>(R.id.llyLoginContainer)?.visibility = View.GONE
                        owner.fragment.loadUrl(owner.fragment.mUrl ?: "")
                    }
                }
            })
    }
}
