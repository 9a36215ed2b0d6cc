/*
 * Drives phone login: sms or password login, binding a phone to a third-party account, one-click
 * registration, and sending sms codes with the picture captcha the server may require. Each login
 * path fills LoginRequestParams, adds the client and device id through device, and sends it
 * through loginWith. An ok reply from loginWith goes to checkRegisterType, which either saves the
 * token or sends the view to invitation entry for a new phone. saveLogin and registerOneClick sit
 * in the companion, so InvitationPresenter reuses saveLogin with its own presenter and callback.
 * The view is held between attachView and detachView.
 */
package com.bribevex.tomato.login.presenter

import android.app.Activity
import com.app.mine.entity.LoginResponseParams
import com.bribevex.tomato.R
import com.bribevex.tomato.application.AppBaseApplication
import com.bribevex.tomato.login.bean.RegistrationEntity
import com.bribevex.tomato.login.contract.LoginContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.LoginRequestParams
import com.frame.core.common.RxBus
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.UserInfo
import com.frame.core.event.RxBusEvent
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.DeviceUtils
import com.frame.core.utils.RSAEncrypt
import app.mvp.MvpContract
import io.reactivex.Observable
import io.reactivex.functions.Consumer

/**
 * Phone login: sms code (with the picture captcha the server may ask for), password, binding a
 * phone to a third-party sign-in, and the registration of a new phone.
 */
class LoginPresenter : BaseAppPresenter(), LoginContract.Presenter {

    private var mView: LoginContract.View? = null

