/*
 * A click handler for a goods item backed by a DtkHdkGoodsEntityWithShopUI. It passes a login
 * gate, then asks ShareImageHelper for authorization. Only when the result is true does it convert
 * the item into a core Goods record tagged TAOBAO and hand it to adapter.doShareGoods. item is
 * typed Any and is cast only on click, so it must hold a DtkHdkGoodsEntityWithShopUI by then.
 * Authorization errors appear as a toast of the throwable's message.
 */
package com.frame.common.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.goods.share.ShareImageHelper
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
import io.reactivex.functions.Consumer

class DtkGoodsClickListener constructor(val titles: String,
                                         val adapter: ComGoodsListItemAdAdapter<*>,
                                         val helper: BaseViewHolder,
                                         val item: Any,
                                         val llContainer: WarpLinearLayout,
                                         val tvCouponmoneyBt: QuanTextView,
                                         val llCoupon: LinearLayout,
                                         val tvQuan: MoneyTextview,
                                         val gmtMoney: GoodsMoneyTextView,
                                         val tvSale: TextView,
                                         val appGoodsListAdView: AppGoodsListAdView) : View.OnClickListener {

    override fun onClick(v: View) {

        // When isToLogin reports false, the click stops here, before any authorization request is
        // made.
        if(!LoginInfo.getInstance().isToLogin(adapter.mContext)){
            return
        }
        // Authorization needs a FragmentActivity; with any other context the click does nothing.
        val activity = adapter.mContext as? FragmentActivity
        if (activity != null) {
            // The third flag is true here, while the JD listener passes false. A false result
            // skips sharing without any message.
            ShareImageHelper.getInstance().checkAuthorizationWithCache(activity, true, true, false, Consumer {
                if (it) {
                    val goods = Goods()
                    goods.pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                    val title = titles

                    goods.title = title
                    goods.goodsId = (item as DtkHdkGoodsEntityWithShopUI).goodsId
                    // The icon prefers mainPic and falls back to marketingMainPic when mainPic is
                    // null or empty. For example, a null mainPic yields marketingMainPic.
                    goods.icon = if ((item as DtkHdkGoodsEntityWithShopUI).mainPic.isNullOrEmpty()) {
                        item.marketingMainPic
                    } else {
                        item.mainPic
                    }
                    // originalPrice fills price and actualPrice fills buyComis; both values are
                    // copied as given.
                    goods.price = item.originalPrice
                    goods.buyComis = item.actualPrice
                    goods.couponPrice = item.couponPrice
                    goods.type = "0"
                    adapter.doShareGoods(activity, goods)
                }
            }, Consumer {
                // The message of the throwable may be null, and it is passed to the toast
                // unchanged.
                ToastUtil.showShortToast(adapter.mContext, it.message)
            })
        }
    }
}
