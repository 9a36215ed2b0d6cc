/*
 * Receives the web page's Meituan bridge calls and routes each one to its handler. Sharing runs
 * ShareRunnable on the main thread, and receiving goes through the presenter. Opening the mini
 * program and copying the link each request a converted link from superTurnMeituanChain, each with
 * its own linkType.
 */
package com.frame.common.widget

import app.jsbridge.WebBridge
import com.frame.common.entity.SuperChainEntity
import com.frame.common.http.CommonServerApi
import com.frame.common.utils.ToActivityUtils
import com.frame.core.http.RetrofitUtil

class MtInitCallback(val fragment: PartWebViewFragment) : WebBridge.MtCallback {
    override fun mtShare() {
        // Dropped when the fragment has no activity.
        fragment.activity?.runOnUiThread(ShareRunnable(this))
    }

    override fun mtReceive() {
        fragment.mPresenter?.dealWithEle(MtReceiveConsumer<Any>(this))
    }

    override fun mtReceiveXCX() {
        ToActivityUtils.startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).superTurnMeituanChain(
                SuperChainEntity.param().apply { linkType = "4" }),
                XcxOpenConsumer(this),
                XcxErrorConsumer(this))
    }

    override fun mtCopyLink() {
        ToActivityUtils.startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).superTurnMeituanChain(
                SuperChainEntity.param().apply { linkType = "1" }),
                MtCopyLinkConsumer<Any>(this),
                MtCopyLinkErrorConsumer<Any>(this))
    }
}
