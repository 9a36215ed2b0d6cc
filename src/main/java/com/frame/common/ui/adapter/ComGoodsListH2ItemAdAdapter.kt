/*
 * Binds one goods row of a horizontal list layout. It takes items from several shopping platforms,
 * or saved collection records, and fills the same image, title, coupon badge, commission badge,
 * struck-through old price, sale price and tag views for each. showGoodsItem first clears the
 * parts of the reused row that tags and ads use, then picks a branch by the runtime type of the
 * item; collection records are decoded from stored JSON into a platform entity and copied into a
 * fresh MallCollectEntity before display. Sale price and price type come from MoneyCaltHelper fee
 * results, commission text from the platform share-money helpers, and getView builds each tag
 * chip.
 */
package com.frame.common.ui.adapter

import android.graphics.Paint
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
 * The generic item type T lets one adapter serve lists of different entity classes; showGoodsItem
 * decides what to draw through is-checks, so an item of any other type only gets the resets at the
 * top of that method. fromType defaults to 0; only the value 1 makes the JD, PDD and both
 * Taobao-style branches bind the row's list ad.
 */
class ComGoodsListH2ItemAdAdapter<T>(val fromType : Int?=0) :
    BaseAdapterWithAd<T>(R.layout.layout_common_goods_list_h_item_2) {
    /**
     * Overrides the base adapter's hook for goods rows. Each branch writes its own set of views,
     * so a view a branch does not touch keeps whatever an earlier binding of this holder put
     * there; only the tag container, the view with id view and the ad view are reset for every
     * item below.
     */
    override fun showGoodsItem(helper: BaseViewHolder?, item: T?) {
        // With no holder there is nothing to bind into, so the method returns before any lookup or
        // reset.
        if (helper == null) {
            return
        }
        // These lookups are shared by every branch: llContainer holds the tag chips, view is
        // hidden whenever tags show and is never made visible in this method, and
        // appGoodsListAdView is only bound when fromType is 1.
        val llContainer = helper.getView<WarpLinearLayout>(R.id.llContainer)
        val appGoodsListAdView = helper.getView<AppGoodsListAdView>(R.id.appGoodsListView)
        val view = helper.getView<View>(R.id.view)
        // quanView is the tv_couponmoney_bt badge, which each branch fills with the commission
        // amount; the coupon amount goes to the separate tv_couponmoney view addressed through
        // tvCouponmoneyId.
        val quanView = helper.getView<QuanTextView>(R.id.tv_couponmoney_bt)
        // money shows the sale price and its type, taken from the fee result of
        // getUserFeeByPlatform or, for generic Goods, from their precomputed userFeeEntity.
        val money = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        // A holder can be reused for another item, so tag chips, the view and the ad view from a
        // previous binding are removed or hidden here; branches turn them back on only when their
        // own data calls for it.
        llContainer?.removeAllViews()
        llContainer?.visibility = View.GONE
        view?.visibility = View.GONE
        appGoodsListAdView?.visibility = View.GONE
        // Fixed fallback of 0.0 used only by the WPH list branch when marketPrice is missing or
        // not numeric, which then prints as ¥0.
        val priceLogisticsRebate =  0.0
        // Same id as the literal R.id.tv_couponmoney used elsewhere in this method; both address
        // the coupon badge.
        val tvCouponmoneyId = R.id.tv_couponmoney

        // Collection records carry merchantType and a JSON string in dataOne. The when below
        // decodes dataOne with the entity class of the parsed platform and copies the fields the
        // row needs into a new MallCollectEntity; the record itself is not changed.
        if (item is MallCollectEntity) {
            val collectTimeInfo = item
            // Each platform branch returns from showGoodsItem when parsing yields null, so for
            // such a record no image, title or price is written. The DY branch with an unparsable
            // second shape and the else branch produce an empty MallCollectEntity instead, which
            // still goes through the display block with null fields.
            val entity: MallCollectEntity? = when (MoneyCaltHelper.parsePlatform(collectTimeInfo.merchantType)) {
                MoneyCaltHelper.Platfroms.PDD -> {
                    val pddGoodsEntity = GsonUtils.parseJSON(
                        collectTimeInfo.dataOne,
                        PddGoodsEntity::class.java
                    )
                    if (pddGoodsEntity == null) {
                        return
                    } else {
                        // Inside apply, besides setting fields, the branch pushes the fee result
                        // to the money view and the tv_commission background at once, so these
                        // views are set while entity is still being built; only this collection
                        // branch touches tv_commission.
                        MallCollectEntity().apply {
                            mainPic=pddGoodsEntity.goods_image_url
                            title=pddGoodsEntity.goods_name
                            salesNum=pddGoodsEntity.sales_tip
                            merchantType = collectTimeInfo.merchantType
                            specialText=pddGoodsEntity.specialText
                            guildText=pddGoodsEntity.guildText
                            goodsId=pddGoodsEntity.goods_sign

                            actualPrice = if (pddGoodsEntity.coupon_discount.isNullOrBlank()) {
                                LocalStringUtils.moneyFenToyuan(pddGoodsEntity.min_group_price)
                            } else {
                                LocalStringUtils.moneyFenToyuan(
                                    (pddGoodsEntity.min_group_price.toDouble() - pddGoodsEntity.coupon_discount.toDouble()).toString()
                                )
                            }
                            // The original price is the group price without the coupon, converted
                            // from fen the same way.
                            originalPrice=LocalStringUtils.moneyFenToyuan(pddGoodsEntity.min_group_price)
                            couponPrice=LocalStringUtils.moneyFenToyuan(pddGoodsEntity.coupon_discount)
                            commissionMoney=MoneyCaltHelper.getPddShareMoney(pddGoodsEntity)


                            // The fee result is computed from the parsed pddGoodsEntity, not from
                            // the actualPrice field set above, and it alone decides the sale price
                            // and price type shown.
                            val retunsEntity = MoneyCaltHelper.getUserFeeByPlatform(
                                MoneyCaltHelper.Platfroms.PDD, pddGoodsEntity
                            )
                            money?.setMoney(retunsEntity.goodsSalePrice)
                            money?.setMoneyType(retunsEntity.priceSaleType)
                            helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(
                                retunsEntity.priceSaleType,
                                retunsEntity.goodsSalePrice
                            )

                        }
                    }
                }
                // HDK entities already carry final, original and coupon prices, which are copied
                // as they are with no fen conversion.
                MoneyCaltHelper.Platfroms.HDK -> {
                    val hdkGoodsEntity = GsonUtils.parseJSON(
                        collectTimeInfo.dataOne,
                        HdkGoodsEntity::class.java
                    )
                    if (hdkGoodsEntity == null) {
                        return
                    } else {
                        MallCollectEntity().apply {
                            mainPic=hdkGoodsEntity.itempic
                            mainPic = mainPic?.let { if (it.startsWith("http")) it else "https:$it" }
                            title=hdkGoodsEntity.itemtitle
                            salesNum=hdkGoodsEntity.itemsale
                            merchantType = collectTimeInfo.merchantType
                            specialText=hdkGoodsEntity.specialText
                            guildText=hdkGoodsEntity.guildText
                            actualPrice = hdkGoodsEntity.itemendprice
                            originalPrice = hdkGoodsEntity.itemprice
                            couponPrice = hdkGoodsEntity.couponmoney
                            commissionMoney=MoneyCaltHelper.getHdkShareMoney(hdkGoodsEntity)



                            val retunsEntity = MoneyCaltHelper.getUserFeeByPlatform(
                                MoneyCaltHelper.Platfroms.HDK, hdkGoodsEntity
                            )
                            money?.setMoney(retunsEntity.goodsSalePrice)
                            money?.setMoneyType(retunsEntity.priceSaleType)
                            helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(
                                retunsEntity.priceSaleType,
                                retunsEntity.goodsSalePrice
                            )
                        }


                    }
                }
                // Taobao collection records are decoded as DtkGoodsDetailEntity; a null parse ends
                // the method like the other platforms.
                MoneyCaltHelper.Platfroms.TAOBAO -> {
                    val dtkEntity = GsonUtils.parseJSON(collectTimeInfo.dataOne, DtkGoodsDetailEntity::class.java)
                    if(dtkEntity==null){
                        return
                    }else{
                        MallCollectEntity().apply {
                            // mainPic falls back to marketingMainPic when null or empty, and the
                            // result then gets the same https: prefix rule as HDK.
                            mainPic = if (dtkEntity.mainPic.isNullOrEmpty()) dtkEntity.marketingMainPic else dtkEntity.mainPic
                            mainPic = mainPic?.let { if (it.startsWith("http")) it else "https:$it" }
                            title=dtkEntity.title
                            salesNum=dtkEntity.monthSales
                            merchantType = collectTimeInfo.merchantType
                            actualPrice = dtkEntity.actualPrice
                            originalPrice = dtkEntity.originalPrice
                            couponPrice = dtkEntity.couponPrice
                            specialText=dtkEntity.specialText
                            guildText=dtkEntity.guildText
                            commissionMoney = MoneyCaltHelper.getDtkShareMoney(dtkEntity)
                            val retunsEntity =
                                MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.TAOBAO, dtkEntity)
                            money?.setMoney(retunsEntity.goodsSalePrice)
                            money?.setMoneyType(retunsEntity.priceSaleType)
                            helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(
                                retunsEntity.priceSaleType,
                                retunsEntity.goodsSalePrice
                            )


                        }
                    }
                }
                // DY records come in two JSON shapes. The first is tried as DYGoodsDetEntity; an
                // empty or missing item_id marks the other shape, which is parsed again from the
                // same dataOne as DYGoodsDetEntityNew.
                MoneyCaltHelper.Platfroms.DY -> {
                    val dyGoodsEntity =
                        GsonUtils.parseJSON(collectTimeInfo.dataOne, DYGoodsDetEntity::class.java)
                    if (dyGoodsEntity == null) {
                        return
                    }
                    else if (dyGoodsEntity?.item_id.isNullOrEmpty()) {
                        val dyGoodsEntity_new =
                            GsonUtils.parseJSON(collectTimeInfo.dataOne, DYGoodsDetEntityNew::class.java)
                        // If the second parse fails too, an empty MallCollectEntity is used
                        // instead of returning, so the display block still runs with null fields
                        // and the money view keeps its previous values.
                        if(dyGoodsEntity_new != null){
                            MallCollectEntity().apply {
                                mainPic=dyGoodsEntity_new.item_pic
                                title=dyGoodsEntity_new.product_title
                                salesNum=dyGoodsEntity_new.sales
                                merchantType = collectTimeInfo.merchantType
                                // The new shape has a single price, used as both actual and
                                // original price.
                                actualPrice = dyGoodsEntity_new.price
                                originalPrice = dyGoodsEntity_new.price
                                couponPrice = dyGoodsEntity_new.coupon_price
                                commissionMoney = MoneyCaltHelper.getDyNewShareMoney(dyGoodsEntity_new)
                                val retunsEntity =
                                    MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.DY, dyGoodsEntity_new)
                                money?.setMoney(retunsEntity.goodsSalePrice)
                                money?.setMoneyType(retunsEntity.priceSaleType)
                                helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(
                                    retunsEntity.priceSaleType,
                                    retunsEntity.goodsSalePrice
                                )
                            }
                        }else{
                            MallCollectEntity()
                        }
                    }

                    else {
                        MallCollectEntity().apply {
                            mainPic=dyGoodsEntity.item_picture
                            title=dyGoodsEntity.item_title
                            // item_volume is turned into text with toString; a null volume leaves
                            // salesNum null.
                            salesNum=dyGoodsEntity.item_volume?.toString()
                            merchantType = collectTimeInfo.merchantType
                            actualPrice = dyGoodsEntity.item_final_price
                            originalPrice = dyGoodsEntity.item_price
                            couponPrice = dyGoodsEntity.coupon_price
                            commissionMoney = MoneyCaltHelper.getDyShareMoney(dyGoodsEntity)
                            val retunsEntity =
                                MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.DY, dyGoodsEntity)
                            money?.setMoney(retunsEntity.goodsSalePrice)
                            money?.setMoneyType(retunsEntity.priceSaleType)
                            helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(
                                retunsEntity.priceSaleType,
                                retunsEntity.goodsSalePrice
                            )
                        }
                    }
                }
                // KL records have no sales figure and no coupon: salesNum gets a fixed placeholder
                // text, and couponPrice "0" later fails the greater-than-zero test, so the coupon
                // badge is hidden.
                MoneyCaltHelper.Platfroms.KL -> {
                    val klEntity = GsonUtils.parseJSON(
                        collectTimeInfo.dataOne,
                        KlGoodsListDataEntity::class.java
                    )
                    if (klEntity == null) {
                        return
                    } else {
                        MallCollectEntity().apply {
                            // get(0) expects imageList, when present, to hold at least one
                            // element; a null baseInfo or imageList leaves mainPic null.
                            mainPic=klEntity.baseInfo?.imageList?.get(0)
                            title=klEntity.baseInfo?.goodsTitle
                            salesNum="暂无"
                            merchantType = collectTimeInfo.merchantType
                            actualPrice = klEntity.priceInfo?.currentPrice
                            originalPrice = klEntity.priceInfo?.marketPrice
                            couponPrice = "0"
                            commissionMoney = MoneyCaltHelper.getKlShareMoney(klEntity)
                            val retunsEntity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.KL, klEntity)
                            money?.setMoney(retunsEntity.goodsSalePrice)
                            money?.setMoneyType(retunsEntity.priceSaleType)
                            helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(
                                retunsEntity.priceSaleType,
                                retunsEntity.goodsSalePrice
                            )
                        }
                    }
                }

                // JD records also keep the raw dataOne JSON in ansAppJdItem next to the copied
                // fields.
                MoneyCaltHelper.Platfroms.JD -> {
                    val jdGoodsEntity =
                        GsonUtils.parseJSON(collectTimeInfo.dataOne, JdGoodsEntity::class.java)
                    if (jdGoodsEntity == null) {
                        return
                    } else {
                        MallCollectEntity().apply {
                            ansAppJdItem=collectTimeInfo.dataOne
                            // When any link in the chain is missing, mainPic stays null.
                            mainPic=jdGoodsEntity.imageInfo?.imageList?.getOrNull(0)?.url
                            title=jdGoodsEntity.skuName
                            salesNum=jdGoodsEntity.inOrderCount30Days
                            specialText=jdGoodsEntity.promotionLabelInfoList?.promotionLabelInfo?.promotionLabel
                            guildText=jdGoodsEntity.guildText
                            merchantType = collectTimeInfo.merchantType
                            actualPrice = jdGoodsEntity.priceInfo?.lowestCouponPrice
                            originalPrice = jdGoodsEntity.priceInfo?.lowestPrice
                            // The displayed coupon is the first one flagged with isBest() == "1";
                            // with none flagged, the first coupon is used. For example, three
                            // coupons with only the second flagged give index 1, and none flagged
                            // give index 0. Without a coupon list the value is "0.0", which hides
                            // the badge later.
                            couponPrice = if (jdGoodsEntity.couponInfo != null && jdGoodsEntity.couponInfo!!.couponList.isNullOrEmpty().not()) {
                                val maxIndex =
                                    jdGoodsEntity.couponInfo!!.couponList.indexOfFirst { it.isBest() == "1" }
                                val currentIndex = if (maxIndex < 0) 0 else maxIndex
                                jdGoodsEntity.couponInfo!!.couponList[currentIndex]?.discount
                            } else {
                                "0.0"
                            }
                            commissionMoney = MoneyCaltHelper.getJdShareMoney(jdGoodsEntity)
                            val retunsEntity =
                                MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.JD, jdGoodsEntity)
                            money?.setMoney(retunsEntity.goodsSalePrice)
                            money?.setMoneyType(retunsEntity.priceSaleType)
                            helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(
                                retunsEntity.priceSaleType,
                                retunsEntity.goodsSalePrice
                            )
                        }
                    }
                }
                // SN records need commodityInfo: the !! operators throw a NullPointerException
                // when it is missing, even though the parse itself succeeded.
                MoneyCaltHelper.Platfroms.SN -> {
                    val snGoodsEntity =
                        GsonUtils.parseJSON(collectTimeInfo.dataOne, SnGoodsEntity::class.java)
                    if (snGoodsEntity == null) {
                        return
                    } else {
                            MallCollectEntity().apply {
                            mainPic=snGoodsEntity?.commodityInfo!!.pictureUrl.getOrNull(0)?.picUrl
                            title=snGoodsEntity?.commodityInfo!!.commodityName
                            salesNum=snGoodsEntity?.commodityInfo!!.monthSales
                            merchantType = collectTimeInfo.merchantType
                            // The prices depend on a usable coupon, meaning couponInfo present
                            // with a non-empty couponUrl: with one, originalPrice is
                            // commodityPrice and actualPrice is afterCouponPrice; without,
                            // originalPrice is snPrice and actualPrice is commodityPrice.
                            // originalPrice is assigned inside the if expression while actualPrice
                            // is chosen.
                            actualPrice = if (snGoodsEntity?.couponInfo != null && snGoodsEntity?.couponInfo!!.couponUrl.length > 0) {
                                originalPrice=snGoodsEntity?.commodityInfo!!.commodityPrice
                                snGoodsEntity?.couponInfo!!.afterCouponPrice

                            } else {
                                originalPrice=snGoodsEntity?.commodityInfo!!.snPrice
                                snGoodsEntity?.commodityInfo!!.commodityPrice
                            }
                            specialText=snGoodsEntity?.specialText
                            guildText=snGoodsEntity?.guildText
                            // couponPrice is the coupon value whatever the couponUrl test gave, so
                            // it can show in the badge even when the prices above took the
                            // no-coupon path.
                            couponPrice = snGoodsEntity?.couponInfo?.couponValue
                            // snGoodsEntity is already known to be non-null here, so the !! only
                            // restates the check above.
                            commissionMoney = MoneyCaltHelper.getSnShareMoney(snGoodsEntity!!)

                            val retunsEntity =
                                MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.SN, snGoodsEntity)
                            money?.setMoney(retunsEntity.goodsSalePrice)
                            money?.setMoneyType(retunsEntity.priceSaleType)
                            helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(
                                retunsEntity.priceSaleType,
                                retunsEntity.goodsSalePrice
                            )
                        }
                    }
                }

                // WPH couponPrice holds the discount rather than an amount; the display block
                // turns it into a discount label when the platform is WPH.
                MoneyCaltHelper.Platfroms.WPH -> {
                    val wphGoodsEntity =
                        GsonUtils.parseJSON(collectTimeInfo.dataOne, WphGoodsEntity::class.java)
                    if (wphGoodsEntity == null) {
                        return
                    } else {
                        MallCollectEntity().apply {
                            mainPic=wphGoodsEntity.goodsMainPicture
                            title=wphGoodsEntity.goodsName
                            salesNum="暂无"
                            merchantType = collectTimeInfo.merchantType
                            // Vip and market prices both pass through moneyYuan2Point before being
                            // stored as actual and original price.
                            actualPrice = LocalStringUtils.moneyYuan2Point(wphGoodsEntity.vipPrice)
                            originalPrice = LocalStringUtils.moneyYuan2Point(wphGoodsEntity.marketPrice)
                            couponPrice = wphGoodsEntity.discount
                            commissionMoney = MoneyCaltHelper.getWphShareMoney(wphGoodsEntity)
                            specialText=wphGoodsEntity.specialText
                            // guildText is set to an empty string instead of being read from the
                            // entity.
                            guildText= ""
                            val retunsEntity =
                                MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.WPH, wphGoodsEntity)
                            money?.setMoney(retunsEntity.goodsSalePrice)
                            money?.setMoneyType(retunsEntity.priceSaleType)
                            helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(
                                retunsEntity.priceSaleType,
                                retunsEntity.goodsSalePrice
                            )
                        }
                    }
                }
                else -> MallCollectEntity()
            }


            // Runs for every non-null entity, including the empty ones from the DY and else
            // branches. Image and the title with its platform icon are set first, then the coupon
            // badge, commission, old price and tags.
            entity?.let {
                GlideImageUtil.loadCenterCropImage(mContext, it.mainPic, helper.getView<ImageView>(R.id.img))
                helper.setText(
                    R.id.tvTitle, MallStringHelper.createStringWithIcon(
                        mContext, entity?.title, MoneyCaltHelper.parsePlatform(collectTimeInfo.merchantType)
                    )
                )

                if (!entity.couponPrice.isNullOrEmpty()) {
                    if ((entity.couponPrice?:"0.0").toDouble()>0.0){
                        helper.setGone(tvCouponmoneyId, true)
                        // Times ten turns a WPH discount into the label figure: a discount of
                        // "0.35" gives 3.5, printed with one decimal and the 折 suffix.
                        var copriceW:Double = 0.0
                        entity!!.couponPrice?.let {
                            copriceW = it.toDouble()*10
                        }

                    // Compares the parsed platform's platName with the WPH constant's name, so the
                    // discount layout applies only when those two strings match.
                    if(MoneyCaltHelper.parsePlatform(collectTimeInfo.merchantType).platName==MoneyCaltHelper.Platfroms.WPH.name) {
                        // This quanView shadows the outer one and refers to the coupon badge
                        // tv_couponmoney, not to the commission view tv_couponmoney_bt.
                        val quanView = helper.getView<QuanTextView>(tvCouponmoneyId)
                        quanView?.apply {
                            setWphTicketMoney("${String.format("%.1f", copriceW)}折")
                            setTicketName("折")
                            setBackground(ContextCompat.getDrawable(
                            mContext,
                            R.drawable.shape_goods_detail_ticket2_fc0338))
                        }
                    }else{
                        val quanView = helper.getView<QuanTextView>(tvCouponmoneyId)
                        quanView?.apply {
                            // Other platforms show the coupon amount itself through
                            // setMoneyAndBackground, with the 券 ticket name and the regular ticket
                            // background.
                            setMoneyAndBackground(entity.couponPrice, true)
                            setTicketName("券")
                            setBackground(
                            ContextCompat.getDrawable(
                            mContext,
                            R.drawable.shape_goods_detail_ticket))
                        }
                    }
                    }else{
                        // A coupon that parses to zero or less hides the badge.
                        helper.setGone(R.id.tv_couponmoney, false)
                    }
                }
                else {
                    // A null or empty couponPrice hides the badge as well.
                    helper.setGone(R.id.tv_couponmoney, false)
                }


                // The outer quanView, tv_couponmoney_bt, gets the commission worked out by the
                // platform share-money helper inside the branch above.
                quanView?.setTicketMoney(entity?.commissionMoney)
                // The old price is the copied originalPrice behind a ¥ sign, drawn struck through
                // on the next line.
                helper.setText(R.id.tvOldPrice, "¥${entity?.originalPrice}")
                helper.getView<TextView>(R.id.tvOldPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                // Tags are read only when specialText is a list. The container turns visible for
                // any non-empty list, but chips come only from the first two entries and only from
                // non-empty strings, so a list of blank entries leaves a visible container with no
                // chips.
                if (entity?.specialText is MutableList<*>) {
                    val insTags = entity?.specialText as MutableList<*>
                    if (insTags.size > 0) {
                        llContainer?.visibility = View.VISIBLE
                    }

                    // take(2) caps the chips at two, whatever the list length.
                    insTags.take(2).forEach { tagText ->
                        if (!(tagText as? String).isNullOrEmpty() && llContainer != null) {
                            llContainer?.addView(getView(tagText.toString()))
                        }
                    }
                }

            }

        }
        else if (item is JdGoodsEntity) {
            // Direct JD items: the image is the first URL from imageInfo, or null when any link in
            // that chain is missing.
            val gestureDetector = item
            GlideImageUtil.loadCenterCropImage(
                mContext,
                gestureDetector?.imageInfo?.imageList?.getOrNull(0)?.url,
                helper.getView<ImageView>(R.id.img)
            )
            helper.setText(
                R.id.tvTitle,
                MallStringHelper.createStringWithIcon(mContext, gestureDetector.skuName, MoneyCaltHelper.Platfroms.JD)
            )
            // couponCoprice holds lowestPrice plus the chosen coupon discount and is used only to
            // rebuild the old price when lowestCouponPrice is empty.
            var couponCoprice = 0.0
            if (gestureDetector.couponInfo != null) {
                if (gestureDetector.couponInfo?.couponList.isNullOrEmpty().not()) {

                    // Same best-coupon rule as the JD collection branch: the first coupon flagged
                    // "1", otherwise index 0.
                    val maxIndex = gestureDetector.couponInfo!!.couponList.indexOfFirst { it.isBest() == "1" }
                    val currentIndex = if (maxIndex < 0) 0 else maxIndex
                    helper.setGone(tvCouponmoneyId, true)
                    // The badge shows the chosen coupon's discount text as it is, with no numeric
                    // check.
                    helper.getView<QuanTextView>(tvCouponmoneyId).setTicketMoney(gestureDetector.couponInfo?.couponList?.get(currentIndex)?.discount)
                    val discount = gestureDetector.couponInfo?.couponList?.get(currentIndex)?.discount
                    if (null != discount) {
                        val discountValue = discount.toDouble()
                        couponCoprice =
                            gestureDetector.priceInfo?.lowestPrice?.toDouble()?.plus(discountValue) ?: 0.0
                    }
                } else {
                    helper.setGone(R.id.tv_couponmoney, false)
                }
            }
            else {
                helper.setGone(R.id.tv_couponmoney, false)
            }

            // The JD commission comes from getJdShareMoney on the raw entity.
            quanView?.setTicketMoney(MoneyCaltHelper.getJdShareMoney(gestureDetector))

            val retunsEntity =
                MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.JD, item)
            money?.setMoney(retunsEntity.goodsSalePrice)
            money?.setMoneyType(retunsEntity.priceSaleType)

            // The old price starts as lowestPrice and is replaced only when lowestCouponPrice is
            // null or empty and the sum above is positive; it then shows with two decimals, such
            // as ¥99.00.
            helper.setText(R.id.tvOldPrice, "¥${gestureDetector.priceInfo?.lowestPrice}")

            // When lowestCouponPrice is present, the lowestPrice text set above stays.
            if(gestureDetector.priceInfo?.lowestCouponPrice.isNullOrEmpty()){
                if(couponCoprice>0.0){
                    helper.setText(R.id.tvOldPrice, "¥${String.format("%.2f", couponCoprice)}")
                }else{
                    helper.setText(R.id.tvOldPrice, "¥${gestureDetector.priceInfo?.lowestPrice}")
                }
            }

            helper.getView<TextView>(R.id.tvOldPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            // JD has a single promotion label instead of a tag list, so at most one chip is added
            // and the view is hidden with it.
            if (!gestureDetector.promotionLabelInfoList?.promotionLabelInfo?.promotionLabel.isNullOrEmpty()) {
                if (!gestureDetector.promotionLabelInfoList?.promotionLabelInfo?.promotionLabel.isNullOrEmpty()) {
                    llContainer?.visibility = View.VISIBLE
                    view?.visibility = View.GONE
                }
                if (!gestureDetector.promotionLabelInfoList?.promotionLabelInfo?.promotionLabel.isNullOrEmpty() && llContainer != null) {
                    llContainer?.addView(getView(gestureDetector.promotionLabelInfoList?.promotionLabelInfo?.promotionLabel))
                }
            }
            // The list ad is bound only when the adapter was created with fromType 1 and the
            // layout has the ad view; it receives the JD platName and 1.
            if (fromType == 1 && appGoodsListAdView != null) {
                appGoodsListAdView.bindGoodsListAd(appGoodsListAdView, MoneyCaltHelper.Platfroms.JD.platName, 1)
            }

        }

        else if (item is DtkHdkGoodsEntityWithShopUI) {
            // Shop-style Taobao items: the image is mainPic, or marketingMainPic when mainPic is
            // null or empty.
            val dtkHdkGoodsEntityWithShopUI = item
            GlideImageUtil.loadCenterCropImage(
                mContext,
                if (dtkHdkGoodsEntityWithShopUI?.mainPic.isNullOrEmpty()) dtkHdkGoodsEntityWithShopUI?.marketingMainPic else dtkHdkGoodsEntityWithShopUI?.mainPic,
                helper.getView<ImageView>(R.id.img)
            )


            // Same tag rule as elsewhere: any non-empty list shows the container and hides the
            // view, and chips come from the first two entries that are non-empty strings.
            if (dtkHdkGoodsEntityWithShopUI.specialText is MutableList<*>) {
                val insTags = dtkHdkGoodsEntityWithShopUI.specialText as MutableList<*>
                if (insTags.size > 0) {
                    llContainer?.visibility = View.VISIBLE
                    view?.visibility = View.GONE
                }

                insTags.take(2).forEach { tagText ->
                    if (!(tagText as? String).isNullOrEmpty() && llContainer != null) {
                        llContainer?.addView(getView(tagText.toString()))
                    }
                }
            }

            // The title prefers itemtitle and falls back to title when itemtitle is null or empty.
            val title = if(dtkHdkGoodsEntityWithShopUI?.itemtitle.isNullOrEmpty()) dtkHdkGoodsEntityWithShopUI?.title else dtkHdkGoodsEntityWithShopUI?.itemtitle
            helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext, title, MoneyCaltHelper.Platfroms.TAOBAO))

            // Elvis binds tighter than the comparison, and the comparison tighter than &&, so this
            // reads as couponTotalNum non-empty and (parsed couponPrice, or 0.0) > 0.0. A
            // non-numeric couponPrice counts as 0.0 here instead of throwing.
            if (dtkHdkGoodsEntityWithShopUI.couponTotalNum.isNullOrEmpty()
                .not() && dtkHdkGoodsEntityWithShopUI.couponPrice?.toDoubleOrNull() ?: 0.0 > 0.0
            ) {
                helper.setGone(tvCouponmoneyId, true)
                helper.getView<QuanTextView>(tvCouponmoneyId).setTicketMoney(dtkHdkGoodsEntityWithShopUI?.couponPrice)
            }
            else {
                helper.setGone(R.id.tv_couponmoney, false)
            }

            quanView?.setTicketMoney(MoneyCaltHelper.getDtkShopShareMoney(dtkHdkGoodsEntityWithShopUI))
            helper.setText(R.id.tvOldPrice, "¥${dtkHdkGoodsEntityWithShopUI?.originalPrice}")
            helper.getView<TextView>(R.id.tvOldPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG



            // The sale price uses the Taobao fee rule on the item itself.
            val retunsEntity =
                MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.TAOBAO, item)
            money?.setMoney(retunsEntity.goodsSalePrice)
            money?.setMoneyType(retunsEntity.priceSaleType)


            if (fromType == 1 && appGoodsListAdView != null) {
                appGoodsListAdView.bindGoodsListAd(appGoodsListAdView, MoneyCaltHelper.Platfroms.TAOBAO.platName, 1)
            }
        }


        else if (item is PddGoodsEntity) {
            // Direct PDD items. Coupon and group price are in fen and go through moneyFenToyuan
            // before display.
            val itemPdd = item as PddGoodsEntity?
            GlideImageUtil.loadCenterCropImage(
                mContext,
                itemPdd?.goods_image_url,
                helper.getView<ImageView>(R.id.img)
            )
            helper.setText(
                R.id.tvTitle,
                MallStringHelper.createStringWithIcon(
                    mContext,
                    itemPdd?.goods_name,
                    MoneyCaltHelper.Platfroms.PDD
                )
            )

            // Same precedence as the Taobao test: a non-empty coupon_discount that parses above
            // zero. itemPdd!! restates what the is-check already guarantees.
            if (itemPdd!!.coupon_discount.isNullOrEmpty()
                    .not() && itemPdd?.coupon_discount?.toDoubleOrNull() ?: 0.0 > 0.0
            ) {
                helper.setGone(tvCouponmoneyId, true)
                // The discount is parsed to Double and turned back into text, so "500" becomes
                // "500.0" before moneyFenToyuan.
                var couponDicount: Double = 0.0
                itemPdd!!.coupon_discount?.let {
                    couponDicount = it.toDouble()
                }
                helper.getView<QuanTextView?>(tvCouponmoneyId)
                    ?.setTicketMoney(LocalStringUtils.moneyFenToyuan(couponDicount.toString()))

            }
            else {
                helper.setGone(R.id.tv_couponmoney, false)
            }

            quanView?.setTicketMoney(MoneyCaltHelper.getPddShareMoney(itemPdd!!))
            val retunsEntity =
                MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.PDD, item)
            money?.setMoney(retunsEntity.goodsSalePrice)
            money?.setMoneyType(retunsEntity.priceSaleType)

            // The old price is the group price converted from fen, with no coupon subtracted.
            helper.setText(
                R.id.tvOldPrice, "¥${
                    LocalStringUtils.moneyFenToyuan(itemPdd?.min_group_price)
                }"
            )
            helper.getView<TextView>(R.id.tvOldPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

            // The list ad uses the PDD platName and is bound before the tags, under the same
            // fromType 1 rule as the other ad branches.
            if (fromType == 1 && appGoodsListAdView != null) {
                appGoodsListAdView.bindGoodsListAd(appGoodsListAdView, MoneyCaltHelper.Platfroms.PDD.platName, 1)
            }
            // PDD tags follow the shared rule: container shown for a non-empty list, at most two
            // non-empty string chips.
            if (itemPdd.specialText is MutableList<*>) {
                val insTags = itemPdd.specialText as MutableList<*>
                if (insTags.size > 0) {
                    llContainer?.visibility = View.VISIBLE
                    view?.visibility = View.GONE
                }

                insTags.take(2).forEach { tagText ->
                    if (!(tagText as? String).isNullOrEmpty() && llContainer != null) {
                        llContainer?.addView(getView(tagText.toString()))
                    }
                }

            }
        }



        else if (item is Goods) {
            // Generic Goods items carry their own platform code in pltType and a precomputed
            // userFeeEntity, so no fee call is made here; without userFeeEntity the money view
            // keeps its previous values.
            val pddGoodsEntity = item
            // A null icon becomes "", and any icon that does not contain "http" gets the https:
            // prefix.
            val goodsIcon = pddGoodsEntity.icon ?: ""
            GlideImageUtil.loadCenterCropImage(
                mContext,
                if (goodsIcon.contains("http")) goodsIcon else "https:$goodsIcon",
                helper.getView<ImageView>(R.id.img)
            )
            helper.setText(
                R.id.tvTitle,
                MallStringHelper.createStringWithIcon(mContext, pddGoodsEntity?.title, pddGoodsEntity?.pltType)
            )
            pddGoodsEntity.userFeeEntity?.let {
                money?.setMoney(it.goodsSalePrice)
                money?.setMoneyType(it.priceSaleType)

            }


            // JD goods take tags from promotionLabel, other platforms from specialText; the value
            // can be a list, a single string or something else, each handled below.
            val contentXs =
                if (pddGoodsEntity.pltType == MoneyCaltHelper.Platfroms.JD.name) pddGoodsEntity.promotionLabel else pddGoodsEntity.specialText



            // For a list, the container is shown only when it is non-empty and has no null
            // entries; chips are still added from the first two entries that are non-empty strings
            // other than the text "null", even when the container stays hidden.
            if (contentXs is MutableList<*>) {
                val numberList = contentXs as MutableList<*>?
                if (  numberList?.isNotEmpty() == true && !numberList.any { it == null }) { // 不为空且不含空值时显示
                    llContainer?.visibility = View.VISIBLE
                    view?.visibility = View.GONE
                }
                numberList?.take(2)?.forEach { tagText ->
                    if(!(tagText as? String).isNullOrEmpty() && tagText != "null" && llContainer != null){
                        llContainer?.addView( getView(tagText.toString()))
                    }
                }
        }
            else if (contentXs is String) {
                // A single string label becomes one chip unless it is empty or the literal text
                // "null".
                if (contentXs?.isNotEmpty() == true && contentXs != "null") {
                    llContainer?.visibility = View.VISIBLE
                    view?.visibility = View.GONE
                    llContainer?.addView(getView(contentXs))
                } else {
                    llContainer?.visibility = View.GONE
                }
            }else{
                // Any other tag value type leaves the container hidden.
                llContainer?.visibility = View.GONE
            }

            if (!pddGoodsEntity.couponPrice.isNullOrEmpty()) {
                if (pddGoodsEntity.couponPrice?.toDouble() ?: 0.0 > 0.0){

                    helper.setGone(tvCouponmoneyId, true)
                    // pltType "WPH" gets the discount-style text and the WPH ticket background;
                    // both cases format the value with copriceNewSwitch for the item's platform.
                    if(pddGoodsEntity.pltType=="WPH"){
                        val quanView = helper.getView<QuanTextView>(tvCouponmoneyId)
                        quanView?.apply {
                            setWphTicketMoney(MallStringHelper.copriceNewSwitch(pddGoodsEntity.couponPrice, pddGoodsEntity.pltType))
                            setBackground(ContextCompat.getDrawable(
                            mContext,
                            R.drawable.shape_goods_detail_ticket2_fc0338))
                        }

                    }else{
                        val quanView = helper.getView<QuanTextView>(tvCouponmoneyId)
                        quanView?.apply {
                            setTicketMoney(MallStringHelper.copriceNewSwitch(pddGoodsEntity.couponPrice, pddGoodsEntity.pltType))
                            setBackground(
                                ContextCompat.getDrawable(
                            mContext,
                            R.drawable.shape_goods_detail_ticket))
                        }
                    }

                }
                else {
                    helper.setGone(R.id.tv_couponmoney, false)
                }
            }
            else {
                helper.setGone(R.id.tv_couponmoney, false)
            }
            // The Goods commission text is the precomputed shareComis.
            quanView?.setTicketMoney(pddGoodsEntity?.shareComis)

            // The old price starts with the platform display name from getAppPlatName on pltType,
            // then 价¥ and the price.
            helper.setText(
                R.id.tvOldPrice, pddGoodsEntity?.pltType.getAppPlatName() + "价¥${pddGoodsEntity?.price}"
            )
            helper.getView<TextView>(R.id.tvOldPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG


        }



        else if (item is DYGoodsListEntity) {
            // DY list items: image, title with the DY icon, coupon, commission and old price, with
            // no tags or ad.
            val dyGoodsListEntity = item
            GlideImageUtil.loadCenterCropImage(
                mContext,
                dyGoodsListEntity?.item_pic,
                helper.getView<ImageView>(R.id.img)
            )
            helper.setText(
                R.id.tvTitle,
                MallStringHelper.createStringWithIcon(
                    mContext,
                    dyGoodsListEntity?.itemtitle,
                    MoneyCaltHelper.Platfroms.DY
                )
            )

            // A coupon_price that is null or fails to parse counts as 0.0, which hides the badge.
            if (dyGoodsListEntity?.coupon_price?.toDoubleOrNull() ?: 0.0 > 0.0) {
                helper.setGone(tvCouponmoneyId, true)
                helper.getView<QuanTextView?>(tvCouponmoneyId)?.setTicketMoney(dyGoodsListEntity?.coupon_price)
            } else {
                helper.setGone(R.id.tv_couponmoney, false)
            }

            // dyGoodsListEntity!! only restates the non-null item.
            quanView?.setTicketMoney(MoneyCaltHelper.getDyListShareMoney(dyGoodsListEntity!!))
            val retunsEntity =
                MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.DY, item)
            money?.setMoney(retunsEntity.goodsSalePrice)
            money?.setMoneyType(retunsEntity.priceSaleType)

            helper.setText(R.id.tvOldPrice, "¥${dyGoodsListEntity?.price}")
            helper.getView<TextView>(R.id.tvOldPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

        }
        else if (item is DYGoodsRankListEntity) {
            // DY rank items never show a coupon badge; tv_couponmoney is hidden whatever the data.
            val dyCollectTimeInfo = item
            GlideImageUtil.loadCenterCropImage(
                mContext,
                dyCollectTimeInfo?.itempic,
                helper.getView<ImageView>(R.id.img)
            )
            helper.setText(
                R.id.tvTitle,
                MallStringHelper.createStringWithIcon(
                    mContext,
                    dyCollectTimeInfo?.itemtitle,
                    MoneyCaltHelper.Platfroms.DY
                )
            )
            // The preference key is the user id followed by "-DY", so user id 42 gives "42-DY";
            // the stored value is parsed as UserCopItemEntity when it is a string, otherwise "" is
            // parsed.
            val uid =
                BaseInfo.getInstance().userInfo.userId.toString() + "-" + MoneyCaltHelper.Platfroms.DY.name
            val userDyCop = SPUtils.get(uid, "")

            val dyCop = GsonUtils.parseJSON(
                userDyCop as? String ?: "",
                UserCopItemEntity::class.java
            )

            helper.setGone(R.id.tv_couponmoney, false)
            quanView?.setTicketMoney(MoneyCaltHelper.getDyRankShareMoney(dyCollectTimeInfo!!))
            val retunsEntity =
                MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.DY, item)
            money?.setMoney(retunsEntity.goodsSalePrice)
            money?.setMoneyType(retunsEntity.priceSaleType)

            helper.setText(R.id.tvOldPrice, "¥${dyCollectTimeInfo?.itemprice}")
            helper.getView<TextView>(R.id.tvOldPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }
        else if (item is WphGoodsEntity) {
            // WPH list items show a discount label in place of a coupon amount.
            val wphGoodsEntity = item
            GlideImageUtil.loadCenterCropImage(
                mContext,
                wphGoodsEntity?.goodsMainPicture,
                helper.getView<ImageView>(R.id.img)
            )
            helper.setText(
                R.id.tvTitle,
                MallStringHelper.createStringWithIcon(
                    mContext,
                    wphGoodsEntity?.goodsName,
                    MoneyCaltHelper.Platfroms.WPH
                )
            )

            // Discount times ten, or null when discount is missing or not numeric; for example
            // "0.5" gives 5.0, printed as 5.0 with the 折 suffix.
            val wphTickmoney = (wphGoodsEntity?.discount?.toDoubleOrNull()
                ?.times(10))


            // WPH hides tv_couponmoney only when the discount is missing or not numeric. Otherwise
            // it is filled with the discount label and its own background.
            helper.setGone(R.id.tv_couponmoney, wphTickmoney != null)
            if (wphTickmoney != null) helper.getView<QuanTextView?>(R.id.tv_couponmoney)?.apply {
                setWphTicketMoney("${String.format("%.1f", wphTickmoney)}折")
                setTicketName("折")
                setBackground(ContextCompat.getDrawable(
                                mContext,
                                R.drawable.shape_goods_detail_ticket2_fc0338))
            }

            // The WPH commission comes from getWphShareMoney on the item.
            quanView?.setTicketMoney(MoneyCaltHelper.getWphShareMoney(wphGoodsEntity!!))
            val retunsEntity =
                MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.WPH, item)
            money?.setMoney(retunsEntity.goodsSalePrice)
            // Only this branch sets a ticket name on the money view, a fixed label applied before
            // the price type.
            money?.setTicketName("折扣+补贴")
            money?.setMoneyType(retunsEntity.priceSaleType)

            // The pattern drops trailing zeros and keeps at most two decimals: "199.00" prints as
            // ¥199 and "99.456" as ¥99.46 under DecimalFormat's default half-even rounding; a
            // missing or non-numeric marketPrice prints ¥0.
            helper.setText(
                R.id.tvOldPrice, "¥${
                    DecimalFormat("######.##").format(
                        (wphGoodsEntity?.marketPrice?.toDoubleOrNull() ?: priceLogisticsRebate)
                    )
                }"
            )
            helper.getView<TextView>(R.id.tvOldPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            if (wphGoodsEntity?.specialText is MutableList<*>) {
                val insTags = wphGoodsEntity?.specialText as MutableList<*>
                if (insTags.size > 0) {
                    llContainer?.visibility = View.VISIBLE
                    view?.visibility = View.GONE
                }
                insTags.take(2).forEach { tagText ->
                    if (!(tagText as? String).isNullOrEmpty() && llContainer != null) {
                        llContainer?.addView(getView(tagText.toString()))
                    }
                }

            }
        }
        else if (item is SnGoodsEntity) {
            // SN list items: the image is the first picture's picUrl, turned into text with
            // toString.
            val tmallHkGoodsGestureDetector = item
            GlideImageUtil.loadCenterCropImage(mContext,
                tmallHkGoodsGestureDetector?.commodityInfo?.pictureUrl?.getOrNull(0)?.picUrl.toString(),
                helper.getView<ImageView>(R.id.img))
            helper.setText(
                R.id.tvTitle, MallStringHelper.createStringWithIcon(
                    mContext,
                    tmallHkGoodsGestureDetector?.commodityInfo?.commodityName,
                    MoneyCaltHelper.Platfroms.SN
                )
            )
            // The badge shows only when couponInfo has a couponValue that parses above zero; a
            // non-numeric value counts as 0.0.
            val tmallPrice = if (tmallHkGoodsGestureDetector.couponInfo != null
                && !tmallHkGoodsGestureDetector.couponInfo.couponValue.isNullOrEmpty()
                && (tmallHkGoodsGestureDetector.couponInfo.couponValue.toDoubleOrNull() ?: 0.0) > 0.0) {
                helper.setGone(tvCouponmoneyId, true)
                // Both paths pick the same old price, snPrice, then commodityPrice, then ""; only
                // the badge visibility differs.
                val snPrice = tmallHkGoodsGestureDetector?.commodityInfo?.snPrice ?: tmallHkGoodsGestureDetector?.commodityInfo?.commodityPrice ?: ""
                helper.getView<QuanTextView?>(tvCouponmoneyId)?.setTicketMoney(tmallHkGoodsGestureDetector.couponInfo.couponValue)
                snPrice
            }
            else {
                val snPrice = tmallHkGoodsGestureDetector?.commodityInfo?.snPrice ?: tmallHkGoodsGestureDetector?.commodityInfo?.commodityPrice ?: ""
                helper.setGone(R.id.tv_couponmoney, false)
                snPrice
            }

            // isPriceNullOrZero decides when ¥0.00 is shown instead of the chosen price text.
            if (LocalStringUtils.isPriceNullOrZero(tmallPrice)) {
                helper.setText(R.id.tvOldPrice, "¥0.00")
            }
            else {
                helper.setText(R.id.tvOldPrice, "¥$tmallPrice")
            }

            quanView?.setTicketMoney(MoneyCaltHelper.getSnShareMoney(tmallHkGoodsGestureDetector))
            val retunsEntity =
                MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.SN, item)
            money?.setMoney(retunsEntity.goodsSalePrice)
            money?.setMoneyType(retunsEntity.priceSaleType)

            helper.getView<TextView>(R.id.tvOldPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            if (tmallHkGoodsGestureDetector.specialText is MutableList<*>) {
                val insTags = tmallHkGoodsGestureDetector.specialText as MutableList<*>
                if (insTags.size > 0) {
                    llContainer?.visibility = View.VISIBLE
                    view?.visibility = View.GONE
                }

                insTags.take(2).forEach { tagText ->
                    if (!(tagText as? String).isNullOrEmpty() && llContainer != null) {
                        llContainer?.addView(getView(tagText.toString()))
                    }
                }
            }
        }
        else if (item is DtkGoodsEntity) {
            // DtkGoodsEntity items are drawn as Taobao goods, with prices computed into the item
            // itself below.
            val tbGoodsEntity = item
            // Image choice: mainPic, then pict_url, then marketingMainPic, each skipped when null
            // or empty; a null result becomes "" before the https: prefix rule.
            val goodsImg = (if (tbGoodsEntity?.mainPic.isNullOrEmpty()) {
                if (tbGoodsEntity?.pict_url.isNullOrEmpty()) {
                    tbGoodsEntity?.marketingMainPic
                }
                else {
                    tbGoodsEntity?.pict_url
                }
            }
            else {
                tbGoodsEntity?.mainPic
            }) ?: ""

            GlideImageUtil.loadCenterCropImage(
                mContext,
                if (goodsImg.startsWith("http")) goodsImg else "https:$goodsImg",
                helper.getView<ImageView>(R.id.img)
            )

            // This writes back into the bound item. originalPrice becomes zk_final_price when that
            // is present, or else keeps its own value, or "0.00" if that is null. zk_final_price
            // is never changed here, so binding the same item again gives the same values.
            tbGoodsEntity!!.originalPrice =
                if (tbGoodsEntity!!.zk_final_price.isNullOrEmpty()) tbGoodsEntity!!.originalPrice
                    ?: "0.00" else tbGoodsEntity!!.zk_final_price!!

            // actualPrice is zk_final_price minus couponPrice: "30" and "5" give "25.0". Without
            // zk_final_price the existing actualPrice, or "0.00", is kept.
            tbGoodsEntity!!.actualPrice = try {
                if (tbGoodsEntity!!.zk_final_price.isNullOrEmpty()) tbGoodsEntity.actualPrice
                    ?: "0.00" else (tbGoodsEntity.zk_final_price.toDouble() - tbGoodsEntity.couponPrice!!.toDouble()).toString()
            }
            catch (e: Exception) {
                // A null couponPrice or non-numeric text throws inside the try, and actualPrice
                // then falls back to zk_final_price unchanged.
                tbGoodsEntity.zk_final_price
            }

            helper.setText(
                R.id.tvTitle, MallStringHelper.createStringWithIcon(
                    mContext,
                    if (tbGoodsEntity?.itemtitle.isNullOrEmpty()) tbGoodsEntity?.title else tbGoodsEntity?.itemtitle,
                    MoneyCaltHelper.Platfroms.TAOBAO
                )
            )
            // Same coupon test as the shop-style Taobao branch: a non-empty couponTotalNum and a
            // couponPrice that parses above zero.
            if (tbGoodsEntity.couponTotalNum.isNullOrEmpty().not() && tbGoodsEntity.couponPrice?.toDoubleOrNull() ?: 0.0 > 0.0) {
                helper.setGone(tvCouponmoneyId, true)
                helper.getView<QuanTextView>(tvCouponmoneyId).setTicketMoney(tbGoodsEntity?.couponPrice)
            }
            else {
                helper.setGone(R.id.tv_couponmoney, false)
          }

            quanView?.setTicketMoney(MoneyCaltHelper.getDtkGoodsShareMoney(tbGoodsEntity))
            // The old price uses the originalPrice written above, so it shows zk_final_price
            // whenever one exists.
            helper.setText(R.id.tvOldPrice, "¥${tbGoodsEntity?.originalPrice}")
            helper.getView<TextView>(R.id.tvOldPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

            val retunsEntity =
                MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.TAOBAO, item)
            money?.setMoney(retunsEntity.goodsSalePrice)
            money?.setMoneyType(retunsEntity.priceSaleType)


            // The ad binding uses the Taobao platName, as in the shop-style branch.
            if (fromType == 1 && appGoodsListAdView != null) {
                appGoodsListAdView.bindGoodsListAd(appGoodsListAdView, MoneyCaltHelper.Platfroms.TAOBAO.platName, 1)
            }

            // Tags follow the shared rule: container shown for a non-empty list, at most two
            // non-empty string chips.
            if (tbGoodsEntity.specialText is MutableList<*>) {
                val insTags = tbGoodsEntity.specialText as MutableList<*>
                if (insTags.size > 0) {
                    llContainer?.visibility = View.VISIBLE
                    view?.visibility = View.GONE
                }

                insTags.take(2).forEach { tagText ->
                    if (!(tagText as? String).isNullOrEmpty() && llContainer != null) {
                        llContainer?.addView(getView(tagText.toString()))
                    }
                }
            }
        }
    }

    /**
     * Builds one tag chip from item_common_tv_cate, inflated with a null parent, so the root's
     * layout attributes from XML are not applied. A chip is returned even for a null str, whose
     * text is then null.
     */
    fun getView(str: String?): View {
        val headView = LayoutInflater.from(mContext).inflate(R.layout.item_common_tv_cate, null)
        val tvName = headView.findViewById<TextView>(R.id.tvName)
        // Only the text before the first full-width ； is kept, and every "undefined" is removed:
        // "A；B" shows "A", and "undefinedX" shows "X".
        if (str != null && str.contains("；")) { tvName?.text = str.split("；")[0].replace("undefined","") }
        else {
            tvName?.text = str?.replace("undefined", "")
        }
        return headView
    }
}
