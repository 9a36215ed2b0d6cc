/*
 * Contract for the user's group page. The presenter adds nothing beyond MvpContract.Presenter, and
 * the view receives a group total and user info.
 */
package com.app.group.contract

import com.app.group.entity.GroupTotalEntity
import com.frame.core.entity.UserInfo
import app.mvp.MvpContract

interface GroupMineContract : MvpContract {

    interface Presenter : MvpContract.Presenter<View> {
    }
    interface View : MvpContract.View2 {
        /**
         * 获取数量
         */
        fun getPinTotal(data: GroupTotalEntity?)  //获取我的拼团数量

        fun doIsUserInfo(data: UserInfo?)
    }
}
