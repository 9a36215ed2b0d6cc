// Stand-in for JD Kepler (com.kepler.jd), which no registry serves. Plain stand-in for a trade host SDK: starting it needs JD's server to accept the app key, which cannot be reached here, so it always reports failure.
package com.kepler.jd.login;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.kepler.jd.Listener.AsyncInitListener;

public class KeplerApiManager {
    public static void asyncInitSdk(Application application, String appKey, String appSecret, AsyncInitListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onFailure);
    }
}
