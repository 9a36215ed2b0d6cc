/*
 * Runnable that runs ShareImageHelper's login-and-invite check for the host fragment's activity
 * and submits PDD authorization to the presenter as "1" or "0", passing the H5 listener.
 */
package com.frame.common.widget

import app.goods.share.ShareImageHelper
import com.frame.common.utils.MoneyCaltHelper

class CheckPddAuthRunnable(val outer: InitCallback) : Runnable {
    override fun run() {
        ShareImageHelper.getInstance()
                .checkLoginAndInvite(outer.outer.activity, true, true, false, true, {
                    // Only a true result submits "1"; false submits "0".
                    if (it) {
                        outer.outer.mPresenter?.commitAuthData(MoneyCaltHelper.Platfroms.PDD.name,
                                "1", outer.outer.extraNativeCallH5Listener)//pdd 已授权，提交授权
                    } else {
                        outer.outer.mPresenter?.commitAuthData(MoneyCaltHelper.Platfroms.PDD.name,
                                "0", outer.outer.extraNativeCallH5Listener)//pdd未授权
                    }
                }
                ) {
                    // The second lambda is the error path: it prints the throwable, then submits
                    // "0" the same way as the false case.
                    it.printStackTrace()
                    //这里是授权失败，也算作未授权
                    outer.outer.mPresenter?.commitAuthData(MoneyCaltHelper.Platfroms.PDD.name, "0", outer.outer.extraNativeCallH5Listener)
                }
    }

}
