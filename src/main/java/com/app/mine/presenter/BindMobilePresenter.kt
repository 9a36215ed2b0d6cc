/*
 * Checks the number and code, then sends the binding request; on success the cached user gets the
 * new number before the view is told and closed. SMS sending has two entry points: the short one
 * passes no captcha, and the long one also carries the captcha uuid and code from the image
 * dialog. Some sendSms answers open that dialog, and captchaImage refills it with a new picture.
 * Every callback reaches the view through the nullable mView, so after detachView they do nothing.
 */
package com.app.mine.presenter

import android.app.Activity
import com.app.mine.MineApp
import com.app.mine.R
import com.app.mine.contract.BindMobileContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.LoginRequestParams
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.RSAEncrypt
import io.reactivex.functions.Consumer

/**
 * Binds a mobile number to the account after an SMS code check.
 */
class BindMobilePresenter : BaseAppPresenter(), BindMobileContract.Presenter {
    private var mView: BindMobileContract.View? = null

    override fun attachView(view: BindMobileContract.View?) {
        mView = view
    }

    override fun detachView() {
        // Cleared before the base detach, so later answers, which all go through mView?., touch no
        // view.
        mView = null
        super.detachView()
    }

    override fun bindPhone(activity: Activity?, mobile: String?, code: String?, id: String?) {
        // When LocalStringUtils.isEmpty reports the number empty, the method stops here before the
        // code is checked, so only one toast shows and loading never starts.
        if (LocalStringUtils.isEmpty(mobile)) {
            mView?.showToast("请输入手机号")
            return
        }
        if (LocalStringUtils.isEmpty(code)) {
            mView?.showToast("请输入验证码")
            return
        }
        mView?.showLoading()
        val params = LoginRequestParams()
        params.setMobile(mobile)
        params.setCode(code)
        params.setArea(id)
        startTask(MineApp.getInstance().service.bindingMobile(params),
            Consumer { response ->
                mView?.hideLoading()
                mView?.showToast(response.message)
                // On success the cached user is read, given the new number and written back; with
                // no cached user only the view is told.
                if (response.isOk) {
                    val userInfo = BaseInfo.getInstance().userInfo
                    if (userInfo != null) {
                        userInfo.mobile = mobile
                        BaseInfo.getInstance().userInfo = userInfo
                    }
                    mView?.doSuccess()
                    mView?.finishCurrentActivity()
                } else if ("0300043" == response.code || "0300071" == response.code) {
                    mView?.showDialog(response.data)
                }
            },
            Consumer {
                mView?.hideLoading()
                mView?.showToast(it.message)
            })
    }

    override fun sendSms(id: String?, mobile: String?) {
        // This overload takes the area id first, then the number, and forwards with no uuid or
        // captcha.
        sendSms(mobile, null, null, id)
    }

    override fun sendSms(mobile: String?, uuid: String?, captchaCode: String?, id: String?) {
        val params = LoginRequestParams()
        params.setMobile(mobile)
        params.setArea(id)
        params.setUuid(uuid)
        params.setCaptchaCode(captchaCode)
        params.setAffairType("6")
        try {
            // With a null mobile the !! throws inside the try, so the catch only prints it and the
            // request goes out without en.
            params.setEn(RSAEncrypt.encrypt(mobile!!))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mView?.showLoading(R.string.loading)
        startTask(MineApp.getInstance().service.sendSms(params),
            Consumer { response ->
                mView?.hideLoading()
                // Success starts the countdown; 0300034 hands the picture and uuid to the captcha
                // dialog; 0300036 shows the message and fetches a new picture; any other code only
                // shows the message.
                when {
                    response.isOk -> {
                        mView?.showToast(response.message)
                        mView?.doSendSms()
                    }
                    "0300034" == response.code -> mView?.doSendSms(response.data?.img, response.data?.uuid)
                    "0300036" == response.code -> {
                        mView?.showToast(response.message)
                        captchaImage()
                    }
                    else -> mView?.showToast(response.message)
                }
            },
            Consumer {
                mView?.hideLoading()
                mView?.showToast(it.message)
            })
    }

    override fun captchaImage() {
        startTask(MineApp.getInstance().service.captchaImage(LoginRequestParams()),
            Consumer { response -> mView?.doSendSms(response.data?.img, response.data?.uuid) },
            Consumer { mView?.showToast(it.message) })
    }
}
