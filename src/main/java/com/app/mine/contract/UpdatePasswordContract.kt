/*
 * Pairs a pay-password presenter with a view that has only doSuccess. Setting a password takes an
 * extra nullable name, while updating takes just the old and new passwords.
 */
package com.app.mine.contract

import app.mvp.MvpContract

/**
 * @Desc:支付密码修改密码
 *
 */
interface UpdatePasswordContract : MvpContract {

    /**
     * View层
     */
    interface View : MvpContract.View2 {
        fun doSuccess()

    }

    /**
     * Presenter层
     */
    interface Presenter : MvpContract.Presenter<View> {
        //设置密码
        fun settingPayPassword(oldPassword: String?, newPassword: String?, name: String?)

        //修改支付密码
        fun updatePayPassword(oldPassword: String?, newPassword: String?)
    }
}
