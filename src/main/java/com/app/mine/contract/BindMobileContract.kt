package com.app.mine.contract

import android.app.Activity
import app.mvp.MvpContract
import com.app.mine.entity.LoginResponseParams

interface BindMobileContract : MvpContract {

    interface Presenter : MvpContract.Presenter<View> {
        fun bindPhone(activity: Activity?, mobile: String?, code: String?, id: String?)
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

        /**
         * 发送短信
         *
         * @param mobile 手机号
         * @param uuid   图形验证码唯一标识
         * @param captchaCode  图形验证码
         */
        fun sendSms(mobile: String?, uuid: String?, captchaCode: String?, id: String?)
    }

    interface View : MvpContract.View2 {
        fun doSuccess()
        /**
         * 获取图形验证码成功然后发送短信
         */
        fun doSendSms(img: String?, uuid: String?)

        /**
         * 单独 发送短信成功
         */
        fun doSendSms()
        /**
         * params may be null.
         */
        fun showDialog(params: LoginResponseParams?)
        fun finishCurrentActivity()
    }

}
