/*
 * Declares the fans list. The presenter loads user info and pages the list, with optional filters
 * for type, keyword, registration window, level and validity.
 */
package com.app.mine.contract

import app.mvp.MvpContract
import com.app.mine.entity.FensEntity
import com.app.mine.entity.SelectTeamExplainEntity
import com.frame.core.entity.UserInfo

interface MyFensContract : MvpContract {

    interface Presenter : MvpContract.Presenter<View> {

        /**
         * 获取个人信息
         */
        fun getUserInfo()

        fun getList(page: Int, type: String?, keyword: String?, registerBeginTime: String?
                    , registerEndTime: String?, userLvl: String?, valid: String?)
    }

    interface View : MvpContract.View2 {
        fun doIsUserInfo(userInfo: UserInfo?)

        fun doFens(entity: FensEntity?)

        /**
         * The team explanation arrives apart from the fans data and may be null.
         */
        fun doSelectTeamExplain(entity: SelectTeamExplainEntity?)
    }

}
