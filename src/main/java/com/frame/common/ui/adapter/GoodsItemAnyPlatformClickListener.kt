/*
 * Handles a tap on a goods row of any platform by sharing that row's Goods once login and an
 * authorization check pass. onClick stops unless the login check returns true and the adapter's
 * context is a FragmentActivity. It then runs ShareImageHelper's cached authorization check, with
 * platform flags taken from the item's pltType. On a true result the success Consumer copies the
 * item's fields into a new Goods and passes it to adapter.doShareGoods; an error shows its message
 * as a short toast.
 */
package com.frame.common.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.LoginInfo
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.common.widget.WarpLinearLayout
import com.frame.core.entity.Goods
import com.frame.core.utils.ToastUtil

import app.goods.share.ShareImageHelper

import io.reactivex.functions.Consumer

/**
 * Receives the row's image path, adapter, item and views at bind time; onClick reads only path,
 * adapter and item.
 */
class GoodsItemAnyPlatformClickListener constructor(
    val path: String,
    val adapter: ComGoodsListIH4temAdAdapter<*>,
    val item: Any?,
    val helper: BaseViewHolder,
    val gmtMoney: GoodsMoneyTextView,
    val llContainer: WarpLinearLayout,
    val llCoupon: LinearLayout,
    val tvQuan: MoneyTextview,
    val tvCouponmoneyBt: QuanTextView,
    val tvSale: TextView
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!LoginInfo.getInstance().isToLogin(adapter.mContext)) {
            return
        }
        val activity: FragmentActivity? = adapter.mContext as? FragmentActivity
        if (activity != null) {
            // item must be a Goods. The third argument is true for a TAOBAO or HDK pltType and the
            // fourth for PDD, so any other pltType, such as SN, passes false for both.
            ShareImageHelper.getInstance().checkAuthorizationWithCache(activity, true,
                (item as Goods).pltType == MoneyCaltHelper.Platfroms.TAOBAO.name || (item as Goods).pltType == MoneyCaltHelper.Platfroms.HDK.name, (item as Goods).pltType == MoneyCaltHelper.Platfroms.PDD.name,
                Consumer<Boolean> { aBoolean ->
                    if (aBoolean) {
                        val good = Goods()
                        good.pltType = (item as Goods).pltType
                        good.title = (item as Goods).title
                        // SN goods are identified by supplier and commodity code
                        if ((item as Goods).pltType == MoneyCaltHelper.Platfroms.SN.name) {
                            // For example, supplierCode "A1" and commodityCode "B2" give the
                            // goodsId "A1-B2".
                            good.goodsId =
                                (item as Goods).supplierCode + "-" + (item as Goods).commodityCode
                        } else {
                            good.goodsId = (item as Goods).goodsId
                        }
                        // The icon is the path given to the constructor, not a field of item.
                        good.icon = path
                        good.price = (item as Goods).price
                        // buyComis takes the item's nowPrice while price keeps its price, so the
                        // shared Goods carries both values.
                        good.buyComis = (item as Goods).nowPrice
                        good.couponPrice = (item as Goods).couponPrice
                        good.type = "0"
                        adapter.doShareGoods(activity, good)
                    }
                },
                Consumer<Throwable> { e ->
                    ToastUtil.showShortToast(
                        adapter.mContext,
                        e.message
                    )
                })
        }
    }

}
