package com.frame.common.utils.ad

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/**
 * 激励视频-加载回调: keeps the loaded ad in AdUtils and shows it once its video is cached; a load
 * error ends the flow with adError.
 */
class RewardVideoLoadListener internal constructor(internal val adUtils: AdUtils) : TTAdNative.RewardVideoAdListener {

    override fun onError(code: Int, message: String?) {
        adUtils.logE("Callback --> onError: $code, $message")
        adUtils.showToast(message ?: "")
        adUtils.adRewardCallback?.adError()
    }

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
        adUtils.logD("Callback --> onRewardVideoAdLoad")
        adUtils.mIsLoaded = false
        adUtils.mttRewardVideoAd = ad
        ad.setRewardAdInteractionListener(RewardVideoAdInteraction(this))
    }

    override fun onRewardVideoCached() {
        adUtils.logD("Callback --> onRewardVideoCached")
        adUtils.mIsLoaded = true
        adUtils.showAd()
    }
}
