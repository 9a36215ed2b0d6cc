/*
 * Pairs a pay-center presenter with its view. getAlipayOrderInfo and getWxOrderInfo take an amount
 * string, and checkPayResult takes an order id. The view callbacks carry a String, a nullable
 * WxPayBean, or nothing.
 */
package com.app.mine.contract

import app.mvp.MvpContract
import com.frame.core.entity.WxPayBean

interface PayCenterContract : MvpContract {
    interface PayCenterView : MvpContract.View2{
        fun onOrderInfoSuccess(payInfo: String)
        fun onWxOrderInfoSuccess(payInfo: WxPayBean?)
        fun onCheckResult()
    }

    interface PayCenterPresenter:  MvpContract.Presenter<PayCenterView>{
        fun getAlipayOrderInfo(amount:String)
        fun getWxOrderInfo(amount:String)
        fun checkPayResult(orderId:String)
    }
}
