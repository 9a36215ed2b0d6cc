// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves. Plain stand-in for an ad service: every ad request is answered that no ad is there, so no ad is shown and no reward is granted.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Makes the ad loaders. Their loads answer, on the main thread, that no ad is there (code 20001). */
public class TTAdManager {
    public static final int NO_AD = 20001;
    /** The no-ad message, as the app shows it to its user. */
    public static final String NO_AD_MESSAGE = "暂无广告，请稍后再试";

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        Handler main = new Handler(Looper.getMainLooper());
        return new TTAdNative() {
            @Override
            public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
                main.post(() -> listener.onError(NO_AD, NO_AD_MESSAGE));
            }

            @Override
            public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
                main.post(() -> listener.onError(NO_AD, NO_AD_MESSAGE));
            }
        };
    }

    /** Asks for the phone-state and location permissions ads use; this ad service asks for none. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
