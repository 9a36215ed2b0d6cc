/*
 * Declares a presenter that switches do-not-disturb on or off for a view based on View2.
 */
package com.app.mine.contract

import app.mvp.MvpContract

interface NoticeSettingContract : MvpContract {
    interface View2 : MvpContract.View2

    interface Presenter : MvpContract.Presenter<View2> {
        fun setNoDisturbReq(isOn: Boolean)
    }
}
