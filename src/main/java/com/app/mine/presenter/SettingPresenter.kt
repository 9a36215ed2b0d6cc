/*
 * Drives the account settings screen: profile edits, avatar upload, SMS and captcha requests,
 * version checks, logout and binding a phone number through the phone-number auth SDK. Each action
 * builds a request object, runs it through startTask, and reports back through the attached
 * SettingContract.View, which is held only between attachView and detachView; callbacks use
 * null-safe view calls so a late response after detach does nothing visible. Profile writes end in
 * getUserInfo, which refreshes the cached BaseInfo user and the view. One-key binding needs this
 * order: init(activity) fetches the SDK secret, initAuthSdk sets up the helper, doToken shows the
 * auth page, and mTokenListener handles the result.
 */
package com.app.mine.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import app.dialog.MessageDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.app.mine.MineApp
import com.app.mine.R
import com.app.mine.contract.SettingContract
import com.app.mine.entity.OneKeyLoginEntity
import com.app.mine.ui.BindMobileActivity
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.LoginRequestParams
import com.frame.common.utils.DownFileHelper
import com.frame.core.common.ActivityModel
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.RequestParmWithRecord
import com.frame.core.entity.UpdateEntity
import com.frame.core.entity.UserInfo
import com.frame.core.http.bean.BaseResponse
import com.frame.core.router.RouterManager
import com.frame.core.utils.DeviceUtils
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.PackageUtils
import com.frame.core.utils.RSAEncrypt
import com.frame.core.utils.SPUtils
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.AuthUIControlClickListener
import com.mobile.auth.gatewayauth.CustomInterface
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.security.NoSuchAlgorithmException

class SettingPresenter : BaseAppPresenter(), SettingContract.Presenter {

    /**
     * Set only by init; the token listener and doToken dereference it with !!, so init must run
     * before either.
     */
    var mActivity: Activity? = null
    /**
     * Created in initAuthSdk; stays null until the config request in init succeeds.
     */
    private var mAlicomAuthHelper: PhoneNumberAuthHelper? = null
    private var mView: SettingContract.View? = null
    var token: String? = null
    var downLoadApkPath: String = ""
    /**
     * Secret returned by aliyunMobileLoginConfig in init and handed to the auth SDK; initAuthSdk
     * treats an empty value as "one-key binding unavailable".
     */
    private var key: String = ""

    /**
     * Unlike appSelectUserUpdate, also writes the submitted real name into the cached BaseInfo
     * user before refreshing, so the name shows even before getUserInfo returns.
     */
    private fun appSelectUserNewUpdate(parm: UserInfo.Parm) {
        val service = MineApp.getInstance().service
        startTask(service.appSelectUserNewUpdate(parm), Consumer { response ->
            mView?.hideLoading()
            if (response.isOk()) {
                val baseInfo = BaseInfo.getInstance()
                val userInfo = baseInfo?.userInfo
                if (userInfo != null) {
                    userInfo.setRealName(parm.getRealName())
                    BaseInfo.getInstance().setUserInfo(userInfo)
                }
                getUserInfo()
            } else {
                mView?.showToast(response.getMessage())
            }
        }, Consumer { throwable ->
            mView?.hideLoading()
            mView?.showToast(throwable.message)
        })
    }
    /**
     * Shared write path for birth, nickname, real name, gender and avatar: any success triggers a
     * full getUserInfo refresh, and a non-OK response only shows its message.
     */
    private fun appSelectUserUpdate(parm: UserInfo.Parm) {
        val service = MineApp.getInstance().service
        startTask(service.appSelectUserUpdate(parm), Consumer { response ->
            mView?.hideLoading()
            if (response.isOk()) {
                getUserInfo()
            } else {
                mView?.showToast(response.getMessage())
            }
        }, Consumer { throwable ->
            mView?.hideLoading()
            mView?.showToast(throwable.message)
        })
    }

