/*
 * Fills one recycled row of the common goods list layout for a goods object of one of several
 * platform entity types, plus an optional ad strip. showGoodsItem first hides the tag container,
 * its second background and the ad view, and clears old tag chips. It then branches on the runtime
 * type of the item. Most branches fill the image, the title with a platform icon, a coupon badge,
 * a commission, a sale price from MoneyCaltHelper.getUserFeeByPlatform and a struck-through
 * reference price, and some add up to two tag chips built by getView. fromType 1 turns on ad
 * binding in some branches, and fromType 2 narrows the row to a third of the usable screen width.
 */
package com.frame.common.ui.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.R
import com.frame.common.base.BaseAdapterWithAd
import com.frame.common.entity.DYGoodsListEntity
import com.frame.common.entity.DYGoodsRankListEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.utils.MallStringHelper
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.MoneyCaltHelper.Platfroms
import com.frame.common.widget.AppGoodsListAdView
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.common.widget.WarpLinearLayout
import com.frame.core.entity.Goods
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import java.text.DecimalFormat

/**
 * 通用商品列表适配器，在base的基础上添加了广告显示
 */
class ComGoodsListItem2AdAdapter<T>(val fromType:Int? = 0)
    : BaseAdapterWithAd<T>(R.layout.layout_common_goods_list_item_2){

    /**
     * 获取商品特标view
     */
    fun getView(str:String?): View {
        // Inflated with a null parent, so layout_ attributes on the layout's root are ignored; the
        // caller adds the returned view to the tag container with that container's default params.
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.item_common_tv_cate, null)
        val view : TextView? = inflate.findViewById(R.id.tvName)
        view?.let {
            // Drops every literal "undefined" substring, so "包邮undefined" shows as "包邮"; a null
            // str leaves the text empty.
            view.text = str?.replace("undefined","")
            view.setTextColor(ContextCompat.getColor(mContext,R.color.c_ff00b2))
            // Color and stroke background are set in code on each new chip, so every tag looks the
            // same whichever branch created it.
            view.background = ContextCompat.getDrawable(mContext,R.drawable.shape_white_corners_2_stroke_fill)
        }

        return inflate
    }

    /**
     * Hook called by BaseAdapterWithAd for goods rows; a null holder means nothing to bind, so it
     * returns at once.
     */
    override fun showGoodsItem(helper: BaseViewHolder?, item: T?) {
        if (helper == null) return
        val clLayout = helper.getView<ConstraintLayout>(R.id.clLayout)
        // 类型2时宽度为屏幕宽度减去边距后的三分之一
        if (fromType == 2){
            val layoutParams = clLayout?.layoutParams
            layoutParams?.let {
                // Example: a 1080 px screen at density 3 gives dp2px(64) = 192, so (1080 - 192) /
                // 3 = 296 px per row.
                layoutParams?.width = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext,64))/3
                // Assigning the params back is what makes the view pick up the new width and
                // request a new layout.
                clLayout?.layoutParams = layoutParams
            }
        }

        val llContainer = helper.getView<WarpLinearLayout>(R.id.llContainer)
        val llContainer2 = helper.getView<View>(R.id.bacContainer2)
        val tvCommission = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
        val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        // Holders are recycled, so chips from the row bound before would stay without this clear.
        llContainer?.removeAllViews()

        val appGoodsListView = helper.getView<AppGoodsListAdView>(R.id.appGoodsListView)
        // All three start hidden on every bind; each branch turns back on only what applies to it,
        // and both DY branches leave them hidden.
        llContainer?.visibility = View.GONE
        appGoodsListView?.visibility = View.GONE
        llContainer2?.visibility = View.GONE
        // Dispatch is by runtime type only; an item of any other type gets just the resets above.
        when(item){
            is PddGoodsEntity  -> {
                GlideImageUtil.loadCenterCropImage(mContext, item.goods_image_url, helper.getView(R.id.img))
                helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext, item.goods_name, Platfroms.PDD))

                if (!item.coupon_discount.isNullOrEmpty() && (item.coupon_discount?.toDoubleOrNull() ?: 0.0) > 0.0) {
                    helper.setGone(R.id.tv_couponmoney, true)
                    (helper.getView<QuanTextView>(R.id.tv_couponmoney))?.setTicketMoney(
                            LocalStringUtils.moneyFenToyuan(item.coupon_discount?.toDouble().toString())
                    )
                } else {
                    helper.setGone(R.id.tv_couponmoney, false)
                }

                val shareMoney = MoneyCaltHelper.getPddShareMoney(item)
                tvCommission?.setMoney(shareMoney)
                val goodsSale = MoneyCaltHelper.getUserFeeByPlatform(Platfroms.PDD, item)
                gmtMoney.setMoney(goodsSale.goodsSalePrice)
                gmtMoney.setMoneyType(goodsSale.priceSaleType)
                // Only this branch runs the reference price through moneyFenToyuan; the other
                // branches show their price string as given.
                helper.setText(R.id.tvOldPrice, "¥" + LocalStringUtils.moneyFenToyuan(item.min_group_price))
                (helper.getView<TextView>(R.id.tvOldPrice)).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

                // Ads are bound only for fromType 1, keyed by the enum name here and in the JD
                // branch.
                if (fromType == 1){
                    appGoodsListView?.let {
                        appGoodsListView.bindGoodsListAd(appGoodsListView, Platfroms.PDD.name, 0)
                    }
                }

                llContainer?.let {
                    // Only the first two entries are read, and non-String or empty ones are
                    // skipped; ["a", 3, "b"] gives one chip "a", since index 2 is past the limit.
                    // The container still turns visible for any non-empty list, even if no chip is
                    // added.
                    if (item.specialText is MutableList<*>) {
                        if ((item.specialText as MutableList<*>).isNotEmpty()) {
                            llContainer?.visibility = View.VISIBLE
                        }
                        (item.specialText as MutableList<*>).forEachIndexed { index, any ->
                            if (index < 2) {
                                val str = any as? String //值的判空
                                if (llContainer!=null && !str.isNullOrEmpty()){
                                    llContainer?.addView(getView(str))
                                }
                            }
                        }
                    }
                }
            }
            is JdGoodsEntity -> {
                GlideImageUtil.loadCenterCropImage(mContext, item.imageInfo?.imageList?.getOrNull(0)?.url, helper.getView(R.id.img))
                helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext, item.skuName, Platfroms.JD))
                var youhuijiage= 0.0
                if (item.couponInfo != null && !item.couponInfo?.couponList.isNullOrEmpty()) {
                    // Picks the first coupon whose isBest() is "1" and falls back to index 0 when
                    // none is; for [a, best, c] the index is 1.
                    val position = item.couponInfo!!.couponList?.indexOfFirst { it.isBest() == "1" }.takeIf { it != -1 } ?: 0
                    helper.setGone(R.id.tv_couponmoney, true)
                    (helper.getView<QuanTextView>(R.id.tv_couponmoney)).setTicketMoney(item.couponInfo?.couponList?.get(position)?.discount)
                    // The crossed-out price is the lowest price plus the coupon discount, e.g.
                    // lowestPrice "89" and discount "10" give 99.0. A missing discount or price
                    // leaves 0.0, which makes the code below fall back to lowestPrice.
                    youhuijiage = item.couponInfo?.couponList?.get(position)?.discount?.toDouble()?.let { discount -> item.priceInfo?.lowestPrice?.toDouble()?.plus(discount) } ?: 0.0
                } else {
                    helper.setGone(R.id.tv_couponmoney, false)
                }
                val shareMoney = MoneyCaltHelper.getJdShareMoney(item)
                tvCommission?.setMoney(shareMoney)

                val goodsSale = MoneyCaltHelper.getUserFeeByPlatform(Platfroms.JD, item)
                gmtMoney.setMoney(goodsSale.goodsSalePrice)
                gmtMoney.setMoneyType(goodsSale.priceSaleType)
                helper.setText(R.id.tvOldPrice, "¥" + item.priceInfo?.lowestPrice)
                // The struck price is overridden only when lowestCouponPrice is empty. A positive
                // youhuijiage is shown to two decimals, e.g. "¥99.00". Otherwise lowestPrice is
                // shown with the "¥" prefix, or the prefix alone when it is missing.
                if (item.priceInfo?.lowestCouponPrice.isNullOrEmpty()) {
                    if (youhuijiage > 0) {
                        helper.setText(R.id.tvOldPrice, "¥" + String.format("%.2f", youhuijiage))
                    } else {
                        helper.setText(R.id.tvOldPrice, "¥" + (item.priceInfo?.lowestPrice ?: ""))
                    }
                }
                (helper.getView<TextView>(R.id.tvOldPrice)).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

                // JD carries a single promotionLabel string, so this branch adds at most one chip,
                // and only to the first container.
                if (!item.promotionLabelInfoList?.promotionLabelInfo?.promotionLabel.isNullOrEmpty()){
                    val promotionLabel = item.promotionLabelInfoList?.promotionLabelInfo?.promotionLabel
                    if (!promotionLabel.isNullOrEmpty()) llContainer?.visibility = View.VISIBLE

                    if (!promotionLabel.isNullOrEmpty())
                        llContainer?.addView(getView(promotionLabel))
                }

                if (fromType == 1){
                    appGoodsListView?.let {
                        appGoodsListView.bindGoodsListAd(appGoodsListView, Platfroms.JD.name, 0)
                    }
                }
            }
            is DYGoodsListEntity -> {
                GlideImageUtil.loadCenterCropImage(mContext, item.item_pic, helper.getView(R.id.img))
                helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext, item.itemtitle, Platfroms.DY))
                // A coupon_price that is missing or does not parse counts as 0, which hides the
                // badge.
                if ((item.coupon_price?.toDoubleOrNull()?:0.0) > 0){
                    helper.setGone(R.id.tv_couponmoney,true)
                    helper.getView<QuanTextView>(R.id.tv_couponmoney)?.setTicketMoney(item.coupon_price)
                }else{
                    helper.setGone(R.id.tv_couponmoney,false)
                }

                val shareMoney = MoneyCaltHelper.getDyListShareMoney(item)
                tvCommission?.setMoney(shareMoney)
                val goodsSale = MoneyCaltHelper.getUserFeeByPlatform(Platfroms.DY, item)
                gmtMoney?.setMoney(goodsSale.goodsSalePrice)
                gmtMoney?.setMoneyType(goodsSale.priceSaleType)
                helper.setText(R.id.tvOldPrice,"¥"+item.price)
                (helper.getView<TextView>(R.id.tvOldPrice)).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            }
            is DYGoodsRankListEntity  -> {
                GlideImageUtil.loadCenterCropImage(mContext, item.itempic, helper.getView(R.id.img))
                helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext, item.itemtitle, Platfroms.DY))
                // The rank entity has no coupon field used here, so its badge is always hidden.
                helper.setGone(R.id.tv_couponmoney,false)

                val shareMoney = MoneyCaltHelper.getDyRankShareMoney(item)
                tvCommission?.setMoney(shareMoney)
                val goodsSale = MoneyCaltHelper.getUserFeeByPlatform(Platfroms.DY, item)
                gmtMoney?.setMoney(goodsSale.goodsSalePrice)
                gmtMoney?.setMoneyType(goodsSale.priceSaleType)
                helper.setText(R.id.tvOldPrice,"¥"+item.itemprice)
                (helper.getView<TextView>(R.id.tvOldPrice)).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            }
            is WphGoodsEntity-> {
                GlideImageUtil.loadCenterCropImage(mContext, item.goodsMainPicture, helper.getView(R.id.img))
                helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext, item.goodsName, Platfroms.WPH))
                // discount is a fraction turned into a 折 value, e.g. "0.85" gives 8.5 and the
                // badge text "8.5折". A value that does not parse gives null and hides the badge.
                val counponDiscount = item.discount?.toDoubleOrNull()?.times(10)
                helper.setGone(R.id.tv_couponmoney, counponDiscount != null)
                (helper.getView<QuanTextView>(R.id.tv_couponmoney))?.let {
                    // Text, name and red background are set whenever the badge view exists,
                    // whether or not the line above hid it.
                    it.setWphTicketMoney(String.format("%.1f", counponDiscount) + "折")
                    it.setTicketName("折")
                    it.background = ContextCompat.getDrawable(mContext, R.drawable.shape_goods_detail_ticket2_fc0338)
                }
                val shareMoney = MoneyCaltHelper.getWphShareMoney(item)
                tvCommission?.setMoney(shareMoney)
                val goodsSale = MoneyCaltHelper.getUserFeeByPlatform(Platfroms.WPH, item)
                gmtMoney.setMoney(goodsSale.goodsSalePrice)
                // This is the only branch that sets a label on the sale price view.
                gmtMoney.setTicketName(  "折扣+补贴")
                gmtMoney.setMoneyType(goodsSale.priceSaleType)
                // The pattern drops trailing zeros, so 199.50 shows "¥199.5" and 200.0 shows
                // "¥200"; a non-numeric marketPrice shows "¥0".
                helper.setText(R.id.tvOldPrice, "¥" + DecimalFormat("######.##").format(item.marketPrice.toDoubleOrNull() ?: 0.0))
                (helper.getView<TextView>(R.id.tvOldPrice)).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

                // Unlike PDD, this shows the second background along with the tag container; the
                // first-two and skip rules are the same.
                if (item.specialText is MutableList<*>) {
                    if ((item.specialText as MutableList<*>).isNotEmpty()) {
                        llContainer?.visibility = View.VISIBLE
                        llContainer2?.visibility = View.VISIBLE
                    }
                    (item.specialText as MutableList<*>).forEachIndexed { index, any ->
                        if (index < 2) {
                            val str = any as? String //值的判空
                            if (llContainer!=null && !str.isNullOrEmpty()){
                                llContainer?.addView(getView(str))
                            }
                        }
                    }
                }
            }
            is SnGoodsEntity -> {
                // Only the first entry of pictureUrl is loaded.
                GlideImageUtil.loadCenterCropImage(mContext, item.commodityInfo?.pictureUrl?.getOrNull(0)?.picUrl.toString(), helper.getView(R.id.img))
                helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext, item.commodityInfo?.commodityName, Platfroms.SN))
                //优惠劵
                val couponMoney = item.couponInfo?.couponValue
                // couponD is null when couponInfo is missing or the value is empty or not a
                // number; the badge below shows only for a parsed value above zero.
                val couponD = if (item.couponInfo != null && !couponMoney.isNullOrEmpty()) {
                    couponMoney?.toDoubleOrNull()
                } else {
                    null
                }
                // Prefers snPrice, then commodityPrice, then "". The struck-through text here is
                // this current price, not a higher list price.
                val nowPrice = item.commodityInfo?.snPrice ?: item.commodityInfo?.commodityPrice ?: ""
                if ((couponD?:0.0) > 0.0) {
                    helper.setGone(R.id.tv_couponmoney, true)
                    (helper.getView<QuanTextView>(R.id.tv_couponmoney))?.setTicketMoney(item.couponInfo?.couponValue)
                } else {
                    helper.setGone(R.id.tv_couponmoney, false)
                }

                // When isPriceNullOrZero reports the price as empty or zero, a fixed "¥0.00" is
                // shown.
                if (LocalStringUtils.isPriceNullOrZero(nowPrice)){
                    helper.setText(R.id.tvOldPrice, "¥0.00")
                }else{
                    helper.setText(R.id.tvOldPrice, "¥" + nowPrice)
                }

                val shareMoney = MoneyCaltHelper.getSnShareMoney(item)
                tvCommission?.setMoney(shareMoney)
                val goodsSale = MoneyCaltHelper.getUserFeeByPlatform(Platfroms.SN, item)
                gmtMoney.setMoney(goodsSale.goodsSalePrice)
                gmtMoney.setMoneyType(goodsSale.priceSaleType)
                (helper.getView<TextView>(R.id.tvOldPrice)).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                // Same two-chip rule as the WPH branch, with both containers shown for a non-empty
                // list.
                if (item.specialText is MutableList<*>) {
                    if ((item.specialText as MutableList<*>).isNotEmpty()) {
                        llContainer?.visibility = View.VISIBLE
                        llContainer2?.visibility = View.VISIBLE
                    }
                    (item.specialText as MutableList<*>).forEachIndexed { index, any ->
                        if (index < 2) {
                            val str = any as? String //值的判空
                            if (llContainer!=null && !str.isNullOrEmpty()){
                                llContainer?.addView(getView(str))
                            }
                        }
                    }
                }
            }
            is DtkGoodsEntity -> {
                // Image source order is mainPic, then pict_url, then marketingMainPic, and "" if
                // all three are missing.
                val mainPic = if ((item.mainPic.isNullOrEmpty())) {
                    if (item.pict_url.isNullOrEmpty()) {
                        item.marketingMainPic
                    } else {
                        item.pict_url
                    }
                } else {
                    item.mainPic
                }?:""

                // A URL without an "http" prefix, such as one starting with "//", gets "https:" in
                // front before loading.
                GlideImageUtil.loadCenterCropImage(mContext, if (!mainPic.startsWith("http"))"https:"+mainPic else mainPic, helper.getView(R.id.img))

                (item as DtkGoodsEntity).originalPrice = if (item.zk_final_price.isNullOrEmpty()) {
                    item.originalPrice
                } else {
                    item.zk_final_price
                } ?: "0.00"
                // 计算减券后的金额
                item.actualPrice = try {
                    if (item.zk_final_price.isNullOrEmpty()) item.actualPrice else ((item.zk_final_price.toDouble() - item.couponPrice.toDouble()).toString())
                } catch (e: Exception) {
                    item.zk_final_price
                } ?: "0.00"
                // The tag chips use the same two-entry rule as the WPH branch and show both
                // containers.
                if (item.specialText is MutableList<*>) {
                    if ((item.specialText as MutableList<*>).isNotEmpty()) {
                        llContainer?.visibility = View.VISIBLE
                        llContainer2?.visibility = View.VISIBLE
                    }
                    (item.specialText as MutableList<*>).forEachIndexed { index, any ->
                        if (index < 2) {
                            val str = any as? String //值的判空
                            if (llContainer!=null && !str.isNullOrEmpty()){
                                llContainer?.addView(getView(str))
                            }
                        }
                    }
                }
                // itemtitle wins and title is used only when itemtitle is null or empty.
                val title = if (item.itemtitle.isNullOrEmpty()) item.title else item.itemtitle

                helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext, title, Platfroms.TAOBAO))
                // The badge needs both a non-empty couponTotalNum and a couponPrice that parses
                // above zero.
                if (!item.couponTotalNum.isNullOrEmpty()) {
                    if ((item.couponPrice?.toDoubleOrNull()?:0.0) > 0){
                        helper.setGone(R.id.tv_couponmoney,true)
                        helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(item.couponPrice)
                    }else{
                        helper.setGone(R.id.tv_couponmoney,false)
                    }
                } else {
                    helper.setGone(R.id.tv_couponmoney, false)
                }
                // The commission and the sale price below are computed from the item after the
                // field writes above.
                val shareMoney = MoneyCaltHelper.getDtkGoodsShareMoney(item)
                tvCommission?.setMoney(shareMoney)
                helper.setText(R.id.tvOldPrice, "¥" + item.originalPrice)
                (helper.getView<TextView>(R.id.tvOldPrice)).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

                if (fromType == 1){
                    appGoodsListView?.let {
                        // The ad key here is platName, while the PDD and JD branches pass the enum
                        // name.
                        appGoodsListView.bindGoodsListAd(appGoodsListView, Platfroms.TAOBAO.platName, 0)
                    }
                }

                val goodsSale = MoneyCaltHelper.getUserFeeByPlatform(Platfroms.TAOBAO, item)
                gmtMoney?.setMoney(goodsSale.goodsSalePrice)
                gmtMoney?.setMoneyType(goodsSale.priceSaleType)
            }
            is Goods -> {
                // A null icon becomes "". The test is contains, not startsWith, so any URL with
                // "http" anywhere is loaded unchanged.
                val iconUrl = ((item as Goods).icon ?: "").let {
                    if (!it.contains("http")) "https:$it" else it
                }
                GlideImageUtil.loadCenterCropImage(mContext, iconUrl, helper.getView(R.id.img))

                // pltType is passed as the platform, where the other branches pass a fixed
                // Platfroms value.
                helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext, (item as Goods).title,(item as Goods).pltType ))

                (item as Goods).userFeeEntity?.let {
                    gmtMoney.setMoney(it.goodsSalePrice)
                    gmtMoney.setMoneyType(it.priceSaleType)
                }

                // JD goods take their tags from promotionLabel and all others from specialText,
                // and either may be a list or a single string.
                val specialTextOri = if ((item.pltType == MoneyCaltHelper.Platfroms.JD.name)) item.promotionLabel else item.specialText
                if (specialTextOri is MutableList<*>) {
                    // The containers turn visible only for a non-empty list with no null entries.
                    // Entries equal to the text "null" are skipped, so ["满减", "null", "x"] gives
                    // one chip, since "x" is at index 2.
                    if (specialTextOri!!.isNotEmpty() && !specialTextOri.any { null == it }) {
                        llContainer?.visibility = View.VISIBLE
                        llContainer2?.visibility = View.VISIBLE
                    }
                    specialTextOri?.forEachIndexed { index, any ->
                        if (index < 2) {
                            val str = any as? String
                            if (llContainer!=null && !str.isNullOrEmpty() &&str !="null"){
                                llContainer?.addView(getView(str))
                            }
                        }
                    }
                }else if (specialTextOri is String && !specialTextOri.isEmpty() && specialTextOri !="null"){
                    llContainer?.visibility = View.VISIBLE
                    llContainer2?.visibility = View.VISIBLE

                    llContainer?.addView(getView(specialTextOri))
                }

                // The badge is hidden when couponPrice is empty or does not parse above zero, e.g.
                // "0" or "abc".
                if ((item as Goods).couponPrice.isNullOrEmpty() || (item as Goods).couponPrice?.toDoubleOrNull() ?: 0.0 <= 0 ) {
                    helper.setGone(R.id.tv_couponmoney, false)
                } else {
                    helper.setGone(R.id.tv_couponmoney, true)

                    // WPH coupons use the WPH money setter and the red background. Other platforms
                    // use the default ticket background, which this branch sets back on every
                    // bind.
                    if ((item as Goods).pltType == "WPH") {
                        (helper.getView<QuanTextView>(R.id.tv_couponmoney))?.let {
                            it.setWphTicketMoney(
                                MallStringHelper.copriceNewSwitch(
                                    (item as Goods).couponPrice,
                                    (item as Goods).pltType
                                )
                            )
                        }
                        (helper.getView<QuanTextView>(R.id.tv_couponmoney))?.background =
                            ContextCompat.getDrawable(mContext, R.drawable.shape_goods_detail_ticket2_fc0338)
                    } else {
                        (helper.getView<QuanTextView>(R.id.tv_couponmoney))?.let {
                            it.setTicketMoney(
                                MallStringHelper.copriceNewSwitch(
                                    (item as Goods).couponPrice,
                                    (item as Goods).pltType
                                )
                            )
                        }
                        (helper.getView<QuanTextView>(R.id.tv_couponmoney))?.background =
                            ContextCompat.getDrawable(mContext, R.drawable.shape_goods_detail_ticket)
                    }
                }

                // The commission and price come straight from the Goods fields, with no
                // MoneyCaltHelper call.
                tvCommission?.setMoney((item as Goods).shareComis)
                helper.setText(R.id.tvOldPrice, "¥" + (item as Goods).price)
                (helper.getView<TextView>(R.id.tvOldPrice)).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

                if (fromType == 1){
                    appGoodsListView?.let {
                        // pltType is passed as given as the ad key.
                        appGoodsListView.bindGoodsListAd(appGoodsListView, (item as Goods).pltType, 0)
                    }
                }
            }
            is DtkHdkGoodsEntityWithShopUI -> {
                // Falls back to marketingMainPic when mainPic is null or empty, and no "https:"
                // prefix is added here.
                GlideImageUtil.loadCenterCropImage(mContext, if ((item.mainPic.isNullOrEmpty())) item.marketingMainPic else item.mainPic, helper.getView(R.id.img))
                val titleOri = if (item.itemtitle.isNullOrEmpty()) item.title else item.itemtitle
                helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext, titleOri, Platfroms.TAOBAO))

                // Same coupon rule as the DtkGoodsEntity branch: a coupon count must be present
                // and the price must parse above zero.
                if (!item.couponTotalNum.isNullOrEmpty()) {
                    if ((item.couponPrice?.toDoubleOrNull()?:0.0) > 0){
                        helper.setGone(R.id.tv_couponmoney,true)
                        helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(item.couponPrice)
                    }else{
                        helper.setGone(R.id.tv_couponmoney,false)
                    }
                } else {
                    helper.setGone(R.id.tv_couponmoney, false)
                }

                tvCommission?.setMoney(MoneyCaltHelper.getDtkShopShareMoney(item))
                helper.setText(R.id.tvOldPrice, "¥" + item.originalPrice)
                (helper.getView<TextView>(R.id.tvOldPrice)).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

                //到手价
                val dtkGoodsMoney = MoneyCaltHelper.getUserFeeByPlatform(Platfroms.TAOBAO, item)
                gmtMoney?.setMoney(dtkGoodsMoney.goodsSalePrice)
                gmtMoney?.setMoneyType(dtkGoodsMoney.priceSaleType)

                //广告数据
                if (fromType == 1){
                    appGoodsListView?.let {
                        appGoodsListView.bindGoodsListAd(appGoodsListView, Platfroms.TAOBAO.platName, 0)
                    }
                }

                // Only the first container is shown here. The second background stays hidden, as
                // in the PDD branch.
                if (item.specialText is MutableList<*>) {
                    if ((item.specialText as MutableList<*>).isNotEmpty()) {
                        llContainer?.visibility = View.VISIBLE
                    }
                    (item.specialText as MutableList<*>).forEachIndexed { index, any ->
                        if (index < 2) {
                            val str = any as? String //值的判空
                            if (llContainer!=null && !str.isNullOrEmpty()){
                                llContainer?.addView(getView(str))
                            }
                        }
                    }
                }
            }
        }
    }
}
