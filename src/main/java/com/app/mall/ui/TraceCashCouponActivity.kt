package com.app.mall.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.presenter.CashCouponCenterMyPresenter

/** Trade record of "my coupons": the coupons bought and sold on the coupon market ("id" 0 or 1 picks the tab). */
@Route(path = "/mall/CashCouponTraceRecordActivity")
class TraceCashCouponActivity : CashCouponRecordActivity() {
    companion object {
        fun actionStart(context: Context) {
            val intent = Intent(context, TraceCashCouponActivity::class.java)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override val pageTitle: String = "交易记录"
    override val tabs: List<Pair<String, Int>> =
        listOf("买入" to CashCouponCenterMyPresenter.KIND_BOUGHT, "卖出" to CashCouponCenterMyPresenter.KIND_SOLD)
}
