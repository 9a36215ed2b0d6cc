/*
 * Runnable that checks through ShareImageHelper whether an invite code is bound for the host
 * fragment's activity, then submits the superior-agent flag to the presenter: "1" when bound, "0"
 * otherwise, with the H5 listener.
 */
package com.frame.common.widget

import app.goods.share.ShareImageHelper

class CheckAppSuperiorAgentRunnable(val outer: InitCallback) : Runnable {
    override fun run() {
        //检查上级代理绑定
        ShareImageHelper.getInstance()
                .requireInviteCode(outer.outer.activity) { isAdd ->
                    if (isAdd) {
                        outer.outer.mPresenter?.commitSuperiorAgenData("", "1",
                                outer.outer.extraNativeCallH5Listener)
                    } else {
                        outer.outer.mPresenter?.commitSuperiorAgenData("", "0",
                                outer.outer.extraNativeCallH5Listener)
                    }
                }
    }
}
