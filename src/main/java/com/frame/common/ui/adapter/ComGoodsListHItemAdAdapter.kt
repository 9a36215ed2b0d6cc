/*
 * Binds one goods row of a horizontal-item list for many goods types, choosing a branch by the
 * runtime type of the item. Saved MallCollectEntity rows carry their goods as JSON text in dataOne
 * together with a merchantType. The platform parsed from merchantType picks the Gson target type,
 * the parsed result is copied into a fresh MallCollectEntity, and one shared block then draws the
 * image, title, coupon badge, commission, struck-through old price and labels. Every other entity
 * type is drawn straight from its own fields. Most branches take the sale price and its type from
 * MoneyCaltHelper.getUserFeeByPlatform, while Goods uses its own userFeeEntity. Label views are
 * built by getView and added to llContainer, which is emptied and hidden at the start of each
 * binding.
 */
package com.frame.common.ui.adapter

import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.R
import com.frame.common.base.BaseAdapterWithAd
import com.frame.common.entity.DYGoodsDetEntity
import com.frame.common.entity.DYGoodsDetEntityNew
import com.frame.common.entity.DYGoodsListEntity
import com.frame.common.entity.DYGoodsRankListEntity
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.entity.KlGoodsListDataEntity
import com.frame.common.entity.MallCollectEntity
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.entity.UserCopItemEntity
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.utils.MallStringHelper
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.getAppPlatName
import com.frame.common.widget.AppGoodsListAdView
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.common.widget.WarpLinearLayout
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.Goods
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.SPUtils

import java.text.DecimalFormat

/**
 * Adapter for rows of layout_common_goods_list_h_item, whose item type T is only resolved at bind
 * time by the is-checks below. fromType is only ever compared with 1. That value makes the JD,
 * DtkHdkGoodsEntityWithShopUI, PDD and DtkGoodsEntity branches bind the AppGoodsListAdView. Any
 * other value, including the default 0 or null, leaves that view as it was hidden at the start of
 * binding.
 */
