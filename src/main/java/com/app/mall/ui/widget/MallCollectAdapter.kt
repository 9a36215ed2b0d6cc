/*
 * Binds one list row per MallCollectEntity whose dataOne field holds a goods record as JSON and
 * whose merchantType names the platform that record came from. convert resolves the platform with
 * MoneyCaltHelper.parsePlatform, parses dataOne into that platform's goods type with GsonUtils,
 * and writes the sale price and commission views straight from
 * MoneyCaltHelper.getUserFeeByPlatform. Each branch also copies its fields into a new
 * MallCollectEntity, so the shared block at the end can bind the image, title, commission label
 * and old price the same way for every platform. Rows share no state beyond the views their holder
 * keeps.
 */
package com.app.mall.ui.widget

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.R
import com.frame.common.entity.DYGoodsDetEntity
import com.frame.common.entity.DYGoodsDetEntityNew
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.entity.KlGoodsListDataEntity
import com.frame.common.entity.MallCollectEntity
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils

/**
 * The layout passed in is expected to hold the views gmtMoney, tv_couponmoney_bt, tv_commission,
 * img, tvTitle and tvOldPrice; tvOldPrice is cast to TextView with no check, so it must be a
 * TextView.
 */
class MallCollectAdapter (layoutResId: Int) : BaseQuickAdapter<MallCollectEntity, BaseViewHolder>(layoutResId) {
    /**
     * BaseQuickAdapter calls this for each row it binds. If the holder or the entity is null,
     * nothing is written and the row keeps what its views showed before.
     */
    override fun convert(helper: BaseViewHolder?, entity: MallCollectEntity?) {

        helper?.let {
            if (entity != null) {
                // The price view and the label view are looked up once here so every platform
                // branch and the shared block can use them.
                val gmtMoney =it.getView<GoodsMoneyTextView>(R.id.gmtMoney)
                val couponTv =it.getView<QuanTextView>(R.id.tv_couponmoney_bt)
                // This stays null when the JSON in dataOne fails to parse for the resolved
                // platform.
                var resEntity :MallCollectEntity ?= null
                // Each platform branch parses the raw JSON in dataOne into its own type, writes
                // the price and commission views directly, and copies the display fields into
                // resEntity. If parsing fails, resEntity stays null and the shared binding at the
                // end binds an empty entity. Any merchantType not listed gets an empty entity, so the shared
                // block binds null fields.
                when (MoneyCaltHelper.parsePlatform(entity.merchantType)) {

                    // Taobao-style records parse as DtkGoodsDetailEntity and carry prices, coupon
                    // amount and the special and guide texts as given.
                    MoneyCaltHelper.Platfroms.TAOBAO -> {
                        val dtkGoodsEntity = GsonUtils.parseJSON(entity.dataOne, DtkGoodsDetailEntity::class.java)
                        if (dtkGoodsEntity != null) {
                            val mallCollect = MallCollectEntity()
                            // When mainPic is null or empty, marketingMainPic is used instead.
                            mallCollect.mainPic = if (dtkGoodsEntity.mainPic.isNullOrEmpty()) dtkGoodsEntity.marketingMainPic else dtkGoodsEntity.mainPic
                            // A picture value that does not start with "http" gets "https:" put in
                            // front, which turns a protocol-relative "//…" path into a full https
                            // URL. Values starting with "http" or "https" are kept, and null stays
                            // null.
                            mallCollect.mainPic = mallCollect.mainPic?.let { pic -> if(pic.startsWith("http"))pic else "https:" + mallCollect.mainPic }
                            mallCollect.title = dtkGoodsEntity.title
                            mallCollect.salesNum = dtkGoodsEntity.monthSales
                            mallCollect.merchantType = entity.merchantType
                            mallCollect.actualPrice = dtkGoodsEntity.actualPrice
                            mallCollect.originalPrice = dtkGoodsEntity.originalPrice
                            mallCollect.couponPrice = dtkGoodsEntity.couponPrice
                            mallCollect.specialText = dtkGoodsEntity.specialText
                            mallCollect.guildText = dtkGoodsEntity.guildText

                            // The share amount is stored here and is what the label view shows in
                            // the shared block, not couponPrice.
                            mallCollect.commissionMoney = MoneyCaltHelper.getDtkShareMoney(dtkGoodsEntity)
                            // getUserFeeByPlatform returns the sale price to show and a
                            // priceSaleType. gmtMoney shows that price, and the type together with
                            // the fixed label text decides its draw-back state.
                            val db = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.TAOBAO, dtkGoodsEntity)
                            gmtMoney?.setMoney(db.goodsSalePrice)
                            gmtMoney?.setDrawBacState(db.priceSaleType, "倒赚")
                            // The commission view's background is chosen from the same
                            // priceSaleType and sale price, so it always agrees with gmtMoney.
                            it.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(db.priceSaleType, db.goodsSalePrice)
                            resEntity = mallCollect
                        }
                    }

                    // HDK records map itempic, itemtitle and itemsale. itemendprice is the actual
                    // price, itemprice the original one and couponmoney the coupon amount.
                    MoneyCaltHelper.Platfroms.HDK -> {
                        val hdkGoodsEntity = GsonUtils.parseJSON(entity.dataOne, HdkGoodsEntity::class.java)
                        if (hdkGoodsEntity != null) {
                            val mallCollect = MallCollectEntity()
                            mallCollect.mainPic = hdkGoodsEntity.itempic
                            // Same URL rule as in the Taobao branch: only values not starting with
                            // "http" get "https:" put in front.
                            mallCollect.mainPic = mallCollect.mainPic?.let { pic -> if(pic.startsWith("http"))pic else "https:" + mallCollect.mainPic }
                            mallCollect.title = hdkGoodsEntity.itemtitle
                            mallCollect.salesNum = hdkGoodsEntity.itemsale
                            mallCollect.merchantType = entity.merchantType
                            mallCollect.actualPrice = hdkGoodsEntity.itemendprice
                            mallCollect.originalPrice = hdkGoodsEntity.itemprice
                            mallCollect.couponPrice = hdkGoodsEntity.couponmoney
                            mallCollect.specialText = hdkGoodsEntity.specialText
                            mallCollect.guildText = hdkGoodsEntity.guildText

                            mallCollect.commissionMoney = MoneyCaltHelper.getHdkShareMoney(hdkGoodsEntity)
                            val db = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.HDK, hdkGoodsEntity)
                            gmtMoney?.setMoney(db.goodsSalePrice)
                            gmtMoney?.setDrawBacState(db.priceSaleType, "倒赚")
                            it.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(db.priceSaleType, db.goodsSalePrice)
                            resEntity = mallCollect
                        }
                    }

                    // DY data comes in two JSON shapes. The first parse decides which one dataOne
                    // holds.
                    MoneyCaltHelper.Platfroms.DY -> {
                        val dyGoodsEntity = GsonUtils.parseJSON(entity.dataOne, DYGoodsDetEntity::class.java)
                        if(dyGoodsEntity !=null) {
                            val mallCollect = MallCollectEntity()
                            // An empty or missing item_id means the older shape did not match, so
                            // dataOne is parsed again as DYGoodsDetEntityNew.
                            if(TextUtils.isEmpty(dyGoodsEntity.item_id)){
                                //新版本
                                val dygden = GsonUtils.parseJSON(entity.dataOne, DYGoodsDetEntityNew::class.java)
                                // If this second parse also fails, the price views are not
                                // written, but mallCollect is still stored below, so the row binds
                                // with null fields.
                                if(dygden!=null){
                                    mallCollect.mainPic = dygden.item_pic
                                    mallCollect.title = dygden.product_title
                                    mallCollect.salesNum = dygden.sales
                                    mallCollect.merchantType = entity.merchantType
                                    mallCollect.actualPrice = dygden.price
                                    // The new shape has one price field, so actual and original
                                    // price are the same value.
                                    mallCollect.originalPrice = dygden.price
                                    mallCollect.couponPrice = dygden.coupon_price
                                    mallCollect.commissionMoney = MoneyCaltHelper.getDyNewShareMoney(dygden)
                                    val db = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.DY, dygden)
                                    gmtMoney?.setMoney(db.goodsSalePrice)
                                    gmtMoney?.setDrawBacState(db.priceSaleType, "倒赚")
                                    it.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(db.priceSaleType, db.goodsSalePrice)

                                }


                            }else {
                                mallCollect.mainPic = dyGoodsEntity.item_picture
                                mallCollect.title = dyGoodsEntity.item_title
                                // item_volume is turned into a string; when it is null, salesNum
                                // stays null.
                                mallCollect.salesNum = dyGoodsEntity.item_volume?.toString()
                                mallCollect.merchantType = entity.merchantType
                                mallCollect.actualPrice = dyGoodsEntity.item_final_price
                                mallCollect.originalPrice = dyGoodsEntity.item_price
                                mallCollect.couponPrice = dyGoodsEntity.coupon_price
                                mallCollect.commissionMoney = MoneyCaltHelper.getDyShareMoney(dyGoodsEntity)
                                val db = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.DY, dyGoodsEntity)
                                gmtMoney?.setMoney(db.goodsSalePrice)
                                gmtMoney?.setDrawBacState(db.priceSaleType, "倒赚")
                                it.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(db.priceSaleType, db.goodsSalePrice)

                            }
                            resEntity  = mallCollect

                        }

                    }

