package app.base.module.ad.support;

import com.qq.e.comm.constants.LoadAdParams;

/**
 * Request and show rules of the reward-video ads.
 */
public class AdConfig {

    /** An ad is shown once it has loaded and, when validity is checked, is still valid. */
    public static boolean canShowAd(boolean loaded, boolean valid, boolean checkValid) {
        return loaded && (!checkValid || valid);
    }

    /** Extra request values for an ad scene; the app sends none. */
    public static LoadAdParams loadParams(String scene) {
        return new LoadAdParams();
    }

    /** The app takes part in no price bidding. */
    public static boolean isBiddingEnabled() {
        return false;
    }
}
