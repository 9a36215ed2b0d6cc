/*
 * The ad is only stored when it loads; showing waits for the cached callback, which asks AdUtils
 * to show the stored ad.
 */
package com.frame.common.utils.ad

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

/**
 * 全屏视频-加载回调: keeps the loaded ad in AdUtils and shows it once cached.
 */
class FullVideoLoadListener internal constructor(private val adUtils: AdUtils) : TTAdNative.FullScreenVideoAdListener {

    /**
     * A null message shows an empty toast.
     */
    override fun onError(code: Int, message: String?) {
        adUtils.logE("Callback --> onError: $code, $message")
        adUtils.showToast(message ?: "")
    }

    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
        adUtils.mttFullVideoAd = ad
    }

    override fun onFullScreenVideoCached() {
        adUtils.showFullVideo()
    }
}
