/*
 * Binds list goods rows and runs their share flow. Rows are drawn by ComGoodsListH3ItemAdAdapter,
 * and every GoodsCardShareMembers call goes to a GoodsCardShare, which needs this adapter for its
 * context. Each bound row's share strip gets a click listener built from the item's concrete type
 * and the row's views. Those listeners lead to doShareGoods, which opens the platform sheet, or to
 * sharePic, which turns a poster bitmap into a dialog of share targets.
 */
package com.frame.common.ui.adapter

import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.R
import com.frame.common.entity.DYGoodsListEntity
import com.frame.common.entity.DYGoodsRankListEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.entity.HdkGoodsEntityNew
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.entity.MallCollectEntity
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.ui.ShareFragment
import com.frame.common.widget.AppGoodsListAdView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.common.widget.WarpLinearLayout
import com.frame.core.entity.Goods
import com.frame.core.utils.LocalStringUtils
import kotlin.jvm.internal.Ref

/**
 * Single-column goods rows of list style 4 (listHType 3) mixed with list ads; they are drawn like
 * style 3, and the row's 分享赚 strip gets the share listener of its goods type (GoodsItemClickListener, ...). The share flow of a goods (share sheet, link, QQ, copy and poster) is held here as in the
 * other goods-card adapters (its common members in GoodsCardShare); the share listeners of this folder call doShareGoods.
 */
class ComGoodsListIH4temAdAdapter<T>(fromType: Int? = 0, share: GoodsCardShare = GoodsCardShare()) :
    ComGoodsListH3ItemAdAdapter<T>(fromType), GoodsCardShareMembers by share {
    /**
     * share.adapter is lateinit, so it is set at construction. showLoading, the lazy mShareManager
     * and the QQ error listener read adapter.mContext and would throw if it were unset.
     */
    init {
        share.adapter = this
    }

    /**
     * The parent binds the row first, and this only replaces the click listener of the llMallMoney
     * strip. Branches are tried top to bottom, so an item matching several types takes the first
     * one. An unmatched type gets null, which drops any listener left on a recycled row.
     */
    override fun showGoodsItem(helper: BaseViewHolder?, item: T?) {
        super.showGoodsItem(helper, item)
        if (helper == null || item == null) return
        // This share is the strip view. The GoodsCardShare constructor parameter is only visible
        // in init.
        val share = helper.getView<LinearLayout>(R.id.llMallMoney)
        val tvMallMoney = helper.getView<MoneyTextview>(R.id.tvMallMoney)
        val tvCoupon = helper.getView<QuanTextView>(R.id.tv_couponmoney)
        val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        val tvName = helper.getView<TextView>(R.id.tvName)
        val adView = helper.getView<AppGoodsListAdView>(R.id.appGoodsListView)
        val tags = WarpLinearLayout(mContext) // style 3 rows show no tags
        share.setOnClickListener(when (item) {
            is HdkGoodsEntityNew -> GoodsItemClickListener(this, item, helper, share, tvMallMoney, tvCoupon, gmtMoney, tags, adView)
            is JdGoodsEntity -> item.couponInfo?.couponList?.let { it.getOrNull(it.indexOfFirst { coupon -> coupon.isBest() == "1" }.coerceAtLeast(0)) }.let {
                // The chosen coupon is the first whose isBest() is "1", else the first coupon,
                // since coerceAtLeast(0) turns indexOfFirst's -1 into 0. For example, "0","1"
                // picks the second and "0","0" the first. A null or empty list makes link and
                // discount null refs.
                GoodsItemJdClickListener(ref(it?.link), ref(item.priceInfo?.lowestPrice), ref(it?.discount), this, item, helper, tvCoupon, gmtMoney, tvName, share, tvMallMoney, tags, adView)
            }
            is DtkHdkGoodsEntityWithShopUI -> GoodsItemDtkHdkClickListener((item.itemtitle.takeIf { !it.isNullOrEmpty() } ?: item.title) ?: "", this, helper, item, tags, tvCoupon, share, tvMallMoney, gmtMoney, tvName, adView)
            is PddGoodsEntity -> GoodsItemPddClickListener(ref(LocalStringUtils.moneyFenToyuan(item.min_group_price)),
                ref(LocalStringUtils.moneyFenToyuan(((item.min_group_price?.toDoubleOrNull() ?: 0.0) - (item.coupon_discount?.toDoubleOrNull() ?: 0.0)).toString())),
                Ref.DoubleRef().apply { element = item.coupon_discount?.toDoubleOrNull() ?: 0.0 }, this, item, helper, tvCoupon, gmtMoney, tvName, share, tvMallMoney, tags, adView)
            is Goods -> GoodsItemAnyPlatformClickListener(item.icon ?: "", this, item, helper, gmtMoney, tags, share, tvMallMoney, tvCoupon, tvName)
            is DYGoodsRankListEntity -> GoodsItemDyClickListener(this, item, helper, share, tvMallMoney, tvName, tvCoupon, gmtMoney)
            is DtkGoodsEntity -> GoodsItemLoginClickListener((if (item.itemtitle.isNullOrEmpty()) item.title else item.itemtitle) ?: "",
                ref<Any>(((if (!item.mainPic.isNullOrEmpty()) item.mainPic else if (item.pict_url.isNullOrEmpty()) item.marketingMainPic else item.pict_url) ?: "").let { if (it.startsWith("http")) it else "https:$it" }),
                this, helper, item, tags, tvCoupon, share, tvMallMoney, gmtMoney, tvName, adView)
            is DYGoodsListEntity -> GoodsItemShareClickListener(this, item, helper, tvCoupon, gmtMoney, tvName, share, tvMallMoney)
            is WphGoodsEntity -> WphClickListener(item, item.discount?.toDoubleOrNull()?.times(10), this, item, helper, tvCoupon, gmtMoney, tvName, share, tvMallMoney)
            is SnGoodsEntity -> SnClickListener(item, item.commodityInfo?.snPrice ?: item.commodityInfo?.commodityPrice ?: "", ref(item.couponInfo?.afterCouponPrice ?: item.commodityInfo?.commodityPrice),
                this, helper, tvCoupon, gmtMoney, tvName, share, tvMallMoney, tags, adView)
            is MallCollectEntity -> MallClickListener(item, item, ref(item.ansAppJdItem), this, gmtMoney, helper, tvName, tvCoupon, tags, share, tvMallMoney)
            else -> null
        })
    }

    /**
     * Opens the share sheet; the picked platform goes to ShareGoodsOnClick.
     */
    fun doShareGoods(activity: FragmentActivity, goods: Goods) {
        // The listener is set on the fragment that newInstance returns, so the chosen platform
        // reaches ShareGoodsOnClick along with this adapter, activity and goods.
        ShareFragment.newInstance(activity.supportFragmentManager, 14)
            .setOnSuccessClickListener(ShareGoodsOnClick(this, activity, goods))
    }

    /**
     * Draws the poster of goods; ComGoodsListIH4temAdAdapterSharePicSuccessConsumer offers it to the share targets.
     */
    fun sharePic(activity: FragmentActivity, goods: Goods) {
        // The poster consumer is called directly with goods. A bitmap goes to the success
        // consumer, which hides loading and opens the share dialog, and an error goes to
        // SharePicFailureConsumer.
        GoodsPosterConsumer(activity, ComGoodsListIH4temAdAdapterSharePicSuccessConsumer(this, activity), SharePicFailureConsumer(this, activity)).accept(goods)
    }
}
