/*
 * Declares a help list that is loaded by data type and page, and the view receives a list that may
 * be null.
 */
package com.app.mine.contract

import app.mvp.MvpContract
import com.app.mine.entity.HelpEntity

interface HelpListContract : MvpContract {

    interface Presenter : MvpContract.Presenter<View> {
        fun getList(dataType: Int, page: Int)
    }

    interface View : MvpContract.View2 {
        fun doList(list: List<HelpEntity>?)
    }

}
