// Stand-in for Alibaba Baichuan trade and login (com.alibaba.baichuan), which no registry serves. Plain stand-in for a sign-in and trade host (the Taobao app): nobody can sign in and no trade page opens, and each call says so to its callback.
package com.alibaba.baichuan.trade.biz.login;

import android.os.Handler;
import android.os.Looper;

/** The Taobao account sign-in. No account can sign in here; signing out of no session succeeds. */
public class AlibcLogin {
    public static final int LOGIN_UNAVAILABLE = -1;
    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public void showLogin(AlibcLoginCallback callback) {
        main.post(() -> callback.onFailure(LOGIN_UNAVAILABLE, "淘宝登录不可用"));
    }

    public void logout(AlibcLoginCallback callback) {
        main.post(() -> callback.onSuccess(0, null, null));
    }
}
