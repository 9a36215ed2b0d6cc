/*
 * Handles a link-conversion response. On success it copies three strings from the data and opens a
 * mini program through WxHelper using the mini program path. On failure it toasts the server
 * message.
 */
package com.frame.common.utils

import android.app.Activity
import com.frame.common.constants.CommonHttpConst
import com.frame.common.entity.SuperChainEntity
import com.frame.core.base.BaseApp
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.WxHelper
import io.reactivex.functions.Consumer

class ToActivityUtilsEleChainConsumer : Consumer<BaseResponse<SuperChainEntity>> {
    val context: Activity

    constructor(context: Activity) {
        this.context = context
    }

    @Throws(Exception::class)
    override fun accept(superChainEntityBaseResponse: BaseResponse<SuperChainEntity>) {
        // Each slot starts empty, and orEmpty turns a null field into an empty string, so urls[1]
        // is never null; only urls[1] is used afterwards.
        val urls = arrayOf("", "", "")
        if (superChainEntityBaseResponse.isOk()) {
            urls[0] = superChainEntityBaseResponse.getData().getShort_click_url()
                .orEmpty()
            urls[1] = superChainEntityBaseResponse.getData().getWx_miniprogram_path()
                .orEmpty()
            urls[2] = superChainEntityBaseResponse.getData().getWx_qrcode_url()
                .orEmpty()
            WxHelper.getInstance().openWxMIniProgram(
                context, 4, urls[1],
                CommonHttpConst.Companion.weiXinAppID
            )
        } else {
            // This toast uses the application's base context rather than the activity.
            ToastUtil.showShortToast(BaseApp.getInstance().getBaseContext(), superChainEntityBaseResponse.getMessage())
        }
    }
}
