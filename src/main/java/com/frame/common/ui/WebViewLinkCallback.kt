/*
 * Handles the web bridge's link callback. On the UI thread it runs a login-and-invite check
 * through ShareImageHelper. Only when that check emits true does it open the url with
 * ToActivityUtils.goToTaoBao, using a no-op consumer and a failure callback.
 */
package com.frame.common.ui

import com.frame.common.widget.H5JumpErrorConsumer
import com.frame.common.widget.H5JumpNoopConsumer
import app.jsbridge.WebBridge
import app.goods.share.ShareImageHelper
import com.frame.common.utils.ToActivityUtils
import io.reactivex.functions.Consumer

class WebViewLinkCallback(override val fragment: WebViewSubFragment) : WebBridge.LinkCallback, InitCallbackHandler {
    override fun hrefLinkUrl(url: String?) {
        // With no attached activity the call is dropped and nothing opens.
        fragment.activity?.runOnUiThread {
            ShareImageHelper.getInstance().checkLoginAndInvite(fragment.activity, true, true, true, false,
                    Consumer {
                        // A false result ends the flow without opening the url.
                        if (it) {
                            ToActivityUtils.goToTaoBao(
                                fragment.requireActivity(),
                                url,
                                H5JumpNoopConsumer,
                                TaoBaoFailCallback
                            )
                        }
                    }, H5JumpErrorConsumer)
        }

    }

}
