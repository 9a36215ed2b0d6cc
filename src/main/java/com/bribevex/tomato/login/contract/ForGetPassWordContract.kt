/*
 * Pairs a presenter for sending SMS codes, fetching an image captcha and setting a password with a
 * view whose callbacks report each outcome.
 */
package com.bribevex.tomato.login.contract

import app.mvp.MvpContract

interface ForGetPassWordContract : MvpContract {
    interface Presenter : MvpContract.Presenter<View> {
        fun sendSms(id: String?, mobile: String?)
        fun captchaImage()
        /**
         * Overload that adds the uuid and typed captcha code to the mobile and id of the
         * two-argument form; both overloads share the name, so callers pick one by argument count.
         */
        fun sendSms(mobile: String?, uuid: String?, captchaCode: String?, id: String?)
        fun settingPayPassword(code: String?, area: String?, mobile: String?, oldPassword: String?, newPassword: String?)
    }

    interface View : MvpContract.View2 {
        /**
         * Overloaded with the no-argument doSuccess, so a view must implement both forms.
         */
        fun doSuccess(data: String)
        fun doSuccess()
        fun doSendSms()
        fun doSendSms(img: String?, uuid: String?)
    }
}