class ComGoodsListHItemAdAdapter<T>(val fromType: Int? = 0) : BaseAdapterWithAd<T>(R.layout.layout_common_goods_list_h_item) {
    /**
     * Overrides showGoodsItem from BaseAdapterWithAd. An item that matches none of the type checks
     * below only gets the reset done at the top.
     */
    override fun showGoodsItem(helper: BaseViewHolder?, item: T?) {
        // A null holder means there are no views to bind, so nothing happens.
        helper ?: return
        // These lookups are shared by all branches: gmtComis receives the commission and gmtMoney
        // the sale price and its type.
        val gmtComis = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
        val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        val llContainer: WarpLinearLayout? = helper.getView(R.id.llContainer)
        // Rows are recycled, so labels added for an earlier item must be removed before this item
        // adds its own. Without this step, labels would pile up across rebinds.
        llContainer?.removeAllViews()
        val mAppGoodsListView: AppGoodsListAdView? = helper.getView(R.id.appGoodsListView)
        // Both optional areas start hidden and the branches only switch them on, so an item with
        // no labels cannot keep the previous item's labels visible.
        llContainer?.visibility = View.GONE
        mAppGoodsListView?.visibility = View.GONE
        // A saved entry holds the goods as JSON text in dataOne, and merchantType tells which
        // entity class that JSON is parsed into.
        if (item is MallCollectEntity) {
            val platfroms = MoneyCaltHelper.parsePlatform(item.merchantType)
            // This is the normalized form of the saved entry, filled in by the matching platform
            // case. It stays null when Gson returns null for dataOne, and the shared display block
            // below is then skipped entirely.
            var itemCoffect: MallCollectEntity? = null
            when (platfroms) {
                MoneyCaltHelper.Platfroms.TAOBAO -> {
                    val goodsEntity = GsonUtils.parseJSON<DtkGoodsDetailEntity>(item.dataOne, DtkGoodsDetailEntity::class.java)
                    goodsEntity?.let {
                        itemCoffect = MallCollectEntity().apply {
                            // An empty mainPic falls back to marketingMainPic. The chosen URL then
                            // gets an "https:" prefix when it does not start with "http", so a
                            // path without a scheme still loads.
                            mainPic = if (goodsEntity.mainPic.isNullOrEmpty()) goodsEntity.marketingMainPic else goodsEntity.mainPic
                            mainPic = mainPic?.run {
                                if (!startsWith("http")) {
                                    "https:" + mainPic
                                } else {
                                    this
                                }
                            }
                            title = goodsEntity.title
                            salesNum = goodsEntity.monthSales
                            merchantType = item.merchantType
                            actualPrice = goodsEntity.actualPrice //券后价格
                            originalPrice = goodsEntity.originalPrice//原价原价
                            couponPrice = goodsEntity.couponPrice//优惠券额度
                            specialText = goodsEntity.specialText
                            guildText = goodsEntity.guildText
                            // commissionMoney is computed from the parsed entity and is only shown
                            // later, when the shared block passes it to gmtComis.
                            commissionMoney = MoneyCaltHelper.getDtkShareMoney(goodsEntity)
                        }
                        // The sale price is set inside the platform case rather than in the shared
                        // block, since getUserFeeByPlatform needs the typed entity. The commission
                        // view's background is updated with the same sale type and price.
                        val moneyEntity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.TAOBAO, goodsEntity)

                        gmtMoney?.setMoney(moneyEntity.goodsSalePrice)
                        gmtMoney?.setMoneyType(moneyEntity.priceSaleType)
                        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(moneyEntity.priceSaleType, moneyEntity.goodsSalePrice)
                    }
                }

                // Same mapping as the TAOBAO case, but taken from HdkGoodsEntity fields and with
                // no picture fallback.
                MoneyCaltHelper.Platfroms.HDK -> {
                    val goodsEntity = GsonUtils.parseJSON<HdkGoodsEntity>(item.dataOne, HdkGoodsEntity::class.java)
                    goodsEntity?.let {
                        itemCoffect = MallCollectEntity().apply {
                            mainPic = goodsEntity.itempic
                            mainPic = mainPic?.run {
                                if (!startsWith("http")) {
                                    "https:" + mainPic
                                } else {
                                    this
                                }
                            }
                            title = goodsEntity.itemtitle
                            salesNum = goodsEntity.itemsale
                            merchantType = item.merchantType
                            actualPrice = goodsEntity.itemendprice //券后价格
                            originalPrice = goodsEntity.itemprice//原价原价
                            couponPrice = goodsEntity.couponmoney//优惠券额度
                            specialText = goodsEntity.specialText
                            guildText = goodsEntity.guildText
                            commissionMoney = MoneyCaltHelper.getHdkShareMoney(goodsEntity)
                        }
                        val moneyEntity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.HDK, goodsEntity)
                        gmtMoney?.setMoney(moneyEntity.goodsSalePrice)
                        gmtMoney?.setMoneyType(moneyEntity.priceSaleType)
                        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(moneyEntity.priceSaleType, moneyEntity.goodsSalePrice)
                    }
                }

                MoneyCaltHelper.Platfroms.DY -> {
                    val goodsEntity = GsonUtils.parseJSON<DYGoodsDetEntity>(item.dataOne, DYGoodsDetEntity::class.java)
                    goodsEntity?.let {
                        itemCoffect =
                                MallCollectEntity().apply {
                                    // Saved DY JSON comes in two shapes. When item_id is empty,
                                    // the same dataOne is parsed again as DYGoodsDetEntityNew and
                                    // mapped from that type's fields instead.
                                    if (TextUtils.isEmpty(goodsEntity.item_id)) {
                                        val goodsEntityNew = GsonUtils.parseJSON<DYGoodsDetEntityNew>(item.dataOne, DYGoodsDetEntityNew::class.java)
                                        goodsEntityNew?.let {
                                            mainPic = goodsEntityNew.item_pic
                                            title = goodsEntityNew.product_title
                                            salesNum = goodsEntityNew.sales
                                            merchantType = item.merchantType
                                            // The newer shape has a single price field, so the
                                            // after-coupon price and the original price get the
                                            // same value here.
                                            actualPrice = goodsEntityNew.price //券后价格
                                            originalPrice = goodsEntityNew.price//原价原价
                                            couponPrice = goodsEntityNew.coupon_price//优惠券额度
                                            commissionMoney = MoneyCaltHelper.getDyNewShareMoney(goodsEntityNew)
                                            // Unlike the other cases, the sale price is set inside
                                            // apply, once for each shape, because each shape needs
                                            // its own typed call.
                                            val moneyEntity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.DY, goodsEntityNew)
                                            gmtMoney?.setMoney(moneyEntity.goodsSalePrice)
                                            gmtMoney?.setMoneyType(moneyEntity.priceSaleType)
                                            helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(moneyEntity.priceSaleType, moneyEntity.goodsSalePrice)
                                        }
                                    } else {
                                        mainPic = goodsEntity.item_picture
                                        title = goodsEntity.item_title
                                        // item_volume is turned into text only when it is present;
                                        // a null stays null.
                                        salesNum = goodsEntity.item_volume?.toString()
                                        merchantType = item.merchantType
                                        actualPrice = goodsEntity.item_final_price //券后价格
                                        originalPrice = goodsEntity.item_price//原价原价
                                        couponPrice = goodsEntity.coupon_price//优惠券额度
                                        commissionMoney = MoneyCaltHelper.getDyShareMoney(goodsEntity)
                                        val moneyEntity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.DY, goodsEntity)
                                        gmtMoney?.setMoney(moneyEntity.goodsSalePrice)
                                        gmtMoney?.setMoneyType(moneyEntity.priceSaleType)
                                        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(moneyEntity.priceSaleType, moneyEntity.goodsSalePrice)
                                    }
                                }
                    }
                }

                MoneyCaltHelper.Platfroms.JD -> {
                    val goodsEntity = GsonUtils.parseJSON<JdGoodsEntity>(item.dataOne, JdGoodsEntity::class.java)
                    goodsEntity?.let {
                        itemCoffect =
                                MallCollectEntity().apply {
                                    // The raw JSON is kept on the normalized entity as
                                    // ansAppJdItem. This is the only case that copies it over.
                                    ansAppJdItem = item.dataOne
                                    // Only the first image is used. getOrNull gives null for an
                                    // empty list instead of throwing.
                                    mainPic = goodsEntity.imageInfo?.imageList?.getOrNull(0)?.url
                                    title = goodsEntity.skuName
                                    salesNum = goodsEntity.inOrderCount30Days
                                    specialText = goodsEntity.promotionLabelInfoList?.promotionLabelInfo?.promotionLabel
                                    guildText = goodsEntity.guildText
                                    merchantType = item.merchantType
                                    actualPrice = goodsEntity.priceInfo?.lowestCouponPrice //券后价格
                                    originalPrice = goodsEntity.priceInfo?.lowestPrice//原价原价
                                    // The coupon chosen is the first one whose isBest() returns
                                    // "1", or else the first in the list. For coupons [A with
                                    // isBest "0", B with isBest "1"], the index is 1 and B's
                                    // discount is used. With no coupon list the amount is "0.0",
                                    // which the shared block treats as having no coupon.
                                    couponPrice = if (goodsEntity.couponInfo != null && !goodsEntity.couponInfo?.couponList.isNullOrEmpty()) {
                                        goodsEntity.couponInfo?.couponList?.run {
                                            var idx = indexOfFirst { coupon -> coupon?.isBest() == "1" }
                                            if (idx == -1) {
                                                idx = 0
                                            }
                                            get(idx)
                                        }?.discount
                                    } else {//优惠券额度
                                        "0.0"
                                    }
                                    commissionMoney = MoneyCaltHelper.getJdShareMoney(goodsEntity)

                                }
                        val moneyEntity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.JD, goodsEntity)
                        gmtMoney?.setMoney(moneyEntity.goodsSalePrice)
                        gmtMoney?.setMoneyType(moneyEntity.priceSaleType)
                        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(moneyEntity.priceSaleType, moneyEntity.goodsSalePrice)
                    }
                }

                MoneyCaltHelper.Platfroms.PDD -> {
                    val goodsEntity = GsonUtils.parseJSON<PddGoodsEntity>(item.dataOne, PddGoodsEntity::class.java)
                    goodsEntity?.let {
                        itemCoffect =
                                MallCollectEntity().apply {
                                    mainPic = goodsEntity.goods_image_url
                                    title = goodsEntity.goods_name
                                    salesNum = goodsEntity.sales_tip
                                    merchantType = item.merchantType
                                    specialText = goodsEntity.specialText
                                    // goodsId takes goods_sign. This is the only case that sets
                                    // goodsId.
                                    goodsId = goodsEntity.goods_sign
                                    guildText = goodsEntity.guildText
                                    // With no coupon discount, the after-coupon price is
                                    // min_group_price passed through moneyFenToyuan. Otherwise the
                                    // discount is subtracted first, while both raw values are
                                    // still in the same unit. For min_group_price "2990" and
                                    // coupon_discount "500", the text passed in is "2490.0".
                                    actualPrice = if (goodsEntity.coupon_discount.isNullOrBlank()) {
                                        //券后价格
                                        LocalStringUtils.moneyFenToyuan(goodsEntity.min_group_price)
                                    } else {
                                        LocalStringUtils.moneyFenToyuan((goodsEntity.min_group_price.toDouble() - (goodsEntity.coupon_discount.toDouble())).toString())
                                    }

                                    originalPrice = LocalStringUtils.moneyFenToyuan(goodsEntity.min_group_price)
                                    couponPrice = LocalStringUtils.moneyFenToyuan(goodsEntity.coupon_discount)//优惠券额度
                                    commissionMoney = MoneyCaltHelper.getPddShareMoney(goodsEntity)
                                }
                        val moneyEntity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.PDD, goodsEntity)
                        gmtMoney?.setMoney(moneyEntity.goodsSalePrice)
                        gmtMoney?.setMoneyType(moneyEntity.priceSaleType)
                        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(moneyEntity.priceSaleType, moneyEntity.goodsSalePrice)
                    }
                }

                MoneyCaltHelper.Platfroms.SN -> {
                    val goodsEntity = GsonUtils.parseJSON<SnGoodsEntity>(item.dataOne, SnGoodsEntity::class.java)
                    goodsEntity?.let {
                        itemCoffect =
                            MallCollectEntity().apply {
                                mainPic = goodsEntity.commodityInfo.pictureUrl.getOrNull(0)?.picUrl
                                title = goodsEntity.commodityInfo.commodityName
                                salesNum = goodsEntity.commodityInfo.monthSales
                                merchantType = item.merchantType
                                // When a coupon URL is present, commodityPrice becomes the
                                // original price and afterCouponPrice the after-coupon price.
                                // Without one, snPrice is the original price and commodityPrice
                                // the after-coupon price.
                                originalPrice =
                                    if (goodsEntity.couponInfo != null && goodsEntity.couponInfo?.couponUrl!!.isNotEmpty()) {
                                        goodsEntity.commodityInfo.commodityPrice    //原价即售价
                                    } else {
                                        goodsEntity.commodityInfo.snPrice//苏宁售价
                                    }
                                actualPrice =
                                    if (goodsEntity.couponInfo != null && goodsEntity.couponInfo?.couponUrl!!.isNotEmpty()) {
                                        goodsEntity.couponInfo?.afterCouponPrice
                                    } else {  //券后价格
                                        goodsEntity.commodityInfo.commodityPrice
                                    }
                                specialText = goodsEntity.specialText
                                guildText = goodsEntity.guildText
                                couponPrice = goodsEntity.couponInfo?.couponValue
                                commissionMoney = MoneyCaltHelper.getSnShareMoney(goodsEntity)
                            }
                        val moneyEntity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.SN, goodsEntity)
                        gmtMoney?.setMoney(moneyEntity.goodsSalePrice)
                        gmtMoney?.setMoneyType(moneyEntity.priceSaleType)
                        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(moneyEntity.priceSaleType, moneyEntity.goodsSalePrice)
                    }
                }

                MoneyCaltHelper.Platfroms.WPH -> {
                    val goodsEntity = GsonUtils.parseJSON<WphGoodsEntity>(item.dataOne, WphGoodsEntity::class.java)
                    goodsEntity?.let {
                        itemCoffect =
                                MallCollectEntity().apply {
                                    mainPic = goodsEntity.goodsMainPicture
                                    title = goodsEntity.goodsName
                                    // Sales are not mapped for this platform, so a fixed
                                    // placeholder text is stored instead.
                                    salesNum = "暂无"
                                    merchantType = item.merchantType
                                    actualPrice = LocalStringUtils.moneyYuan2Point(goodsEntity.vipPrice)//唯品会券后价格
                                    originalPrice = LocalStringUtils.moneyYuan2Point(goodsEntity.marketPrice)//唯品会原价
                                    // couponPrice holds the discount ratio, not a money amount.
                                    // The shared block multiplies it by 10 and shows it with the 折
                                    // unit for this platform.
                                    couponPrice = goodsEntity.discount//折扣
                                    commissionMoney = MoneyCaltHelper.getWphShareMoney(goodsEntity)
                                    specialText = goodsEntity.specialText
                                    guildText = ""
                                }
                        val moneyEntity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.WPH, goodsEntity)
                        gmtMoney?.setMoney(moneyEntity.goodsSalePrice)
                        gmtMoney?.setMoneyType(moneyEntity.priceSaleType)
                        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(moneyEntity.priceSaleType, moneyEntity.goodsSalePrice)
                    }
                }

                MoneyCaltHelper.Platfroms.KL -> {
                    val goodsEntity = GsonUtils.parseJSON<KlGoodsListDataEntity>(item.dataOne, KlGoodsListDataEntity::class.java)
                    goodsEntity?.let {
                        itemCoffect = MallCollectEntity().apply {
                            // Only the first entry of imageList is used as the picture.
                            mainPic = goodsEntity.baseInfo?.imageList?.get(0)
                            title = goodsEntity.baseInfo?.goodsTitle
                            salesNum = "暂无"
                            merchantType = item.merchantType
                            actualPrice = goodsEntity.priceInfo?.currentPrice //券后价格
                            originalPrice = goodsEntity.priceInfo?.marketPrice//原价原价
                            // The fixed value "0" makes the shared block hide the coupon badge for
                            // these items.
                            couponPrice = "0"//优惠券额度
                            commissionMoney = MoneyCaltHelper.getKlShareMoney(goodsEntity)
                        }
                        val moneyEntity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.KL, goodsEntity)
                        gmtMoney?.setMoney(moneyEntity.goodsSalePrice)
                        gmtMoney?.setMoneyType(moneyEntity.priceSaleType)
                        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(moneyEntity.priceSaleType, moneyEntity.goodsSalePrice)

                    }

                }

                else -> {
                    // An unknown platform still gets an empty entity, so the shared block runs
                    // with null fields and shows neither a coupon badge nor labels.
                    itemCoffect = MallCollectEntity()
                }
            }
            // This is the shared display path for every normalized saved entry. The platform used
            // for the title icon is parsed again from merchantType.
            itemCoffect?.let { detailEntity ->
                GlideImageUtil.loadCenterCropImage(mContext, detailEntity.mainPic, helper.getView(R.id.img))
                helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext, detailEntity.title, MoneyCaltHelper.parsePlatform(item.merchantType)))
                // The badge appears only when couponPrice is non-empty and parses to a value above
                // zero, so "0" and "0.0" both hide it.
                if (!detailEntity.couponPrice.isNullOrEmpty() && (detailEntity.couponPrice ?: "0.0").toDouble() > 0.0) {
                    // In this holder, setGone with true makes the view visible, and with false
                    // sets it to GONE.
                    helper.setGone(R.id.tv_couponmoney, true)
                    var couponprice = if (detailEntity.couponPrice != null) {
                        // This converts a ratio to a 折 value: "0.75" becomes 7.5, which is
                        // formatted with one decimal as "7.5折". Only the WPH path below uses this
                        // number.
                        detailEntity.couponPrice!!.toDouble() * 10
                    } else {
                        0.0
                    }
                    val platfromType = MoneyCaltHelper.parsePlatform(item.merchantType)
                    // The WPH platform shows a discount with its own background drawable. Every
                    // other platform shows couponPrice as money, with the ticket name "券".
                    if (platfromType.platName == MoneyCaltHelper.Platfroms.WPH.name) {
                        helper.getView<QuanTextView>(R.id.tv_couponmoney)?.apply {
                            setWphTicketMoney(String.format("%.1f", couponprice) + "折")
                            setTicketName("折")
                            background = ContextCompat.getDrawable(mContext, R.drawable.shape_goods_detail_ticket2_fc0338)
                        }
                    } else {
                        helper.getView<QuanTextView>(R.id.tv_couponmoney)?.apply {
                            setMoneyAndBackground(detailEntity.couponPrice, true)
                            setTicketName("券")
                            background = ContextCompat.getDrawable(mContext, R.drawable.shape_goods_detail_ticket)
                        }
                    }
                } else {
                    helper.setGone(R.id.tv_couponmoney, false)
                }
                // commissionMoney was computed for each platform when the entity was built above.
                gmtComis?.setMoney(detailEntity.commissionMoney)
                helper.setText(R.id.tvOldPrice, "¥" + detailEntity.originalPrice)
                (helper.getView<View>(R.id.tvOldPrice) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

                // Labels are read only when specialText is a MutableList. Entries that are not
                // Strings, or that are empty, are skipped.
                detailEntity.specialText.let {
                    if (it is MutableList<*>) {
                        if (it.isNotEmpty()) {
                            llContainer?.visibility = View.VISIBLE
                        }
                        // At most two labels are shown
                        it.forEachIndexed { index, label ->
                            if (index < 2) {
                                (label as? String).let { text ->
                                    if (!text.isNullOrEmpty()) {
                                        llContainer?.addView(getView(text))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (item is JdGoodsEntity) {
            // Items of type JdGoodsEntity are drawn from their own fields, with no JSON step. Only
            // the first image is loaded.
            GlideImageUtil.loadCenterCropImage(mContext, item.imageInfo?.imageList?.getOrNull(0)?.url, helper.getView<ImageView>(R.id.img))
            helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext, item.skuName, MoneyCaltHelper.Platfroms.JD))
            //需要用到的优惠券价格
            var mNeedUseCouponPrice: Double = 0.0
            // mNeedUseCouponPrice, declared just above with a default of 0.0, becomes lowestPrice
            // plus the chosen coupon's discount. It stays 0.0 when there is no coupon, or when
            // either value is missing.
            if (item.couponInfo != null && !item.couponInfo?.couponList.isNullOrEmpty()) {
                //优惠券
                item.couponInfo?.couponList?.run {
                    // This uses the same coupon pick as the saved-entry JD case: the first coupon
                    // whose isBest() is "1", or else index 0.
                    var idx = indexOfFirst { coupon -> coupon?.isBest() == "1" }
                    if (idx == -1) {
                        idx = 0
                    }
                    helper.setGone(R.id.tv_couponmoney, true)
                    (helper.getView<QuanTextView>(R.id.tv_couponmoney))?.setTicketMoney(item.couponInfo?.couponList?.run {
                        get(idx ?: 0)
                    }?.discount)
                    // Example: a lowestPrice of "89" and a discount of "10" give 99.0, which is
                    // later shown as "99.00". A null discount or a null lowestPrice falls through
                    // the elvis operator to 0.0.
                    mNeedUseCouponPrice = item.couponInfo?.couponList?.run {
                        get(idx ?: 0)
                    }?.discount?.toDouble()?.let { discount ->
                        item.priceInfo?.lowestPrice?.toDouble()?.plus(discount)
                    } ?: 0.0
                }
            } else {
                helper.setGone(R.id.tv_couponmoney, false)
            }
            item.let {
                //佣金
                val comis = MoneyCaltHelper.getJdShareMoney(it)
                // The commission comes from getJdShareMoney applied to the entity itself.
                gmtComis?.setMoney(comis)

                val moneyEntity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.JD, item)
                gmtMoney?.setMoney(moneyEntity.goodsSalePrice)
                gmtMoney?.setMoneyType(moneyEntity.priceSaleType)
                // This text is only the default. It is overwritten below only when
                // lowestCouponPrice is null or empty.
                helper.setText(R.id.tvOldPrice, "京东价¥" + it.priceInfo?.lowestPrice)
                if (it.priceInfo?.lowestCouponPrice.isNullOrEmpty()) {
                    // With no computed amount, the text shows lowestPrice as it is.
                    if (mNeedUseCouponPrice > 0) {
                        // %.2f rounds the sum to two decimals, turning 99.0 into "99.00".
                        helper.setText(R.id.tvOldPrice, "京东价¥" + String.format("%.2f", mNeedUseCouponPrice))
                    } else {
                        helper.setText(R.id.tvOldPrice, "京东价¥" + item.priceInfo?.lowestPrice)
                    }
                }
                (helper.getView<View>(R.id.tvOldPrice) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                //行业标签
                if (!it.promotionLabelInfoList?.promotionLabelInfo?.promotionLabel.isNullOrEmpty()) {
                    // Only the single promotionLabel is added here, so a JD item shows at most one
                    // label.
                    if (!it.promotionLabelInfoList?.promotionLabelInfo?.promotionLabel.isNullOrEmpty()) {
                        llContainer?.visibility = View.VISIBLE
                    }
                    llContainer?.addView(getView(it.promotionLabelInfoList?.promotionLabelInfo?.promotionLabel!!))
                }
                // With fromType 1, the ad view is bound using this platform's platName and passes
                // itself as the first argument.
                if (fromType == 1) {
                    mAppGoodsListView?.bindGoodsListAd(mAppGoodsListView, MoneyCaltHelper.Platfroms.JD.platName, 1)
                }
            }
        } else if (item is DtkHdkGoodsEntityWithShopUI) {
            // The picture is mainPic, or marketingMainPic when mainPic is empty. This branch adds
            // no "https:" prefix.
            GlideImageUtil.loadCenterCropImage(mContext, if (item.mainPic.isNullOrEmpty()) item.marketingMainPic else item.mainPic, helper.getView<ImageView>(R.id.img))
            //行业标签
            item.specialText.let {
                if (it is MutableList<*>) {
                    if (it.isNotEmpty()) {
                        llContainer?.visibility = View.VISIBLE
                    }
                    it.forEachIndexed { index, label ->
                        if (index < 2) {
                            (label as? String).let { text ->
                                if (!text.isNullOrEmpty()) {
                                    llContainer?.addView(getView(text))
                                }
                            }
                        }
                    }
                }
            }
            // itemtitle is used when it is non-empty, and title otherwise. In this branch the icon
            // is always the TAOBAO one.
            helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext, if (item.itemtitle.isNullOrEmpty()) item.title else item.itemtitle, MoneyCaltHelper.Platfroms.TAOBAO))
            // Elvis binds tighter than >, so a null or non-numeric couponPrice counts as 0.00. The
            // badge also needs a non-empty couponTotalNum.
            if (!item.couponTotalNum.isNullOrEmpty() && item.couponPrice?.toDoubleOrNull() ?: 0.00 > 0) {
                helper.setGone(R.id.tv_couponmoney, true)
                (helper.getView<QuanTextView>(R.id.tv_couponmoney))?.setTicketMoney(item.couponPrice)
            } else {
                helper.setGone(R.id.tv_couponmoney, false)
            }
            item.let {
                //佣金
                val comis = MoneyCaltHelper.getDtkShopShareMoney(it)
                gmtComis?.setMoney(comis)

                helper.setText(R.id.tvOldPrice, "淘宝价¥" + it.originalPrice)
                (helper.getView<View>(R.id.tvOldPrice) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                // The sale price for this entity type is looked up as the TAOBAO platform.
                val moneyEntity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.TAOBAO, item)
                gmtMoney?.setMoney(moneyEntity.goodsSalePrice)
                gmtMoney?.setMoneyType(moneyEntity.priceSaleType)
                if (fromType == 1) {
                    mAppGoodsListView?.bindGoodsListAd(mAppGoodsListView, MoneyCaltHelper.Platfroms.TAOBAO.platName, 1)
                }

            }
        } else if (item is PddGoodsEntity) {
            // PDD items are drawn from PddGoodsEntity fields directly, and goods_image_url is
            // loaded as given.
            GlideImageUtil.loadCenterCropImage(mContext, item.goods_image_url, helper.getView<ImageView>(R.id.img))
            helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext, item.goods_name, MoneyCaltHelper.Platfroms.PDD))

            // The badge needs coupon_discount to parse to a value above zero. The amount is passed
            // through moneyFenToyuan before display, the same helper applied to min_group_price
            // for the old price.
            if (!item.coupon_discount.isNullOrEmpty() && item.coupon_discount.toDoubleOrNull() ?: 0.0 > 0) {
                helper.setGone(R.id.tv_couponmoney, true)
                //可用优惠券金额
                helper.getView<QuanTextView?>(R.id.tv_couponmoney)?.setTicketMoney(LocalStringUtils.moneyFenToyuan(item.coupon_discount?.toDouble().toString()))
            } else {
                helper.setGone(R.id.tv_couponmoney, false)
            }

            item.let {
                //佣金
                val comis = MoneyCaltHelper.getPddShareMoney(item)
                gmtComis?.setMoney(comis)
                val moneyEntity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.PDD, item)
                gmtMoney?.setMoney(moneyEntity.goodsSalePrice)
                gmtMoney?.setMoneyType(moneyEntity.priceSaleType)
                // The struck-through old price is min_group_price after moneyFenToyuan, prefixed
                // with this platform's price label.
                helper.setText(R.id.tvOldPrice, "拼多多价¥" + LocalStringUtils.moneyFenToyuan(it.min_group_price))

                (helper.getView<View>(R.id.tvOldPrice) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                item.specialText.let {
                    if (it is MutableList<*>) {
                        if (it.isNotEmpty()) {
                            llContainer?.visibility = View.VISIBLE
                        }
                        it.forEachIndexed { index, label ->
                            if (index < 2) {
                                (label as? String).let { text ->
                                    if (!text.isNullOrEmpty()) {
                                        llContainer?.addView(getView(text))
                                    }
                                }
                            }
                        }
                    }
                }
                if (fromType == 1) {
                    mAppGoodsListView?.bindGoodsListAd(mAppGoodsListView, MoneyCaltHelper.Platfroms.PDD.platName, 1)
                }
            }
        } else if (item is Goods) {
            // A missing icon becomes empty text. An icon that does not contain "http" anywhere
            // gets "https:" in front, so a path starting with "//" turns into a full https
            // address.
            var icon = item.icon ?: ""
            if (!icon.contains("http")) {
                icon = "https:" + icon
            }
            GlideImageUtil.loadCenterCropImage(mContext, icon, helper.getView<ImageView>(R.id.img))
            // Unlike the typed branches, the platform for the title icon comes from the item's own
            // pltType.
            helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext, item.title, item.pltType))

            item.let {it ->
                it.userFeeEntity?.let {
                    gmtMoney?.setMoney(it.goodsSalePrice)
                    gmtMoney?.setMoneyType(it.priceSaleType)
                }
                // JD goods keep their labels in promotionLabel, and other platforms keep them in
                // specialText. Either one may be a list or a single String.
                val specialText = if (it.pltType == MoneyCaltHelper.Platfroms.JD.name) {
                    item.promotionLabel
                } else {
                    item.specialText
                }
                specialText.let {
                    if (it is MutableList<*>) {
                        // The container is shown only for a non-empty list with no null entry.
                        // Entries whose text is "null" are also skipped when labels are added.
                        if (it.isNotEmpty() && it.none { i -> null == i }) {
                            llContainer?.visibility = View.VISIBLE
                        }
                        it.forEachIndexed { index, label ->
                            if (index < 2) {
                                (label as? String).let { text ->
                                    if (!text.isNullOrEmpty() && text != "null") {
                                        llContainer?.addView(getView(text))
                                    }
                                }
                            }
                        }
                    } else if (it is String) {
                        // A single String label is shown unless it is empty or the text "null".
                        // Any other type hides the container.
                        if (it.isNotEmpty() && it != "null") {
                            llContainer?.visibility = View.VISIBLE
                            llContainer?.addView(getView(it))
                        } else {
                            llContainer?.visibility = View.GONE
                        }
                    } else {
                        llContainer?.visibility = View.GONE
                    }
                }
                // The badge is hidden when couponPrice is empty. A value that parses above zero
                // shows it, formatted by copriceNewSwitch for the item's pltType.
                if (item.couponPrice.isNullOrEmpty()) {
                    helper.setGone(R.id.tv_couponmoney, false)
                } else {
                    if (item.couponPrice?.toDouble() ?: 0.0 > 0) {
                        helper.setGone(R.id.tv_couponmoney, true)
                        // WPH goods use setWphTicketMoney with its own ticket drawable. Every
                        // other pltType uses setTicketMoney with the plain ticket drawable.
                        if (item.pltType == "WPH") {
                            helper.getView<QuanTextView?>(R.id.tv_couponmoney)?.apply {
                                setWphTicketMoney(MallStringHelper.copriceNewSwitch(item.couponPrice, item.pltType))
                                background = ContextCompat.getDrawable(mContext, R.drawable.shape_goods_detail_ticket2_fc0338)
                            }
                        } else {
                            (helper.getView<QuanTextView>(R.id.tv_couponmoney))?.apply {
                                setTicketMoney(MallStringHelper.copriceNewSwitch(item.couponPrice, item.pltType))
                                background = ContextCompat.getDrawable(mContext, R.drawable.shape_goods_detail_ticket)
                            }
                        }
                    } else {
                        helper.setGone(R.id.tv_couponmoney, false)
                    }
                }
                //佣金
                gmtComis?.setMoney(item.shareComis)
                // The old-price prefix is built from pltType by getAppPlatName, and price follows
                // it.
                helper.setText(R.id.tvOldPrice, "${item.pltType.getAppPlatName()}价¥" + item.price)
                (helper.getView<View>(R.id.tvOldPrice) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            }
        } else if (item is DYGoodsListEntity) {
            // DY list items show coupon_price directly as money when it parses to a value above
            // zero.
            GlideImageUtil.loadCenterCropImage(mContext, item.item_pic, helper.getView<ImageView>(R.id.img))
            helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext, item.itemtitle, MoneyCaltHelper.Platfroms.DY))
            if (item.coupon_price?.toDoubleOrNull() ?: 0.00 > 0) {
                helper.setGone(R.id.tv_couponmoney, true)
                (helper.getView<QuanTextView>(R.id.tv_couponmoney))?.setTicketMoney(item.coupon_price)
            } else {
                helper.setGone(R.id.tv_couponmoney, false)
            }
            item.let {
                //佣金
                val comis = MoneyCaltHelper.getDyListShareMoney(it)
                gmtComis?.setMoney(comis)

                val moneyEntity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.DY, item)
                gmtMoney?.setMoney(moneyEntity.goodsSalePrice)
                gmtMoney?.setMoneyType(moneyEntity.priceSaleType)
                helper.setText(R.id.tvOldPrice, "¥" + it.price)
                (helper.getView<View>(R.id.tvOldPrice) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            }
        } else if (item is DYGoodsRankListEntity) {
            GlideImageUtil.loadCenterCropImage(mContext, item.itempic, helper.getView<ImageView>(R.id.img))
            helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext, item.itemtitle, MoneyCaltHelper.Platfroms.DY))
            val userEntity = GsonUtils.parseJSON<UserCopItemEntity>(SPUtils.get(BaseInfo.getInstance().userInfo?.userId + "-" + MoneyCaltHelper.Platfroms.DY.name, "") as? String ?: "", UserCopItemEntity::class.java)

            // Rank entries never show the coupon badge.
            helper.setGone(R.id.tv_couponmoney, false)

            item.let {
                //佣金
                val comis = MoneyCaltHelper.getDyRankShareMoney(it)
                gmtComis?.setMoney(comis)

                val moneyEntity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.DY, item)
                gmtMoney?.setMoney(moneyEntity.goodsSalePrice)
                gmtMoney?.setMoneyType(moneyEntity.priceSaleType)
                // The old price is itemprice, struck through like in the other branches.
                helper.setText(R.id.tvOldPrice, "¥" + it.itemprice)
                (helper.getView<View>(R.id.tvOldPrice) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            }
        }
        //唯品会 列表item
        else if (item is WphGoodsEntity) {
            GlideImageUtil.loadCenterCropImage(mContext, item.goodsMainPicture, helper.getView<ImageView>(R.id.img))
            helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext, item.goodsName, MoneyCaltHelper.Platfroms.WPH))
            // The discount ratio times 10 gives the "折" value: "0.68" gives 6.8, shown as "6.8折".
            // A missing, non-numeric or zero discount hides the badge.
            var couponprice = (item.discount?.toDoubleOrNull()?.times(10))
            // The same test controls both visibility and content, so the badge text is only
            // written when the badge is shown.
            helper.setGone(R.id.tv_couponmoney, (couponprice ?: 0.0) > 0)
            if ((couponprice ?: 0.0) > 0) (helper.getView<QuanTextView>(R.id.tv_couponmoney))?.apply {
                setWphTicketMoney(String.format("%.1f", couponprice) + "折")
                setTicketName("折")
                background = ContextCompat.getDrawable(mContext, R.drawable.shape_goods_detail_ticket2_fc0338)
            }
            item.let {
                //佣金
                val comis = MoneyCaltHelper.getWphShareMoney(it)
                gmtComis?.setMoney(comis)
                val moneyEntity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.WPH, item)
                gmtMoney?.setMoney(moneyEntity.goodsSalePrice)
                // The price view gets the ticket name "折扣+补贴" only in this branch.
                gmtMoney?.setTicketName("折扣+补贴")
                gmtMoney?.setMoneyType(moneyEntity.priceSaleType)
                // DecimalFormat "######.##" keeps at most two decimals and drops trailing zeros.
                // "199.50" shows as "¥199.5" and "199.00" as "¥199", while a non-numeric
                // marketPrice shows "¥0".
                helper.setText(R.id.tvOldPrice, "¥" + DecimalFormat("######.##").format(item.marketPrice.toDoubleOrNull() ?: 0.0))
                (helper.getView<View>(R.id.tvOldPrice) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            }
        } else if (item is SnGoodsEntity) {
            // Only the first picture is used. toString() turns a missing URL into the text "null"
            // before it reaches the loader.
            GlideImageUtil.loadCenterCropImage(mContext, item.commodityInfo?.pictureUrl?.getOrNull(0)?.picUrl.toString(), helper.getView<ImageView>(R.id.img))
            helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext, item.commodityInfo?.commodityName, MoneyCaltHelper.Platfroms.SN))


            var couponValue = ""
            // hasCouponDate is true when couponValue is non-empty. The badge also needs that value
            // to parse above 0.0.
            var hasCouponDate = item.couponInfo?.couponValue.isNullOrEmpty().not()
            if (hasCouponDate && (item.couponInfo!!.couponValue.toDoubleOrNull() ?: 0.0) > 0.0) {
                helper.setGone(R.id.tv_couponmoney, true)
                // In both outcomes the old-price text is snPrice, falling back to commodityPrice
                // and then to empty text. Only the badge differs between the two.
                couponValue = item.commodityInfo?.snPrice ?: item.commodityInfo?.commodityPrice ?: ""
                helper.getView<QuanTextView?>(R.id.tv_couponmoney)?.setTicketMoney(item.couponInfo!!.couponValue)
            } else {
                couponValue = item.commodityInfo?.snPrice ?: item.commodityInfo?.commodityPrice ?: ""
                helper.setGone(R.id.tv_couponmoney, false)
            }

            // isPriceNullOrZero decides between a fixed "¥0.00" and the chosen price text.
            if (LocalStringUtils.isPriceNullOrZero(couponValue)) {
                helper.setText(R.id.tvOldPrice, "¥0.00")
            } else {
                helper.setText(R.id.tvOldPrice, "¥" + couponValue)
            }
            item.let {
                //佣金
                val comis = MoneyCaltHelper.getSnShareMoney(item)
                gmtComis?.setMoney(comis)

                // The old-price text was already set above from couponValue. Here only the sale
                // price and its type are applied.
                val moneyEntity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.SN, item)
                gmtMoney?.setMoney(moneyEntity.goodsSalePrice)
                gmtMoney?.setMoneyType(moneyEntity.priceSaleType)
                (helper.getView<View>(R.id.tvOldPrice) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG//中划线
            }
        } else if (item is DtkGoodsEntity) {
            // Pictures are tried in this order: mainPic, then pict_url, then marketingMainPic,
            // then empty text. The result gets "https:" in front unless it already starts with
            // "http".
            val itemPic = (if (item.mainPic.isNullOrEmpty()) {
                if (item.pict_url.isNullOrEmpty()) item.marketingMainPic else item.pict_url
            } else {
                item.mainPic
            }) ?: ""
            GlideImageUtil.loadCenterCropImage(mContext, if (!itemPic.startsWith("http")) {
                "https:$itemPic"
            } else {
                itemPic
            }, helper.getView<ImageView>(R.id.img))
            // This changes the item itself. With a non-empty zk_final_price, originalPrice becomes
            // zk_final_price and actualPrice becomes zk_final_price minus couponPrice, so "59.9"
            // and "10" give "49.9". Binding the same item again gives the same values, since both
            // are derived from zk_final_price.
            item.run {
                originalPrice = if (item.zk_final_price.isNullOrEmpty()) originalPrice else item.zk_final_price
                // A null original price becomes "0.00", so the old-price text below never includes
                // null.
                originalPrice = originalPrice ?: "0.00"
                actualPrice = try {
                    if (item.zk_final_price.isNullOrEmpty()) {
                        item.actualPrice//券后价格
                    } else {
                        (item.zk_final_price.toDouble() - item.couponPrice!!.toDouble()).toString()
                    }
                } catch (e: Exception) {
                    // A null couponPrice or a non-numeric price throws inside try, and actualPrice
                    // then falls back to zk_final_price.
                    item.zk_final_price
                }
                actualPrice = actualPrice ?: "0.00"
            }
            helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext, if (item.itemtitle.isNullOrEmpty()) item.title else item.itemtitle, MoneyCaltHelper.Platfroms.TAOBAO))
            // This uses the same badge rule as the shop-UI branch: a non-empty couponTotalNum and
            // a couponPrice above zero.
            if (!item.couponTotalNum.isNullOrEmpty() && item.couponPrice?.toDoubleOrNull() ?: 0.00 > 0) {
                helper.setGone(R.id.tv_couponmoney, true)
                (helper.getView<QuanTextView>(R.id.tv_couponmoney))?.setTicketMoney(item.couponPrice)
            } else {
                helper.setGone(R.id.tv_couponmoney, false)
            }

            item.let {
                //佣金
                val comis = MoneyCaltHelper.getDtkGoodsShareMoney(it)
                gmtComis?.setMoney(comis)
                // The old price shown here is the originalPrice rewritten above.
                helper.setText(R.id.tvOldPrice, "¥" + item.originalPrice)
                (helper.getView<View>(R.id.tvOldPrice) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                if (fromType == 1) {
                    mAppGoodsListView?.bindGoodsListAd(mAppGoodsListView, MoneyCaltHelper.Platfroms.TAOBAO.platName, 1)
                }
                // getUserFeeByPlatform receives the item only after the price rewrite above.
                val moneyEntity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.TAOBAO, item)
                gmtMoney?.setMoney(moneyEntity.goodsSalePrice)
                gmtMoney?.setMoneyType(moneyEntity.priceSaleType)
            }
        }
    }

    /**
     * Builds one label view from item_common_tv_cate for llContainer. Text containing the
     * full-width semicolon "；" keeps only the part before the first one, and every "undefined" is
     * removed, so "A；B" shows "A" and "undefinedA" shows "A". A null string leaves the text null.
     * Inflating with a null parent means the inflater ignores the layout root's layout_
     * attributes.
     */
    fun getView(str: String?): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_common_tv_cate, null)
        val tvName = view.findViewById<TextView>(R.id.tvName)
        tvName?.apply {
            // split keeps the part before the first "；", so a label such as "；A" ends up as empty
            // text.
            if (str != null && str.contains("；")) {
                text = str.split("；")[0].replace("undefined", "")
            } else {
                text = str?.replace("undefined", "")
            }
        }
        return view
    }
}
