/*
 * Declares the roles for adding or editing an address. The presenter saves new or edited entries
 * and picks a region from an activity, and the view receives the chosen text through doCity.
 */
package com.app.mine.contract

import android.app.Activity
import app.mvp.MvpContract

interface AddAddressContract : MvpContract {

    interface Presenter : MvpContract.Presenter<View> {
        fun init(province: String?, city: String?, county: String?)
        fun addAddress(address: String?, area: String?, mobile: String?, name: String?)
        fun editAddress(address: String?, area: String?, mobile: String?, name: String?, id: String)
        fun city(activity: Activity)
    }

    interface View : MvpContract.View2 {
        fun doCity(address: String?)
    }

}