    /**
     * Receives results of getLoginToken started in doToken and of the SDK's environment checks.
     */
    private var mTokenListener: TokenResultListener = object : TokenResultListener {
        override fun onTokenSuccess(tokenJson: String) {
            // Runs everything on the UI thread so dialogs, routing and view calls are safe
            // whatever thread the SDK calls back on; requires mActivity to be set by init.
            mActivity!!.runOnUiThread {
                // A parse failure yields null, and then neither the code check nor the binding
                // request below runs.
                val tokenRet: TokenRet? = try {
                    JSON.parseObject(tokenJson, TokenRet::class.java) as TokenRet
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                // Only a parsed result whose code equals "600000" goes on to the server binding
                // call.
                if (tokenRet != null && "600000" == tokenRet!!.getCode()) {
                    val bindParams = LoginRequestParams()
                    bindParams.setAccessToken(tokenRet!!.getToken())
                    bindParams.setClient("Android")
                    // A NoSuchAlgorithmException leaves the device id unset but the binding
                    // request is still sent.
                    try {
                        bindParams.setDeviceId(DeviceUtils.getDeviceId(mActivity))
                    } catch (e: NoSuchAlgorithmException) {
                        e.printStackTrace()
                    }
                    startTask(MineApp.getInstance().service.aliyunMobileBinding(bindParams),
                            Consumer { response ->
                                mView?.hideLoading()
                                // The auth page is closed as soon as any response arrives, before
                                // the branches below decide where to go next.
                                mAlicomAuthHelper?.quitLoginPage()
                                mAlicomAuthHelper?.hideLoginLoading()
                                // On success only the mobile from the response is copied into the
                                // cached user; no full refresh is requested.
                                if (response.isOk()) {
                                    val baseInfo = BaseInfo.getInstance()
                                    val userInfo = BaseInfo.getInstance().userInfo
                                    val loginResponseParams = response.getData()
                                    userInfo.setMobile(loginResponseParams?.getMobile())
                                    baseInfo.setUserInfo(userInfo)
                                } else if ("0300043" == response.getCode() || "0300071" == response.getCode()) {
                                    MessageDialog.MessageDialogBuilder(mActivity)
                                            .setContent2("该手机号已绑定其他微信号，是否需要直接使用手机号登录？")
                                            .setShowCancel(true)
                                            .setSureText("确认")
                                            .setCancelText("绑定其他手机号")
                                            .setResultListener(object : MessageDialog.MessageDialogBuilder.MessageDialogResultListener {
                                                // Opens BindMobileActivity with bind=true, but only
                                                // if one is not already on the stack, the same guard
                                                // used by every fallback in this class.
                                                override fun onCancle() {
                                                    if (!ActivityModel.getInstance().isActivityExist(BindMobileActivity::class.java)) {
                                                        ARouter.getInstance().build("/mine/BindMobileActivity").withBoolean("bind", true).navigation()
                                                    }
                                                }

                                                // Clears the stored login before routing to
                                                // LoginActivity with type "1" and the mobile from
                                                // the response as "bean".
                                                override fun onSure() {
                                                    LoginInfo.getInstance().clear()
                                                    ARouter.getInstance().build("/app/LoginActivity")
                                                            .withString("type", "1")
                                                            .withBoolean("BOOLEAN_TYPE", true)
                                                            .withString("bean", response.getData()?.getMobile()).navigation()
                                                }
                                            })
                                            .build()
                                            .show()
                                } else {
                                    // Any other code shows the server message and falls back to
                                    // manual binding.
                                    mView?.showToast(response.getMessage())
                                    mAlicomAuthHelper?.quitLoginPage()
                                    mAlicomAuthHelper?.hideLoginLoading()
                                    if (!ActivityModel.getInstance().isActivityExist(BindMobileActivity::class.java)) {
                                        ARouter.getInstance().build("/mine/BindMobileActivity").withBoolean("bind", true).navigation()
                                    }
                                }
                            },
                            Consumer { throwable ->
                                mView?.showToast("当前一键绑定不可用，请使用其他方式")
                                // A network or parse error also falls back to BindMobileActivity
                                // after a fixed toast.
                                mAlicomAuthHelper?.quitLoginPage()
                                mAlicomAuthHelper?.hideLoginLoading()
                                if (!ActivityModel.getInstance().isActivityExist(BindMobileActivity::class.java)) {
                                    ARouter.getInstance().build("/mine/BindMobileActivity").withBoolean("bind", true).navigation()
                                }
                            })
                }
            }
        }

        // Closes the auth page first, then decides whether to fall back to manual binding.
        override fun onTokenFailed(result: String?) {

            mAlicomAuthHelper?.quitLoginPage()
            mAlicomAuthHelper?.hideLoginLoading()
            // A null or unparsable result gives a null code, which is not "700000", so it also
            // routes to manual binding.
            val token = GsonUtils.parseJSON(result, OneKeyLoginEntity::class.java)
            // Only code "700000" ends without opening BindMobileActivity.
            if ("700000" != token?.getCode()) {
                if (!ActivityModel.getInstance().isActivityExist(BindMobileActivity::class.java)) {
                    ARouter.getInstance().build("/mine/BindMobileActivity").withBoolean("bind",true).navigation()
                }
            }
        }

    }

    /**
     * The view is kept until detachView; every callback checks it with ?. because responses may
     * arrive afterwards.
     */
    override fun attachView(view: SettingContract.View?) {
        mView = view
    }

    /**
     * Calls the base detach first, then drops the view so pending callbacks become no-ops.
     */
    override fun detachView() {
        super.detachView()
        mView = null
    }

    /**
     * 验证码
     */
    fun captchaImage() {
        // Requests an empty-parameter captcha and passes the image and its uuid to the view so the
        // user can solve it.
        val params = LoginRequestParams()
        startTask(MineApp.getInstance().service.captchaImage(params),
            Consumer { response ->
                if (mView !== null) {
                    mView!!.doSendSms(
                        response.getData().img,
                        response.getData().uuid
                    )
                }
            },
            Consumer { throwable -> mView?.showToast(throwable.message) })
    }

    /**
     * 发送验证码
     */
    override fun sendSms(areaId: String?, mobile: String?) {
        // Sends affair type "6" with the mobile both in plain form and RSA-encrypted in the en
        // field.
        val params = LoginRequestParams()
        params.setMobile(mobile)
        params.setArea(areaId)
        params.setAffairType("6")
        try {
            // A null mobile throws at !!, which is caught here; en is then left unset and the
            // request is still sent.
            params.setEn(RSAEncrypt.encrypt(mobile!!))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        sendSms(params)
    }

    override fun updateAvatar(
        context: Context,
        file : File
    ) {
        // Loading is shown here and again in uploadFiles; the upload chain or the final profile
        // update hides it.
        mView?.showLoading()
        uploadFiles(context, arrayListOf(file.path))
    }

    override fun updateBirth(year: String) {
        val parm = UserInfo.Parm()
        parm.setBirth(year)
        appSelectUserUpdate(parm)
    }

    /**
     * Null or empty names are rejected locally with a toast and never reach the server.
     */
    override fun updateNickName(name: String?) {
        if (name.isNullOrEmpty()) {
            mView?.showToast("请输入昵称")
            return
        }

        val parm = UserInfo.Parm()
        parm.setNickName(name)
        appSelectUserUpdate(parm)
    }

    override fun updateReallyName(really: String?) {
        if (really.isNullOrEmpty()) {
            mView?.showToast("请输入真实姓名")
            return
        }

        val parm = UserInfo.Parm()
        parm.setRealName(really)
        appSelectUserUpdate(parm)
    }

    override fun updateReallyNewName(really: String?,code: String?) {
        if (really.isNullOrEmpty()) {
            mView?.showToast("请输入真实姓名")
            return
        }

        // The code is sent alongside the name and routed through appSelectUserNewUpdate instead of
        // the plain update path.
        val parm = UserInfo.Parm()
        parm.setRealName(really)
        parm.setCode(code)
        appSelectUserNewUpdate(parm)
    }

    override fun updateSex(sex: String) {
        val parm = UserInfo.Parm()
        parm.setGender(sex)
        appSelectUserUpdate(parm)
    }

    override fun updateVersion(activity: FragmentActivity) {
        // When a newer version was already recorded, shows the stored info without a network call.
        if (PackageUtils.hasLatest) {
            DownFileHelper.showNewVerInfo(activity, false, null)
            return
        }

        mView?.showLoading()
        val request = MineApp.getInstance().service?.selectNewest(UpdateEntity.param().apply {
            setApp("Android")
        })
        startTask(request,
                Consumer { response ->
                    mView?.hideLoading()
                    // A missing payload is treated the same as "no update".
                    if (response?.getData() == null) {
                        mView?.showToast("当前已经是最新版本")
                        return@Consumer
                    }
                    // Only status 1 means the server offers a version; any other value shows the
                    // "already latest" toast.
                    if (response?.getData()?.status != 1) {
                        mView?.showToast("当前已经是最新版本")
                    } else {
                        // Reads the installed versionName from the package manager to compare with
                        // the server's versionNo.
                        val versionName: String = activity.application.applicationContext
                                .packageManager.getPackageInfo(
                                        activity.application.applicationContext.packageName,
                                        0
                                )
                                .versionName

                        // Versions are compared part by part as numbers. For example, "1.10.2"
                        // is newer than "1.9.8" because 10 > 9, so an update is offered.
                        val serviceVerNo: String =
                                response.getData()?.versionNo?.let { replaceAll(it, ".", "") }.orEmpty()
                        // A missing or empty versionNo returns silently with no toast and loading
                        // already hidden.
                        if (serviceVerNo.isEmpty()) {
                            return@Consumer
                        }
                        var hasLatest = false
                        try {
                            // A non-numeric part such as "1.2-beta" makes toLong throw; the catch
                            // leaves hasLatest false, so the user sees "already latest".
                            hasLatest = isNewerVersion(response.getData()?.versionNo.orEmpty(), versionName)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        if (!hasLatest) {
                            mView?.showToast("当前已经是最新版本")
                            return@Consumer
                        }

                        // Stores the server info with the flag set, so the next updateVersion call
                        // takes the early branch without a request.
                        PackageUtils.saveLateseVerInfo(true, response.getData())
                        DownFileHelper.showNewVerInfo(activity, false, null)
                    }
                },
                Consumer { throwable ->
                    mView?.hideLoading()
                    mView?.showToast(throwable.message)
                })
    }

    /**
     * Returns text with every occurrence of charNormal replaced; for ("1.10.2", ".", "") the
     * result is "1102". Empty input is returned as is.
     */
    private fun replaceAll(text: String, charNormal: String, charAfter: String): String {
        var tempStr = text
        if (0 == tempStr.length) {
            return text
        }
        // replace already swaps all occurrences on the first pass, so later passes leave the
        // string unchanged.
        for (i in tempStr.indices) {
            tempStr = tempStr.replace(charNormal, charAfter)
        }
        return tempStr
    }

    /**
     * Splits both versions on "." and compares each part as a Long, left to right, returning at
     * the first difference.
     */
    private fun isNewerVersion(server: String, current: String): Boolean {
        val serverParts = server.split(".").map { it.trim().toLong() }
        val currentParts = current.split(".").map { it.trim().toLong() }
        // Missing parts count as 0, so "2.1" vs "2.1.0" is equal and returns false, while "2.1.1"
        // vs "2.1" returns true because 1 > 0.
        for (i in 0 until maxOf(serverParts.size, currentParts.size)) {
            val serverPart = serverParts.getOrElse(i) { 0L }
            val currentPart = currentParts.getOrElse(i) { 0L }
            if (serverPart != currentPart) return serverPart > currentPart
        }
        return false
    }

    /**
     * Opens the system installer for an APK file, building a URI suited to the running API level.
     */
    private fun installAPk(activity: Activity, file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        // From API 24 a content URI from FileProvider with authority packageName + ".fileprovider"
        // is used, and read permission is granted to the installer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val uriForFile = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive")
        } else {
            // Older releases accept a plain file URI; only this branch adds
            // FLAG_ACTIVITY_NEW_TASK.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
        }
        activity.startActivity(intent)
    }

    /**
     * Same success and failure handling as appSelectUserUpdate but through appUpdateWeixin.
     */
    override fun updateWeChat(weChat: String?) {
        val parm = UserInfo.Parm()
        parm.setWeixin(weChat)
        startTask(
            MineApp.getInstance().service?.appUpdateWeixin(parm),
            Consumer<BaseResponse<UserInfo>> { response ->
                mView?.hideLoading()
                if (response.isOk()) {
                    getUserInfo()
                } else {
                    mView?.showToast(response.getMessage())
                }
            },
            Consumer { throwable ->
                mView?.hideLoading()
                mView?.showToast(throwable.message)
            })
    }

    /**
     * Logout succeeds only after the server accepts it; a failure keeps the local session and
     * shows the message.
     */
    override fun logout() {
        mView?.showLoading()
        startTask(MineApp.getInstance().service?.logout(RequestParmWithRecord()),
            Consumer { response ->
                mView?.hideLoading()
                if (response.isOk()) {
                    // Clears login state and the saved account and token before finishing all
                    // activities, so the new MainActivity starts signed out.
                    LoginInfo.getInstance().clear()
                    SPUtils.saveUserAccount("")
                    SPUtils.saveUserToken("")
                    ActivityModel.getInstance().finishAll()
                    ARouter.getInstance().build("/app/MainActivity").navigation()
                } else {
                    mView?.showToast(response.getMessage())
                }
            },
            Consumer { throwable ->
                mView?.hideLoading()
                mView?.showToast(throwable.message)
            })
    }

    /**
     * 自有用户信息
     */
    override fun getUserInfo() {
        // Looks up the current user by the id in the cached BaseInfo; BaseInfo.getInstance() must
        // not be null here.
        val parm = UserInfo.Parm()
        val userInfo = BaseInfo.getInstance()!!.userInfo
        parm.setId(userInfo?.getUserId())
        startTask(
            MineApp.getInstance().service?.appSelectUser(parm), Consumer<BaseResponse<UserInfo>> { response ->
                if (response.isOk()) {
                    BaseInfo.getInstance().setUserInfo(response.getData())
                    if (mView !== null) {
                        mView?.doIsUserInfo(response.getData())
                    }
                }
            },
            Consumer { throwable ->
                mView?.hideLoading()
                mView?.showToast(throwable.message)
            })
    }

    /**
     * 获取验证码
     */
    fun sendSms(
        smsphone: String?, uuid: String?,
        captchaCode: String?, areaId: String?
    ) {
        // Captcha-backed variant: same affair type and encrypted en field as the two-argument
        // sendSms, plus the uuid and captcha code the user solved.
        val loginRequestParams = LoginRequestParams()
        loginRequestParams.setMobile(smsphone)
        loginRequestParams.setUuid(uuid)
        loginRequestParams.setArea(areaId)
        loginRequestParams.setAffairType("6")
        try {
            // A null phone throws at !!, which is caught here; en stays unset and the request
            // still goes out.
            loginRequestParams.setEn(RSAEncrypt.encrypt(smsphone!!))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        loginRequestParams.setCaptchaCode(captchaCode)
        sendSms(loginRequestParams)
    }

    /**
     * 发送验证码
     */
    private fun sendSms(responseParams: LoginRequestParams) {
        // Common sender for both public sendSms overloads; the response code decides the next step
        // for the view.
        mView?.showLoading(R.string.loading)
        startTask(MineApp.getInstance().service?.sendSms(responseParams),
            Consumer { response ->
                mView?.hideLoading()
                if (response.isOk()) {
                    mView?.showToast(response.getMessage())
                    if (mView !== null) {
                        mView?.doSendSms()
                    }
                } else if ("0300034" == response.getCode()) {
                    // For "0300034" the response carries a captcha image and uuid, which the view
                    // shows before a retry.
                    if (mView !== null) {
                        mView?.doSendSms(response.getData().img, response.getData().uuid)
                    }
                } else if ("0300036" == response.getCode()) {
                    // For "0300036" the message is shown and a fresh captcha is requested through
                    // captchaImage.
                    mView?.showToast(response.getMessage())
                    captchaImage()
                } else {
                    mView?.showToast(response.getMessage())
                }
            },
            Consumer { throwable ->
                mView?.showToast(throwable.message)
                mView?.hideLoading()
            })
    }

    /**
     * Entry point for one-key binding: stores the activity, then asks the server for the SDK
     * secret with type "Android".
     */
    fun init(context: Activity) {
        mActivity = context
        val responseParams = LoginRequestParams()
        responseParams.setType("Android")
        startTask(MineApp.getInstance().service?.aliyunMobileLoginConfig(responseParams),
                Consumer { response ->
                    if (response.isOk()) {
                        // The secret must be stored before initAuthSdk, which passes it to the
                        // helper and checks it for emptiness.
                        key = response.getData().secret
                        initAuthSdk()
                    } else {
                        // A non-OK config response or a request error skips the SDK and goes
                        // straight to the bind-mobile screen.
                        RouterManager.Mine.routerBindMobile()
                    }
                },
                Consumer { throwable ->
                    RouterManager.Mine.routerBindMobile()
                    throwable.printStackTrace()
                })
    }


    /**
     * 初始化免密登录
     */
    private fun initAuthSdk() {
        mAlicomAuthHelper?.setAuthSDKInfo(key)
        // Builds the helper with this presenter's token listener and registers the listener and
        // secret on it.
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(mActivity, mTokenListener)
        mAlicomAuthHelper?.setAuthListener(mTokenListener)
        mAlicomAuthHelper?.setAuthSDKInfo(key)

        // Starts the SDK environment check; its outcome reaches mTokenListener.
        mAlicomAuthHelper?.checkEnvAvailable(2)
        mAlicomAuthHelper?.setUIClickListener(object : AuthUIControlClickListener {
            override fun onClick(code: String?, context: Context?, jsonString: String?) {
                // Code "700001" from the auth page closes it and opens manual binding if not
                // already open.
                if ("700001" == code) {
                    mAlicomAuthHelper?.quitLoginPage()
                    mAlicomAuthHelper?.hideLoginLoading()
                    if (!ActivityModel.getInstance()
                                    .isActivityExist(BindMobileActivity::class.java)) {
                        ARouter.getInstance().build("/mine/BindMobileActivity").withBoolean("bind", true).navigation()
                    }
                }
            }
        })
        // With no helper, no secret or an unavailable environment, falls back to
        // BindMobileActivity and never shows the auth page.
        if (mAlicomAuthHelper == null || key?.length == 0 || !mAlicomAuthHelper!!.checkEnvAvailable()) {
            if (!ActivityModel.getInstance()
                            .isActivityExist(BindMobileActivity::class.java)) {
                ARouter.getInstance().build("/mine/BindMobileActivity").withBoolean("bind", true).navigation()
            }
            return
        }
        // Button and switch-account labels come from string resources of the stored activity.
        doToken(mActivity?.getString(R.string.login_by_onkey_auth_bind), mActivity?.getString(
                R.string.switch_other_num_bind))
    }

    /**
     * 开始取号
     */
    fun doToken(logBtnText: String?, switchAccText: String?) {
        // Clears earlier registered views and configs so repeated calls do not stack duplicate
        // custom views.
        mAlicomAuthHelper!!.removeAuthRegisterXmlConfig()
        mAlicomAuthHelper!!.removeAuthRegisterViewConfig()
        // Registers the "switch_acc_tv" view; tapping it only closes the auth page.
        mAlicomAuthHelper!!.addAuthRegistViewConfig("switch_acc_tv", AuthRegisterViewConfig.Builder()
                .setRootViewId(0)
                .setCustomInterface(object : CustomInterface {
                    override fun onClick(context: Context?) {
                        mAlicomAuthHelper!!.quitLoginPage()
                    }
                }).build())
        //初始化UI界面
        var screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        // On API 26 alone the auth page follows the orientation of the activity behind it instead
        // of sensor portrait.
        if (Build.VERSION.SDK_INT == 26) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND
        }
        // Colors come from mActivity resources; image and animation names such as "ic_auth_close"
        // and "in_activity" are resource names passed as strings.
        mAlicomAuthHelper!!.setAuthUIConfig(AuthUIConfig.Builder()
                .setAppPrivacyColor(Color.GRAY, mActivity!!.resources.getColor(R.color.color_037AFF))
                .setStatusBarUIFlag(1)
                .setStatusBarColor(mActivity!!.resources.getColor(R.color.white))
                .setWebNavColor(mActivity!!.resources.getColor(R.color.app_color))
                .setWebViewStatusBarColor(mActivity!!.resources.getColor(R.color.app_color))
                .setLogBtnBackgroundPath("shape_app_theme_fill_5")
                .setLogBtnText(logBtnText)
                .setLogBtnHeight(44)
                .setSwitchAccText(switchAccText)
                .setNavHidden(false)
                .setNavColor(mActivity!!.resources.getColor(R.color.white))
                .setNavReturnImgPath("ic_auth_close")
                .setNavReturnImgWidth(16)
                .setNavReturnImgHeight(16)
                .setNavReturnScaleType(ImageView.ScaleType.CENTER_INSIDE)
                .setCheckedImgPath("ic_agreement_checked")
                .setUncheckedImgPath("ic_agreement_normal")
                .setPrivacyState(false)
                .setCheckboxHidden(false)
                .setLightColor(true)
                .setLogoHidden(false)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setSloganTextColor(mActivity!!.resources.getColor(R.color.color_333333))
                .setSloganTextSize(16)
                .setLogoImgPath("ic_phone_login_logo")
                .setScreenOrientation(screenOrientation)
                .setLogoHeight(85)
                .setLogoWidth(85)
                .setLogoScaleType(ImageView.ScaleType.CENTER_INSIDE)
                .create())

        // Requests the login token with a 5000 ms timeout; the result arrives in mTokenListener.
        mAlicomAuthHelper!!.getLoginToken(mActivity, 5000)
    }

    /**
     * Uploads the given files and, on success, saves the returned url as the user's icon through
     * appSelectUserUpdate.
     */
    fun uploadFiles(context: Context, fileList: ArrayList<String>) {
        // Clears the token field before the chain starts; UploadFilesStep1 and UploadFilesStep2
        // receive this presenter.
        token = ""
        mView?.showLoading()
        val params = LoginRequestParams()
        // Sends the stored "language" preference, defaulting to an empty string.
        params.setLanguage(SPUtils.get("language", "") as String)
        // Runs getQiNiuToken, then UploadFilesStep1, then UploadFilesStep2 on the io scheduler and
        // delivers the url on the main thread; both handlers return early once the view is
        // detached.
        MineApp.getInstance().service?.getQiNiuToken(params)
            ?.flatMap(UploadFilesStep1(this, context, fileList))
            ?.flatMap(UploadFilesStep2(this))
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(Consumer(function = { url ->
                if (mView == null)
                    return@Consumer
                mView?.hideLoading()

                val parm = UserInfo.Parm()
                parm.setIcon(url)
                appSelectUserUpdate(parm)
            }),
                Consumer(function = { throwable ->
                    if (mView == null)
                        return@Consumer
                    mView?.hideLoading()
                    mView?.showToast(throwable.message)
                }))
    }
}
