/*
 * Handles a tap on a DY ranking goods item with the same login-then-authorization flow as the
 * Taobao listener. Once authorized, it maps a DYGoodsRankListEntity into a Goods tagged with the
 * DY platform and hands it to adapter.doShareGoods. As in that listener, the stored view
 * references go unread in onClick, which uses only the adapter and the item.
 */
package com.frame.common.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.goods.share.ShareImageHelper
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DYGoodsRankListEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.core.entity.Goods
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

/**
 * item must be a DYGoodsRankListEntity; the casts in the authorization callback fail with
 * ClassCastException for any other type.
 */
class GoodsItemDyClickListener constructor(private val adapter: ComGoodsListIH4temAdAdapter<*>,
                                           private val item: Any,
                                           private val helper: BaseViewHolder,
                                           private val llCoupon: LinearLayout,
                                           private val tvQuan: MoneyTextview,
                                           private val tvSale: TextView,
                                           private val tvCouponmoneyBt: QuanTextView,
                                           private val gmtMoney: GoodsMoneyTextView) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The flow continues only on a true result from isToLogin.
        if (!LoginInfo.getInstance().isToLogin(adapter.mContext)) {
            return

        }

        var activity: androidx.fragment.app.FragmentActivity? = null
        // A non-FragmentActivity context makes the tap a no-op.
        if (adapter.mContext is androidx.fragment.app.FragmentActivity) {
            activity = adapter.mContext as androidx.fragment.app.FragmentActivity

            // Authorization errors surface as a toast of the exception message; a false result is
            // ignored.
            ShareImageHelper
                .getInstance().checkAuthorizationWithCache(activity,
                    true,
                    false,
                    false,
                    Consumer<Boolean> { authorized ->
                        if (authorized) {
                            val goods = Goods()
                            // The DY platform name is what separates this Goods from the Taobao
                            // one built by GoodsItemClickListener.
                            goods.pltType = MoneyCaltHelper.Platfroms.DY.name
                            goods.title = (item as DYGoodsRankListEntity).itemtitle
                            // The goods id comes from product_id, not an itemid field as in the
                            // Taobao mapping.
                            goods.goodsId = (item as DYGoodsRankListEntity).product_id
                            goods.icon = (item as DYGoodsRankListEntity).itempic
                            goods.price = (item as DYGoodsRankListEntity).itemprice
                            goods.buyComis = (item as DYGoodsRankListEntity).itemendprice
                            // Coupon price and type are always the string "0", whatever the item
                            // holds.
                            goods.couponPrice = "0"
                            goods.type = "0"
                            adapter.doShareGoods(activity, goods)
                        }
                    },
                    Consumer<Throwable> { e ->
                        ToastUtil.showShortToast(adapter.mContext, e.message)
                    })

        }
    }
}