    override fun attachView(view: LoginContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    /**
     * The caller supplies loginMode here, while loginCode fixes it to "code". The id is sent as
     * the area.
     */
    override fun loginPassword(activity: Activity?, mobileOrUSerName: String?, password: String?, loginMode: String?, id: String?) {
        val params = LoginRequestParams()
        params.setMobile(mobileOrUSerName)
        params.setPassword(password)
        params.setLoginMode(loginMode)
        params.setArea(id)
        login(activity, params)
    }

    override fun loginCode(activity: Activity?, mobile: String?, code: String?, id: String?) {
        val params = LoginRequestParams()
        params.setMobile(mobile)
        params.setCode(code)
        params.setLoginMode("code")
        params.setArea(id)
        login(activity, params)
    }

    /**
     * Binding fills the same params plus the third-party token, but posts to the binding endpoint
     * instead of login. Its reply still goes through checkRegisterType.
     */
    override fun bindPhone(activity: Activity?, mobile: String?, code: String?, id: String?, token: String?) {
        val params = LoginRequestParams()
        params.setMobile(mobile)
        params.setCode(code)
        params.setArea(id)
        params.setAccessToken(token)
        device(activity, params)
        loginWith(AppBaseApplication.get().service.registerBindingOriginalAccount(params))
    }

    /**
     * Both login modes go through here: device fields are added first, then the login request is
     * sent.
     */
    private fun login(activity: Activity?, params: LoginRequestParams) {
        device(activity, params)
        loginWith(AppBaseApplication.get().service.login(params))
    }

    private fun device(activity: Activity?, params: LoginRequestParams) {
        // The client is always "Android". The device id is added only when an activity is given,
        // so a null activity sends the request without it.
        params.setClient("Android")
        if (activity != null) {
            params.setDeviceId(DeviceUtils.getDeviceId(activity))
        }
    }

    private fun loginWith(observable: Observable<BaseResponse<LoginResponseParams>>) {
        mView?.showLoading(R.string.shell_loading)
        // The loading indicator is hidden in both outcomes. Only an ok reply carrying data moves
        // on to checkRegisterType.
        startTask(observable, Consumer { response ->
            mView?.hideLoading()
            if (response.isOk && response.data != null) {
                checkRegisterType(response.data)
            } else {
                mView?.showToast(response.message)
            }
        }, Consumer { throwable ->
            mView?.hideLoading()
            mView?.showToast(throwable.message)
        })
    }

    /**
     * A response with a login token ends the login; one without asks the new phone for the
     * invitation code that registers it.
     */
    override fun checkRegisterType(responseParams: LoginResponseParams) {
        val token = responseParams.token
        // A null or empty token counts as a new phone.
        if (token.isNullOrEmpty()) {
            // A missing accessToken is sent to the view as an empty string.
            mView?.toInvitation(responseParams.accessToken ?: "", "1")
        } else {
            saveLogin(token, this) { mView?.toMainActivity() }
        }
    }

    override fun register(activity: Activity?, type: Int, responseParams: LoginResponseParams, current: Int?) {
        // Opening the main screen is the final step after registration and the saved login.
        registerOneClick(this, mView, type, responseParams) { mView?.toMainActivity() }
    }

    override fun captchaImage() {
        // The captcha request sends an empty LoginRequestParams. Its image and uuid go to the same
        // doSendSms overload as the sms reply that asks for a captcha.
        startTask(AppBaseApplication.get().service.captchaImage(LoginRequestParams()), Consumer { response ->
            if (response.isOk && response.data != null) {
                mView?.doSendSms(response.data.img, response.data.uuid)
            } else {
                mView?.showToast(response.message)
            }
        }, Consumer { throwable -> mView?.showToast(throwable.message) })
    }

    override fun sendSms(id: String?, mobile: String?) {
        // The short form sends no captcha uuid or code.
        sendSms(mobile, null, null, id)
    }

    override fun sendSms(mobile: String?, uuid: String?, captchaCode: String?, id: String?) {
        val params = LoginRequestParams()
        params.setMobile(mobile)
        params.setArea(id)
        params.setUuid(uuid)
        params.setCaptchaCode(captchaCode)
        params.setAffairType("1")
        // The mobile is also RSA-encrypted into en. A null mobile throws at !!, the catch prints
        // it, and the sms request is still sent without en. An encryption failure ends the same
        // way.
        try {
            params.setEn(RSAEncrypt.encrypt(mobile!!))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mView?.showLoading(R.string.shell_loading)
        startTask(AppBaseApplication.get().service.sendSms(params), Consumer { response ->
            mView?.hideLoading()
            // On ok, the message is shown and the view enters the sent-code state. Code 0300034
            // hands the reply's captcha image and uuid to the view. Code 0300036 shows the message
            // and fetches a new captcha. Any other code only toasts.
            when {
                response.isOk -> {
                    mView?.showToast(response.message)
                    mView?.doSendSms()
                }
                // The server wants the picture captcha first.
                "0300034" == response.code -> mView?.doSendSms(response.data?.img, response.data?.uuid)
                "0300036" == response.code -> {
                    mView?.showToast(response.message)
                    captchaImage()
                }
                else -> mView?.showToast(response.message)
            }
        }, Consumer { throwable ->
            mView?.hideLoading()
            mView?.showToast(throwable.message)
        })
    }

    companion object {
        /**
         * Keeps the login token in LoginInfo, loads the user, tells the open screens (event 101)
         * and then calls done.
         */
        fun saveLogin(token: String, presenter: BaseAppPresenter, done: () -> Unit) {
            // The token is stored before the user record is requested.
            LoginInfo.getInstance().token = token
            presenter.startTask(AppBaseApplication.get().service.appSelectUser(UserInfo.Parm()), Consumer { response ->
                if (response.isOk && response.data != null) {
                    BaseInfo.getInstance().setUserInfo(response.data)
                    // The loaded user also gets the token as its accessToken.
                    BaseInfo.getInstance().userInfo.accessToken = token
                }
                // Event 101 and done run whether the user fetch succeeds, fails or errors, so a
                // saved token always leads on. When the fetch does not succeed, BaseInfo keeps its
                // previous user.
                RxBus.getInstance().post(RxBusEvent<Any>(101))
                done()
            }, Consumer {
                RxBus.getInstance().post(RxBusEvent<Any>(101))
                done()
            })
        }

        /**
         * Registers the number a one-click sign-in verified (its accessToken) and logs it in.
         */
        fun registerOneClick(presenter: BaseAppPresenter, view: MvpContract.View2?, type: Int, responseParams: LoginResponseParams, done: () -> Unit) {
            val params = RegistrationEntity.param()
            params.mobile = responseParams.mobile
            params.accessToken = responseParams.accessToken
            // The numeric type is sent as its decimal string, so 2 becomes "2".
            params.type = type.toString()
            view?.showLoading(R.string.shell_loading)
            presenter.startTask(AppBaseApplication.get().service.registerWithOneClick(params), Consumer { response ->
                view?.hideLoading()
                val token = response.data?.token
                // Only an ok reply with a non-empty token goes on to saveLogin. Otherwise the
                // server message is toasted and done is never called.
                if (response.isOk && !token.isNullOrEmpty()) {
                    saveLogin(token, presenter, done)
                } else {
                    view?.showToast(response.message)
                }
            }, Consumer { throwable ->
                view?.hideLoading()
                view?.showToast(throwable.message)
            })
        }
    }
}
