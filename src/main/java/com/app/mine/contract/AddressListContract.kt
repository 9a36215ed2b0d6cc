/*
 * Declares the address list roles. The presenter loads, deletes and marks a default by id, and the
 * view receives a list that may be null.
 */
package com.app.mine.contract

import app.mvp.MvpContract
import com.app.mine.entity.AddressEntity

interface AddressListContract : MvpContract {

    interface Presenter : MvpContract.Presenter<View> {
        fun getList()
        fun del(id: String)
        fun setDefaultStatus(id: String)
    }

    interface View : MvpContract.View2 {
        fun doList(list: List<AddressEntity>?)
    }

}
