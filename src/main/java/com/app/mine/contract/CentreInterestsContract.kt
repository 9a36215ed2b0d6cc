/*
 * Declares the user-level screen. The presenter lists levels and changes the user's level by id,
 * and the view shows the level list and nullable user info.
 */
package com.app.mine.contract

import app.mvp.MvpContract
import com.frame.core.entity.UserInfo
import com.frame.core.entity.UserLvEntity

interface CentreInterestsContract : MvpContract {

    interface Presenter : MvpContract.Presenter<View> {
        /**
         * 查询用户等级列表
         */
        fun selectUserLvlList()

        /**
         * 修改用户等级
         *
         * @param userLvlId 用户等级id
         */
        fun updateUserLvl(userLvlId: String)

    }

    interface View : MvpContract.View2 {
        fun doIsUserInfo(userInfo: UserInfo?)
        /**
         * 显示用户等级列表
         *
         * @param list 用户等级列表
         */
        fun doUserLvlList(list: List<UserLvEntity>)

    }

}
