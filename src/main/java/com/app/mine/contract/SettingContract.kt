/*
 * Declares the settings presenter and its view. The presenter updates avatar, WeChat, names, sex
 * and birth, sends SMS, loads user info, logs out and starts a version upgrade. The view gets SMS
 * and user-info callbacks. Most update methods accept nullable strings.
 */
package com.app.mine.contract

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.mvp.MvpContract
import com.frame.core.entity.UserInfo
import java.io.File

interface SettingContract : MvpContract {
    interface View : MvpContract.View2 {

        fun doSendSms()

        /**
         * Overloads doSendSms with a nullable image string and uuid. An implementing view must
         * provide both forms.
         */
        fun doSendSms(img: String?, uuid: String?)

        fun doIsUserInfo(userInfo: UserInfo?)

    }

    /**
     * updateAvatar needs a Context with the File, and updateVersion needs a FragmentActivity, so
     * these calls require an Android host.
     */
    interface Presenter : MvpContract.Presenter<View> {

        /**
         * 更新头像
         */
        fun updateAvatar(context: Context, file: File)

        /**
         * 更新 微信
         */
        fun updateWeChat(weChat: String?)

        /**
         * 更新昵称
         */
        fun updateNickName(name: String?)


        /**
         * 更新姓名
         */
        fun updateReallyName(really: String?)

        // 实名认证

        /**
         * 更新姓名
         */
        fun updateReallyNewName(name: String?, code: String?)


        /**
         * 发送短信
         */
        fun sendSms(id: String?, mobile: String?)

        /**
         * 用户信息
         */

        fun getUserInfo()

        /**
         * 退出登录
         */
        fun logout()

        /**
         * 更新性别
         */
        fun updateSex(sex: String)

        /**
         * 更新生日
         */
        fun updateBirth(year: String)

        /**
         * 升级
         */
        fun updateVersion(mActivity: FragmentActivity)



    }

}
