/*
 * Checks the Alipay form fields, posts the binding through the mine API service and, on success,
 * copies the account into the cached user info before telling the view. SMS sending goes through
 * the four-argument sendSms, and the reply code decides whether the view gets a plain success, a
 * captcha image or a fresh captcha fetch. The view is set by attachView and cleared in detachView,
 * and each callback reaches it through a null-safe call.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.R
import com.app.mine.contract.BindAliPayContract
import com.app.mine.entity.AliPayBindParm
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.LoginRequestParams
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.RSAEncrypt
import io.reactivex.functions.Consumer

/**
 * Binds the user's Alipay account after an SMS code check (with an image captcha when the server
 * asks for one).
 */
class BindAliPayPresenter : BaseAppPresenter(), BindAliPayContract.Presenter {
    /**
     * Set only between attachView and detachView; while null, every view call in the callbacks
     * does nothing.
     */
    private var mView: BindAliPayContract.View? = null

    override fun attachView(view: BindAliPayContract.View?) {
        mView = view
    }

    override fun detachView() {
        // Cleared before the base detach so later callbacks no longer reach the old view.
        mView = null
        super.detachView()
    }

    override fun bindingAliPay(code: String?, alipay: String?, realName: String?) {
        // Checks run in the order code, account, name; the first empty one shows its toast and
        // returns before any loading or request.
        if (LocalStringUtils.isEmpty(code)) {
            mView?.showToast("请输入验证码")
            return
        }
        if (LocalStringUtils.isEmpty(alipay)) {
            mView?.showToast("请输入支付宝账号")
            return
        }
        if (LocalStringUtils.isEmpty(realName)) {
            mView?.showToast("请输入真实姓名")
            return
        }
        mView?.showLoading()
        val param = AliPayBindParm()
        param.code = code
        param.alipay = alipay
        param.realName = realName
        // Loading is hidden in both the result and the error consumer.
        startTask(MineApp.getInstance().service.bindingAlipay(param),
            Consumer { response ->
                mView?.hideLoading()
                // The server message is shown whether or not the binding succeeded.
                mView?.showToast(response.message)
                if (response.isOk) {
                    // Updated only when cached user info exists; it is read, edited and written
                    // back through BaseInfo's setter.
                    val userInfo = BaseInfo.getInstance().userInfo
                    if (userInfo != null) {
                        userInfo.alipay = alipay
                        userInfo.realName = realName
                        BaseInfo.getInstance().userInfo = userInfo
                    }
                    mView?.doBindSuccess()
                }
            },
            Consumer {
                mView?.hideLoading()
                mView?.showToast(it.message)
            })
    }

    override fun sendSms(id: String?, mobile: String?) {
        // Sends without a captcha: uuid and captchaCode are null and the id goes in as the area.
        sendSms(mobile, null, null, id)
    }

    override fun sendSms(mobile: String?, uuid: String?, captchaCode: String?, id: String?) {
        val params = LoginRequestParams()
        params.setMobile(mobile)
        params.setArea(id)
        params.setUuid(uuid)
        params.setCaptchaCode(captchaCode)
        // Every SMS request from this presenter carries affair type "6".
        params.setAffairType("6")
        try {
            // A null mobile throws here; the catch swallows that along with any encryption
            // failure, and the request still goes out without en.
            params.setEn(RSAEncrypt.encrypt(mobile!!))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mView?.showLoading(R.string.loading)
        startTask(MineApp.getInstance().service.sendSms(params),
            Consumer { response ->
                mView?.hideLoading()
                // On success the view hears the SMS went out; code 0300034 passes the image and
                // uuid without a toast; 0300036 shows the message and fetches a new captcha; any
                // other code only shows the message.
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
        // Posts empty LoginRequestParams; no loading was shown, so neither consumer hides it, and
        // a null data passes a null image and uuid to the view.
        startTask(MineApp.getInstance().service.captchaImage(LoginRequestParams()),
            Consumer { response -> mView?.doSendSms(response.data?.img, response.data?.uuid) },
            Consumer { mView?.showToast(it.message) })
    }
}
