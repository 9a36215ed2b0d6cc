/*
 * Reuses CashCouponRecordActivity with its own title and two tabs, each pairing a label with one
 * of the presenter's coupon kinds.
 */
package com.app.mall.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.app.mall.presenter.CashCouponCenterMyPresenter

/** History of "my coupons": the used and the expired coupons. */
class HisCashCouponActivity : CashCouponRecordActivity() {
    companion object {
        fun actionStart(context: Context) {
            val intent = Intent(context, HisCashCouponActivity::class.java)
            // A start from a non-Activity context, such as the application context, has no task to
            // join, so it needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override val pageTitle: String = "历史优惠券"
    override val tabs: List<Pair<String, Int>> =
        listOf("已使用" to CashCouponCenterMyPresenter.KIND_USED, "已过期" to CashCouponCenterMyPresenter.KIND_EXPIRED)
}
