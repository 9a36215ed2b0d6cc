/*
 * Pairs a presenter bound to this View with a view that receives a short link string.
 */
package com.app.mall.contract

import app.mvp.MvpContract

interface AlarmClockContract {

    interface View : MvpContract.View2 {
        fun getShortLink(str: String?)
    }

    interface Presenter : MvpContract.Presenter<View>
}
