// Stand-in for UMeng push (com.umeng.message): a device push service, which this host has not. Plain stand-in: registration reports that no push channel is there, so no device token is ever stored.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushRegisterCallback;

public class PushAgent {
    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** Counts an app start for push statistics; there is no push service to tell. */
    public void onAppStart() {
    }

    /** Answers, on the main thread, that registration failed: the host has no push channel. */
    public void register(UPushRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure("-1", "no push service on this host"));
    }
}
