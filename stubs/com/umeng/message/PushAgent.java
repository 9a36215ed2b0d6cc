// Stand-in for UMeng push (com.umeng.message): a device push service, which this host has not. Plain stand-in: registration reports that no push channel is there, so no device token is ever stored, and no message arrives by itself: only a test's own call (deliver, click) hands the app's registered handlers a message or a tap on its notification.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

public class PushAgent {
    private static PushAgent instance;
    private Context context;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** Counts an app start for push statistics; there is no push service to tell. */
    public void onAppStart() {
    }

    /** Answers, on the main thread, that registration failed: the host has no push channel. */
    public void register(UPushRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure("-1", "no push service on this host"));
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** A message arrives, as the push channel would hand it over; for tests only. */
    public void deliver(UMessage message) {
        messageHandler.dealWithCustomMessage(context, message);
    }

    /** The user taps the notification of a message; for tests only. */
    public void click(UMessage message) {
        clickHandler.launchApp(context, message);
    }
}
