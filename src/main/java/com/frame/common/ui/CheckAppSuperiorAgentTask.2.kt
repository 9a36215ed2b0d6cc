/*
 * Runs as a task that has ShareImageHelper require an invite code for the fragment's activity. It
 * then sends the presenter a superior-agent submission with "1" when the callback gets true and
 * "0" otherwise, passing extraNativeCallH5Listener so the answer can reach the page.
 */
package com.frame.common.ui

import app.goods.share.ShareImageHelper
import io.reactivex.functions.Consumer

class CheckAppSuperiorAgentTask(private val fragment: WebViewSubFragment):Runnable{
    override fun run() {
        ShareImageHelper.getInstance()
            .requireInviteCode(fragment.activity, object : Consumer<Boolean> {
                override fun accept(t: Boolean?) {
                    if (t!!) {
                        fragment.mPresenter?.commitSuperiorAgenData(
                            "", "1",
                            fragment.extraNativeCallH5Listener
                        )
                    } else {
                        fragment.mPresenter?.commitSuperiorAgenData(
                            "", "0",
                            fragment.extraNativeCallH5Listener
                        )
                    }
                }
            })
    }
}
