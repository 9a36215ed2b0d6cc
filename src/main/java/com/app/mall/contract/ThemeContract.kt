/*
 * Pairs a theme list view with a presenter paged by category. The view also gets banner items and
 * share title, subhead and image values.
 */
package com.app.mall.contract

import app.mvp.MvpContract
import com.frame.common.entity.ThemeEntity

interface ThemeContract : MvpContract {
    interface View : MvpContract.View2 {
        fun doList(result: List<ThemeEntity>)
        fun doBannerList(list :List<ThemeEntity>?)
        /**
         * All three share values are nullable.
         */
        fun showShareParm(shareTitle:String?,shareSubhead:String?,shareImg:String?)
    }

    interface Presenter : MvpContract.Presenter<View> {
        fun getGoodsList(page:Int,categoryId:String?)
    }


}
