/*
 * Shares a Taobao goods row built from a DtkHdkGoodsEntityWithShopUI item when it is tapped.
 * onClick uses the same gate as the other goods click listeners: a true login check, a
 * FragmentActivity context, then a cached authorization check from ShareImageHelper. Its success
 * Consumer builds a Goods whose platform is fixed to TAOBAO and whose title comes from the titles
 * argument, then hands it to adapter.doShareGoods. A false result does nothing, and an error is
 * shown as a toast.
 */
package com.frame.common.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.entity.LoginInfo
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.AppGoodsListAdView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.common.widget.WarpLinearLayout
import com.frame.core.entity.Goods
import com.frame.core.utils.ToastUtil

import app.goods.share.ShareImageHelper

import io.reactivex.functions.Consumer

/**
 * Only titles, adapter and item are read by onClick; the views are kept alongside them.
 */
class GoodsItemDtkHdkClickListener constructor(
    val titles: String,
    val adapter: ComGoodsListIH4temAdAdapter<*>, val helper: BaseViewHolder,
    val item: Any?,
    val llContainer: WarpLinearLayout,
    val tvCouponmoneyBt: QuanTextView,
    val llCoupon: LinearLayout,
    val tvQuan: MoneyTextview,
    val gmtMoney: GoodsMoneyTextView,
    val tvSale: TextView?,
    val appGoodsListAdView: AppGoodsListAdView
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!LoginInfo.getInstance().isToLogin(adapter.mContext)) {
            return
        }
        val activity: FragmentActivity? = adapter.mContext as? FragmentActivity
        if (activity != null) {
            // As in GoodsItemAnyPlatformClickListener, the third flag is set for Taobao goods and the fourth
            // for PDD goods, so this Taobao row passes true and false.
            ShareImageHelper.getInstance().checkAuthorizationWithCache(activity, true,
                true, false,
                Consumer<Boolean> { aBoolean ->
                    if (aBoolean) {
                        val good = Goods()
                        good.pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                        good.title = titles
                        // item must be a DtkHdkGoodsEntityWithShopUI, or this cast fails inside
                        // the success handler.
                        good.goodsId =  (item as DtkHdkGoodsEntityWithShopUI).goodsId
                        // Use the marketing picture when no main picture is set
                        good.icon =  if (!TextUtils.isEmpty ((item as DtkHdkGoodsEntityWithShopUI).mainPic))  (item as DtkHdkGoodsEntityWithShopUI).mainPic else  (item as DtkHdkGoodsEntityWithShopUI).marketingMainPic
                        // TextUtils.isEmpty is true for null as well as "", so a null mainPic also
                        // falls back to marketingMainPic. price takes originalPrice, and buyComis
                        // takes actualPrice.
                        good.price = (item as DtkHdkGoodsEntityWithShopUI).originalPrice
                        good.buyComis = (item as DtkHdkGoodsEntityWithShopUI).actualPrice
                        good.couponPrice = (item as DtkHdkGoodsEntityWithShopUI).couponPrice
                        good.type = "0"
                        adapter.doShareGoods(activity, good)
                    }
                },
                Consumer<Throwable> { e -> ToastUtil.showShortToast(adapter.mContext, e.message) })
        }
    }

}
