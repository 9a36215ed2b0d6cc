package com.frame.common.presenter

import com.frame.common.utils.ad.AdUtils
import org.json.JSONObject

/**
 * Tells the H5 page how the rewarded video it asked for ended (onAppAdCallBack): status 1 when the
 * reward was earned, 0 when the ad was closed without it, -1 when no ad could be shown.
 */
class GoAppAdRewardCallback(private val consumer: GoAppAdConsumer) : AdUtils.AdRewardCallback {

    private fun reply(status: Int) {
        consumer.extraNativeCallH5Listener.onAppAdCallBack(JSONObject().put("status", status).toString())
    }

    override fun adComplete(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, flagScene: String?) {
        reply(if (rewardVerify) 1 else 0)
    }

    override fun adClose(rewardVerify: Boolean) {
        if (!rewardVerify) reply(0)
    }

    override fun adError() {
        reply(-1)
    }
}
