/*
 * Fills one goods-list row, with image, title, coupon badge, share commission, struck-through
 * original price, sale price and guide text, by branching on the runtime type of the item.
 * showGoodsItem first looks up the row's views and resets the description, divider and ad views,
 * so every branch starts from the same state before it shows guide text where there is any. A
 * MallCollectEntity row carries a JSON payload in dataOne. It is parsed into the entity type of
 * its platform and copied into a new MallCollectEntity, which then goes through one shared display
 * block. Sale prices come from MoneyCaltHelper.getUserFeeByPlatform, and the JD, Taobao, PDD and
 * DtkGoodsEntity branches also bind a list ad when fromType is 1. getView is separate: it inflates
 * a category label and cleans up its text.
 */
package com.frame.common.ui.adapter

import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.frame.common.utils.MoneyCaltHelper.Platfroms
import com.frame.common.utils.getAppPlatName
import com.frame.common.widget.AppGoodsListAdView
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.Goods
import com.frame.core.entity.UserFeeEntity
import com.frame.core.entity.UserInfo
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.SPUtils
import com.frame.core.utils.ShapeUtils

import java.text.DecimalFormat

/**
 * fromType defaults to 0, and a null value is read as 0 at each check. Only the value 1 turns on
 * the list-ad binding, in the JdGoodsEntity, DtkHdkGoodsEntityWithShopUI, PddGoodsEntity and
 * DtkGoodsEntity branches. The row layout is passed to BaseAdapterWithAd, and every view id looked
 * up below must exist in it.
 */
