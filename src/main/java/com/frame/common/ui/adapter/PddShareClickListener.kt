/*
 * Starts the PDD share flow from a list row: it requires login and a FragmentActivity context,
 * then asks ShareImageHelper to check authorization with the PDD flag set and passes the boolean
 * result to a PddShareConsumer. oldMoney, payMoney and discount are mutable holders the consumer
 * reads only when the result arrives. A failing check is reported with a short toast of the error
 * message.
 */
package com.frame.common.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.goods.share.ShareImageHelper
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.LoginInfo
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.common.widget.WarpLinearLayout
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

/**
 * oldMoney and payMoney must hold a String or null, since the consumer casts their element to
 * String?; discount is read as a Double.
 */
class PddShareClickListener<T>(
    val oldMoney: Ref.ObjectRef<Any?>,
    val payMoney: Ref.ObjectRef<Any?>,
    val discount: Ref.DoubleRef,
    val adapter: ComGoodsListH4ItemAdapter<T>,
    val item: Any,
    val helper: BaseViewHolder,
    val tvCouponmoneyBt: QuanTextView,
    val gmtMoney: GoodsMoneyTextView,
    val tvSale: TextView,
    val llCoupon: LinearLayout,
    val tvQuan: MoneyTextview,
    val llContainer: WarpLinearLayout
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (!LoginInfo.getInstance().isToLogin(adapter.mContext)) { //没有登录
            return
        }
        val activity = adapter.mContext as? FragmentActivity
        if (activity != null) {
            // After activity and true come the Taobao flag, false, and the PDD flag, true.
            ShareImageHelper.getInstance().checkAuthorizationWithCache(
                activity, true, false, true,
                PddShareConsumer(activity, this@PddShareClickListener),
                object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        ToastUtil.showShortToast(adapter.mContext, throwable.message)
                    }
                })
        }
    }
}
