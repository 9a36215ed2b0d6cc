/*
 * openWxCustomerServiceChat sends the topic to the server and, on a good answer, builds an
 * open-customer-service request from the returned corpId and url. It sends that request through
 * the api registered by InitWxApi or, if InitWxApi has not run, through a freshly created one that
 * is never registered. A failed request, a non-ok answer or missing data only shows a toast.
 */
package com.frame.common.utils.wxkf

import android.app.Activity
import android.content.Context
import com.frame.common.constants.CommonHttpConst
import com.frame.common.entity.AppLowpriceParm
import com.frame.common.http.CommonServerApi
import com.frame.common.utils.ToActivityUtils
import com.frame.core.http.RetrofitUtil
import com.frame.core.utils.ToastUtil
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

/**
 * WeChat customer service: asks the server for the service account of a topic (type) and opens
 * its chat in WeChat.
 */
object WxCustomerServiceUtils {

    /**
     * Set only by InitWxApi, and stays null if that runs after its activity has been collected.
     */
    private var api: IWXAPI? = null

    /** Registers the app with WeChat. */
    fun InitWxApi(activity: WeakReference<Activity>) {
        val context = activity.get() ?: return
        api = WXAPIFactory.createWXAPI(context, CommonHttpConst.weiXinAppID).also { it.registerApp(CommonHttpConst.weiXinAppID) }
    }

    @JvmStatic
    fun openWxCustomerServiceChat(context: WeakReference<Context?>, type: String) {
        // With the context already collected, no request is made at all.
        val ctx = context.get() ?: return
        val param = AppLowpriceParm()
        param.type = type
        ToActivityUtils.startTask(
            RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).selectUserWxCustomerService(param),
            Consumer { response ->
                val data = response.data
                // Either case shows the server message and sends nothing to WeChat.
                if (!response.isOk || data == null) {
                    ToastUtil.showShortToast(ctx, response.message)
                    return@Consumer
                }
                val req = WXOpenCustomerServiceChat.Req()
                req.corpId = data.corpId
                req.url = data.url
                (api ?: WXAPIFactory.createWXAPI(ctx, CommonHttpConst.weiXinAppID)).sendReq(req)
            },
            Consumer { ToastUtil.showShortToast(ctx, it.message) })
    }
}