open class ComGoodsListH3ItemAdAdapter<T>(val fromType: Int? = 0) :
    BaseAdapterWithAd<T>(R.layout.layout_common_goods_list_h_item_3) {

    /**
     * A null helper returns at once. A null item, or an item of a type that no branch handles,
     * gets only the resets and recoloring above the when, so the row keeps whatever other views
     * showed before.
     */
    override fun showGoodsItem(helper: BaseViewHolder?, item: T?) {
        if (helper == null)
            return
        val tvMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        val tvMoneyOld = helper.getView<MoneyTextview>(R.id.tvMallMoney)
        val tvMoneyNew = helper.getView<MoneyTextview>(R.id.tvMoney)
        val appGoodsListView = helper.getView<AppGoodsListAdView>(R.id.appGoodsListView)
        val tvDes = helper.getView<TextView>(R.id.tvDes)
        val tvCard = helper.getView<TextView>(R.id.tvCard)
        val tvYuna = helper.getView<TextView>(R.id.tvYuna)
        val ivNext = helper.getView<ImageView>(R.id.ivNext)
        val viewN = helper.getView<View>(R.id.view)
        val llMallMoney = helper.getView<LinearLayout>(R.id.llMallMoney)
        // Rows are recycled, so these three views are reset on every bind. Each branch then shows
        // tvDes and hides the divider only when it has text to put there, and the ad view stays
        // hidden unless a branch binds it.
        tvDes?.visibility = View.GONE
        viewN?.visibility = View.VISIBLE
        appGoodsListView?.visibility = View.GONE
        // The alternate colors apply only when ShapeUtils.isNeedChange returns true. The money
        // container, card label, both money texts, tvYuna and the arrow icon then get fixed style
        // arguments, and tvCard gets a drawable.
        if(ShapeUtils.isNeedChange()){
            ShapeUtils.changeViewBackground(llMallMoney, 12, 2)
            ShapeUtils.changeTvColor(tvCard, 1)
            ShapeUtils.changeTvColor(tvMoneyOld, 1)
            ShapeUtils.changeTvColor(tvMoneyNew, 1)
            ShapeUtils.changeTvColor(tvYuna, 1)
            ShapeUtils.changeIvColor(ivNext, 1)
            ShapeUtils.changeTvColorDrawable(
                tvCard,
                R.mipmap.icon_mall_cart_com,
                0
            )
        }
        // The branch is picked by the item's runtime class with is checks, taken in the order
        // written.
        when (item) {
            is MallCollectEntity -> {      //聚合数据

                // The result is null only when the platform's JSON parse returns null, and then
                // the shared display block below is skipped. Along the way each platform branch
                // writes the sale price into tvMoney and tv_commission, because the mapped entity
                // has no field for the fee result.
                val entity: MallCollectEntity? = when (MoneyCaltHelper.parsePlatform(item.merchantType)) {

                    Platfroms.TAOBAO -> {
                        val entity = GsonUtils.parseJSON<DtkGoodsDetailEntity>(
                            item.dataOne,
                            DtkGoodsDetailEntity::class.java
                        )
                        // run is called on the parsed DtkGoodsDetailEntity, so the bare names
                        // inside read its fields. The MallCollectEntity gets the display fields,
                        // and merchantType is copied from the outer row.
                        val goodsEntity = entity?.run {
                            val newEntity = MallCollectEntity()
                            // An empty mainPic falls back to marketingMainPic.
                            newEntity.mainPic = if (mainPic.isNullOrEmpty()) {
                                marketingMainPic
                            } else {
                                mainPic
                            }
                            newEntity.mainPic = newEntity.mainPic?.let { pic ->
                                if (pic.startsWith("http")) pic else "https:${newEntity.mainPic}"
                            }
                            newEntity.title = title
                            newEntity.salesNum = monthSales
                            newEntity.merchantType = item.merchantType
                            newEntity.actualPrice = actualPrice
                            newEntity.originalPrice = originalPrice
                            newEntity.couponPrice = couponPrice
                            newEntity.specialText = specialText
                            newEntity.guildText = guildText
                            // The share commission is computed from the parsed entity. The shared
                            // block later shows it in tvMoneyOld.
                            newEntity.commissionMoney = MoneyCaltHelper.getDtkShareMoney(entity)
                            // The user-facing sale price and its type are computed from the
                            // platform entity, not from the mapped copy. They are applied to
                            // tvMoney and the commission badge right here.
                            val goodsPrice = MoneyCaltHelper.getUserFeeByPlatform(
                                MoneyCaltHelper.Platfroms.TAOBAO,
                                entity
                            )
                            tvMoney?.setMoney(goodsPrice.goodsSalePrice)
                            tvMoney?.setMoneyType(goodsPrice.priceSaleType)
                            // tv_commission is only updated in the MallCollectEntity branches. The
                            // other item types leave it as it is.
                            val tvCommission = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                            tvCommission?.updateBackground(goodsPrice.priceSaleType,goodsPrice.goodsSalePrice)
                            // The labelled return makes newEntity the value of run, and therefore
                            // of this when branch.
                            return@run newEntity
                        }
                        goodsEntity
                    }
                    // This branch maps HDK field names the same way. itemendprice becomes the
                    // actual price, itemprice the original price and couponmoney the coupon.
                    Platfroms.HDK -> {
                        val entity = GsonUtils.parseJSON<HdkGoodsEntity>(
                            item.dataOne,
                            HdkGoodsEntity::class.java
                        )
                        val goodsEntity = entity?.run {
                            val newEntity = MallCollectEntity()
                            newEntity.mainPic = itempic
                            newEntity.mainPic = newEntity.mainPic?.let { pic ->
                                if (pic.startsWith("http")) pic else "https:${newEntity.mainPic}"
                            }
                            newEntity.title = itemtitle
                            newEntity.salesNum = itemsale
                            newEntity.merchantType = item.merchantType
                            newEntity.actualPrice = itemendprice
                            newEntity.originalPrice = itemprice
                            newEntity.couponPrice = couponmoney
                            newEntity.specialText = specialText
                            newEntity.guildText = guildText
                            newEntity.commissionMoney = MoneyCaltHelper.getHdkShareMoney(entity)
                            val goodsPrice = MoneyCaltHelper.getUserFeeByPlatform(
                                MoneyCaltHelper.Platfroms.HDK,
                                entity
                            )
                            tvMoney?.setMoney(goodsPrice.goodsSalePrice)
                            tvMoney?.setMoneyType(goodsPrice.priceSaleType)
                            val tvCommission = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                            tvCommission?.updateBackground(goodsPrice.priceSaleType,goodsPrice.goodsSalePrice)
                            return@run newEntity
                        }
                        goodsEntity
                    }
                    Platfroms.DY -> {
                        val entity = GsonUtils.parseJSON<DYGoodsDetEntity>(
                            item.dataOne,
                            DYGoodsDetEntity::class.java
                        )
                        // DY payloads come in two shapes. The first parse is tried and then
                        // checked by item_id.
                        entity?.run {
                            val newEntity = MallCollectEntity()

                            // An empty item_id means the JSON is the other shape, so dataOne is
                            // parsed again as DYGoodsDetEntityNew.
                            if (TextUtils.isEmpty(item_id)) {
                                // If this second parse returns null, no fields are copied. The
                                // empty newEntity is still returned, so the display block runs
                                // with null title, image and prices.
                                val entity =
                                    GsonUtils.parseJSON<DYGoodsDetEntityNew>(item.dataOne, DYGoodsDetEntityNew::class.java)
                                entity?.run {
                                    newEntity.mainPic = item_pic
                                    newEntity.title = product_title
                                    newEntity.salesNum = sales
                                    newEntity.merchantType = item.merchantType
                                    newEntity.actualPrice = price
                                    // The single price is used as both actual and original price,
                                    // so the struck-through price equals the sale price.
                                    newEntity.originalPrice = price
                                    newEntity.couponPrice = coupon_price
                                    newEntity.commissionMoney = MoneyCaltHelper.getDyNewShareMoney(entity)
                                    val goodsPrice = MoneyCaltHelper.getUserFeeByPlatform(
                                        MoneyCaltHelper.Platfroms.DY,
                                        entity
                                    )
                                    tvMoney?.setMoney(goodsPrice.goodsSalePrice)
                                    tvMoney?.setMoneyType(goodsPrice.priceSaleType)
                                    val tvCommission = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                                    tvCommission?.updateBackground(goodsPrice.priceSaleType,goodsPrice.goodsSalePrice)
                                }
                            } else {
                                newEntity.mainPic = item_picture
                                newEntity.title = item_title
                                // item_volume is turned into a string only when it is non-null.
                                newEntity.salesNum = item_volume?.toString()
                                newEntity.merchantType = item.merchantType
                                newEntity.actualPrice = item_final_price
                                newEntity.originalPrice = item_price
                                newEntity.couponPrice = coupon_price
                                newEntity.commissionMoney = MoneyCaltHelper.getDyShareMoney(entity)
                                val goodsPrice = MoneyCaltHelper.getUserFeeByPlatform(
                                    MoneyCaltHelper.Platfroms.DY,
                                    entity
                                )
                                tvMoney?.setMoney(goodsPrice.goodsSalePrice)
                                tvMoney?.setMoneyType(goodsPrice.priceSaleType)
                                val tvCommission = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                                tvCommission?.updateBackground(goodsPrice.priceSaleType,goodsPrice.goodsSalePrice)
                            }


                            // specialText and guildText are never set in either DY path, so DY
                            // rows from this branch keep tvDes hidden.
                            return@run newEntity
                        }
                    }
                    Platfroms.JD -> {
                        val entity = GsonUtils.parseJSON<JdGoodsEntity>(
                            item.dataOne,
                            JdGoodsEntity::class.java
                        )
                        // The raw JSON is kept on the mapped entity in ansAppJdItem as well as
                        // parsed.
                        val goodsEntity = entity?.run {
                            val newEntity = MallCollectEntity()
                            newEntity.ansAppJdItem = item.dataOne
                            // The first image of the list is used; with no image mainPic stays
                            // null.
                            newEntity.mainPic =
                                imageInfo?.imageList?.takeIf { imageInfo != null }?.get(0)?.url
                            newEntity.title = skuName
                            newEntity.salesNum = inOrderCount30Days
                            newEntity.specialText = promotionLabelInfoList?.promotionLabelInfo?.promotionLabel
                            newEntity.guildText = guildText
                            newEntity.merchantType = item.merchantType
                            newEntity.actualPrice = priceInfo?.lowestCouponPrice
                            newEntity.originalPrice = priceInfo?.lowestPrice
                            // If the coupon list is missing or empty, the coupon becomes "0.0",
                            // and the display block then hides the badge.
                            newEntity.couponPrice =
                                if(couponInfo != null && couponInfo?.couponList != null && !couponInfo?.couponList.isNullOrEmpty()) {
                                    // The first coupon whose isBest() is "1" is chosen, and index
                                    // 0 when none is. For example, for coupons [A "0", B "1"], pos
                                    // is 1 and B's discount is used.
                                    val pos = couponInfo?.couponList?.indexOfFirst { it.isBest() == "1" }.takeIf { it != -1 } ?: 0
                                    couponInfo?.couponList?.get(pos)?.discount
                                }else{
                                    "0.0"
                                }
                            newEntity.commissionMoney = MoneyCaltHelper.getJdShareMoney(entity)
                            val goodsPrice = MoneyCaltHelper.getUserFeeByPlatform(
                                MoneyCaltHelper.Platfroms.JD,
                                entity
                            )
                            tvMoney?.setMoney(goodsPrice.goodsSalePrice)
                            tvMoney?.setMoneyType(goodsPrice.priceSaleType)
                            val tvCommission = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                            tvCommission?.updateBackground(goodsPrice.priceSaleType,goodsPrice.goodsSalePrice)
                            return@run newEntity
                        }
                        goodsEntity
                    }
                    Platfroms.PDD -> {
                        val entity = GsonUtils.parseJSON<PddGoodsEntity>(
                            item.dataOne,
                            PddGoodsEntity::class.java
                        )
                        // In this branch min_group_price and coupon_discount are amounts in fen.
                        // They are turned into yuan with moneyFenToyuan.
                        entity?.run {
                            val newEntity = MallCollectEntity()
                            newEntity.mainPic = goods_image_url
                            newEntity.title = goods_name
                            newEntity.salesNum = sales_tip
                            newEntity.merchantType = item.merchantType
                            newEntity.specialText = specialText
                            newEntity.guildText = guildText
                            // goodsId is only filled in this PDD branch, from goods_sign.
                            newEntity.goodsId = goods_sign
                            // 拼多多券后价 = 商品总一口价 - 平台优惠券价格
                            // 优惠券为空，券后价是商品总一口价
                            newEntity.actualPrice = if(  coupon_discount.isNullOrBlank()) {
                                // A blank coupon means the sale price is just min_group_price,
                                // turned into yuan.
                                LocalStringUtils.moneyFenToyuan(min_group_price)
                            } else {
                                LocalStringUtils.moneyFenToyuan(
                                    (min_group_price.toDouble() - coupon_discount.toDouble()).toString())
                            }
                            // The original price is the undiscounted min_group_price, and the
                            // coupon amount is turned into yuan as well.
                            newEntity.originalPrice = LocalStringUtils.moneyFenToyuan(min_group_price)
                            newEntity.couponPrice = LocalStringUtils.moneyFenToyuan(coupon_discount)

                            newEntity.commissionMoney = MoneyCaltHelper.getPddShareMoney(entity)
                            val goodsPrice = MoneyCaltHelper.getUserFeeByPlatform(
                                MoneyCaltHelper.Platfroms.PDD,
                                entity
                            )
                            tvMoney?.setMoney(goodsPrice.goodsSalePrice)
                            tvMoney?.setMoneyType(goodsPrice.priceSaleType)
                            val tvCommission = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                            tvCommission?.updateBackground(goodsPrice.priceSaleType,goodsPrice.goodsSalePrice)
                            return@run newEntity
                        }
                    }

                    Platfroms.SN -> {
                        val entity = GsonUtils.parseJSON<SnGoodsEntity>(
                            item.dataOne,
                            SnGoodsEntity::class.java
                        )
                        entity?.run {
                            val newEntity = MallCollectEntity()
                            // commodityInfo must be non-null here, or each !! throws. An empty
                            // picture list leaves mainPic null through getOrNull.
                            newEntity.mainPic = commodityInfo!!.pictureUrl.getOrNull(0)?.picUrl
                            newEntity.title = commodityInfo!!.commodityName
                            newEntity.salesNum = commodityInfo!!.monthSales

                            // The two SN price fields are swapped depending on whether a coupon
                            // applies.
                            newEntity.merchantType = item.merchantType
                            // 苏宁 价格 有优惠券减去优惠券
                            newEntity.actualPrice = if (couponInfo != null && couponInfo.couponUrl.isNotEmpty()) {
                                // With a non-empty coupon URL, the original price is
                                // commodityPrice and the actual price is afterCouponPrice. These
                                // assignments run inside the if expression.
                                newEntity.originalPrice = commodityInfo!!.commodityPrice
                                couponInfo.afterCouponPrice
                            } else {
                                // Without a usable coupon, the original price is snPrice and the
                                // actual price is commodityPrice.
                                newEntity.originalPrice = commodityInfo!!.snPrice
                                commodityInfo!!.commodityPrice
                            }

                            newEntity.specialText = specialText
                            newEntity.guildText = guildText
                            // couponValue is null when there is no couponInfo, and the badge then
                            // stays hidden.
                            newEntity.couponPrice = couponInfo?.couponValue

                            newEntity.commissionMoney = MoneyCaltHelper.getSnShareMoney(entity)
                            val goodsPrice = MoneyCaltHelper.getUserFeeByPlatform(
                                MoneyCaltHelper.Platfroms.SN,
                                entity
                            )
                            tvMoney?.setMoney(goodsPrice.goodsSalePrice)
                            tvMoney?.setMoneyType(goodsPrice.priceSaleType)
                            val tvCommission = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                            tvCommission?.updateBackground(goodsPrice.priceSaleType,goodsPrice.goodsSalePrice)
                            return@run newEntity
                        }
                    }

                    Platfroms.WPH -> {
                        val entity = GsonUtils.parseJSON<WphGoodsEntity>(
                            item.dataOne,
                            WphGoodsEntity::class.java
                        )
                        entity?.run {
                            val newEntity = MallCollectEntity()
                            newEntity.mainPic = goodsMainPicture
                            newEntity.title = goodsName
                            // WPH and KL payloads give no sales figure, so a fixed text is stored.
                            newEntity.salesNum = "暂无"
                            newEntity.merchantType = item.merchantType
                            // vipPrice and marketPrice go through moneyYuan2Point before being
                            // stored as actual and original price.
                            newEntity.actualPrice = LocalStringUtils.moneyYuan2Point(vipPrice)
                            newEntity.originalPrice = LocalStringUtils.moneyYuan2Point(marketPrice)
                            // couponPrice holds a discount rate here, not money. The display block
                            // turns it into a 折 label for WPH.
                            newEntity.couponPrice = discount
                            newEntity.commissionMoney = MoneyCaltHelper.getWphShareMoney(entity)
                            newEntity.specialText = specialText
                            // The guide text is set to the empty string, so WPH rows from this
                            // branch never show tvDes.
                            newEntity.guildText = ""

                            val goodsPrice = MoneyCaltHelper.getUserFeeByPlatform(
                                MoneyCaltHelper.Platfroms.WPH,
                                entity
                            )
                            tvMoney?.setMoney(goodsPrice.goodsSalePrice)
                            tvMoney?.setMoneyType(goodsPrice.priceSaleType)
                            val tvCommission = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                            tvCommission?.updateBackground(goodsPrice.priceSaleType,goodsPrice.goodsSalePrice)
                            return@run newEntity
                        }
                    }

                    Platfroms.KL -> {
                        val entity = GsonUtils.parseJSON<KlGoodsListDataEntity>(
                            item.dataOne,
                            KlGoodsListDataEntity::class.java
                        )
                        entity?.run {
                            val newEntity = MallCollectEntity()
                            // Only a null imageList gives a null picture. A non-null but empty
                            // list makes get(0) throw.
                            newEntity.mainPic = baseInfo?.takeIf { baseInfo != null }?.imageList?.get(0)
                            newEntity.title = baseInfo?.goodsTitle
                            newEntity.salesNum = "暂无"
                            newEntity.merchantType = item.merchantType
                            newEntity.actualPrice = priceInfo?.currentPrice
                            newEntity.originalPrice = priceInfo?.marketPrice
                            // A fixed "0" coupon makes the display block hide the badge for KL.
                            newEntity.couponPrice = "0"
                            newEntity.commissionMoney = MoneyCaltHelper.getKlShareMoney(entity)
                            val goodsPrice = MoneyCaltHelper.getUserFeeByPlatform(
                                MoneyCaltHelper.Platfroms.KL,
                                entity
                            )
                            tvMoney?.setMoney(goodsPrice.goodsSalePrice)
                            tvMoney?.setMoneyType(goodsPrice.priceSaleType)
                            val tvCommission = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                            tvCommission?.updateBackground(goodsPrice.priceSaleType,goodsPrice.goodsSalePrice)
                            return@run newEntity
                        }
                    }
                    else -> {
                        // An unrecognized merchantType gives an empty entity, so the display block
                        // runs with null fields and sets no sale price.
                        MallCollectEntity()
                    }
                }

                // The shared display block for every platform mapped above.
                if (entity != null) {
                    GlideImageUtil.loadCenterCropImage(
                        mContext,
                        entity.mainPic,
                        helper.getView(R.id.img)
                    )
                    // The title is rendered with the icon of the platform parsed from
                    // merchantType.
                    helper.setText(R.id.tvTitle,
                        MallStringHelper.createStringWithIcon(
                            mContext,
                            entity.title,
                            MoneyCaltHelper.parsePlatform(item.merchantType)
                        ))
                    if(!entity.couponPrice.isNullOrEmpty() && (entity.couponPrice ?: "0.0").toDouble() > 0){
                        helper.setVisible(R.id.tv_couponmoney,true)
                        // 唯品会的券按折扣显示
                        val couponMoney=entity.couponPrice?.toDouble()?.times(10) ?: 0.0
                        // For WPH the stored rate is multiplied by 10 and shown with one decimal.
                        // For example, "0.75" becomes "7.5折" on a different ticket background.
                        val plat=MoneyCaltHelper.parsePlatform(item.merchantType)
                        // The match compares the parsed platform's platName with the WPH enum
                        // constant's name.
                        if(plat.platName== MoneyCaltHelper.Platfroms.WPH.name){
                            helper.getView<QuanTextView>(R.id.tv_couponmoney)?.let {
                                it.setWphTicketMoney(String.format("%.1f",couponMoney)+"折")
                                it.setTicketName("折")
                                it.background=ContextCompat.getDrawable(mContext, R.drawable.shape_goods_detail_ticket2_fc0338)
                            }
                        }else{
                            // Every other platform shows the coupon as money, with the "券" label
                            // and the default ticket background.
                            helper.getView<QuanTextView>(R.id.tv_couponmoney)?.let {
                                it.setMoneyAndBackground(entity.couponPrice,true)
                                it.setTicketName("券")
                                it.background=ContextCompat.getDrawable(mContext, R.drawable.shape_goods_detail_ticket)
                            }
                        }
                    }else{
                        helper.setVisible(R.id.tv_couponmoney,false)
                    }
                    // tvMoneyOld shows the share commission computed in the platform branch.
                    tvMoneyOld?.text = entity.commissionMoney
                    // A null originalPrice is printed as "¥null".
                    helper.setText(R.id.tvOldPrice, "¥${entity.originalPrice}")
                    (helper.getView<View>(R.id.tvOldPrice) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG // 加删除线
                    // The guide text comes from the entity parsed out of dataOne.
                    if(entity.guildText.isNullOrEmpty()){
                    } else {
                        // The guide text takes the divider's place, which the reset above hides
                        // again on the next bind.
                        tvDes?.visibility = View.VISIBLE
                        viewN?.visibility = View.GONE
                        tvDes?.text = entity.guildText
                    }
                }
            }
            is JdGoodsEntity -> {
                // The first image URL is used, and getOrNull gives null for an empty list.
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    item.imageInfo?.takeIf { item.imageInfo != null }?.imageList?.getOrNull(0)?.url,
                    helper.getView(R.id.img)
                )
                // JD rows shown directly use JdGoodsEntity fields, not a dataOne payload.
                helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext,item.skuName,MoneyCaltHelper.Platfroms.JD))

                // coupnMoney is only used as a fallback for the struck-through price, computed as
                // lowestPrice plus the chosen coupon's discount. For example, 59.9 plus 10 gives
                // "¥69.90".
                var coupnMoney=0.00
                if(item.couponInfo!=null&&!item.couponInfo?.couponList.isNullOrEmpty()){
                    // The coupon is picked with the same rule as in the JD payload branch: the
                    // first coupon marked best, otherwise index 0.
                    val  pos=item.couponInfo?.couponList?.indexOfFirst { it.isBest()=="1" }.takeIf { it != (-1) }?:0
                    helper.setVisible(R.id.tv_couponmoney,true)
                    helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(item.couponInfo?.couponList?.get(pos)?.discount)
                    val getCouponMonty:Double? =item.couponInfo?.couponList?.get(pos)?.discount?.toDouble()
                    coupnMoney = getCouponMonty?.let { coupon -> item.priceInfo?.lowestPrice?.toDouble()?.plus(coupon) } ?: 0.0
                }else{
                    helper.setVisible(R.id.tv_couponmoney,false)
                }
                // The commission text comes straight from the JD entity, and the sale price from
                // the fee helper.
                tvMoneyOld?.text =         MoneyCaltHelper.getJdShareMoney(item)
                val goodsPrice = MoneyCaltHelper.getUserFeeByPlatform(
                    MoneyCaltHelper.Platfroms.JD,
                    item
                )
                tvMoney.setMoney(goodsPrice.goodsSalePrice)
                tvMoney.setMoneyType(goodsPrice.priceSaleType)
                // By default lowestPrice is shown, or the literal "null" when it is missing. The
                // block below may replace this text.
                helper.setText(R.id.tvOldPrice, "¥${item.priceInfo?.lowestPrice ?: "null"}")
                // The fallback runs only when there is no lowestCouponPrice. It then prefers the
                // price-plus-coupon sum, and otherwise lowestPrice or an empty amount.
                if(item.priceInfo?.lowestCouponPrice.isNullOrEmpty()){
                    if(coupnMoney>0){
                        helper.setText(R.id.tvOldPrice, "¥${ String.format("%.2f",coupnMoney)}")
                    }else{
                        helper.setText(R.id.tvOldPrice, "¥${item.priceInfo?.lowestPrice ?: ""}")
                    }
                }
                (helper.getView<View>(R.id.tvOldPrice) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG // 加删除线

                // Guide text wins. Without it, documentInfo.document is shown instead when it is
                // non-empty.
                if (!item.guildText.isNullOrEmpty()) {
                    tvDes?.visibility = View.VISIBLE
                    viewN?.visibility = View.GONE
                    tvDes?.text = item.guildText
                } else {
                    if (!item.documentInfo?.document.isNullOrEmpty()) {
                        val des= item.documentInfo?.document
                        tvDes?.visibility = View.VISIBLE
                        viewN?.visibility = View.GONE
                        tvDes?.text = des
                    }
                }

                // The ad is bound with the JD platform name and the fixed argument 1, only when
                // fromType is 1.
                if(fromType?:0== 1&&appGoodsListView!=null)	appGoodsListView.bindGoodsListAd(appGoodsListView,Platfroms.JD.platName,1)
            }
            is DtkHdkGoodsEntityWithShopUI -> {
                // An empty mainPic falls back to marketingMainPic. Unlike the Taobao payload
                // branch, no "https:" prefix is added.
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    if(item.mainPic.isNullOrEmpty()) item.marketingMainPic else item.mainPic,
                    helper.getView(R.id.img)
                )
                // A non-empty itemtitle is preferred over title.
                val title = item.itemtitle.takeIf { !it.isNullOrEmpty() } ?: item.title

                helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext,title,Platfroms.TAOBAO))

                // The badge needs both a non-empty couponTotalNum and a coupon that parses above
                // zero. A non-numeric coupon counts as 0 and hides the badge.
                val couponNum = item.couponTotalNum
                if(!couponNum.isNullOrEmpty()){
                    val couponMoneyDouble = item.couponPrice?.toDoubleOrNull() ?: 0.0
                    if(couponMoneyDouble > 0){
                        helper.setVisible(R.id.tv_couponmoney,true)
                        helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(item.couponPrice)
                    }else{
                        helper.setVisible(R.id.tv_couponmoney,false)
                    }
                }else{
                    helper.setVisible(R.id.tv_couponmoney,false)
                }
                // The commission comes from the shop variant of the DTK share helper.
                tvMoneyOld?.text = MoneyCaltHelper.getDtkShopShareMoney(item)
                helper.setText(R.id.tvOldPrice, "¥${item.originalPrice}")
                (helper.getView<View>(R.id.tvOldPrice) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG // 加删除线

                // The sale price is computed with the TAOBAO rules for this item type.
                val goodsPrice = MoneyCaltHelper.getUserFeeByPlatform(
                    MoneyCaltHelper.Platfroms.TAOBAO,
                    item
                )
                tvMoney?.setMoney(goodsPrice.goodsSalePrice)
                tvMoney?.setMoneyType(goodsPrice.priceSaleType)

                // An empty guide text leaves the reset state, with tvDes hidden and the divider
                // shown.
                if((item).guildText.isNullOrEmpty()){

                } else {
                    tvDes?.visibility = View.VISIBLE
                    viewN?.visibility = View.GONE
                    tvDes?.text = item.guildText
                }
                // The ad is bound under the TAOBAO platform name when fromType is 1.
                if(fromType?:0== 1&&appGoodsListView!=null)	appGoodsListView.bindGoodsListAd(appGoodsListView,Platfroms.TAOBAO.platName,1)
            }

            is PddGoodsEntity -> {
                // The PDD fields are read directly, and amounts are in fen as in the payload
                // branch.
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    item.goods_image_url,
                    helper.getView(R.id.img)
                )
                helper.setText(
                    R.id.tvTitle,
                    MallStringHelper.createStringWithIcon(mContext,item.goods_name,Platfroms.PDD)
                )

                if (!(item.coupon_discount.isNullOrEmpty())&&(item.coupon_discount?.toDoubleOrNull()?:0.0)>0) {
                    helper.setVisible(R.id.tv_couponmoney,true)
                    helper.getView<QuanTextView>(R.id.tv_couponmoney)?.let {
                        // The fen amount goes through a double string before conversion, so "500"
                        // is passed as "500.0".
                        it.setTicketMoney(LocalStringUtils.moneyFenToyuan((item.coupon_discount?.toDouble()?:0.0).toString()))
                    }
                } else {
                    helper.setVisible(R.id.tv_couponmoney,false)
                }

                // The commission and sale price both come from the PDD helpers on this item.
                tvMoneyOld?.text = MoneyCaltHelper.getPddShareMoney(item)
                val goodsPrice = MoneyCaltHelper.getUserFeeByPlatform(
                    Platfroms.PDD,
                    item
                )
                tvMoney.setMoney(goodsPrice.goodsSalePrice)
                tvMoney.setMoneyType(goodsPrice.priceSaleType)
                // The struck-through price is min_group_price turned into yuan.
                helper.setText(R.id.tvOldPrice, "¥${LocalStringUtils.moneyFenToyuan(item.min_group_price)}")
                (helper.getView<View>(R.id.tvOldPrice) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG // 加删除线

                // Guide text is shown only when present.
                if (item.guildText.isNullOrEmpty()) {
                } else {
                    tvDes?.visibility = View.VISIBLE
                    viewN?.visibility = View.GONE
                    tvDes?.text = item.guildText
                }
                // The ad is bound under the PDD platform name when fromType is 1.
                if(fromType?:0== 1&&appGoodsListView!=null)	appGoodsListView.bindGoodsListAd(appGoodsListView,Platfroms.PDD.platName,1)
            }

            is Goods -> {
                // A null icon becomes "", and any icon without "http" anywhere in it gets "https:"
                // in front.
                val icon = item.icon ?: ""
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    if (!icon.contains("http")) "https:${icon}" else {
                        icon
                    },
                    helper.getView(R.id.img)
                )

                helper.setText(
                    R.id.tvTitle,
                    MallStringHelper.createStringWithIcon(mContext,item.title,item.pltType)
                )
                // The fee is already on the item. When userFeeEntity is null, this branch does not
                // touch tvMoney.
                val userFeeEntity: UserFeeEntity? = item.userFeeEntity
                userFeeEntity?.let {
                    tvMoney.setMoney(it.goodsSalePrice)
                    tvMoney.setMoneyType(it.priceSaleType)
                }

                if (!(item.couponPrice.isNullOrEmpty())&& !(item.couponPrice?.toDouble()?:0.0 <=0)) {
                    helper.setVisible(R.id.tv_couponmoney,true)
                    // The string pltType picks the badge style. copriceNewSwitch formats the
                    // coupon text for that platform.
                    if(item.pltType == "WPH"){
                        helper.getView<QuanTextView>(R.id.tv_couponmoney)?.let {
                            it.setWphTicketMoney(MallStringHelper.copriceNewSwitch(item.couponPrice,item.pltType))
                            it.background=ContextCompat.getDrawable(mContext, R.drawable.shape_goods_detail_ticket2_fc0338)
                        }
                    }else{
                        helper.getView<QuanTextView>(R.id.tv_couponmoney)?.let {
                            it.setTicketMoney(MallStringHelper.copriceNewSwitch(item.couponPrice,item.pltType))
                            it.background=ContextCompat.getDrawable(mContext, R.drawable.shape_goods_detail_ticket)
                        }
                    }

                } else {
                    helper.setVisible(R.id.tv_couponmoney,false)
                }

                // The commission text is read as is from shareComis.
                tvMoneyOld?.text = item.shareComis

                // The struck-through label starts with the app's name for the platform, followed
                // by "价¥" and the price.
                helper.setText(R.id.tvOldPrice, "${item.pltType.getAppPlatName()}价¥${item.price}")
                (helper.getView<View>(R.id.tvOldPrice) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG // 加删除线
                if (item.guildText.isNullOrEmpty()) {
                } else {
                    tvDes?.visibility = View.VISIBLE
                    viewN?.visibility = View.GONE
                    tvDes?.text = item.guildText
                }
            }

            is DYGoodsListEntity -> {
                // DY list rows show no guide text and bind no ad.
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    item.item_pic,
                    helper.getView(R.id.img)
                )
                helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext,item.itemtitle,Platfroms.DY))

                // setGone shows the view for true and removes it from layout for false. Other
                // branches use setVisible, which leaves the space in place when hidden.
                if ((item.coupon_price.toDoubleOrNull() ?: 0.0) > 0) {
                    helper.setGone(R.id.tv_couponmoney,true)
                    helper.getView<QuanTextView>(R.id.tv_couponmoney)?.setTicketMoney(item.coupon_price)
                } else {
                    helper.setGone(R.id.tv_couponmoney,false)
                }

                // The commission uses the list-specific DY helper.
                tvMoneyOld?.text = MoneyCaltHelper.getDyListShareMoney(item)
                val goodsPrice = MoneyCaltHelper.getUserFeeByPlatform(
                    Platfroms.DY,
                    item
                )
                tvMoney?.setMoney(goodsPrice.goodsSalePrice)
                tvMoney?.setMoneyType(goodsPrice.priceSaleType)
                // itemprice or price values are printed without formatting.
                helper.setText(R.id.tvOldPrice, "¥${item.price}")
                (helper.getView<View>(R.id.tvOldPrice) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG // 加删除线
            }

            is DYGoodsRankListEntity -> {
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    item.itempic,
                    helper.getView(R.id.img)
                )
                helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext,item.itemtitle,Platfroms.DY))

                // A stored JSON string is read under a key built from the user id and the DY enum
                // name, such as "42-DY". A missing or non-string value is read as "".
                val userInfo: UserInfo = BaseInfo.getInstance().userInfo
                GsonUtils.parseJSON(
                    (SPUtils.get("${userInfo.userId}-${Platfroms.DY.name}", "") as? String) ?: "",
                    UserCopItemEntity::class.java
                )
                // Rank rows never show a coupon badge.
                helper.setGone(R.id.tv_couponmoney,false)

                // The commission uses the rank-specific DY helper, and the sale price uses the DY
                // fee rules.
                tvMoneyOld?.text = MoneyCaltHelper.getDyRankShareMoney(item)
                val goodsPrice = MoneyCaltHelper.getUserFeeByPlatform(
                    Platfroms.DY,
                    item
                )
                tvMoney?.setMoney(goodsPrice.goodsSalePrice)
                tvMoney?.setMoneyType(goodsPrice.priceSaleType)
                helper.setText(R.id.tvOldPrice, "¥${item.itemprice}")
                (helper.getView<View>(R.id.tvOldPrice) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG // 加删除线
            }

            is WphGoodsEntity -> {
                // WPH rows shown directly read the raw discount rate.
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    item.goodsMainPicture,
                    helper.getView(R.id.img)
                )
                helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext,item.goodsName,Platfroms.WPH))

                // 折扣按十分制显示
                val discountMoney = item.discount?.toDoubleOrNull()?.times(10)
                // The badge shows whenever the discount parses, even "0", which gives "0.0折". For
                // example, "0.85" becomes "8.5折".
                helper.setVisible(R.id.tv_couponmoney, discountMoney != null)
                if (discountMoney != null) helper.getView<QuanTextView>(R.id.tv_couponmoney)?.let {
                    it.setWphTicketMoney(String.format("%.1f",discountMoney)+"折")
                    it.setTicketName("折")
                    it.background=ContextCompat.getDrawable(mContext, R.drawable.shape_goods_detail_ticket2_fc0338)
                }

                tvMoneyOld?.text = MoneyCaltHelper.getWphShareMoney(item)
                val goodsPrice = MoneyCaltHelper.getUserFeeByPlatform(
                    Platfroms.WPH,
                    item
                )
                // Only this branch sets the ticket name of tvMoney.
                tvMoney.setMoney(goodsPrice.goodsSalePrice)
                tvMoney.setTicketName("折扣+补贴")
                tvMoney.setMoneyType(goodsPrice.priceSaleType)
                // marketPrice is formatted with up to two decimals and no trailing zeros, so
                // "199.50" shows as "¥199.5" and unparsable text as "¥0".
                helper.setText(R.id.tvOldPrice, "¥${DecimalFormat("######.##").format(item.marketPrice.toDoubleOrNull() ?: 0.0)}")
                (helper.getView<View>(R.id.tvOldPrice) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG // 加删除线
                // Guide text is shown only when present.
                if (item.guildText.isNullOrEmpty()) {
                } else {
                    tvDes?.visibility = View.VISIBLE
                    viewN?.visibility = View.GONE
                    tvDes?.text = item.guildText
                }
            }

            is SnGoodsEntity -> {
                // A missing picture becomes the string "null" through toString before it reaches
                // the loader.
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    item.commodityInfo?.pictureUrl?.getOrNull(0)?.picUrl.toString(),
                    helper.getView(R.id.img)
                )
                helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext,item.commodityInfo?.commodityName,Platfroms.SN))

                // Both paths set the same struck-through price: snPrice, else commodityPrice, else
                // "". Only the badge visibility differs.
                val oldPrice: String
                // The badge needs a couponValue that parses above zero.
                if (item.couponInfo != null && !item.couponInfo.couponValue.isNullOrEmpty()
                    && (item.couponInfo.couponValue.toDoubleOrNull() ?: 0.0) > 0) {
                    helper.setVisible(R.id.tv_couponmoney,true)
                    oldPrice = item.commodityInfo?.snPrice ?: item.commodityInfo?.commodityPrice ?: ""
                    helper.getView<QuanTextView>(R.id.tv_couponmoney)?.setTicketMoney(item.couponInfo.couponValue)
                } else {
                    oldPrice = item.commodityInfo?.snPrice ?: item.commodityInfo?.commodityPrice ?: ""
                    helper.setVisible(R.id.tv_couponmoney,false)
                }
                // isPriceNullOrZero turns a missing or zero price into "¥0.00".
                if (LocalStringUtils.isPriceNullOrZero(oldPrice)) {
                    helper.setText(R.id.tvOldPrice, "¥0.00")
                } else {
                    helper.setText(R.id.tvOldPrice, "¥$oldPrice")
                }

                // The commission and sale price come from the SN helpers on this item.
                tvMoneyOld?.text = MoneyCaltHelper.getSnShareMoney(item)
                val goodsPrice = MoneyCaltHelper.getUserFeeByPlatform(
                    Platfroms.SN,
                    item
                )
                tvMoney.setMoney(goodsPrice.goodsSalePrice)
                tvMoney.setMoneyType(goodsPrice.priceSaleType)
                (helper.getView<View>(R.id.tvOldPrice) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG // 加删除线
                if (item.guildText.isNullOrEmpty()) {
                } else {
                    tvDes?.visibility = View.VISIBLE
                    viewN?.visibility = View.GONE
                    tvDes?.text = item.guildText
                }
            }

            is DtkGoodsEntity -> {
                // The image is chosen in this order: mainPic, then pict_url, then
                // marketingMainPic, then "".
                val pic = (if (item.mainPic.isNullOrEmpty()) {
                    if (item.pict_url.isNullOrEmpty()) item.marketingMainPic else item.pict_url
                } else {
                    item.mainPic
                }) ?: ""
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    if (!pic.startsWith("http")) "https:$pic" else pic,
                    helper.getView(R.id.img)
                )

                // The item is changed in place. A present zk_final_price replaces originalPrice,
                // and a null result becomes "0.00". The helpers below are called on the updated
                // item.
                val originalPrice = if (item.zk_final_price.isNullOrEmpty()) item.originalPrice else item.zk_final_price
                item.originalPrice = originalPrice ?: "0.00"
                // 有折扣价时券后价 = 折扣价 - 券面额，解析失败则用折扣价
                val actualPrice = try {
                    // With zk_final_price, the actual price is zk_final_price minus the coupon.
                    // For example, "30.00" minus "5" gives "25.0". Without it, the existing
                    // actualPrice is kept.
                    if (item.zk_final_price.isNullOrEmpty()) {
                        item.actualPrice
                    } else {
                        (item.zk_final_price.toDouble() - item.couponPrice.toDouble()).toString()
                    }
                } catch (e: Exception) {
                    // A parse failure in the subtraction falls back to zk_final_price unchanged.
                    item.zk_final_price
                }
                // Binding the same item twice gives the same values, because both writes depend
                // only on zk_final_price, couponPrice and the fields they set.
                item.actualPrice = actualPrice ?: "0.00"

                // A non-empty itemtitle is preferred over title.
                val title = item.itemtitle.takeIf { !it.isNullOrEmpty() } ?: item.title
                helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext,title,Platfroms.TAOBAO))

                // The badge follows the same rule as the shop variant: a non-empty couponTotalNum
                // and a coupon above zero.
                val couponNum = item.couponTotalNum
                if(!couponNum.isNullOrEmpty()){
                    val couponMoneyDouble = item.couponPrice?.toDoubleOrNull() ?: 0.0
                    if(couponMoneyDouble > 0){
                        helper.setVisible(R.id.tv_couponmoney,true)
                        helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(item.couponPrice)
                    }else{
                        helper.setVisible(R.id.tv_couponmoney,false)
                    }
                }else{
                    helper.setVisible(R.id.tv_couponmoney,false)
                }
                // The commission uses the goods variant of the DTK share helper.
                tvMoneyOld?.text = MoneyCaltHelper.getDtkGoodsShareMoney(item)
                helper.setText(R.id.tvOldPrice, "¥${item.originalPrice}")
                (helper.getView<View>(R.id.tvOldPrice) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG // 加删除线
                // The ad is bound under the TAOBAO platform name when fromType is 1.
                if(fromType?:0== 1&&appGoodsListView!=null)	appGoodsListView.bindGoodsListAd(appGoodsListView,Platfroms.TAOBAO.platName,1)

                // The sale price uses the TAOBAO rules, applied after originalPrice and
                // actualPrice have been rewritten above.
                val goodsPrice = MoneyCaltHelper.getUserFeeByPlatform(
                    MoneyCaltHelper.Platfroms.TAOBAO,
                    item
                )
                tvMoney?.setMoney(goodsPrice.goodsSalePrice)
                tvMoney?.setMoneyType(goodsPrice.priceSaleType)

                // Guide text is shown only when present.
                if (item.guildText.isNullOrEmpty()) {
                } else {
                    tvDes?.visibility = View.VISIBLE
                    viewN?.visibility = View.GONE
                    tvDes?.text = item.guildText
                }
            }

        }
    }

    /**
     * The label is inflated with no parent, so its root layout parameters from XML are not applied
     * until it is added to a container.
     */
    fun getView(str: String?): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_common_tv_cate, null)
            .apply {
                findViewById<TextView>(R.id.tvName)?.apply {
                    // Only the part before the first full-width "；" is kept, and "undefined" is
                    // removed everywhere. For example, "Aundefined；B" becomes "A". A null str
                    // gives null text.
                    text = if (str?.contains("；") == true)
                        str.split("；")[0].replace("undefined", "")
                    else
                        str?.replace("undefined", "")
                }
            }
        // A new view is inflated on every call.
        return view
    }

}
