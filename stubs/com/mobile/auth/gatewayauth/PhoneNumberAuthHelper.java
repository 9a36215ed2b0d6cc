// Stand-in for the Aliyun one-click phone-number sign-in SDK (com.mobile.auth.gatewayauth), which no registry serves. Plain stand-in for a carrier sign-in service: this host has no SIM card or carrier network, so the environment check and every token request fail, through the listener as the SDK reports them.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The carrier sign-in. The check of the environment (a SIM card on a carrier's mobile data) never passes here, so the
 * sign-in page never opens and each token request answers the listener with code 600007 (no SIM card).
 */
public class PhoneNumberAuthHelper {
    public static final String CODE_NO_SIM = "600007";
    private static PhoneNumberAuthHelper instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private TokenResultListener listener;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthSDKInfo(String secret) {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void addAuthRegistViewConfig(String viewId, AuthRegisterViewConfig config) {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    /** Whether one-click sign-in can work here: it needs a SIM card, which this host has not. */
    public boolean checkEnvAvailable() {
        return false;
    }

    /** Checks the environment for the given sign-in type and tells the listener the outcome. */
    public void checkEnvAvailable(int type) {
        fail();
    }

    public void getLoginToken(Context context, int timeout) {
        fail();
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }

    private void fail() {
        TokenResultListener target = listener;
        if (target != null) {
            main.post(() -> target.onTokenFailed("{\"code\":\"" + CODE_NO_SIM + "\",\"msg\":\"未检测到sim卡\"}"));
        }
    }
}
