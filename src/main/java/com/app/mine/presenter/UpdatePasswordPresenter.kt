/*
 * Checks the entries locally, then sends the new pay password and, on success, marks the cached
 * user as having one. Each check returns right after its toast, so loading only starts for a valid
 * pair. The user flag is written back only when a cached user exists.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.UpdatePasswordContract
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.PasswordParms
import io.reactivex.functions.Consumer

/**
 * Sets the pay password that withdrawals ask for; the password goes out encrypted. In this set
 * flow oldPassword carries the repeated entry, which must match.
 */
class UpdatePasswordPresenter : BaseAppPresenter(), UpdatePasswordContract.Presenter {
    private var mView: UpdatePasswordContract.View? = null

    override fun attachView(view: UpdatePasswordContract.View?) {
        mView = view
    }

    override fun detachView() {
        mView = null
        super.detachView()
    }

    override fun settingPayPassword(oldPassword: String?, newPassword: String?, name: String?) {
        // Length is the only format check here: "123456" passes, while "12345" or null stops.
        if (newPassword.isNullOrEmpty() || newPassword.length != 6) {
            mView?.showToast("请输入6位数字支付密码")
            return
        }
        // Compared after the length check, so a mismatch is only reported for a six-character
        // entry.
        if (newPassword != oldPassword) {
            mView?.showToast("两次输入的密码不一致")
            return
        }
        mView?.showLoading()
        val param = PasswordParms()
        param.randomAndEnPsdParm(newPassword)
        startTask(MineApp.getInstance().service.setPayPassword(param),
            Consumer { response ->
                mView?.hideLoading()
                mView?.showToast(response.message)
                if (response.isOk) {
                    BaseInfo.getInstance().userInfo?.let {
                        // Set locally and written back through the setter, so the cache holds the
                        // change without another user request.
                        it.payPassword = "1"
                        BaseInfo.getInstance().userInfo = it
                    }
                    mView?.doSuccess()
                }
            },
            Consumer {
                mView?.hideLoading()
                mView?.showToast(it.message)
            })
    }

    /** No screen changes an existing pay password; nothing is sent. */
    override fun updatePayPassword(oldPassword: String?, newPassword: String?) {
    }
}
