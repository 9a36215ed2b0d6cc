/*
 * Runs as a task that checks login and invite state through ShareImageHelper.checkLoginAndInvite.
 * It reports the outcome to commitAuthData under the TAOBAO platform name. A true result sends
 * "1". A false result and any error both send "0", so a failed check reaches the page the same way
 * as a negative one.
 */
package com.frame.common.ui

import app.goods.share.ShareImageHelper
import com.frame.common.utils.MoneyCaltHelper
import io.reactivex.functions.Consumer

class CheckTbAuthTask(private val fragment: WebViewSubFragment):Runnable{
    override fun run() {
        // This task differs from the PDD task only in the platform name and in the third and
        // fourth flags, which here are true and false.
        ShareImageHelper.getInstance().checkLoginAndInvite(
            fragment.activity, true,
            true, true,
            false,
            object : Consumer<Boolean> {
                override fun accept(t: Boolean?) {
                    if (t!!) {
                        fragment.mPresenter?.commitAuthData(
                            MoneyCaltHelper.Platfroms.TAOBAO.name,
                            "1",
                            fragment.extraNativeCallH5Listener
                        )
                    } else {
                        fragment.mPresenter?.commitAuthData(
                            MoneyCaltHelper.Platfroms.TAOBAO.name,
                            "0",
                            fragment.extraNativeCallH5Listener
                        )
                    }
                }
            },
            object : Consumer<Throwable> {
                override fun accept(t: Throwable?) {
                    t!!.printStackTrace()
                    fragment.mPresenter?.commitAuthData(
                        MoneyCaltHelper.Platfroms.TAOBAO.name,
                        "0",
                        fragment.extraNativeCallH5Listener
                    )
                }

            })
    }
}
