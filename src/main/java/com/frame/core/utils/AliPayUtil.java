package com.frame.core.utils;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.frame.core.common.RxBus;
import com.frame.core.event.RxBusEvent;

import java.util.Map;

/**
 * Hands a server-signed order to the Alipay app (through the Alipay SDK, off the main thread); the payment's result
 * goes to the screens on RxBus.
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
        // The result goes out as the WeChat one does: 27 paid ("9000"), 28 not paid.
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            RxBus.getInstance().post(new RxBusEvent<>("9000".equals(result.get("resultStatus")) ? 27 : 28, result));
        }).start();
    }
}
