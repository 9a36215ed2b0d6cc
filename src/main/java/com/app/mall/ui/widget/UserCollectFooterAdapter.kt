/*
 * Binds each saved-goods row (MallCollectEntity) into one list item. It reads the row's stored
 * JSON string dataOne and parses it into the goods entity for the platform that merchantType
 * selects. Picture, title, prices, coupon and commission are copied into a fresh
 * MallCollectEntity, and each branch sets the sale-price widgets from
 * MoneyCaltHelper.getUserFeeByPlatform. After the when, the fields shared by all platforms drive
 * the image, title, coupon label and struck-through old price, but only when the branch reports
 * that parsing succeeded.
 */
package com.app.mall.ui.widget

import android.graphics.Paint
import android.text.TextUtils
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
 * The layout given by layoutResId is expected to contain the views looked up in convert: gmtMoney,
 * tv_couponmoney_bt, tv_commission, img, tvTitle and tvOldPrice from com.frame.common.R.
 */
class UserCollectFooterAdapter(layoutResId: Int) : BaseQuickAdapter<MallCollectEntity, BaseViewHolder>(layoutResId) {
    /**
     * A null holder or item returns before any view is touched, so a reused item view keeps what
     * it showed for its previous row.
     */
    override fun convert(helper: BaseViewHolder?, item: MallCollectEntity?) {
        if (helper == null || item == null)
            return

        // Both views are looked up once per bind and then used through safe calls, so a layout
        // without them just skips those updates.
        val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        val tvCouponmoneyBt = helper.getView<QuanTextView>(R.id.tv_couponmoney_bt)

        //绑定数据
        //先转成对象
        val result = MallCollectEntity()
        // false when the stored goods JSON could not be parsed; the item is then left unbound
        val hasData = when (MoneyCaltHelper.parsePlatform(item.merchantType)) {
            // Every platform branch follows the same pattern: parse dataOne, fill result, push the
            // computed sale price into gmtMoney and tv_commission, then yield whether the parse
            // gave an entity.
            MoneyCaltHelper.Platfroms.TAOBAO -> {
                val entity = GsonUtils.parseJSON(item.dataOne, DtkGoodsDetailEntity::class.java)
                entity?.let {
                    // Falls back to marketingMainPic when mainPic is null or empty.
                    result.mainPic = if (it.mainPic.isNullOrEmpty()) entity.marketingMainPic else entity.mainPic
                    result.mainPic = if (result.mainPic?.startsWith("http") != false) result.mainPic else "https:${result.mainPic}"
                    result.title = entity.title
                    result.salesNum = entity.monthSales
                    result.merchantType = item.merchantType
                    result.actualPrice = entity.actualPrice
                    result.originalPrice = entity.originalPrice
                    result.couponPrice = entity.couponPrice
                    result.specialText = entity.specialText
                    result.guildText = entity.guildText
                    // This commission is what the coupon label shows later in the shared binding
                    // block.
                    result.commissionMoney = MoneyCaltHelper.getDtkShareMoney(entity)
                    // The returned price result carries goodsSalePrice and priceSaleType; the same
                    // pair feeds the money view, its draw-back state and the tv_commission
                    // background, so the three stay consistent.
                    val dtkPriceResult = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.TAOBAO, entity)
                    gmtMoney?.setMoney(dtkPriceResult.goodsSalePrice)
                    gmtMoney?.setDrawBacState(dtkPriceResult.priceSaleType, "倒赚")
                    helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(dtkPriceResult.priceSaleType, dtkPriceResult.goodsSalePrice)
                }
                // A failed parse yields false here, which skips the shared binding of image, title
                // and old price.
                entity != null
            }

            MoneyCaltHelper.Platfroms.HDK -> {
                val entity = GsonUtils.parseJSON(item.dataOne, HdkGoodsEntity::class.java)
                entity?.let {
                    result.mainPic = entity.itempic
                    // Same URL scheme fix as in the Taobao branch, applied to itempic.
                    result.mainPic = if (result.mainPic?.startsWith("http") != false) result.mainPic else "https:${result.mainPic}"
                    result.title = entity.itemtitle
                    result.salesNum = entity.itemsale
                    result.merchantType = item.merchantType
                    result.actualPrice = entity.itemendprice
                    result.originalPrice = entity.itemprice
                    result.couponPrice = entity.couponmoney
                    result.specialText = entity.specialText
                    result.guildText = entity.guildText
                    result.commissionMoney = MoneyCaltHelper.getHdkShareMoney(entity)
                    val hdkResult = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.HDK, entity)
                    gmtMoney?.setMoney(hdkResult.goodsSalePrice)
                    gmtMoney?.setDrawBacState(hdkResult.priceSaleType, "倒赚")
                    helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(hdkResult.priceSaleType, hdkResult.goodsSalePrice)
                }
                entity != null
            }
            // Douyin rows come in two JSON shapes, and only the first parse decides hasData.
            MoneyCaltHelper.Platfroms.DY -> {
                val entity = GsonUtils.parseJSON(item.dataOne, DYGoodsDetEntity::class.java)
                var dygden: DYGoodsDetEntityNew? = null
                // If the first shape parses but has an empty item_id, dataOne is parsed again as
                // DYGoodsDetEntityNew; a null first parse goes to the else branch, where let does
                // nothing.
                if (entity != null && TextUtils.isEmpty(entity.item_id)) {
                    dygden = GsonUtils.parseJSON(item.dataOne, DYGoodsDetEntityNew::class.java)
                    dygden?.let {
                        result.mainPic = it.item_pic
                        result.title = it.product_title
                        result.salesNum = it.sales
                        result.merchantType = item.merchantType
                        result.actualPrice = it.price
                        // The new shape has a single price, so the old price shown equals the
                        // actual price.
                        result.originalPrice = it.price
                        result.couponPrice = it.coupon_price
                        result.commissionMoney = MoneyCaltHelper.getDyNewShareMoney(it)
                        val dyResult = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.DY, it)
                        gmtMoney?.setMoney(dyResult.goodsSalePrice)
                        gmtMoney?.setDrawBacState(dyResult.priceSaleType, "倒赚")
                        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(dyResult.priceSaleType, dyResult.goodsSalePrice)
                    }
                } else {
                    entity?.let {
                        result.mainPic = it.item_picture
                        result.title = it.item_title
                        // item_volume is turned into text; a null volume stays null.
                        result.salesNum = it.item_volume?.toString()
                        result.merchantType = item.merchantType
                        result.actualPrice = it.item_final_price
                        result.originalPrice = it.item_price
                        result.couponPrice = it.coupon_price
                        result.commissionMoney = MoneyCaltHelper.getDyShareMoney(entity)
                        val dyResult = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.DY, entity)
                        gmtMoney?.setMoney(dyResult.goodsSalePrice)
                        gmtMoney?.setDrawBacState(dyResult.priceSaleType, "倒赚")
                        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(dyResult.priceSaleType, dyResult.goodsSalePrice)
                    }
                }
                entity != null
            }

            MoneyCaltHelper.Platfroms.JD -> {
                val entity = GsonUtils.parseJSON(item.dataOne, JdGoodsEntity::class.java)
                entity?.let {
                    // A missing image chain leaves mainPic null.
                    result.mainPic = entity.imageInfo?.imageList?.getOrNull(0)?.url
                    result.title = entity.skuName
                    // Sales come from the 30-day in-order count.
                    result.salesNum = entity.inOrderCount30Days
                    result.specialText = entity.promotionLabelInfoList?.promotionLabelInfo?.promotionLabel
                    result.guildText = entity.guildText
                    result.merchantType = item.merchantType
                    // The actual price is the lowest price after coupon, and the original is the
                    // lowest price.
                    result.actualPrice = entity.priceInfo?.lowestCouponPrice
                    result.originalPrice = entity.priceInfo?.lowestPrice
                    // With no coupon info, a null list or an empty list, the coupon is "0.0";
                    // otherwise it is the discount of the coupon whose isBest() is "1", else the
                    // first coupon, e.g. [A "0", B "1"] gives B's discount and [A "0", B "0"]
                    // gives A's.
                    result.couponPrice = if (entity.couponInfo == null || entity.couponInfo?.couponList == null || entity.couponInfo?.couponList?.isEmpty() == true) "0.0" else entity.couponInfo
                            ?.couponList?.get(entity.couponInfo?.couponList!!.indexOfFirst {
                                //返回-1代表没有
                                it.isBest() == "1"
                            }.let {
                                //所以这里要兼容
                                if (it == -1) 0 else it
                            })?.discount
                    result.commissionMoney = MoneyCaltHelper.getJdShareMoney(entity)
                    val jdResult = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.JD, entity)
                    gmtMoney?.setMoney(jdResult.goodsSalePrice)
                    gmtMoney?.setDrawBacState(jdResult.priceSaleType, "倒赚")
                    helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(jdResult.priceSaleType, jdResult.goodsSalePrice)
                }
                entity != null
            }

            MoneyCaltHelper.Platfroms.PDD -> {
                val entity = GsonUtils.parseJSON(item.dataOne, PddGoodsEntity::class.java)
                entity?.let {
                    result.mainPic = entity.goods_image_url
                    result.title = entity.goods_name
                    result.salesNum = entity.sales_tip
                    result.merchantType = item.merchantType
                    result.specialText = entity.specialText
                    result.guildText = entity.guildText
                    result.actualPrice = if (entity.coupon_discount.isNullOrBlank()) {
                        LocalStringUtils.moneyFenToyuan(entity.min_group_price)
                    } else {
                        LocalStringUtils.moneyFenToyuan(((entity.min_group_price.toDouble() - (entity.coupon_discount?.toDouble()
                                ?: 0.0))).toString())
                    }
                    result.originalPrice = LocalStringUtils.moneyFenToyuan(entity.min_group_price)
                    // coupon_discount goes through as is, even when it is blank.
                    result.couponPrice = LocalStringUtils.moneyFenToyuan(entity.coupon_discount)
                    result.commissionMoney = MoneyCaltHelper.getPddShareMoney(entity)
                    val pddResult = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.PDD, entity)
                    gmtMoney?.setMoney(pddResult.goodsSalePrice)
                    gmtMoney?.setDrawBacState(pddResult.priceSaleType, "倒赚")
                    helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(pddResult.priceSaleType, pddResult.goodsSalePrice)
                }
                entity != null
            }

            MoneyCaltHelper.Platfroms.SN -> {
                val entity = GsonUtils.parseJSON(item.dataOne, SnGoodsEntity::class.java)
                entity?.let {
                    val commodityInfo = entity.commodityInfo
                    val couponInfo = entity.couponInfo
                    // At least one picture is required; an empty pictureUrl list throws here.
                    result.mainPic = commodityInfo.pictureUrl[0].picUrl
                    result.title = commodityInfo.commodityName
                    result.salesNum = commodityInfo.monthSales
                    result.merchantType = item.merchantType
                    // A coupon counts only when couponInfo exists and has a non-empty couponUrl;
                    // then commodityPrice is the original price and afterCouponPrice the actual
                    // price, otherwise snPrice is the original and commodityPrice the actual.
                    result.originalPrice = if (couponInfo != null && couponInfo.couponUrl.isNotEmpty()) commodityInfo.commodityPrice else commodityInfo.snPrice
                    result.actualPrice = if (couponInfo != null && couponInfo.couponUrl.isNotEmpty()) couponInfo.afterCouponPrice else commodityInfo.commodityPrice
                    result.specialText = entity.specialText
                    result.guildText = entity.guildText
                    // Stays null when the row has no coupon info.
                    result.couponPrice = couponInfo?.couponValue
                    result.commissionMoney = MoneyCaltHelper.getSnShareMoney(entity)
                    val snResult = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.SN, entity)
                    gmtMoney?.setMoney(snResult.goodsSalePrice)
                    gmtMoney?.setDrawBacState(snResult.priceSaleType, "倒赚")
                    helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(snResult.priceSaleType, snResult.goodsSalePrice)
                }
                entity != null
            }

            MoneyCaltHelper.Platfroms.WPH -> {
                val entity = GsonUtils.parseJSON(item.dataOne, WphGoodsEntity::class.java)
                entity?.let {
                    result.mainPic = entity.goodsMainPicture
                    result.title = entity.goodsName
                    // No sales field is read for this platform, so a fixed placeholder text is
                    // stored.
                    result.salesNum = "暂无"
                    result.merchantType = item.merchantType
                    // Both prices pass through moneyYuan2Point before display.
                    result.actualPrice = LocalStringUtils.moneyYuan2Point(entity.vipPrice)
                    result.originalPrice = LocalStringUtils.moneyYuan2Point(entity.marketPrice)
                    result.couponPrice = entity.discount
                    result.commissionMoney = MoneyCaltHelper.getWphShareMoney(entity)
                    result.specialText = entity.specialText
                    result.guildText = ""
                    val wphResult = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.WPH, entity)
                    gmtMoney?.setMoney(wphResult.goodsSalePrice)
                    gmtMoney?.setDrawBacState(wphResult.priceSaleType, "倒赚")
                    helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(wphResult.priceSaleType, wphResult.goodsSalePrice)
                }
                entity != null
            }

            MoneyCaltHelper.Platfroms.KL -> {
                val entity = GsonUtils.parseJSON(item.dataOne, KlGoodsListDataEntity::class.java)
                entity?.let {
                    // A null image list leaves mainPic null, but an empty list throws on get(0).
                    result.mainPic = entity.baseInfo?.imageList?.get(0)
                    result.title = entity.baseInfo?.goodsTitle
                    result.salesNum = "暂无"
                    result.merchantType = item.merchantType
                    result.actualPrice = entity.priceInfo?.currentPrice
                    result.originalPrice = entity.priceInfo?.marketPrice
                    // No coupon is read for this platform, so the coupon is fixed at "0".
                    result.couponPrice = "0"
                    result.commissionMoney = MoneyCaltHelper.getKlShareMoney(entity)
                    val klResult = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.KL, entity)
                    gmtMoney?.setMoney(klResult.goodsSalePrice)
                    gmtMoney?.setDrawBacState(klResult.priceSaleType, "倒赚")
                    helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.updateBackground(klResult.priceSaleType, klResult.goodsSalePrice)
                }
                entity != null
            }

            else -> {
                // Any other platform reports true without filling result or touching the price
                // widgets, so the shared block binds whatever the no-arg MallCollectEntity holds.
                true
            }
        }
        // When parsing failed, image, title, coupon label and old price are not rebound and keep
        // the content of the previous row on a reused view.
        if (hasData) result.let {
            // The picture is loaded center-cropped into img from result.mainPic, which may be null
            // for some platforms.
            GlideImageUtil.loadCenterCropImage(mContext, result.mainPic, helper.getView(R.id.img))
            helper.setText(R.id.tvTitle, it.title)
            // The coupon label shows the commission, not the coupon amount; styleTicketName runs
            // first and the ticket name may then be replaced.
            tvCouponmoneyBt?.setMoneyAndBackground(it.commissionMoney, false)
            tvCouponmoneyBt?.styleTicketName()
            var goodsRenovationEntity = BaseInfo.getInstance().goodsRenovationEntity
            // The check goes through the BaseInfo singleton; a null goodsRenovationEntity makes
            // the call chain null, so the !! below is reached only with a non-empty value.
            if (goodsRenovationEntity?.getGoodsListPosition22().isNullOrEmpty() == false) {
                tvCouponmoneyBt?.setTicketName(goodsRenovationEntity?.getGoodsListPosition22()!!)
            }
            // The old price is shown with a yuan sign prefix and is struck through below.
            helper.setText(R.id.tvOldPrice, "¥${it.originalPrice}")
            // Or-ing adds strike-through and keeps the other paint flags on this view.
            val oldPricePaint = helper.getView<TextView>(R.id.tvOldPrice).paint
            oldPricePaint.flags = oldPricePaint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }
}
