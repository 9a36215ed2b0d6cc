/*
 * Handles the linkType "4" response requested by mtReceiveXCX. It opens the WeChat mini program
 * with type 12, toasts a fixed failure text on empty data, or toasts the server's message on
 * failure.
 */
package com.frame.common.widget

import com.frame.common.constants.CommonHttpConst
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.WxHelper
import io.reactivex.functions.Consumer

class XcxOpenConsumer(private val callback: MtInitCallback) : Consumer<BaseResponse<String>> {
    /**
     * No loading is hidden here, since mtReceiveXCX shows none.
     */
    override fun accept(response: BaseResponse<String>) {
        if (response.isOk) {
            val link = response.data
            if (link == null || link.isEmpty()) {
                ToastUtil.showShortToast(callback.fragment.context, "打开小程序失败")
            } else {
                WxHelper.getInstance().openWxMIniProgram(callback.fragment.context, 12, link, CommonHttpConst.weiXinAppID)
            }
        } else {
            ToastUtil.showShortToast(callback.fragment.activity, response.message)
        }
    }
}
