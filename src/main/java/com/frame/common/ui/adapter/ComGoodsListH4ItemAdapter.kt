/*
 * Draws goods rows on top of ComGoodsListH3ItemAdapter and wires each row's 分享赚 strip to a share
 * listener chosen by the item's class. convert lets the parent draw first, redraws Kaola rows,
 * then builds the listener from the row's views and values derived from the item. The share
 * members come from a GoodsCardShare delegate that must point back at this adapter.
 */
package com.frame.common.ui.adapter

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.R
import com.frame.common.entity.DYGoodsListEntity
import com.frame.common.entity.DYGoodsRankListEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.HdkGoodsEntityNew
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.entity.KlGoodsListDataEntity
import com.frame.common.entity.MallCollectEntity
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.ui.ShareFragment
import com.frame.common.utils.MallStringHelper
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.AppGoodsListAdView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.common.widget.WarpLinearLayout
import com.frame.core.entity.Goods
import com.frame.core.utils.GlideImageUtil

/**
 * Single-column goods rows of list style 4 (listHType 3); they are drawn like style 3, Kaola goods too. The
 * row's 分享赚 strip gets the share listener of its goods type (WphGoodsClickListener, ...). The share
 * flow of a goods (share sheet, link, QQ, copy and poster) is held here as in the other goods-card
 * adapters (its common members in GoodsCardShare); the share listeners of this folder call doShareGoods.
 */
