/*
 * Click handler for a list row's share button that turns the row's DtkGoodsEntity into a Goods and
 * hands it to the adapter's share flow. A click first needs a logged-in user, then an
 * authorization check through ShareImageHelper. Only when that check reports success is the Goods
 * built and passed to doShareGoods. A failed check shows its error message as a toast.
 */
package com.frame.common.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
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

import kotlin.jvm.internal.Ref

/**
 * 分享按钮点击，授权通过后分享商品
 * @see ComGoodsListH4ItemAdapter.convert
 */
internal class ComGoodsListH4ItemAdapterDtkShareClickListener(private val titles: String,
                                                       private val resultImage: Ref.ObjectRef<*>,
                                                       private val adapter: ComGoodsListH4ItemAdapter<*>,
                                                       private val helper: BaseViewHolder,
                                                       private val item: Any,
                                                       private val llContainer: WarpLinearLayout,
                                                       private val tvCouponmoneyBt: QuanTextView,
                                                       private val llCoupon: LinearLayout,
                                                       private val tvQuan: MoneyTextview,
                                                       private val gmtMoney: GoodsMoneyTextView,
                                                       private val tvSale: TextView) : View.OnClickListener {
    override fun onClick(v: View) {
        // The click returns early when isToLogin reports false, so nothing is shared.
        if (!LoginInfo.getInstance().isToLogin(adapter.mContext)) return
        // The adapter's context must be a FragmentActivity; for any other context the click does
        // nothing.
        val activity = adapter.mContext as? FragmentActivity
        if (activity != null) {
            ShareImageHelper.getInstance()
                    .checkAuthorizationWithCache(activity, true, true, false, Consumer { success: Boolean ->
                        if (success) {
                            // Every Goods built here is marked as a Taobao item with type "0",
                            // whatever the row. Title and image come from the constructor
                            // arguments.
                            val goods = Goods()
                            goods.pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                            goods.title = titles
                            // item must be a DtkGoodsEntity and resultImage must hold a String, or
                            // these casts throw inside the callback.
                            goods.goodsId = (item as DtkGoodsEntity).goodsId
                            goods.icon = resultImage.element as String
                            goods.price = (item as DtkGoodsEntity).originalPrice
                            // The entity's actualPrice goes into buyComis, while originalPrice
                            // becomes price.
                            goods.buyComis = (item as DtkGoodsEntity).actualPrice
                            goods.couponPrice = (item as DtkGoodsEntity).couponPrice
                            goods.type = "0"
                            adapter.doShareGoods(activity, goods)
                        }
                    }, Consumer { throwable: Throwable? -> ToastUtil.showShortToast(adapter.mContext, throwable!!.message) })
        }
    }

}