                    // JD records take the picture from the first entry of imageInfo.imageList; a
                    // missing or empty list gives a null picture.
                    MoneyCaltHelper.Platfroms.JD -> {
                        val jdGoodsEntity = GsonUtils.parseJSON(entity.dataOne, JdGoodsEntity::class.java)
                        if (jdGoodsEntity != null) {
                            val mallCollect = MallCollectEntity()
                            mallCollect.mainPic = jdGoodsEntity.imageInfo?.imageList?.getOrNull(0)?.url
                            mallCollect.title = jdGoodsEntity.skuName
                            mallCollect.salesNum = jdGoodsEntity.inOrderCount30Days
                            mallCollect.specialText = jdGoodsEntity.promotionLabelInfoList?.promotionLabelInfo?.promotionLabel
                            mallCollect.guildText = jdGoodsEntity.guildText
                            mallCollect.merchantType = entity.merchantType

                            // lowestCouponPrice is used as the actual price and lowestPrice as the
                            // original one.
                            mallCollect.actualPrice = jdGoodsEntity.priceInfo?.lowestCouponPrice
                            mallCollect.originalPrice = jdGoodsEntity.priceInfo?.lowestPrice
                            // These defaults stay in place when there is no coupon list or it is
                            // empty, so couponPrice becomes "0.0".
                            var jdPosWithBigestQuan = -1
                            var jdQuanMoney: String? = "0.0"
                            if (jdGoodsEntity.couponInfo != null && jdGoodsEntity.couponInfo.couponList != null && !jdGoodsEntity.couponInfo.couponList.isEmpty()) {
                                val cii = jdGoodsEntity.couponInfo.couponList.withIndex().iterator()
                                while (cii.hasNext()) {
                                    val indexedValue = cii.next()
                                    // The first coupon whose isBest() returns "1" wins. For
                                    // example, with three coupons where only index 2 returns "1",
                                    // its discount is used; if none returns "1", the fallback
                                    // below picks index 0.
                                    if (indexedValue.value.isBest() != "1") continue
                                    jdPosWithBigestQuan = indexedValue.index
                                    break
                                }
                                // fall back to the first coupon when none is marked as best
                                if (jdPosWithBigestQuan == -1) jdPosWithBigestQuan = 0
                                // The index is always within the list here, since it is either a
                                // found position or 0 on a list already checked to be non-empty.
                                jdQuanMoney = jdGoodsEntity.couponInfo?.couponList?.get(jdPosWithBigestQuan)?.discount
                            }
                            mallCollect.couponPrice = jdQuanMoney
                            mallCollect.commissionMoney = MoneyCaltHelper.getJdShareMoney(jdGoodsEntity)
                            val db = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.JD, jdGoodsEntity)
                            gmtMoney?.setMoney(db.goodsSalePrice)
                            gmtMoney?.setDrawBacState(db.priceSaleType, "倒赚")
                            it.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(db.priceSaleType, db.goodsSalePrice)
                            resEntity = mallCollect
                        }
                    }

                    // PDD prices arrive in fen and pass through moneyFenToyuan before they are
                    // stored.
                    MoneyCaltHelper.Platfroms.PDD -> {
                        val pddGoodsEntity = GsonUtils.parseJSON(entity.dataOne, PddGoodsEntity::class.java)
                        if(pddGoodsEntity !=null){
                            val mallCollect = MallCollectEntity()
                            mallCollect.mainPic = pddGoodsEntity.goods_image_url
                            mallCollect.title = pddGoodsEntity.goods_name
                            mallCollect.salesNum = pddGoodsEntity.sales_tip
                            mallCollect.merchantType = entity.merchantType
                            mallCollect.specialText = pddGoodsEntity.specialText
                            mallCollect.guildText = pddGoodsEntity.guildText
                            mallCollect.actualPrice = if (pddGoodsEntity.coupon_discount == null || pddGoodsEntity.coupon_discount.isBlank()) LocalStringUtils.moneyFenToyuan(pddGoodsEntity.min_group_price) else LocalStringUtils.moneyFenToyuan((pddGoodsEntity.min_group_price.toDouble() - pddGoodsEntity.coupon_discount.toDouble()).toString())
                            mallCollect.originalPrice = LocalStringUtils.moneyFenToyuan(pddGoodsEntity.min_group_price)
                            // The coupon amount is converted from fen the same way, even when it
                            // is null or blank.
                            mallCollect.couponPrice = LocalStringUtils.moneyFenToyuan(pddGoodsEntity.coupon_discount)
                            mallCollect.commissionMoney =MoneyCaltHelper. getPddShareMoney(pddGoodsEntity)
                            val db = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.PDD, pddGoodsEntity)
                            gmtMoney?.setMoney(db.goodsSalePrice)
                            gmtMoney?.setDrawBacState(db.priceSaleType, "倒赚")
                            it.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(db.priceSaleType, db.goodsSalePrice)
                            resEntity = mallCollect
                        }

                    }
                    // SN records read commodityInfo and its first pictureUrl with no null or
                    // bounds check, so both must be present in the JSON.
                    MoneyCaltHelper.Platfroms.SN -> {

                        val snGoodsEntity = GsonUtils.parseJSON(entity.dataOne, SnGoodsEntity::class.java)
                        if(snGoodsEntity !=null){
                            val mallCollect = MallCollectEntity()
                            mallCollect.mainPic = snGoodsEntity.commodityInfo.pictureUrl[0].picUrl
                            mallCollect.title = snGoodsEntity.commodityInfo.commodityName
                            mallCollect.salesNum = snGoodsEntity.commodityInfo.monthSales
                            mallCollect.merchantType = entity.merchantType
                            // Without a coupon, snPrice is shown as the original price and
                            // commodityPrice as the actual one. With a coupon, commodityPrice
                            // moves to the original price and afterCouponPrice becomes the actual
                            // one.
                            if (snGoodsEntity.couponInfo == null || snGoodsEntity.couponInfo.couponUrl.length <= 0) { // 说明没有优惠券信息
                                mallCollect.originalPrice = snGoodsEntity.commodityInfo.snPrice
                                mallCollect.actualPrice = snGoodsEntity.commodityInfo.commodityPrice
                            } else {
                                mallCollect.originalPrice = snGoodsEntity.commodityInfo.commodityPrice
                                mallCollect.actualPrice = snGoodsEntity.couponInfo.afterCouponPrice
                            }
                            mallCollect.specialText = snGoodsEntity.specialText
                            mallCollect.guildText = snGoodsEntity.guildText
                            // couponValue is null when the record has no couponInfo.
                            mallCollect.couponPrice = snGoodsEntity.couponInfo?.couponValue

                            mallCollect.commissionMoney =MoneyCaltHelper. getSnShareMoney(snGoodsEntity)
                            val db = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.SN, snGoodsEntity)
                            gmtMoney?.setMoney(db.goodsSalePrice)
                            gmtMoney?.setDrawBacState(db.priceSaleType, "倒赚")
                            it.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(db.priceSaleType, db.goodsSalePrice)
                            resEntity = mallCollect
                        }

                    }
                    // WPH records have no sales count, so a fixed placeholder text is stored as
                    // salesNum.
                    MoneyCaltHelper.Platfroms.WPH ->{
                        val whpGoodsEntity = GsonUtils.parseJSON(entity.dataOne, WphGoodsEntity::class.java)
                        if(whpGoodsEntity !=null){
                            val mallCollect = MallCollectEntity()
                            mallCollect.mainPic = whpGoodsEntity.goodsMainPicture
                            mallCollect.title = whpGoodsEntity.goodsName
                            mallCollect.salesNum = "暂无"
                            mallCollect.merchantType = entity.merchantType
                            // vipPrice and marketPrice are reformatted by moneyYuan2Point before
                            // they are stored.
                            mallCollect.actualPrice = LocalStringUtils.moneyYuan2Point(whpGoodsEntity.vipPrice)
                            mallCollect.originalPrice = LocalStringUtils.moneyYuan2Point(whpGoodsEntity.marketPrice)
                            mallCollect.couponPrice = whpGoodsEntity.discount
                            mallCollect.commissionMoney = MoneyCaltHelper.getWphShareMoney(whpGoodsEntity)
                            mallCollect.specialText = whpGoodsEntity.specialText
                            // guildText is set to an empty string instead of null.
                            mallCollect.guildText = ""
                            val db = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.WPH, whpGoodsEntity)
                            gmtMoney?.setMoney(db.goodsSalePrice)
                            gmtMoney?.setDrawBacState(db.priceSaleType, "倒赚")
                            it.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(db.priceSaleType, db.goodsSalePrice)
                            resEntity = mallCollect
                        }
                    }
                    // KL records also have no sales count and get the same placeholder. The coupon
                    // amount is fixed at "0".
                    MoneyCaltHelper.Platfroms.KL ->{
                        val klGoodsEntity = GsonUtils.parseJSON(entity.dataOne, KlGoodsListDataEntity::class.java)
                        if(klGoodsEntity !=null){
                            val mallCollect = MallCollectEntity()
                            // The first image is read with get(0): a null list gives null, and an
                            // empty list throws.
                            mallCollect.mainPic = klGoodsEntity.baseInfo?.imageList?.get(0)
                            mallCollect.title = klGoodsEntity.baseInfo?.goodsTitle
                            mallCollect.salesNum = "暂无"
                            mallCollect.merchantType = entity.merchantType
                            mallCollect.actualPrice = klGoodsEntity.priceInfo?.currentPrice
                            mallCollect.originalPrice = klGoodsEntity.priceInfo?.marketPrice
                            mallCollect.couponPrice = "0"
                            mallCollect.commissionMoney = MoneyCaltHelper.getKlShareMoney(klGoodsEntity)
                            val db = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.KL, klGoodsEntity)
                            gmtMoney?.setMoney(db.goodsSalePrice)
                            gmtMoney?.setDrawBacState(db.priceSaleType, "倒赚")
                            it.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(db.priceSaleType, db.goodsSalePrice)
                            resEntity = mallCollect
                        }

                    }

                    else -> { resEntity = MallCollectEntity()}
                }

                (resEntity ?: MallCollectEntity()).let { collectEntity->
                    GlideImageUtil.loadCenterCropImage(mContext, collectEntity.mainPic, it.getView(R.id.img))
                    // The title comes from the normalized entity, so it is null when parsing
                    // failed or the platform was not matched.
                    it.setText(R.id.tvTitle, collectEntity.title)
                    // The label view shows commissionMoney, the share amount worked out in the
                    // branch above.
                    couponTv?.setMoneyAndBackground(collectEntity.commissionMoney, false)
                    // The default ticket style is applied first, so the configured name below can
                    // replace its text.
                    couponTv?.styleTicketName()
                    // A ticket name set in the app-wide BaseInfo renovation config replaces the
                    // default. When it is null or empty, the default from styleTicketName stays.
                    val dt = BaseInfo.getInstance().goodsRenovationEntity?.getGoodsListPosition22()
                    if (!dt.isNullOrEmpty()) {
                        couponTv?.ticketName = dt
                    }
                    // The original price gets a "¥" prefix and is struck through. The
                    // strike-through flag is added to the flags the TextView paint already had.
                    it.setText(R.id.tvOldPrice, collectEntity.originalPrice?.let { op -> "¥" + op })
                    // The view is taken through its TextView paint so that the flag set next
                    // changes how this view draws its text.
                    val oldPricePaint = (it.getView<View>(R.id.tvOldPrice) as TextView).paint
                    oldPricePaint.flags = oldPricePaint.flags or Paint.STRIKE_THRU_TEXT_FLAG

                }
            }
        }
    }
}
