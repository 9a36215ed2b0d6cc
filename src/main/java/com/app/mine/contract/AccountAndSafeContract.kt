/*
 * Declares the presenter and view roles for the account and security screen. They cover binding
 * and unbinding third-party accounts, closing the account, handling activity results and loading
 * user info.
 */
package com.app.mine.contract

import android.app.Activity
import android.content.Intent
import app.mvp.MvpContract
import com.frame.core.entity.UserInfo

interface AccountAndSafeContract : MvpContract {

    interface Presenter : MvpContract.Presenter<View> {
        fun init(context: Activity, bind: Boolean)
        fun weiXinBinding(mActivity: Activity, code: String)
        fun taoBaoBinding(mActivity: Activity)


        /**
         * 获取QQ登陆回调信息
         */
        fun qqBinding(mActivity: Activity)

        fun relieveBinding(type: Int)
        fun closeAnAccount()
        /**
         * Lets the presenter handle results forwarded from the host activity, and data may be
         * null.
         */
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
        /**
         * 获取个人信息
         */
        fun getUserInfo()
    }

    interface View : MvpContract.View2 {
        fun doSuccess()
        fun doIsUserInfo(userInfo: UserInfo?)

    }

}
