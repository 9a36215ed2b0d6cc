/*
 * Runs a login-and-invite check through the share helper and reports the Taobao authorization
 * state to the presenter. A true result sends "1". A false result or any error sends "0". Each
 * report carries the TAOBAO platform enum name and the fragment's native-to-H5 listener, and every
 * report is skipped when the presenter is null.
 */
package com.frame.common.ui

import com.frame.common.utils.MoneyCaltHelper
import app.goods.share.ShareImageHelper
import io.reactivex.functions.Consumer

internal class CheckTbAuthTask(private val owner: InitCallbackHandler) : Runnable {
    override fun run() {
        // The flags true, true, true, false differ from the PDD check's true, true, false, true
        // only in the last two positions; their meaning is defined by checkLoginAndInvite.
        ShareImageHelper.getInstance().checkLoginAndInvite(
            owner.fragment.activity,
            true,
            true,
            true,
            false,
            object : Consumer<Boolean> {
                @Throws(Exception::class)
                override fun accept(authorized: Boolean) {
                    if (authorized) {
                        // The null check happens when the callback fires, not when the task
                        // starts, so a presenter cleared in between just suppresses the report.
                        if (owner.fragment.mPresenter != null) {
                            owner.fragment.mPresenter.commitAuthData(
                                MoneyCaltHelper.Platfroms.TAOBAO.name,
                                "1",
                                owner.fragment.extraNativeCallH5Listener
                            )
                        }
                    } else {
                        if (owner.fragment.mPresenter != null) {
                            owner.fragment.mPresenter.commitAuthData(
                                MoneyCaltHelper.Platfroms.TAOBAO.name,
                                "0",
                                owner.fragment.extraNativeCallH5Listener
                            )
                        }
                    }
                }
            },
            object : Consumer<Throwable> {
                @Throws(Exception::class)
                override fun accept(t: Throwable) {
                    // An error ends in the same "0" report as a refusal, so the page cannot tell a
                    // failed check from a denied one.
                    t.printStackTrace()
                    if (owner.fragment.mPresenter != null) {
                        owner.fragment.mPresenter.commitAuthData(
                            MoneyCaltHelper.Platfroms.TAOBAO.name,
                            "0",
                            owner.fragment.extraNativeCallH5Listener
                        )
                    }
                }
            }
        )
    }
}
