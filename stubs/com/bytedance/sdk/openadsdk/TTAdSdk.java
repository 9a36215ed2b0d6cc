// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves. Plain stand-in for an ad service: every ad request is answered that no ad is there, so no ad is shown and no reward is granted.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Starts the ad SDK with the app's settings and hands out its manager. */
public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    /** Starts the SDK for this app; there is no ad service to register with. */
    public static void init(Context context, TTAdConfig adConfig) {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
