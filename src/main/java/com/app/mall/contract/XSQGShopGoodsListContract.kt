/*
 * Pairs a timed-sale view with a presenter that loads by start time. The view receives the module
 * and title data and a countdown signal.
 */
package com.app.mall.contract

import app.mvp.MvpContract
import com.app.mall.entity.XSQGDtkGoodsEntity

interface XSQGShopGoodsListContract : MvpContract {
    interface View : MvpContract.View2 {
        fun doSpikeModule(entity : XSQGDtkGoodsEntity)
        fun doDownTime()
        fun doTitleList(entity : XSQGDtkGoodsEntity)
    }
    interface Presenter : MvpContract.Presenter<View> {
        fun getList(startTime: String)
    }
}
