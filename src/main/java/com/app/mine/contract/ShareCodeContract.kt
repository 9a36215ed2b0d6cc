/*
 * Pairs a presenter that loads user info and updates an invitation code with a view. The view
 * receives a nullable UserInfo and a nullable UserInViteEntity.
 */
package com.app.mine.contract

import app.mvp.MvpContract
import com.app.mine.entity.UserInViteEntity
import com.frame.core.entity.UserInfo

interface ShareCodeContract : MvpContract {
    interface View : MvpContract.View2 {
        fun doIsUserInfo(userInfo: UserInfo?)

        /**
         * 获取 用户邀请码
         */
        fun doUserInViteEntity(entity: UserInViteEntity?)


    }

    interface Presenter : MvpContract.Presenter<View> {
        /**
         * 用户信息
         */

        fun getUserInfo()

        // 更新用户邀请码

        fun updateUserInvitation(code: String)


    }
}
