/*
 * Decides what the page shows after an inviter check. With an inviter, the fragment loads mUrl,
 * but only while it is visible to the user. Without one, the login container becomes a gate with
 * its own tip and button, and tapping the button reruns the invite-code requirement.
 */
package com.frame.common.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.goods.share.ShareImageHelper
import com.frame.common.R
import io.reactivex.functions.Consumer

class LoginCheckConsumer(private val fragment: WebViewSubFragment):Consumer<Boolean>{
    override fun accept(hasInviter: Boolean?) {
        if (hasInviter!!) {
            if (fragment.isVisibleUser) {
                fragment.loadUrl(fragment.mUrl?:"")
            }
        } else {
            // No inviter: reuse the login container as a gate and replace its tip and button text.
            val llyLoginContainer =
                fragment.view!!.findViewById<LinearLayout>(R.id.llyLoginContainer)
            llyLoginContainer.visibility = View.VISIBLE
            val tipsTv = fragment.view!!.findViewById<TextView>(R.id.tv_tips)
            tipsTv.text = "此页面须添加上级后才可访问"
            if (llyLoginContainer != null) {
                llyLoginContainer.visibility = View.VISIBLE
            }
            val loginTv = fragment.view!!.findViewById<TextView>(R.id.tv_login)
            loginTv.text = "去添加"
            loginTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ShareImageHelper.getInstance().requireInviteCode(
                        fragment.activity,
                        object : Consumer<Boolean> {
                            override fun accept(t: Boolean?) {
                                // Only a positive result closes the gate and loads the URL, under
                                // the same visibility rule as above. A false result leaves the
                                // container showing so the user can tap again.
                                if (t!!) {
                                    val llyLoginContainer =
                                        fragment.view!!.findViewById<LinearLayout>(R.id.llyLoginContainer)
                                    llyLoginContainer.visibility = View.GONE
                                    if (fragment.isVisibleUser) {
                                        fragment.loadUrl(fragment.mUrl?:"")
                                    }
                                }
                            }
                        })
                }
            })
        }
    }
}
