/*
 * Declares two sets of earnings roles. The main pair loads commission statistics by type along
 * with user info, and the income pair loads MyIncomeEntity by data type and has a separate failure
 * callback.
 */
package com.app.mine.contract

import app.mvp.MvpContract
import com.app.mine.entity.ComissionStaticEntity
import com.app.mine.entity.EarningsEntity
import com.app.mine.entity.MyIncomeEntity
import com.frame.core.entity.UserInfo

interface MyEarningsContract : MvpContract {

    interface Presenter : MvpContract.Presenter<View> {
        fun selectUserSubCommissionStatic(type: Int)
        /**
         * 获取个人信息
         */
        fun getUserInfo()
    }

    interface View : MvpContract.View2 {
        fun doIsUserInfo(userInfo: UserInfo?)
        fun doList(list: List<EarningsEntity>?)

        /**
         * num and money are nullable Ints passed alongside the list, so either one may be absent.
         */
        fun doEarnings(list: List<EarningsEntity>?, num: Int?, money: Int?)

        fun doIsComissionStatic(entity: ComissionStaticEntity?)

    }

    interface MyIncomePresenter : MvpContract.Presenter<MyIncomeView> {
        /**
         * 获取页面数据
         */
        fun getDatas(dataType: Int)
    }

    /**
     * onDataFail carries no detail, so the view learns only that the data could not be used.
     */
    interface MyIncomeView : MvpContract.View2 {
        /**
         * 服务器解析成功
         * @param data
         */
        fun onDataSuccess(data: MyIncomeEntity)

        /**
         * 服务器解析失败
         */
        fun onDataFail()
    }

}
