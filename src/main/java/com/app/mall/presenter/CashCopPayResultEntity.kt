package com.app.mall.presenter

/** Result of a coupon purchase (CashChargeContract.CashBuyResultView.onPayResult; CHECK_CASH_COP_BUY_RESULT). */
class CashCopPayResultEntity {
    var id: String? = null
    var status: Int? = null
    var payMoney: String? = null
    var couponName: String? = null
    var couponMoney: String? = null
}
