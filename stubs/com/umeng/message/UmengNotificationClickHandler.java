// Stand-in for UMeng push (com.umeng.message): a device push service, which this host has not. The app's handler of taps on push notifications.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    /** The notification of a message was tapped: opens the app's launcher screen unless the app overrides it. */
    public void launchApp(Context context, UMessage msg) {
        context.startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }
}
