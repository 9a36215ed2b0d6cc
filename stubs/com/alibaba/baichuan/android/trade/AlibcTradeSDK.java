// Stand-in for Alibaba Baichuan trade and login (com.alibaba.baichuan), which no registry serves. Plain stand-in for a sign-in and trade host (the Taobao app): nobody can sign in and no trade page opens, and each call says so to its callback.
package com.alibaba.baichuan.android.trade;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.ali.auth.third.core.context.KernelContext;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

/** Sets up the trade SDK for this app: it records the app's package and reports that it is ready. */
public class AlibcTradeSDK {
    public static void asyncInit(Application application, AlibcTradeInitCallback callback) {
        KernelContext.packageName = application.getPackageName();
        new Handler(Looper.getMainLooper()).post(callback::onSuccess);
    }
}
