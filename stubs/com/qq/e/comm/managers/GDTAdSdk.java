// Stand-in for the GDT (Tencent) ad SDK (com.qq.e), which no registry serves. Plain stand-in for an ad service: every ad request is answered that no ad is there, so no ad is shown and no reward is granted.
package com.qq.e.comm.managers;

import android.content.Context;

/** Starts the GDT ad SDK for this app's id; there is no ad service to register with. */
public class GDTAdSdk {
    public static void init(Context context, String appId) {
    }
}
