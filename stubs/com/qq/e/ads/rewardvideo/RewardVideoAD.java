// Stand-in for the GDT (Tencent) ad SDK (com.qq.e), which no registry serves. Plain stand-in for an ad service: every ad request is answered that no ad is there, so no ad is shown and no reward is granted.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.Map;

/**
 * A reward video for one ad position. loadAD answers the listener, on the main thread, that no ad is there
 * (code 5004), so the ad never becomes valid and showAD shows nothing. Only a test's own call (setFilled) makes the
 * loads find an ad: it is then valid until shown, and showAD plays it through at once (shown, exposed, completed, rewarded,
 * closed) with nothing drawn.
 */
public class RewardVideoAD {
    public static final int NO_AD = 5004;

    private final String posId;
    private final RewardVideoADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int bidECPM;
    private static boolean filled;
    private static int rewards;
    private boolean loaded;

    /** Whether the next loads find an ad; for tests only. */
    public static void setFilled(boolean filled) {
        RewardVideoAD.filled = filled;
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (!filled) {
            main.post(() -> listener.onError(new AdError(NO_AD, "no ad for position " + posId)));
            return;
        }
        main.post(() -> {
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean isValid() {
        return loaded;
    }

    public void showAD() {
        if (!loaded) return;
        loaded = false;
        listener.onADShow();
        listener.onADExpose();
        listener.onVideoComplete();
        listener.onReward(Collections.singletonMap("transId", posId + "-" + ++rewards));
        listener.onADClose();
    }

    public int getRewardAdType() {
        return 0;
    }

    public String getECPMLevel() {
        return null;
    }

    public int getECPM() {
        return bidECPM;
    }

    public int getVideoDuration() {
        return 0;
    }

    public Map<String, Object> getExtraInfo() {
        return Collections.emptyMap();
    }

    public void setBidECPM(int price) {
        bidECPM = price;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void setLoadAdParams(LoadAdParams params) {
    }
}
