package com.frame.common.ui

import android.view.View
import app.goods.share.ShareImageHelper
import io.reactivex.functions.Consumer

internal class LoginClickListener(private val owner: WebViewInitHandler) : View.OnClickListener {
    override fun onClick(view: View?) {
        ShareImageHelper.getInstance()
            .requireInviteCode(owner.fragment.activity, object : Consumer<Boolean> {
                @Throws(Exception::class)
                override fun accept(b: Boolean) {
                    if (b) {
                        if (owner.fragment.llyLoginContainer != null) {
                            owner.fragment.llyLoginContainer!!.visibility = View.GONE
                        }
                        owner.fragment.loadUrl(owner.fragment.mUrl ?: "")
                    }
                }
            })
    }
}
