// Stand-in for UMeng analytics (com.umeng.commonsdk, com.umeng.analytics). The served com.umeng.umsdk:common fails the JVM's bytecode check on this host (its classes have no stack map frames: VerifyError), so this plain stand-in for an analytics service takes the start-up and the events and sends them nowhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    /** How page views are collected: AUTO counts each activity as a page. */
    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
    }
}
