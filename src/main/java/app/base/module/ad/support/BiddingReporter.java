package app.base.module.ad.support;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

/**
 * Bidding results of a loaded ad. The app takes part in no bidding (AdConfig.isBiddingEnabled),
 * so there is no result to send.
 */
public class BiddingReporter {

    public static void report(RewardVideoAD ad) {
    }
}
