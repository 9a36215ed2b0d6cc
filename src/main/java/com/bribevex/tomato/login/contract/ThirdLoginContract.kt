/*
 * Declares the third-party login contract: the presenter logs in with a WeChat code, QQ, TaoBao or
 * carrier one-click, decides between login and registration from a login type and
 * LoginResponseParams, registers, and takes forwarded activity results. The view goes to the main
 * screen, the invitation screen or phone login, and shows a dialog. Only init, loginByWeChat and
 * wxAuth receive a context; the other login methods take none.
 */
package com.bribevex.tomato.login.contract

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.app.mine.entity.LoginResponseParams

import app.mvp.MvpContract

interface ThirdLoginContract : MvpContract {

    interface Presenter : MvpContract.Presenter<View?> {

        /**
         * 微信登录
         */
        fun loginByWeChat(context: Context, codeWx: String)

        /**
         * QQ登录
         */
        fun loginByQQ()

        /**
         * 淘宝登录
         */
        fun loginByTaoBao()

        /**
         * 网络运营商 一键登录
         */
        fun loginByOneClick()


        /**
         * 判断登录、注册的跳转
         */
        fun checkRegisterType(loginType: Int, responseParams: LoginResponseParams)

        /**
         * 注册账号
         */
        fun register(type: Int, responseParams: LoginResponseParams, current: Int?)

        /**
         * 初始化
         */
        fun init(context: Activity)

        /**
         *  微信授权
         */
        fun wxAuth(context: Context)

        /**
         * Same signature as Activity.onActivityResult, with nullable data, so the host screen can
         * forward its results unchanged.
         */
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }

    interface View : MvpContract.View2 {
        /**
         * 跳转到主页
         */
        fun toMainActivity()

        /**
         *  注册跳转
         */
        fun toInvitation(params: LoginResponseParams?, type: String)


        /**
         *  注册跳转,跳转到手机登录
         */
        fun loginByOtherPhoneType()

        /**
         * Receives the nullable response params, as toInvitation does.
         */
        fun showDialog(params: LoginResponseParams?)
    }
}