class ComGoodsListH4ItemAdapter<T>(fromType: Int? = 0, share: GoodsCardShare = GoodsCardShare()) :
    ComGoodsListH3ItemAdapter<T>(fromType), GoodsCardShareMembers by share {
    /**
     * The delegate is built as a default argument before the adapter exists, so it is linked here;
     * a GoodsCardShare passed in from outside is pointed at this adapter too.
     */
    init {
        share.adapter = this
    }

    override fun convert(helper: BaseViewHolder?, item: T?) {
        super.convert(helper, item)
        // super.convert runs before this check, so the parent also sees null holders and items;
        // only the work below needs both.
        if (helper == null || item == null) return
        val share = helper.getView<LinearLayout>(R.id.llMallMoney)
        val tvMallMoney = helper.getView<MoneyTextview>(R.id.tvMallMoney)
        val tvCoupon = helper.getView<QuanTextView>(R.id.tv_couponmoney)
        val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        val tvName = helper.getView<TextView>(R.id.tvName)
        val adView = helper.getView<AppGoodsListAdView>(R.id.appGoodsListView)
        // A new layout is made on each bind and is not added to the row here; listeners that take
        // tags get this detached view.
        val tags = WarpLinearLayout(mContext) // style 3 rows show no tags
        if (item is KlGoodsListDataEntity) {
            GlideImageUtil.loadCenterCropImage(mContext, item.baseInfo?.imageList?.firstOrNull(), helper.getView(R.id.img))
            helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext, item.baseInfo?.goodsTitle, MoneyCaltHelper.Platfroms.KL))
            helper.setVisible(R.id.tv_couponmoney, false)
            // For Kaola the coupon view is hidden and the strip shows the Kaola share money
            // instead.
            tvMallMoney.text = MoneyCaltHelper.getKlShareMoney(item)
            val fee = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.KL, item)
            gmtMoney.setMoney(fee.goodsSalePrice)
            gmtMoney.moneyType = fee.priceSaleType
            // A missing market price leaves just "¥"; 59.9 shows as "¥59.9".
            helper.setText(R.id.tvOldPrice, "¥${item.priceInfo?.marketPrice ?: ""}")
            // Assigning flags replaces the paint's other flags with strike-through only.
            helper.getView<TextView>(R.id.tvOldPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }
        share.setOnClickListener(when (item) {
            is MallCollectEntity -> MallGoodsClickListener(item, item, ref(item.ansAppJdItem), this, gmtMoney, helper, tvCoupon, tags, share, tvMallMoney, tvName)
            is JdGoodsEntity -> item.couponInfo?.couponList?.let { it.getOrNull(it.indexOfFirst { coupon -> coupon.isBest() == "1" }.coerceAtLeast(0)) }.let {
                // The JD coupon is the first one with isBest() "1", else the first coupon: [A "0",
                // B "1"] gives B and [A "0"] gives A. An empty or missing list gives a null link
                // and discount.
                JdShareClickListener(ref<Any?>(it?.link), ref<Any?>(item.priceInfo?.lowestPrice), ref<Any?>(it?.discount), this, item, helper, tvCoupon, gmtMoney, tvName, share, tvMallMoney, tags)
            }
            is HdkGoodsEntityNew -> TaobaoShareClickListener(this, item, helper, share, tvMallMoney, tvCoupon, gmtMoney, tags, adView)
            is DYGoodsListEntity -> DyShareClickListener(this, item, helper, tvCoupon, gmtMoney, tvName, share, tvMallMoney, adView)
            is DYGoodsRankListEntity -> DyRankShareClickListener(this, item, helper, share, tvMallMoney, tvName, tvCoupon, gmtMoney)
            is WphGoodsEntity -> WphGoodsClickListener(item, item.discount?.toDoubleOrNull()?.times(10), this, item, helper, tvCoupon, gmtMoney, tvName, share, tvMallMoney, adView)
            is SnGoodsEntity -> SnGoodsClickListener(item, item.commodityInfo?.snPrice ?: item.commodityInfo?.commodityPrice, ref(item.couponInfo?.afterCouponPrice ?: item.commodityInfo?.commodityPrice),
                this, helper, tvCoupon, gmtMoney, tvName, share, tvMallMoney, tags, adView)
            is DtkGoodsEntity -> ComGoodsListH4ItemAdapterDtkShareClickListener((if (item.itemtitle.isNullOrEmpty()) item.title else item.itemtitle) ?: "",
                ref(((if (!item.mainPic.isNullOrEmpty()) item.mainPic else if (item.pict_url.isNullOrEmpty()) item.marketingMainPic else item.pict_url) ?: "").let { if (it.startsWith("http")) it else "https:$it" }),
                this, helper, item, tags, tvCoupon, share, tvMallMoney, gmtMoney, tvName)
            is KlGoodsListDataEntity -> KlGoodsClickListener(item, this, helper, item, share, helper.getView(R.id.tvDes), tvName, tvCoupon, gmtMoney, share, tvMallMoney, adView)
            else -> null
        })
    }

    /**
     * Opens the share sheet; the picked platform goes to ComGoodsListH4ItemAdapterShareSheetListener.
     */
    fun doShareGoods(activity: FragmentActivity, goods: Goods) {
        // The sheet is created with the activity's fragment manager and type 14; the listener
        // keeps this adapter, the activity and goods for the platform the user picks.
        ShareFragment.newInstance(activity.supportFragmentManager, 14)
            .setOnSuccessClickListener(ComGoodsListH4ItemAdapterShareSheetListener(this, activity, goods))
    }

    /**
     * Draws the poster of goods; SharePicSuccessConsumer offers it to the share targets.
     */
    fun sharePic(activity: FragmentActivity, goods: Goods) {
        // accept is called directly with goods, so poster drawing starts from the caller; the
        // success and error consumers both get this adapter and activity.
        GoodsPosterConsumer(activity, SharePicSuccessConsumer(this, activity), SharePicErrorConsumer(this, activity)).accept(goods)
    }

    /**
     * The SMS share of ShareGoodsClickListener: the share text of goods (its link resolved) goes to the messaging app.
     */
    fun sendMessage(activity: Activity, goods: Goods?) {
        // hideLoading is posted to the UI thread because callers may run elsewhere; runOnUiThread
        // runs it at once when already there.
        activity.runOnUiThread { hideLoading() }
        // smsto: with no number leaves the recipient empty, and a null goods puts a null sms_body.
        activity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", goods?.shareContent))
    }
}
