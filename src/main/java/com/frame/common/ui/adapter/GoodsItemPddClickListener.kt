/*
 * Shares a PDD goods row built from a PddGoodsEntity when it is tapped. onClick passes the same
 * login, FragmentActivity and cached authorization checks as the other goods click listeners, with
 * the PDD flag set. Name, id and image come from the item, but the prices come from the Ref
 * holders given to the constructor. A true result ends in adapter.doShareGoods, a false one does
 * nothing, and an error is shown as a toast.
 */
package com.frame.common.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.AppGoodsListAdView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.common.widget.WarpLinearLayout
import com.frame.core.entity.Goods
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil

import app.goods.share.ShareImageHelper

import io.reactivex.functions.Consumer

import kotlin.jvm.internal.Ref

/**
 * The Ref holders are read inside the success Consumer, so it shares their element values at the
 * moment the check succeeds, not at construction.
 */
class GoodsItemPddClickListener constructor(
    val oldMoney: Ref.ObjectRef<String?>,
    val payMoney: Ref.ObjectRef<String?>,
    val discount: Ref.DoubleRef,
    val adapter: ComGoodsListIH4temAdAdapter<*>,
    val item: Any?,
    val helper: BaseViewHolder,
    val tvCouponmoneyBt: QuanTextView,
    val gmtMoney: GoodsMoneyTextView,
    val tvSale: TextView?,
    val llCoupon: LinearLayout,
    val tvQuan: MoneyTextview,
    val llContainer: WarpLinearLayout,
    val appGoodsListAdView: AppGoodsListAdView
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!LoginInfo.getInstance().isToLogin(adapter.mContext)) {
            return
        }
        val activity: FragmentActivity? = adapter.mContext as? FragmentActivity
        if (activity != null) {
            // The fourth flag is true because these are PDD goods, matching the rule in
            // GoodsItemAnyPlatformClickListener.
            ShareImageHelper.getInstance().checkAuthorizationWithCache(activity,
                true, false, true,Consumer<Boolean> { aBoolean ->
                    if (aBoolean) {
                        val good = Goods()
                        good.pltType = MoneyCaltHelper.Platfroms.PDD.name
                        // item must be a PddGoodsEntity; its goods_sign becomes the goodsId.
                        good.title = (item as PddGoodsEntity).goods_name
                        good.goodsId = (item as PddGoodsEntity).goods_sign
                        good.icon = (item as PddGoodsEntity).goods_image_url
                        good.price = oldMoney.element
                        // discount.element is a Double, so toString hands text such as "500.0" to
                        // moneyFenToyuan.
                        good.buyComis = payMoney.element
                        // The discount is held in fen and shared in yuan
                        good.couponPrice = LocalStringUtils.moneyFenToyuan(
                            discount.element.toString()
                        )
                        // type is set to "0" in each of these goods listeners and consumers.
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
