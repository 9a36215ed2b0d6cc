package com.frame.core.utils;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

/**
 * Hands a server-signed order to the Alipay app (through the Alipay SDK, off the main thread).
 */
public class AliPayUtil {

    private static final AliPayUtil instance = new AliPayUtil();

    public static AliPayUtil getInstance() {
        return instance;
    }

    public void requestOrder(Activity activity, String orderInfo) {
        if (activity == null || LocalStringUtils.isEmpty(orderInfo)) {
            return;
        }
        new Thread(() -> new PayTask(activity).payV2(orderInfo, true)).start();
    }
}
