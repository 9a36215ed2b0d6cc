/*
 * Runnable that runs ShareImageHelper's login-and-invite check for the host fragment's activity
 * and submits Taobao authorization to the presenter as "1" or "0", passing the H5 listener.
 */
package com.frame.common.widget

import app.goods.share.ShareImageHelper
import com.frame.common.utils.MoneyCaltHelper

class CheckTbAuthRunnable(val outer: InitCallback) : Runnable {
    override fun run() {
        ShareImageHelper.getInstance()
                .checkLoginAndInvite(outer.outer.activity, true, true, true, false, {
                    if (it) {
                        outer.outer.mPresenter?.commitAuthData(MoneyCaltHelper.Platfroms.TAOBAO.name,
                                "1", outer.outer.extraNativeCallH5Listener)//淘宝 已授权，提交授权
                    } else {
                        outer.outer.mPresenter?.commitAuthData(MoneyCaltHelper.Platfroms.TAOBAO.name,
                                "0", outer.outer.extraNativeCallH5Listener)//淘宝未授权
                    }
                }
                ) {
                    // The second lambda is the error path: it prints the throwable, then submits
                    // "0" the same way as the false case.
                    it.printStackTrace()
                    //这里是授权失败，也算作未授权
                    outer.outer.mPresenter?.commitAuthData(MoneyCaltHelper.Platfroms.TAOBAO.name, "0", outer.outer.extraNativeCallH5Listener)
                }
    }

}
