/*
 * Pairs a presenter that updates role, birth and gender, all nullable strings, with a view that is
 * told only of success.
 */
package com.bribevex.tomato.login.contract

import app.mvp.MvpContract

interface RoleInfoContract : MvpContract {

    interface Presenter : MvpContract.Presenter<View?> {
        fun updateUserInfo(role: String?, birth: String?, gender: String?)
    }

    interface View : MvpContract.View2 {
        fun doSuccess()
    }
}
