// Stand-in for UMeng push (com.umeng.message): a device push service, which this host has not. Plain stand-in: registration reports that no push channel is there, so no device token is ever stored.
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
