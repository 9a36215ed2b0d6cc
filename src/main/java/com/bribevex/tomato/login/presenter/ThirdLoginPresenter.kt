/*
 * Drives the WeChat, QQ, Taobao and one-click sign-ins of the login entry screen and sends each
 * through one request helper, login, whose answer goes to checkRegisterType. init first fetches a
 * secret from the server and only then creates the carrier auth helper, so one-click falls back to
 * the phone login until that request succeeds. Each route turns its SDK result into a
 * LoginRequestParams. mActivity and mView are set by init and attachView and cleared by
 * detachView, and the callbacks read them through safe calls, so they touch no view once it is
 * detached.
 */
package com.bribevex.tomato.login.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback
import com.alibaba.fastjson.JSON
import com.app.mine.entity.LoginResponseParams
import com.bribevex.tomato.R
import com.bribevex.tomato.application.AppBaseApplication
import com.bribevex.tomato.login.contract.ThirdLoginContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.constants.CommonHttpConst
import com.frame.common.entity.LoginRequestParams
import com.frame.core.base.BaseApp
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.DeviceUtils
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import org.json.JSONObject

/**
 * Sign-in through WeChat, QQ, Taobao or the carrier's one-click check. A known account is logged
 * in; a third-party account with no phone goes on to bind one, and a one-click number with no
 * account is registered.
 */
class ThirdLoginPresenter : BaseAppPresenter(), ThirdLoginContract.Presenter {

    private var mView: ThirdLoginContract.View? = null
    private var mActivity: Activity? = null
    /**
     * Created in init only after the config request succeeds; null before that and after
     * detachView.
     */
    private var authHelper: PhoneNumberAuthHelper? = null
    private var tencent: Tencent? = null

    override fun attachView(view: ThirdLoginContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        // Unhooks tokenListener from the helper before the helper is dropped.
        authHelper?.setAuthListener(null)
        authHelper = null
        mActivity = null
        mView = null
    }

    /**
     * Fetches the one-click sign-in secret and prepares the carrier check with it.
     */
    override fun init(context: Activity) {
        mActivity = context
        val params = LoginRequestParams()
        params.setType("Android")
        // A failed or empty answer leaves authHelper null, and loginByOneClick then opens the
        // phone login.
        startTask(AppBaseApplication.get().service.aliyunMobileLoginConfig(params), Consumer { response ->
            if (response.isOk && response.data != null) {
                authHelper = PhoneNumberAuthHelper.getInstance(context, tokenListener)
                authHelper?.setAuthSDKInfo(response.data.secret)
            }
        }, Consumer { it.printStackTrace() })
    }

    /**
     * Receives the carrier's answer to getLoginToken. Only a parsed TokenRet whose code is
     * "600000" closes the auth page and logs in with its token; JSON that fails to parse, or any
     * other code, is ignored here.
     */
    private val tokenListener = object : TokenResultListener {
        override fun onTokenSuccess(tokenJson: String) {
            val tokenRet = try {
                JSON.parseObject(tokenJson, TokenRet::class.java)
            } catch (e: Exception) {
                null
            }
            if (tokenRet != null && "600000" == tokenRet.code) {
                authHelper?.quitLoginPage()
                val params = LoginRequestParams()
                params.setAccessToken(tokenRet.token)
                // The request and the view calls run on the UI thread; with no activity, as after
                // detachView, nothing is sent.
                mActivity?.runOnUiThread {
                    login(LOGIN_ONE_CLICK, params) { AppBaseApplication.get().service.aliyunMobileLogin(it) }
                }
            }
        }

        override fun onTokenFailed(result: String?) {
            // Any failure closes the auth page and sends the user to the phone-and-code login.
            authHelper?.quitLoginPage()
            mActivity?.runOnUiThread { mView?.loginByOtherPhoneType() }
        }
    }

    /**
     * Without a usable carrier check the phone-and-code login is opened instead.
     */
    override fun loginByOneClick() {
        val helper = authHelper
        val activity = mActivity
        if (helper == null || activity == null || !helper.checkEnvAvailable()) {
            mView?.loginByOtherPhoneType()
            return
        }
        // Asks for a token with a 5000 ms timeout; the result arrives in tokenListener.
        helper.getLoginToken(activity, 5000)
    }

    override fun wxAuth(context: Context) {
        val api = WXAPIFactory.createWXAPI(context, CommonHttpConst.weiXinAppID, false)
        if (!api.isWXAppInstalled) {
            mView?.showToast(R.string.shell_wx_not_installed)
            return
        }
        api.registerApp(CommonHttpConst.weiXinAppID)
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // WeChat answers outside this call, so the code reaches loginByWeChat later rather than
        // returning here.
        req.state = context.packageName
        api.sendReq(req)
    }

