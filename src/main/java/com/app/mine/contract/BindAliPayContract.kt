/*
 * Declares the roles for binding an Alipay account after SMS checks. The presenter either fetches
 * a captcha image, which returns through doSendSms with the image and uuid, or sends the SMS
 * directly.
 */
package com.app.mine.contract

import app.mvp.MvpContract

interface BindAliPayContract : MvpContract {

    interface Presenter : MvpContract.Presenter<View> {
        fun bindingAliPay(code: String?, alipay: String?, realName: String?)
        /**
         * This overload sends the SMS together with the captcha uuid and the code the user
         * entered.
         */
        fun sendSms(mobile: String?, uuid: String?, captchaCode: String?, id: String?)
        /**
         * 发送短信 验证码图形
         */
        fun captchaImage()

        /**
         * 发送短信
         *
         * @param id
         * @param mobile 电话号码
         */
        fun sendSms(id: String?, mobile: String?)
    }

    interface View : MvpContract.View2 {
        fun doBindSuccess()
        /**
         * 获取图形验证码成功然后发送短信
         */
        fun doSendSms(img: String?, uuid: String?)

        /**
         * 单独 发送短信成功
         */
        fun doSendSms()
    }

}
