// Stand-in for QQ connect (com.tencent.tauth, com.tencent.connect), which no registry serves. Plain stand-in for a sign-in and share host (the QQ app): it is not installed here, so sign-in and share end in the listener's onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.share.QQShare;

/**
 * The QQ connect entry for one app id. A share request is checked as QQ would check it (a link share needs a target
 * URL, an image share a local image); a valid one, like a sign-in, then fails because the QQ app is not installed.
 */
public class Tencent {
    public static final int ERROR_PARAM = -5;
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String appId;
    private final Handler main = new Handler(Looper.getMainLooper());

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return TextUtils.isEmpty(appId) ? null : new Tencent(appId);
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return createInstance(appId, context);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        notInstalled(listener);
        return ERROR_QQ_NOT_INSTALLED;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        int type = params.getInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        String missing = null;
        if (type == QQShare.SHARE_TO_QQ_TYPE_IMAGE && TextUtils.isEmpty(params.getString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL))) {
            missing = QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL;
        } else if (type == QQShare.SHARE_TO_QQ_TYPE_DEFAULT && TextUtils.isEmpty(params.getString(QQShare.SHARE_TO_QQ_TARGET_URL))) {
            missing = QQShare.SHARE_TO_QQ_TARGET_URL;
        }
        if (missing != null) {
            UiError error = new UiError(ERROR_PARAM, "分享参数缺少 " + missing, null);
            main.post(() -> listener.onError(error));
        } else {
            notInstalled(listener);
        }
    }

    /** Hands a QQ activity result to the listener; there is never one here, as QQ is never started. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private void notInstalled(IUiListener listener) {
        UiError error = new UiError(ERROR_QQ_NOT_INSTALLED, "未安装QQ", "app id " + appId);
        main.post(() -> listener.onError(error));
    }
}
