package app.base.module.ad.support;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * Switches of the reward-video ads. With downloadConfirm off, an ad's app download needs no
 * extra confirmation; the listener then confirms at once.
 */
public class AdSwitches {
    public static boolean downloadConfirm = false;

    public static DownloadConfirmListener downloadConfirmListener =
            (activity, scenes, infoUrl, callBack) -> callBack.onConfirm();
}
