package com.frame.common.utils.ad

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.qq.e.comm.managers.GDTAdSdk

/**
 * Starts the ad SDKs (Pangle and Tencent GDT) with the app's ids, and names the app.
 */
object TTAdManagerHolder {

    private var pangleInited = false

    @JvmStatic
    fun init(context: Context?, appId: String?) {
        if (pangleInited || context == null) return
        TTAdSdk.init(context, TTAdConfig.Builder().appId(appId).appName(getAppName(context)).build())
        pangleInited = true
    }

    @JvmStatic
    fun initTencentAd(context: Context?, appId: String?) {
        if (context != null) GDTAdSdk.init(context, appId)
    }

    @JvmStatic
    fun get(): TTAdManager = TTAdSdk.getAdManager()

    /** The app's name as the launcher shows it. */
    @JvmStatic
    fun getAppName(context: Context): String =
        context.packageManager.getApplicationLabel(context.applicationInfo).toString()
}
