/*
 * Singleton Runnable that calls ShareImageHelper's loadUserInfo, with the two shared refresh
 * consumers as its callbacks.
 */
package com.frame.common.widget

import app.goods.share.ShareImageHelper

object RefreshUserInfoRunnable : Runnable {
    override fun run() {
        ShareImageHelper.getInstance().loadUserInfo(RefreshUserInfoSuccessConsumer, RefreshUserInfoErrorConsumer)
    }
}
