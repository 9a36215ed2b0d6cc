/*
 * Pairs a presenter that loads city data using an Activity with a view that receives it as a list
 * of ContactBean.
 */
package com.app.mall.contract

import android.app.Activity
import com.frame.common.entity.ContactBean
import app.mvp.MvpContract

interface ChooseCityContract {

    interface View : MvpContract.View2 {
        fun getCityData(data: List<ContactBean>)
    }

    interface Presenter : MvpContract.Presenter<View> {
        fun city(activity: Activity)
    }
}
