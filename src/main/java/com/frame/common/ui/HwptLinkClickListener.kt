/*
 * Click listener that first requires an invite code. Only when the callback reports an inviter
 * does it hide the login container, if the fragment's view holds one. It then asks the presenter
 * for the HWPT link of the current URL.
 */
package com.frame.common.ui

import android.view.View
import android.widget.LinearLayout
import app.goods.share.ShareImageHelper
import com.frame.common.R
import io.reactivex.functions.Consumer

class HwptLinkClickListener(private val fragment: WebViewSubFragment):View.OnClickListener{
    override fun onClick(v: View?) {
        ShareImageHelper.getInstance()
            .requireInviteCode(fragment.activity, object : Consumer<Boolean> {
                override fun accept(hasInviter: Boolean?) {
                    if (hasInviter!!) {
                        val llyLoginContainer =
                            fragment.view!!.findViewById<LinearLayout>(R.id.llyLoginContainer)
                        if (llyLoginContainer != null) {
                            llyLoginContainer.visibility = View.GONE
                        }
                        // A null mUrl is sent as an empty string.
                        fragment.mPresenter?.getHWPTLink(fragment.mUrl?:"")
                    }
                }
            })
    }

}
