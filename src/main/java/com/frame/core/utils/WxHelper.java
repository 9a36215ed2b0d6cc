/*
 * Hands requests to the WeChat app through its open SDK. A mini program is opened either by a
 * numeric link type, which is mapped to an id, or by an explicit id. Payment copies an order's
 * fields into a pay request. The single shared instance holds no state, and each call creates its
 * own IWXAPI.
 */
package com.frame.core.utils;

import android.content.Context;

import com.frame.core.entity.WxPayBean;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands requests to the WeChat app: open a mini program, pay an order.
 */
public class WxHelper {

    private static final WxHelper instance = new WxHelper();

    public static WxHelper getInstance() {
        return instance;
    }

    /** The original id of the platform mini program that the link type opens. */
    private static String miniProgramId(int type) {
        // The id is a fixed prefix followed by the decimal type, so type 3 ends in "3".
        return "YOUR_MINIPRO_ID_" + type;
    }

    public void openWxMIniProgram(Context context, int type, String path, String wxAppId) {
        openWxMinPro(context, miniProgramId(type), path, wxAppId);
    }

    public void openWxMinPro(Context context, String userName, String path, String wxAppId) {
        // Requests the released build of the mini program.
        openWxMinPro(WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE, context, userName, path, wxAppId);
    }

    /** Opens the mini program userName at the page path; miniprogramType 0 is the released one. */
    public void openWxMinPro(int miniprogramType, Context context, String userName, String path, String wxAppId) {
        // A null context drops the request silently, with no callback.
        if (context == null) {
            return;
        }
        // Unlike pay, this path sends without calling registerApp first.
        IWXAPI api = WXAPIFactory.createWXAPI(context, wxAppId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = miniprogramType;
        api.sendReq(req);
    }

    public void pay(Context context, WxPayBean bean) {
        if (context == null || bean == null) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, bean.getAppid());
        // Registers the order's app id before the request is sent.
        api.registerApp(bean.getAppid());
        // Each request field is copied unchanged from the bean, so the bean must already carry the
        // signed values.
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackage();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        api.sendReq(req);
    }
}
