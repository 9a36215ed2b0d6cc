// Stand-in for the GDT (Tencent) ad SDK (com.qq.e), which no registry serves. Plain stand-in for an ad service: every ad request is answered that no ad is there, so no ad is shown and no reward is granted.
package com.qq.e.comm.compliance;

import android.app.Activity;

/** Asked before an ad starts an app download; no ad downloads anything here. */
public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);

    interface DownloadConfirmCallBack {
        void onConfirm();

        void onCancel();
    }
}
