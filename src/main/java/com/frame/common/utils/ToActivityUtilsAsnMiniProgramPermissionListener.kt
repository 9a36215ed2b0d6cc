/*
 * Permission callback: on success it opens a mini program through WxHelper, using the
 * asnWxminproRelease id and asnWxminproPath with the current user id appended as a userId query;
 * on error it shows the given message as a short toast.
 */
package com.frame.common.utils

import android.app.Activity
import com.frame.common.constants.CommonHttpConst
import com.frame.common.constants.KeyConstant
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.WxHelper
import com.frame.core.widget.PermissionHelper

class ToActivityUtilsAsnMiniProgramPermissionListener : PermissionHelper.PermissionResultListener {
    val context: Activity

    constructor(context: Activity) {
        this.context = context
    }

    override fun onError(msg: String) {
        ToastUtil.showShortToast(context, msg)
    }

    override fun onSuccess() {
        // If the BaseInfo instance or its user info is null, the safe calls give null and the
        // query becomes "?userId=null".
        WxHelper.getInstance().openWxMinPro(
            0, context, KeyConstant.asnWxminproRelease,
            KeyConstant.asnWxminproPath
                .toString() + "?userId=" + BaseInfo.getInstance()?.userInfo?.userId,
            CommonHttpConst.Companion.weiXinAppID
        )
    }
}
