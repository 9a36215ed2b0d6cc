/*
 * Handles playback events for a rewarded video from the non-Tencent SDK, reaching the owning
 * AdUtils through the load listener. onRewardVerify stores the verification flag and, when it is
 * true, saves the ad task before calling adComplete with the SDK's amount and name. onAdClose
 * reports the last stored flag and restores the status bar.
 */
package com.frame.common.utils.ad

import app.goods.share.ShareImageHelper
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.frame.core.utils.StatusBarUtil

/**
 * 激励视频-互动回调
 */
class RewardVideoAdInteraction internal constructor(private val loader: RewardVideoLoadListener) :
    TTRewardVideoAd.RewardAdInteractionListener {
    /**
     * Stays false until onRewardVerify runs, so closing without verification reports false.
     */
    private var rewardVerify = false

    override fun onAdShow() {
        loader.adUtils.logD("Callback --> rewardVideoAd show")
    }

    override fun onAdVideoBarClick() {
        loader.adUtils.logD("Callback --> rewardVideoAd bar click")
    }

    override fun onAdClose() {
        loader.adUtils.logD("Callback --> rewardVideoAd close")
        // adClose is reported before the status bar is restored.
        loader.adUtils.adRewardCallback?.adClose(rewardVerify)
        val activity = loader.adUtils.activityWeakReference?.get()
        if(activity != null) {
            if (loader.adUtils.mIsTransFlag) {
                StatusBarUtil.setTranslucentForImageViewInFragment(activity, 0, null)
            }
        }
    }

    override fun onVideoComplete() {
        loader.adUtils.logD("Callback --> rewardVideoAd complete")
    }

    override fun onVideoError() {
        loader.adUtils.logE("Callback --> rewardVideoAd error")
    }

    override fun onRewardVerify(
        rewardVerify: Boolean, rewardAmount: Int, rewardName: String, errorCode: Int, errorMsg: String
    ) {
        val logString =
            "verify:" + rewardVerify +
                " amount:" + rewardAmount +
                " name:" + rewardName +
                " errorCode:" + errorCode +
                " errorMsg:" + errorMsg
        loader.adUtils.logD("Callback --> $logString")

        this.rewardVerify = rewardVerify
        if (!rewardVerify) {
            return
        }
        // If the activity is gone, neither the success nor the error lambda does anything. Unlike
        // the Tencent path, run does not switch to the UI thread.
        val activity = loader.adUtils?.activityWeakReference?.get()
        ShareImageHelper.getInstance().saveAdTask(loader.adUtils.flagScene, null, loader.adUtils.rewardAmounts, { b ->
            activity?.run {
                loader.adUtils.adRewardCallback?.adComplete(rewardVerify, rewardAmount, rewardName, loader.adUtils.flagScene)
            }
        }) { saveErrorMsg ->
            activity?.run {
                loader.adUtils.showToast(saveErrorMsg)
            }
        }
    }

    override fun onSkippedVideo() {
        loader.adUtils.logD("Callback --> rewardVideoAd has onSkippedVideo")
    }
}
