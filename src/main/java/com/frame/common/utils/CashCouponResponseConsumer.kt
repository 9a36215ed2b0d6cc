/*
 * Acts on a SuperChainEntity response: when it is ok, it copies three link fields and uses the
 * elmwm flag to open either an in-app page or a WeChat mini program; otherwise it shows the
 * response message as a toast.
 */
package com.frame.common.utils

import android.app.Activity
import com.frame.common.constants.CommonHttpConst
import com.frame.common.entity.SuperChainEntity
import com.frame.common.ui.WebViewActivity
import com.frame.core.base.BaseApp
import com.frame.core.entity.BaseInfo
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.WxHelper
import io.reactivex.functions.Consumer

/**
 * @description 跳转转链
 */
public class CashCouponResponseConsumer(val context: Activity):  Consumer<BaseResponse<SuperChainEntity>> {

    override fun accept(respond: BaseResponse<SuperChainEntity>) {
        // Slots start empty and each null field falls back to "", so result[1] handed to
        // openWxMIniProgram is never null.
        val result = arrayOf("","","")
        if (respond.isOk()) {
            result[0] = respond.data.short_click_url ?: ""
            result[1] = respond.data.wx_miniprogram_path ?: ""
            result[2] = respond.data.wx_qrcode_url ?: ""

            //是否显示我们的H5那
            var sysInfo = BaseInfo.getInstance().getSysInfo()
            // When elmwm is 0, creatPtH5Act is called with fixed arguments and result is not
            // passed. Any other value opens the mini program at result[1] with
            // CommonHttpConst.weiXinAppID.
            if (sysInfo.elmwm == 0) {
                WebViewActivity.creatPtH5Act(context,"35","饿了么")
            } else {
                WxHelper.getInstance().openWxMIniProgram(context, 4, result[1], CommonHttpConst.weiXinAppID)
            }
        } else {
            ToastUtil.showShortToast(BaseApp.instance.baseContext, respond.message)
        }
    }
}
