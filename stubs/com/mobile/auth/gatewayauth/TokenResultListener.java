// Stand-in for the Aliyun one-click phone-number sign-in SDK (com.mobile.auth.gatewayauth), which no registry serves. Plain stand-in for a carrier sign-in service: this host has no SIM card or carrier network, so the environment check and every token request fail, through the listener as the SDK reports them.
package com.mobile.auth.gatewayauth;

/** Gets each result as the SDK's JSON text: {"code": "...", "msg": "...", "token": "..."}. */
public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
