/*
 * Declares the MineOrderExpandHis roles. The presenter adds no methods, and the view receives a
 * nullable ArrayList of entries.
 */
package com.app.mine.contract

import app.mvp.MvpContract
import com.frame.common.entity.MineOrderExpandHisEntity

interface MineOrderExpandHisContract : MvpContract {

    interface Presenter : MvpContract.Presenter<View>

    interface View : MvpContract.View2 {
        fun doList(data: ArrayList<MineOrderExpandHisEntity>?)
    }

}
