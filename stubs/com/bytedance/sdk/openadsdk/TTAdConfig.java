// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves. Plain stand-in for an ad service: every ad request is answered that no ad is there, so no ad is shown and no reward is granted.
package com.bytedance.sdk.openadsdk;

/** The app's ad account settings. */
public class TTAdConfig {
    private TTAdConfig() {
    }

    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
