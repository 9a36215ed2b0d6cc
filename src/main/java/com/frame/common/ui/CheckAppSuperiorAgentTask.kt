/*
 * Asks the share helper whether the current user already has an inviter, then reports the outcome
 * to the presenter as "1" for yes or "0" for no, along with an empty first argument and the
 * fragment's native-to-H5 listener.
 */
package com.frame.common.ui

import app.goods.share.ShareImageHelper
import io.reactivex.functions.Consumer

internal class CheckAppSuperiorAgentTask(private val owner: InitCallbackHandler) : Runnable {
    override fun run() {
        ShareImageHelper.getInstance()
            .requireInviteCode(owner.fragment.activity, object : Consumer<Boolean> {
                @Throws(Exception::class)
                override fun accept(hasInviter: Boolean) {
                    // Only the flag string differs between the branches; the empty first argument
                    // and the listener are the same in both.
                    if (hasInviter) {
                        owner.fragment.mPresenter.commitSuperiorAgenData(
                            "",
                            "1",
                            owner.fragment.extraNativeCallH5Listener
                        )
                    } else {
                        owner.fragment.mPresenter.commitSuperiorAgenData(
                            "",
                            "0",
                            owner.fragment.extraNativeCallH5Listener
                        )
                    }
                }
            })
    }
}
