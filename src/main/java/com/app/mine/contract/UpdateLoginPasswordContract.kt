/*
 * Pairs a presenter with set-password and update-password methods, both taking nullable old and
 * new strings, with a view whose only callback is doSuccess.
 */
package com.app.mine.contract

import app.mvp.MvpContract

/**
 * @Desc:登录更改密码
 *
 */
interface UpdateLoginPasswordContract : MvpContract {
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
        fun settingPayPassword(oldPassword: String?, newPassword: String?)
        fun updatePayPassword(oldPassword: String?, newPassword: String?)
    }
}
