/*
 * Pairs a withdrawal presenter with its view. The presenter loads cash-out rules, submits an
 * amount and pay password without a platform type, and pages a list. The view takes parameters,
 * lists, success, commission statistics and user info.
 */
package com.app.mine.contract

import app.mvp.MvpContract
import com.app.mine.entity.ComissionStaticEntity
import com.app.mine.entity.WithdrawEntity
import com.frame.core.entity.UserInfo

interface WithdrawContract : MvpContract {
    interface View : MvpContract.View2 {

        fun doWithdraw(entity: WithdrawEntity)

        /**
         * totalSize is passed separately from the list, which may hold only the page requested
         * through getList.
         */
        fun doList(
            list: List<WithdrawEntity>,
            totalSize: Int
        )

        fun doSuc()




        // 用户佣金统计

        fun doIsComissionStatic(entity: ComissionStaticEntity?)

        fun doIsUserInfo(userInfo: UserInfo?)
    }

    interface Presenter : MvpContract.Presenter<View> {
        /**
         * 提现参数
         */
        fun selectExtractCashRule()

        /**
         * 余额服务
         */


        fun insertExtractCash(outMoney: String?, payPassword: String?)

        fun getList(page: Int)



    }
}
