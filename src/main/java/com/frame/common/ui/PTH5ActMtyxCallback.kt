/*
 * Handles two web bridge calls. mtyxReceive chooses how to open the target, and mtyxShare hands
 * sharing to PTH5ActFragmentMtyxShare on the UI thread.
 */
package com.frame.common.ui

import android.text.TextUtils
import app.jsbridge.WebBridge
import com.frame.common.constants.CommonHttpConst
import com.frame.common.utils.ToActivityUtils
import com.frame.core.utils.WxHelper

class PTH5ActMtyxCallback (val fragment: PTH5ActFragment) :
    WebBridge.MtyxCallback {

    override fun mtyxReceive() {
        // An empty shareMtMinUrl selects goToMeiTuan with openAppPath and qrcodeContentOriginal;
        // any other value opens it as a mini program of type 1 with the configured app ID.
        if (TextUtils.isEmpty(fragment.shareMtMinUrl)) {
            ToActivityUtils.goToMeiTuan(fragment.mContext, fragment.openAppPath, fragment.qrcodeContentOriginal)
        } else {
            WxHelper.getInstance().openWxMIniProgram(fragment.mContext, 1,
                fragment.shareMtMinUrl, CommonHttpConst.weiXinAppID)
        }
    }
    override fun mtyxShare() {
        fragment.activity?.runOnUiThread(PTH5ActFragmentMtyxShare(this))
    }
}
