package com.frame.common.entity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.frame.core.entity.BaseInfo;
import com.frame.core.utils.LocalStringUtils;
import com.frame.core.utils.SPUtils;

/**
 * The login session: the user is logged in while a login token is stored. isToLogin lets an
 * action go on when logged in, and otherwise asks the user to log in.
 */
public class LoginInfo {

    private static final LoginInfo instance = new LoginInfo();
    private AlertDialog loginDialog;

    public static LoginInfo getInstance() {
        return instance;
    }

    public String getToken() {
        return SPUtils.getUserToken();
    }

    public void setToken(String token) {
        SPUtils.saveUserToken(token);
    }

    public boolean isLogin() {
        return !LocalStringUtils.isEmpty(getToken());
    }

    /** Ends the session: the token and the stored user are dropped. */
    public void clear() {
        SPUtils.saveUserToken("");
        SPUtils.put("USER_INFO_KEY", "");
        BaseInfo.getInstance().clearLocalSaveUserInfo();
    }

    /** True when logged in; otherwise asks the user to log in (a dialog on an activity) and gives false. */
    public boolean isToLogin(Context context) {
        if (isLogin()) {
            return true;
        }
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dismissLoginDialog();
            loginDialog = new AlertDialog.Builder(context)
                    .setMessage("请先登录")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("去登录", (dialog, which) -> toLogin())
                    .show();
        } else {
            toLogin();
        }
        return false;
    }

    public void toLogin() {
        ARouter.getInstance().build("/app/ThirdLoginActivity").navigation();
    }

    public void dismissLoginDialog() {
        if (loginDialog != null) {
            if (loginDialog.isShowing()) {
                loginDialog.dismiss();
            }
            loginDialog = null;
        }
    }
}