    /**
     * Called with the code WeChat's callback activity posts (event 12).
     */
    override fun loginByWeChat(context: Context, codeWx: String) {
        val params = LoginRequestParams()
        params.setCode(codeWx)
        login(LOGIN_WECHAT, params) { AppBaseApplication.get().service.weixinLogin(it) }
    }

    override fun loginByQQ() {
        val activity = mActivity ?: return
        // A new Tencent instance is made on each call; the result reaches qqListener directly or
        // through onActivityResult, which the activity must forward.
        tencent = Tencent.createInstance(CommonHttpConst.QQAppID, BaseApp.getInstance(), BaseApp.getInstance().packageName + ".fileprovider")
        tencent?.login(activity, "all", qqListener)
    }

    private val qqListener = object : IUiListener {
        override fun onComplete(response: Any?) {
            // Only a JSONObject answer is used; access token and openid are read with optString,
            // so a missing key is sent as an empty value instead of throwing.
            val json = response as? JSONObject ?: return
            val params = LoginRequestParams()
            params.setAccessToken(json.optString("access_token"))
            params.setOpenId(json.optString("openid"))
            login(LOGIN_QQ, params) { AppBaseApplication.get().service.qqLogin(it) }
        }

        override fun onError(uiError: UiError?) {
            mView?.showToast(uiError?.errorMessage)
        }

        // Cancel and warning leave the screen unchanged; no loading view has been shown at this
        // point.
        override fun onCancel() {
        }

        override fun onWarning(code: Int) {
        }
    }

    override fun loginByTaoBao() {
        AlibcLogin.getInstance().showLogin(object : AlibcLoginCallback {
            override fun onSuccess(code: Int, openId: String?, nick: String?) {
                val params = LoginRequestParams()
                params.setOpenId(openId)
                // Only the openId is sent; the nick is not used.
                login(LOGIN_TAOBAO, params) { AppBaseApplication.get().service.appTaoBaoLogin(it) }
            }

            override fun onFailure(code: Int, msg: String?) {
                mView?.showToast(msg)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Hands QQ's activity result to the SDK together with qqListener, so a login completed in
        // the QQ app ends in onComplete.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener)
    }

    /**
     * Shared by all routes: adds client and device id, shows loading and sends the request the
     * caller builds. Loading is hidden first on both success and error; a reply without isOk or
     * data shows its message.
     */
    private fun login(loginType: Int, params: LoginRequestParams, request: (LoginRequestParams) -> Observable<BaseResponse<LoginResponseParams>>) {
        params.setClient("Android")
        // The device id is added only while an activity is attached.
        mActivity?.let { params.setDeviceId(DeviceUtils.getDeviceId(it)) }
        mView?.showLoading(R.string.shell_loading)
        startTask(request(params), Consumer { response ->
            mView?.hideLoading()
            if (response.isOk && response.data != null) {
                checkRegisterType(loginType, response.data)
            } else {
                mView?.showToast(response.message)
            }
        }, Consumer { throwable ->
            mView?.hideLoading()
            mView?.showToast(throwable.message)
        })
    }

    /**
     * A login token ends the sign-in. Without one, a one-click number is registered, and a
     * third-party account goes on to bind a phone.
     */
    override fun checkRegisterType(loginType: Int, responseParams: LoginResponseParams) {
        val token = responseParams.token
        // Example: a QQ reply with no token goes to toInvitation with type "2" (LOGIN_QQ), while a
        // one-click reply with no token is registered using that same reply.
        when {
            !token.isNullOrEmpty() -> LoginPresenter.saveLogin(token, this) { mView?.toMainActivity() }
            loginType == LOGIN_ONE_CLICK -> register(loginType, responseParams, null)
            else -> mView?.toInvitation(responseParams, loginType.toString())
        }
    }

    override fun register(type: Int, responseParams: LoginResponseParams, current: Int?) {
        // Delegates to LoginPresenter.registerOneClick with this presenter and the view; success
        // opens the main screen.
        LoginPresenter.registerOneClick(this, mView, type, responseParams) { mView?.toMainActivity() }
    }

    /**
     * These codes also reach the phone login page as its "type" extra in string form, e.g. WeChat
     * as "1".
     */
    companion object {
        const val LOGIN_WECHAT = 1
        const val LOGIN_QQ = 2
        const val LOGIN_ONE_CLICK = 3
        const val LOGIN_TAOBAO = 4
    }
}
