package com.bribevex.tomato.login.presenter

import android.app.Activity
import com.bribevex.tomato.R
import com.bribevex.tomato.application.AppBaseApplication
import com.bribevex.tomato.login.bean.RegistrationEntity
import com.bribevex.tomato.login.contract.InvitationContract
import com.frame.common.base.BaseAppPresenter
import io.reactivex.functions.Consumer

/**
 * Registration of a new phone with an invitation code: the code is checked first (the inviter is
 * shown), then the phone, its sms code and the invitation are registered and logged in.
 */
class InvitationPresenter : BaseAppPresenter(), InvitationContract.Presenter {

    private var mView: InvitationContract.View? = null
    private var code: String? = null
    private var mobile: String? = null
    private var area: String? = null
    private var accessToken: String? = null

    override fun attachView(view: InvitationContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun init(code: String?, mobile: String?, area: String?) {
        this.code = code
        this.mobile = mobile
        this.area = area
        mView?.doIsShowBtnCode(!mobile.isNullOrEmpty())
    }

    override fun init(context: Activity) {
        // Nothing to prepare from the screen: the phone comes through init(code, mobile, area).
    }

    /** The token the login step handed over for this registration. */
    fun setAccessToken(token: String?) {
        accessToken = token
    }

    override fun selectUserByInvitation(invitation: String) {
        val params = RegistrationEntity.param()
        params.invitationCode = invitation
        startTask(AppBaseApplication.get().service.selectUserToInvitation(params), Consumer { response ->
            if (response.isOk && response.data != null) {
                mView?.doSelectUserByInvitation(response.data, invitation)
            } else {
                mView?.showToast(response.message)
            }
        }, Consumer { throwable -> mView?.showToast(throwable.message) })
    }

    override fun registration(activity: Activity, invitation: String?, type: String) {
        val params = RegistrationEntity.param()
        params.mobile = mobile
        params.code = code
        params.area = area
        params.invitationCode = invitation
        params.accessToken = accessToken
        params.type = type
        mView?.showLoading(R.string.shell_loading)
        startTask(AppBaseApplication.get().service.regUserByMobile(params), Consumer { response ->
            mView?.hideLoading()
            val token = response.data?.token
            if (response.isOk && !token.isNullOrEmpty()) {
                LoginPresenter.saveLogin(token, this) { mView?.toMainActivity() }
            } else {
                mView?.showToast(response.message)
            }
        }, Consumer { throwable ->
            mView?.hideLoading()
            mView?.showToast(throwable.message)
        })
    }
}
