// Stand-in for UMeng push (com.umeng.message): a device push service, which this host has not. The app's handler of the messages that arrive.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    /** A message for the app itself (no notification shown); does nothing unless the app overrides it. */
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
