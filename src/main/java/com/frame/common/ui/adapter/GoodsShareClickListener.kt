/*
 * Handles a tap on a goods row's share control: it returns early unless LoginInfo reports a
 * logged-in user, then asks ShareImageHelper to check share authorization for the item's platform
 * and routes the boolean result to a GoodsShareConsumer. The listener holds the row's item, image
 * path and views so the consumer can read them later; the consumer reads only adapter, item and
 * path. An error from the check is shown as a short toast of its message.
 */
package com.frame.common.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.goods.share.ShareImageHelper
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.LoginInfo
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.common.widget.WarpLinearLayout
import com.frame.core.entity.Goods
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

class GoodsShareClickListener<T>(
    val path: String,
    val adapter: ComGoodsListH4ItemAdapter<T>,
    val item: Any,
    val helper: BaseViewHolder,
    val gmtMoney: GoodsMoneyTextView,
    val llContainer: WarpLinearLayout,
    val llCoupon: LinearLayout,
    val tvQuan: MoneyTextview,
    val tvCouponmoneyBt: QuanTextView,
    val tvSale: TextView
) : View.OnClickListener {
    override fun onClick(view: View) {
        // When isToLogin returns false the click ends here, so the authorization check runs only
        // for a logged-in user.
        if (!LoginInfo.getInstance().isToLogin(adapter.mContext)) { //没有登录
            return
        }
        // Any context that is not a FragmentActivity makes the click a silent no-op.
        val activity = adapter.mContext as? FragmentActivity
        if (activity != null) {
            // item is cast to Goods unchecked, so a non-Goods item throws ClassCastException;
            // TAOBAO and HDK both set isTaobao, e.g. pltType "HDK" gives isTaobao true and isPdd
            // false.
            val isTaobao = (item as Goods).pltType == MoneyCaltHelper.Platfroms.TAOBAO.name || (item as Goods).pltType == MoneyCaltHelper.Platfroms.HDK.name
            val isPdd = (item as Goods).pltType == MoneyCaltHelper.Platfroms.PDD.name
            // The boolean result goes to GoodsShareConsumer and any Throwable to the toast
            // consumer below.
            ShareImageHelper.getInstance().checkAuthorizationWithCache(
                activity, true, isTaobao, isPdd,
                GoodsShareConsumer<T>(activity, this@GoodsShareClickListener),
                object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        ToastUtil.showShortToast(adapter.mContext, throwable.message)
                    }
                })
        }
    }
}
