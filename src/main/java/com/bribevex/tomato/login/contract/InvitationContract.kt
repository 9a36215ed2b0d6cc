/*
 * Declares the invitation-registration contract: the presenter checks a phone number, validates an
 * invitation code, registers and initializes against an Activity, and the view toggles the
 * register button, receives the lookup result and moves on to the main screen.
 */
package com.bribevex.tomato.login.contract

import android.app.Activity

import com.bribevex.tomato.login.bean.RegistrationEntity

import app.mvp.MvpContract

interface InvitationContract : MvpContract {
    /**
     * init is overloaded: the three-string form takes code, mobile and area, the Activity form
     * takes only the host screen, so a call site selects the form by argument types.
     */
    interface Presenter : MvpContract.Presenter<View> {
        /**
         * 注册
         */
        fun registration(activity: Activity, invitation: String?,type:String)

        /**
         * 检查手机号
         */
        fun init(code: String?, mobile: String?, area: String?)


        /**
         * 校验是否是邀请码
         */
        fun selectUserByInvitation(invitation:String)

        /**
         * 初始化
         */
        fun init(context: Activity)

    }

    /**
     * doSelectUserByInvitation gets the invitation string back with the entity, so the view knows
     * which code the result belongs to.
     */
    interface View : MvpContract.View2 {

        /**
         * 切换面板显示注册按钮
         */
        fun doIsShowBtnCode(isShow: Boolean)

        /**
         * 校验是否是邀请码
         */
        fun doSelectUserByInvitation(entity:RegistrationEntity,invitation:String)

        /**
         *  注册跳转
         */
        fun toMainActivity()
    }
}
