/*
 * Declares the splash contract: the presenter is initialized with the host Activity, and the view
 * shows a countdown in seconds and an ad banner list flagged as network-loaded or not, then leaves
 * for the main screen either plainly or with an ad URL.
 */
package com.bribevex.tomato.login.contract

import android.app.Activity

import com.frame.core.entity.AppSettingEntity

import app.mvp.MvpContract

interface SplashContract {


    interface Presenter : MvpContract.Presenter<View?> {
        /**
         * 初始化
         */
        fun init(mActivity: Activity)
    }

    interface View : MvpContract.View2 {
        /**
         * 显示倒计时
         * @param seconds int
         */
        fun doCountdown(seconds: Int)
        /**
         * Success callback with no payload, kept separate from the two navigation methods below.
         */
        fun doSuccess()

        /**
         * 显示广告数据
         * @param isNet Boolean
         */
        fun doBannerList(list: List<AppSettingEntity>, isNet: Boolean, url: String?)

        /**
         * Navigates without an ad URL, unlike goMainActivity, whose adUrl is non-null.
         */
        fun goMain()

        /**
         * 调转网络默认启动页
         */
        fun goMainActivity(adUrl: String)
    }
}
