// Stand-in for UMeng analytics (com.umeng.commonsdk, com.umeng.analytics). The served com.umeng.umsdk:common fails the JVM's bytecode check on this host (its classes have no stack map frames: VerifyError), so this plain stand-in for an analytics service takes the start-up and the events and sends them nowhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    /** Readies the SDK before the user has agreed to the privacy terms. */
    public static void preInit(Context context, String appKey, String channel) {
    }

    /** Starts the SDK once the user has agreed. */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
