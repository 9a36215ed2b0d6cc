/*
 * Declares the login contract between a presenter handling password, SMS-code and captcha flows,
 * registration, the login-or-register decision and phone binding, and a view that navigates to the
 * main or invitation screen, shows SMS or captcha state and opens a dialog. loginPassword declares
 * PackageManager.NameNotFoundException and NoSuchAlgorithmException, so Java callers must catch or
 * rethrow them.
 */
package com.bribevex.tomato.login.contract

import android.app.Activity
import android.content.pm.PackageManager

import com.app.mine.entity.LoginResponseParams

import app.mvp.MvpContract

import java.security.NoSuchAlgorithmException

interface LoginContract : MvpContract {
    interface Presenter : MvpContract.Presenter<View> {

        /**
         * 密码登录
         */
        @Throws(PackageManager.NameNotFoundException::class, NoSuchAlgorithmException::class)
        fun loginPassword(activity: Activity?, mobileOrUSerName: String?, password: String?, loginMode: String?, id: String?)

        /**
         * 获取验证码
         */
        fun captchaImage()

        /**
         * 获取验证码
         */
        fun sendSms(id: String?, mobile: String?)

        /**
         * Overload of sendSms that also carries the captcha uuid and typed code alongside the
         * mobile and id of the two-argument form.
         */
        fun sendSms(mobile: String?, uuid: String?, captchaCode: String?, id: String?)

        /**
         *  验证码登陆
         */
        fun loginCode(activity: Activity?, mobile: String?, code: String?, id: String?)

        /**
         * 注册账号
         */
        fun register(activity: Activity?, type: Int, responseParams: LoginResponseParams, current: Int?)

        /**
         * 判断登录、注册的跳转
         */
        fun checkRegisterType(responseParams: LoginResponseParams)

        /**
         * Binds a mobile number using an SMS code together with an existing token; every
         * parameter, the activity included, is nullable.
         */
        fun bindPhone(activity: Activity?, mobile: String?, code: String?, id: String?, token: String?)
    }

    interface View : MvpContract.View2 {
        /**
         * 跳转到主页
         */
        fun toMainActivity()

        /**
         *  注册跳转
         */
        fun toInvitation(token: String, type: String)

        fun doSendSms()

        /**
         * Receives a captcha image and uuid; the uuid has the same name as the parameter the
         * four-argument sendSms takes.
         */
        fun doSendSms(img: String?, uuid: String?)

        /**
         * Takes the response as nullable, so an implementation must handle a null params object.
         */
        fun showDialog(params: LoginResponseParams?)

    }
}
