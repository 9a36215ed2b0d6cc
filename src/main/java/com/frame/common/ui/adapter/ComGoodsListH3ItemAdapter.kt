/*
 * Binds one row of a goods list for products from several shopping platforms, choosing how to fill
 * the row from the runtime type of each item. Saved items (MallCollectEntity) carry the platform's
 * raw JSON in dataOne. convert parses that JSON by merchantType into a fresh MallCollectEntity for
 * display, and while mapping it writes the computed sale price into gmtMoney and tv_commission.
 * Every other supported entity type is bound straight from its own fields, with share money and
 * user price taken from MoneyCaltHelper. Each bind first resets the description, divider and ad
 * views, so a branch only has to turn on what it shows, and calling isAllCheck stores a flag and
 * rebinds all rows.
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
import androidx.core.view.isVisible

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.R
import com.frame.common.entity.DYGoodsDetEntity
import com.frame.common.entity.DYGoodsDetEntityNew
import com.frame.common.entity.DYGoodsListEntity
import com.frame.common.entity.DYGoodsRankListEntity
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.HdkGoodsEntityNew
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.entity.KlGoodsListDataEntity
import com.frame.common.entity.MallCollectEntity
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.entity.UserCopItemEntity
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.utils.MallStringHelper
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.AppGoodsListAdView
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.SPUtils
import com.frame.core.utils.ShapeUtils

import java.text.DecimalFormat

/**
 * Item type T is left open, so convert picks a binding by runtime type checks, and items of an
 * unlisted type only get the shared reset and recolor steps. Every row inflates
 * layout_common_goods_list_h_item_3, and the list starts empty. fromType equal to 1 lets the Dy
 * list, Wph and Sn branches bind the list ad view; null or any other value skips it. isAllCheck is
 * read on each bind of a saved item and changes only through isAllCheck(Boolean).
 */
open class ComGoodsListH3ItemAdapter<T>(
    //fromType 为 1 时展示列表广告位
    val fromType:Int? = 0
) : BaseQuickAdapter<T, BaseViewHolder>(R.layout.layout_common_goods_list_h_item_3, mutableListOf()) {

    // 类属性，用于记录当前是否全选
    private var isAllCheck = false

    /**
     * Steps run in a fixed order: look up the views, reset the description, divider and ad views,
     * optionally recolor, then test the item types, where the first match wins. MallCollectEntity
     * is tested first. Later checks use nullable types such as JdGoodsEntity?, so a null item is
     * caught by the JD check, and its item?.apply binds nothing.
     */
    override fun convert(helper: BaseViewHolder?, item: T?) {
        if (helper == null) return
        // All view lookups happen once up front, so every branch writes to the same references.
        // Most branches write the user-facing sale price to gmtMoney and the share-money text to
        // tvMallMoney.
        val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        val tvMallMoney = helper.getView<MoneyTextview>(R.id.tvMallMoney)
        val tvMoney = helper.getView<MoneyTextview>(R.id.tvMoney)
        val tvDes = helper.getView<TextView>(R.id.tvDes)
        val tvCard = helper.getView<TextView>(R.id.tvCard)
        val tvYuna = helper.getView<TextView>(R.id.tvYuna)
        val ivNext = helper.getView<ImageView>(R.id.ivNext)
        val view = helper.getView<View>(R.id.view)
        val llMallMoney = helper.getView<LinearLayout>(R.id.llMallMoney)
        val appGoodsListAdView = helper.getView<AppGoodsListAdView>(R.id.appGoodsListView)


        // Holders are recycled, so shown state from a previous item must be cleared here. The ad
        // view and tvDes start hidden and the divider view starts visible. Branches with a guild
        // text then show tvDes, and most of them also hide the divider.
        appGoodsListAdView?.isVisible = false
        tvDes?.isVisible = false
        view?.isVisible = true
        // When ShapeUtils.isNeedChange() is true, llMallMoney's background is changed and tvCard,
        // tvMallMoney, tvYuna, tvMoney and ivNext are recolored through ShapeUtils, before any
        // branch sets their content.
        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeViewBackground(llMallMoney,12,2)
            ShapeUtils.changeTvColor(tvCard,1)
            ShapeUtils.changeTvColor(tvMallMoney,1)
            ShapeUtils.changeTvColor(tvYuna,1)
            ShapeUtils.changeTvColor(tvMoney,1)
            ShapeUtils.changeIvColor(ivNext,1)
            ShapeUtils.changeTvColorDrawable(tvCard, R.mipmap.icon_mall_cart_com,0)
        }

        // Declared without a value. The saved-item path gives it 0.0 right after the platform
        // mapping, before it is read, and sets it again only when a coupon value is shown.
        var wphDiscount: Double
        // Saved item: merchantType names the platform and dataOne holds that platform's goods as
        // JSON. The platform branch parses dataOne, copies the display fields into a new
        // MallCollectEntity and sets the price views on the way. The shared block after the when
        // then renders that mapped bean.
        if (item is MallCollectEntity) {
            // The check icon reflects the item's own isCheck flag: sel when it is checked, def
            // otherwise.
            helper.setImageResource(R.id.iv_check, if (item.isCheck) R.mipmap.sel else R.mipmap.def)
            // BaseViewHolder.setGone makes the view visible when the flag is true and GONE
            // otherwise, so the check icon is present only while isAllCheck is true.
            helper.setGone(R.id.iv_check, this.isAllCheck)
            // Taps on the check icon are reported through the adapter's item-child click listener
            // rather than handled here.
            helper.addOnClickListener(R.id.iv_check)

            // The same parsed platform is used again to choose the title icon and to decide
            // whether the coupon tag is a Wph discount.
            val platform = MoneyCaltHelper.parsePlatform(item.merchantType)
            // bean is null when dataOne fails to parse for a known platform, and the whole display
            // block below is then skipped. An unknown platform yields an empty entity instead of
            // null.
            val bean: MallCollectEntity? = when (platform) {
                MoneyCaltHelper.Platfroms.TAOBAO -> {
                    // Taobao data is parsed as a detail entity. The raw detail, not the mapped
                    // bean, is what getDtkShareMoney and getUserFeeByPlatform receive.
                    val detail = GsonUtils.parseJSON(item.dataOne, DtkGoodsDetailEntity::class.java)
                    if (detail != null) {
                        val collectEntity = MallCollectEntity()
                        // mainPic falls back to marketingMainPic when it is empty, then gets
                        // https: in front unless it already starts with http. A value beginning
                        // with // therefore becomes a full https address. A null picture stays
                        // null, because startsWith then yields null rather than false.
                        collectEntity.mainPic =
                            if (detail.mainPic.isNullOrEmpty()) detail.marketingMainPic else detail.mainPic
                        // 确保以 http 开头
                        collectEntity.mainPic =
                            if (collectEntity.mainPic?.startsWith("http") == false) "https:${collectEntity.mainPic}" else collectEntity.mainPic
                        collectEntity.title = detail.title
                        collectEntity.salesNum = detail.monthSales
                        collectEntity.merchantType = item.merchantType
                        collectEntity.actualPrice = detail.actualPrice
                        collectEntity.originalPrice = detail.originalPrice
                        collectEntity.couponPrice = detail.couponPrice
                        collectEntity.specialText = detail.specialText
                        collectEntity.guildText = detail.guildText

                        // The share-money text stored here is written to tvMallMoney later by the
                        // shared display block.
                        collectEntity.commissionMoney = MoneyCaltHelper.getDtkShareMoney(detail)
                        val entity =
                            MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.TAOBAO, detail)

                        // The fee result gives the sale price and its price type. Both are written
                        // to gmtMoney here, inside the mapping, and not in the shared block.
                        gmtMoney?.setMoney(entity.goodsSalePrice)
                        gmtMoney?.moneyType = entity.priceSaleType
                        val tvCommission = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                        // tv_commission gets the same type and price. Only the saved-item branches
                        // touch tv_commission; the direct-entity branches below never update it.
                        tvCommission?.updateBackground(entity.priceSaleType,entity.goodsSalePrice)
                        collectEntity
                    } else {
                        null
                    }
                }

                // HDK data maps itemendprice to the actual price and itemprice to the original
                // price. The picture follows the same https: prefix rule as the Taobao branch.
                MoneyCaltHelper.Platfroms.HDK -> {
                    val hdkGoods = GsonUtils.parseJSON(item.dataOne, HdkGoodsEntity::class.java)
                    if (hdkGoods != null) {
                        val entity = MallCollectEntity()
                        entity.mainPic = hdkGoods.itempic
                        entity.mainPic =
                            if (entity.mainPic?.startsWith("http") == false) "https:${entity.mainPic}" else entity.mainPic
                        entity.title = hdkGoods.itemtitle
                        entity.salesNum = hdkGoods.itemsale
                        entity.merchantType = item.merchantType
                        entity.actualPrice = hdkGoods.itemendprice
                        entity.originalPrice = hdkGoods.itemprice
                        entity.couponPrice = hdkGoods.couponmoney
                        entity.specialText = hdkGoods.specialText
                        entity.guildText = hdkGoods.guildText

                        // getHdkShareMoney and getUserFeeByPlatform receive the parsed
                        // HdkGoodsEntity, not the mapped bean.
                        entity.commissionMoney = MoneyCaltHelper.getHdkShareMoney(hdkGoods)
                        val userFee =
                            MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.HDK, hdkGoods)

                        gmtMoney?.setMoney(userFee.goodsSalePrice)
                        gmtMoney?.moneyType = userFee.priceSaleType
                        val tvCommission = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                        tvCommission?.updateBackground(userFee.priceSaleType,userFee.goodsSalePrice)
                        entity
                    } else {
                        null
                    }
                }
                // Dy data comes in two JSON shapes. It is first parsed as DYGoodsDetEntity; an
                // empty item_id marks the other shape, and dataOne is then parsed again as
                // DYGoodsDetEntityNew.
                MoneyCaltHelper.Platfroms.DY -> {
                    val dyGoods = GsonUtils.parseJSON(item.dataOne, DYGoodsDetEntity::class.java)
                    if (dyGoods != null) {
                        val bean = MallCollectEntity()
                        // If the second parse also fails, bean stays an empty entity rather than
                        // null. The shared block still runs with empty fields, and no price view
                        // is set for this row.
                        if (TextUtils.isEmpty(dyGoods.item_id)) {
                            val dygden = GsonUtils.parseJSON(item.dataOne, DYGoodsDetEntityNew::class.java)
                            if (dygden != null) {
                                bean.mainPic =
                                    dygden.item_pic
                                bean.title = dygden.product_title
                                bean.salesNum = dygden.sales
                                bean.merchantType = item.merchantType
                                bean.actualPrice = dygden.price
                                // The newer shape has a single price, used as both the actual and
                                // the original price, so the struck-through old price equals
                                // price.
                                bean.originalPrice = dygden.price
                                bean.couponPrice = dygden.coupon_price

                                // The newer shape uses getDyNewShareMoney and the older one uses
                                // getDyShareMoney. Both pass their own parsed entity to the fee
                                // calculation under the DY platform.
                                bean.commissionMoney = MoneyCaltHelper.getDyNewShareMoney(dygden)
                                val entity =
                                    MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.DY, dygden)
                                gmtMoney?.setMoney(entity.goodsSalePrice)
                                gmtMoney?.moneyType = entity.priceSaleType
                                val tvCommission = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                                tvCommission?.updateBackground(entity.priceSaleType,entity.goodsSalePrice)
                            }
                        }else{
                            bean.mainPic =
                                dyGoods.item_picture
                            bean.title = dyGoods.item_title
                            // item_volume is converted with toString; a null volume leaves
                            // salesNum null.
                            bean.salesNum = dyGoods.item_volume?.toString()
                            bean.merchantType = item.merchantType
                            bean.actualPrice = dyGoods.item_final_price
                            bean.originalPrice = dyGoods.item_price
                            bean.couponPrice = dyGoods.coupon_price

                            bean.commissionMoney = MoneyCaltHelper.getDyShareMoney(dyGoods)
                            val entity =
                                MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.DY, dyGoods)
                            gmtMoney?.setMoney(entity.goodsSalePrice)
                            gmtMoney?.moneyType = entity.priceSaleType
                            val tvCommission = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                            tvCommission?.updateBackground(entity.priceSaleType,entity.goodsSalePrice)
                        }

                        bean

                    } else {
                        null
                    }
                }

                // JD data is parsed into JdGoodsEntity, and the raw JSON is also kept on the
                // mapped bean in ansAppJdItem.
                MoneyCaltHelper.Platfroms.JD -> {
                    val jdGoods = GsonUtils.parseJSON(item.dataOne, JdGoodsEntity::class.java)
                    if (jdGoods != null) {
                        val collectEntity = MallCollectEntity()
                        collectEntity.ansAppJdItem = item.dataOne
                        collectEntity.mainPic =
                            jdGoods.imageInfo?.imageList?.getOrNull(0)?.url
                        collectEntity.title = jdGoods.skuName
                        collectEntity.salesNum = jdGoods.inOrderCount30Days
                        collectEntity.specialText =
                            jdGoods.promotionLabelInfoList?.promotionLabelInfo?.promotionLabel
                        collectEntity.guildText = jdGoods.guildText
                        collectEntity.merchantType = item.merchantType
                        // lowestCouponPrice becomes the actual price and lowestPrice becomes the
                        // original, struck-through price.
                        collectEntity.actualPrice = jdGoods.priceInfo?.lowestCouponPrice
                        collectEntity.originalPrice = jdGoods.priceInfo?.lowestPrice
                        // The coupon value is the discount of the first coupon whose isBest() is
                        // "1", or of the first coupon when none is. With no coupons it is "0.0",
                        // which hides the tag. For example, coupons [{isBest "0", discount 5},
                        // {isBest "1", discount 20}] give 20.
                        collectEntity.couponPrice =
                            if (jdGoods.couponInfo?.couponList.isNullOrEmpty()) "0.0" else jdGoods.couponInfo?.couponList?.get(
                                jdGoods.couponInfo?.couponList?.indexOfFirst {
                                    it.isBest() == "1"
                                }.takeIf { it != -1 } ?: 0)?.discount
                        collectEntity.commissionMoney = MoneyCaltHelper.getJdShareMoney(jdGoods)
                        val entity =
                            MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.JD, jdGoods)
                        gmtMoney?.setMoney(entity.goodsSalePrice)
                        gmtMoney?.moneyType = entity.priceSaleType
                        val tvCommission = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                        tvCommission?.updateBackground(entity.priceSaleType,entity.goodsSalePrice)
                        collectEntity
                    } else {
                        null
                    }
                }

                // PDD prices pass through LocalStringUtils.moneyFenToyuan before display, and
                // goods_sign is kept as goodsId.
                MoneyCaltHelper.Platfroms.PDD -> {
                    val pddGoods = GsonUtils.parseJSON(item.dataOne, PddGoodsEntity::class.java)
                    if (pddGoods != null) {
                        val entity = MallCollectEntity()
                        entity.mainPic = pddGoods.goods_image_url
                        entity.title = pddGoods.goods_name
                        entity.salesNum = pddGoods.sales_tip
                        entity.merchantType = item.merchantType
                        entity.specialText = pddGoods.specialText
                        entity.guildText = pddGoods.guildText
                        entity.goodsId = pddGoods.goods_sign
                        // Without a coupon, the actual price is min_group_price alone. With a
                        // coupon, coupon_discount is subtracted from min_group_price before
                        // conversion: for example, 2990 and 500 give the string "2490.0", which
                        // then goes to moneyFenToyuan.
                        entity.actualPrice = if(pddGoods.coupon_discount.isNullOrBlank()) LocalStringUtils.moneyFenToyuan(pddGoods.min_group_price) else LocalStringUtils.moneyFenToyuan(pddGoods.min_group_price.toDouble().minus(pddGoods.coupon_discount.toDouble()).toString())
                        entity.originalPrice = LocalStringUtils.moneyFenToyuan(pddGoods.min_group_price)
                        entity.couponPrice = LocalStringUtils.moneyFenToyuan(pddGoods.coupon_discount)

                        entity.commissionMoney = MoneyCaltHelper.getPddShareMoney(pddGoods)
                        val userFee =
                            MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.PDD, pddGoods)
                        gmtMoney?.setMoney(userFee.goodsSalePrice)
                        gmtMoney?.moneyType = userFee.priceSaleType
                        val tvCommission = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                        tvCommission?.updateBackground(userFee.priceSaleType,userFee.goodsSalePrice)
                        entity
                    } else {
                        null
                    }
                }

                // Sn data keeps its fields under commodityInfo and couponInfo; the first picture
                // URL is used.
                MoneyCaltHelper.Platfroms.SN -> {
                    val snGoods = GsonUtils.parseJSON(item.dataOne, SnGoodsEntity::class.java)
                    if (snGoods != null) {
                        val collectEntity = MallCollectEntity()
                        collectEntity.mainPic = snGoods.commodityInfo.pictureUrl.getOrNull(0)?.picUrl
                        collectEntity.title = snGoods.commodityInfo.commodityName
                        collectEntity.salesNum = snGoods.commodityInfo.monthSales
                        collectEntity.merchantType = item.merchantType

                        // The run block sets originalPrice as a side effect and returns the actual
                        // price. With a coupon that has a non-empty couponUrl, original is
                        // commodityPrice and actual is afterCouponPrice. Otherwise, original is
                        // snPrice and actual is commodityPrice.
                        collectEntity.actualPrice = run {
                            if (snGoods.couponInfo != null && snGoods.couponInfo.couponUrl.isNotEmpty()) {
                                collectEntity.originalPrice = snGoods.commodityInfo.commodityPrice
                                snGoods.couponInfo.afterCouponPrice
                            } else {
                                collectEntity.originalPrice = snGoods.commodityInfo.snPrice
                                snGoods.commodityInfo.commodityPrice
                            }
                        }

                        collectEntity.specialText = snGoods.specialText
                        collectEntity.guildText = snGoods.guildText
                        // couponValue is null when there is no couponInfo, which hides the coupon
                        // tag.
                        collectEntity.couponPrice = snGoods.couponInfo?.couponValue

                        collectEntity.commissionMoney = MoneyCaltHelper.getSnShareMoney(snGoods)
                        val entity =
                            MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.SN, snGoods)
                        gmtMoney?.setMoney(entity.goodsSalePrice)
                        gmtMoney?.moneyType = entity.priceSaleType
                        val tvCommission = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                        tvCommission?.updateBackground(entity.priceSaleType,entity.goodsSalePrice)
                        collectEntity
                    } else {
                        null
                    }
                }

                // Wph data has no sales figure, so salesNum gets the fixed text 暂无, and guildText
                // is cleared.
                MoneyCaltHelper.Platfroms.WPH -> {
                    val entity = GsonUtils.parseJSON(item.dataOne, WphGoodsEntity::class.java)
                    if (entity != null) {
                        val collectEntity = MallCollectEntity()
                        collectEntity.mainPic = entity.goodsMainPicture
                        collectEntity.title = entity.goodsName
                        collectEntity.salesNum = "暂无"
                        collectEntity.merchantType = item.merchantType
                        // Both prices pass through LocalStringUtils.moneyYuan2Point before
                        // display.
                        collectEntity.actualPrice = LocalStringUtils.moneyYuan2Point(entity.vipPrice)
                        collectEntity.originalPrice = LocalStringUtils.moneyYuan2Point(entity.marketPrice)
                        // For Wph the coupon field holds discount, a ratio that the shared block
                        // multiplies by 10 to show a discount tag instead of a coupon amount.
                        collectEntity.couponPrice = entity.discount

                        collectEntity.commissionMoney = MoneyCaltHelper.getWphShareMoney(entity)
                        collectEntity.specialText = entity.specialText
                        collectEntity.guildText = ""
                        val userFee =
                            MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.WPH, entity)
                        gmtMoney?.setMoney(userFee.goodsSalePrice)
                        gmtMoney?.moneyType = userFee.priceSaleType
                        val tvCommission = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                        tvCommission?.updateBackground(userFee.priceSaleType,userFee.goodsSalePrice)
                        collectEntity
                    } else {
                        null
                    }
                }

                // Kl data maps currentPrice to the actual price and marketPrice to the original
                // price. The first entry of imageList is the picture.
                MoneyCaltHelper.Platfroms.KL -> {
                    val klGoods = GsonUtils.parseJSON(item.dataOne, KlGoodsListDataEntity::class.java)
                    if (klGoods != null) {
                        val entity = MallCollectEntity()
                        entity.mainPic = klGoods.baseInfo?.imageList?.get(0)
                        entity.title = klGoods.baseInfo?.goodsTitle
                        entity.salesNum = "暂无"
                        entity.merchantType = item.merchantType
                        entity.actualPrice = klGoods.priceInfo?.currentPrice
                        entity.originalPrice = klGoods.priceInfo?.marketPrice
                        // couponPrice "0" keeps the coupon tag hidden, since the shared block
                        // shows it only for values above zero.
                        entity.couponPrice = "0"

                        entity.commissionMoney = MoneyCaltHelper.getKlShareMoney(klGoods)
                        val userFee =
                            MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.KL, klGoods)
                        gmtMoney?.setMoney(userFee.goodsSalePrice)
                        gmtMoney?.moneyType = userFee.priceSaleType
                        val tvCommission = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                        tvCommission?.updateBackground(userFee.priceSaleType,userFee.goodsSalePrice)
                        entity
                    } else {
                        null
                    }
                }

                else -> {
                    // An unknown platform gets an empty entity. The shared block still renders it
                    // with null fields, while gmtMoney and tv_commission are not set for this row.
                    MallCollectEntity()
                }
            }

            wphDiscount = 0.0

            // Everything below is skipped when bean is null, that is, when dataOne failed to
            // parse.
            bean?.let {
                val mallStringHelper = MallStringHelper.Companion
                // The picture is center-cropped into img, and the title gets the platform icon
                // chosen from merchantType.
                GlideImageUtil.loadCenterCropImage(mContext, it.mainPic, helper.getView(R.id.img))
                helper.setText(R.id.tvTitle, mallStringHelper.createStringWithIcon(mContext, it.title, MoneyCaltHelper.parsePlatform(item.merchantType)))

                // The coupon tag shows only for a non-empty couponPrice whose number is above
                // zero. The elvis operator binds tighter than >, so a null value counts as 0.0.
                if (!it.couponPrice.isNullOrEmpty() && bean?.couponPrice?.toDouble() ?: 0.0 > 0.0) {
                    helper.setVisible(R.id.tv_couponmoney, true)

                    // The ratio is multiplied by 10 for the Wph discount text. For example, a
                    // couponPrice of "0.75" gives 7.5, shown with one decimal as "7.5折".
                    wphDiscount = (it.couponPrice?.toDouble())?.times(10) ?: 0.0

                    // Compares platName with the Wph enum's name. On a match, the tag shows a
                    // discount with the 折 label and its own ticket background. Otherwise it shows
                    // a money coupon with the 券 label.
                    if(MoneyCaltHelper.parsePlatform(item.merchantType).platName == MoneyCaltHelper.Platfroms.WPH.name){
                        helper.getView<QuanTextView>(R.id.tv_couponmoney)?.apply {
                            setWphTicketMoney(String.format("%.1f", wphDiscount) + "折")
                            setTicketName("折")
                            background = ContextCompat.getDrawable(mContext, R.drawable.shape_goods_detail_ticket2_fc0338)
                        }
                    }else{
                        helper.getView<QuanTextView>(R.id.tv_couponmoney)?.apply {
                            setMoneyAndBackground(it.couponPrice, true)
                            setTicketName("券")
                            background = ContextCompat.getDrawable(mContext, R.drawable.shape_goods_detail_ticket)
                        }

                    }
                } else {
                    // BaseViewHolder.setVisible(false) makes the view INVISIBLE, so the coupon tag
                    // keeps its space in the layout.
                    helper.setVisible(R.id.tv_couponmoney, false)
                }
                // Shows the commissionMoney set by the platform branch; it is null in the
                // unknown-platform case.
                tvMallMoney?.text = it.commissionMoney

                // The original price from the mapped bean is shown with a ¥ prefix and struck
                // through.
                helper.setText(R.id.tvOldPrice, "¥${it.originalPrice}")
                // flags is assigned rather than combined, so the strike-through is set again on
                // every bind and any other paint flags on this view are replaced.
                helper.getView<TextView>(R.id.tvOldPrice).paint.run {
                    flags = Paint.STRIKE_THRU_TEXT_FLAG
                }

                bean?.let {
                    // A non-empty guild text is shown in tvDes and replaces the divider view.
                    if ( !it.guildText.isNullOrEmpty()){
                        tvDes?.isVisible = true
                        view?.isVisible = false
                        tvDes?.text =it.guildText
                    }

                }

            }
        } else if (item is JdGoodsEntity?) {
            item?.apply {
                // total stays 0.0 unless a coupon with a discount is found and lowestPrice is
                // present.
                var total = 0.0
                GlideImageUtil.loadCenterCropImage(mContext, imageInfo?.imageList?.getOrNull(0)?.url, helper.getView(R.id.img))
                helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext,skuName,MoneyCaltHelper.Platfroms.JD))
                // The coupon tag uses the same best-coupon choice as the saved JD mapping: the
                // first coupon with isBest() "1", otherwise the first one.
                if (couponInfo != null && !couponInfo?.couponList.isNullOrEmpty()) {
                    helper.setVisible(R.id.tv_couponmoney, true)
                    helper.getView<QuanTextView>(R.id.tv_couponmoney)
                        .setTicketMoney(
                            couponInfo?.couponList?.get(couponInfo?.couponList?.indexOfFirst {
                                it.isBest() == "1"
                            }.takeIf { it != -1 } ?: 0)?.discount
                        )
                    // 京东价 = 最低价 + 最优券面额，缺少任一项时为 0
                    total = couponInfo?.couponList?.get(couponInfo?.couponList?.indexOfFirst {
                        it.isBest() == "1"
                    }.takeIf { it != -1 } ?: 0)?.discount?.toDouble()
                        ?.let { discount ->
                            priceInfo?.lowestPrice?.toDouble()?.plus(discount)
                        } ?: 0.0
                } else {
                    helper.setVisible(R.id.tv_couponmoney, false)
                }
                // JD share money and fee both come from MoneyCaltHelper, which receives the whole
                // entity.
                tvMallMoney?.text =MoneyCaltHelper.getJdShareMoney(this)
                val entity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.JD, this)
                gmtMoney.setMoney(entity.goodsSalePrice)
                gmtMoney.moneyType = entity.priceSaleType

                // The old-price text defaults to lowestPrice; it is rewritten below only when
                // lowestCouponPrice is empty.
                helper.setText(R.id.tvOldPrice, "京东价¥${priceInfo?.lowestPrice}")

                // With no lowestCouponPrice, a positive total replaces lowestPrice in the text,
                // formatted with two decimals; otherwise lowestPrice is written again.
                if(priceInfo?.lowestCouponPrice.isNullOrEmpty()){
                    if (total > 0.0) {
                        helper.setText(R.id.tvOldPrice, "京东价¥" + String.format("%.2f", total))
                    }else{
                        helper.setText(R.id.tvOldPrice, "京东价¥" + priceInfo?.lowestPrice)
                    }
                }
                helper.getView<TextView>(R.id.tvOldPrice).paint.run {
                    flags = Paint.STRIKE_THRU_TEXT_FLAG
                }

                // Unlike the saved-item, Wph, Sn and Dtk branches, this branch shows the guild
                // text but leaves the divider visible.
                if ( !guildText.isNullOrEmpty()){
                    tvDes?.isVisible = true
                    tvDes?.text = guildText
                }
            }

        } else if (item is HdkGoodsEntityNew?) {
            // HdkGoodsEntityNew rows are shown with the Taobao icon, while their fee is computed
            // under the HDK platform.
            item?.let {
                GlideImageUtil.loadCenterCropImage(mContext, it.itempic, helper.getView(R.id.img))
                helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext,it.itemtitle,MoneyCaltHelper.Platfroms.TAOBAO))
                // A coupon of "0" counts as none. Other non-empty values go to the tag as text,
                // without being parsed.
                if (!it.couponmoney.isNullOrEmpty() && it.couponmoney != "0") {
                    helper.setVisible(R.id.tv_couponmoney, true)
                    helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(
                        it.couponmoney
                    )
                } else {
                    helper.setVisible(R.id.tv_couponmoney, false)
                }
                // getHdkShareMoney takes an HdkGoodsEntity, so a temporary one is built that
                // carries only tkmoney and tkrates; every other field of it stays at its default.
                tvMallMoney?.text =
                    MoneyCaltHelper.getHdkShareMoney(HdkGoodsEntity().also { entity ->
                        entity.tkmoney = it.tkmoney
                        entity.tkrates = it.tkrates
                    })
                helper.setText(R.id.tvOldPrice, "¥${it.itemprice}")
                helper.getView<TextView>(R.id.tvOldPrice).paint.run {
                    flags = Paint.STRIKE_THRU_TEXT_FLAG
                }

                val entity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.HDK, it)
                gmtMoney?.setMoney(entity.goodsSalePrice)
                gmtMoney?.moneyType = entity.priceSaleType

                if ( !it.guildText.isNullOrEmpty()){
                    tvDes?.isVisible = true
                    tvDes?.text = it.guildText
                }
            }
        } else if (item is DYGoodsListEntity) {
            // Dy list rows show price as the old price and bind the ad view when fromType is 1.
            item?.apply {
                GlideImageUtil.loadCenterCropImage(mContext, item_pic, helper.getView(R.id.img))
                helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext,itemtitle,MoneyCaltHelper.Platfroms.DY))
                if (coupon_price?.toDoubleOrNull() ?: 0.0 > 0.0) {
                    helper.setVisible(R.id.tv_couponmoney, true)
                    helper.getView<QuanTextView>(R.id.tv_couponmoney)?.setTicketMoney(coupon_price)
                } else {
                    helper.setVisible(R.id.tv_couponmoney, false)
                }

                tvMallMoney?.text = MoneyCaltHelper.getDyListShareMoney(this)

                val entity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.DY, item)
                gmtMoney?.setMoney(entity.goodsSalePrice)
                gmtMoney?.moneyType = entity.priceSaleType

                helper.setText(R.id.tvOldPrice, "¥${price}")
                helper.getView<TextView>(R.id.tvOldPrice).paint.run {
                    flags = Paint.STRIKE_THRU_TEXT_FLAG
                }

                // The ad is bound only when fromType is 1 and the ad view exists in the layout.
                if(fromType != null && fromType == 1 && appGoodsListAdView !=null){
                    appGoodsListAdView.bindGoodsListAd(appGoodsListAdView,MoneyCaltHelper.Platfroms.DY.platName,1)
                }

            }
        } else if (item is DYGoodsRankListEntity?) {
            // Dy ranking rows never show a coupon tag and have no guild text handling. Share money
            // comes from getDyRankShareMoney and the fee from the generic DY path.
            item?.apply {
                GlideImageUtil.loadCenterCropImage(mContext, itempic, helper.getView(R.id.img))
                helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext,itemtitle,MoneyCaltHelper.Platfroms.DY))
                val userId = BaseInfo.getInstance().userInfo.userId
                val copItemJson: String? = SPUtils.get("${userId}-${MoneyCaltHelper.Platfroms.DY.name}", "") as? String
                val copItemEntity: UserCopItemEntity? =
                    GsonUtils.parseJSON(copItemJson ?: "", UserCopItemEntity::class.java)
                helper.setVisible(R.id.tv_couponmoney, false)

                tvMallMoney?.text = MoneyCaltHelper.getDyRankShareMoney(this)

                val entity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.DY, this)
                gmtMoney?.setMoney(entity.goodsSalePrice)
                gmtMoney?.moneyType = entity.priceSaleType

                // itemprice is the struck-through old price.
                helper.setText(R.id.tvOldPrice, "¥${itemprice}")
                helper.getView<TextView>(R.id.tvOldPrice).paint.run {
                    flags = Paint.STRIKE_THRU_TEXT_FLAG
                }

            }
        } else if (item is WphGoodsEntity) {
            // Wph entities are bound directly. When the coupon tag is shown, it is the discount
            // tag with the 折 label.
            item.apply {
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    goodsMainPicture,
                    helper.getView(R.id.img)
                )
                helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext,goodsName,MoneyCaltHelper.Platfroms.WPH))
                // The discount ratio times 10 is the number shown. For example, "0.75" gives 7.5,
                // formatted as "7.5折". A null or unparseable discount hides the tag.
                val zk_final_price = discount?.toDoubleOrNull()?.times(10)
                helper.setVisible(R.id.tv_couponmoney, zk_final_price != null)
                if (zk_final_price != null) helper.getView<QuanTextView>(R.id.tv_couponmoney)?.apply {
                    setWphTicketMoney(String.format("%.1f", zk_final_price) + "折")
                    setTicketName("折")
                    background = ContextCompat.getDrawable(mContext, R.drawable.shape_goods_detail_ticket2_fc0338)
                }
                tvMallMoney?.text = MoneyCaltHelper.getWphShareMoney(this)

                // The fee calculation gets the raw Wph entity, not the discount computed above.
                val entity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.WPH,item)
                gmtMoney.setMoney(entity.goodsSalePrice)
                // gmtMoney gets the fixed label 折扣+补贴; this branch is the only place in the
                // adapter that sets it.
                gmtMoney.setTicketName("折扣+补贴")
                gmtMoney.moneyType = entity.priceSaleType
                // DecimalFormat("######.##") drops trailing zeros: "199.50" shows as ¥199.5,
                // "200.00" as ¥200, and an unparseable marketPrice as ¥0.
                helper.setText(R.id.tvOldPrice, "¥${DecimalFormat("######.##").format(marketPrice.toDoubleOrNull() ?: 0.0)}")
                helper.getView<TextView>(R.id.tvOldPrice).paint.run {
                    flags = Paint.STRIKE_THRU_TEXT_FLAG
                }

                // A guild text replaces the divider here, as in the saved-item path.
                if ( !guildText.isNullOrEmpty()){
                    tvDes?.isVisible = true
                    view?.isVisible = false
                    tvDes?.text = guildText
                }
                // The ad is bound only when fromType is 1 and the ad view exists.
                if(fromType != null && fromType == 1 && appGoodsListAdView !=null){
                    appGoodsListAdView.bindGoodsListAd(appGoodsListAdView,MoneyCaltHelper.Platfroms.WPH.platName,1)
                }

            }
        }else if (item is SnGoodsEntity?) {
            // Sn entities are bound directly. The coupon tag needs a couponInfo whose couponValue
            // parses to more than zero.
            item?.apply {
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    commodityInfo?.pictureUrl?.getOrNull(0)?.picUrl.toString(),
                    helper.getView(R.id.img)
                )
                helper.setText(
                    R.id.tvTitle,
                    MallStringHelper.createStringWithIcon(
                        mContext,
                        commodityInfo?.commodityName,
                        MoneyCaltHelper.Platfroms.SN
                    )
                )
                var judgePrice: String? = null
                if (couponInfo != null && !couponInfo.couponValue.isNullOrEmpty() && couponInfo.couponValue.toDoubleOrNull()?.let { it>0.0} == true) {
                    helper.setVisible(R.id.tv_couponmoney, true)
                    // Both paths choose the same old price: snPrice, then commodityPrice, then an
                    // empty string.
                    judgePrice = commodityInfo?.snPrice ?: commodityInfo?.commodityPrice ?: ""

                    helper.getView<QuanTextView>(R.id.tv_couponmoney)?.run {
                        setTicketMoney(couponInfo.couponValue)
                    }
                } else {
                    judgePrice = commodityInfo?.snPrice ?: commodityInfo?.commodityPrice ?: ""
                    helper.setVisible(R.id.tv_couponmoney, false)
                }

                // When LocalStringUtils.isPriceNullOrZero reports true, the fixed text ¥0.00 is
                // shown instead of judgePrice.
                if (LocalStringUtils.isPriceNullOrZero(judgePrice)) {
                    helper.setText(R.id.tvOldPrice, "¥0.00")
                } else {

                    helper.setText(
                        R.id.tvOldPrice,
                        "¥${judgePrice}"
                    )
                }
                tvMallMoney?.text = MoneyCaltHelper.getSnShareMoney(this)
                val entity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.SN,this)
                gmtMoney.setMoney(entity.goodsSalePrice)
                gmtMoney.moneyType = entity.priceSaleType
                helper.getView<TextView>(R.id.tvOldPrice).paint.run {
                    flags = Paint.STRIKE_THRU_TEXT_FLAG
                }

                if ( !guildText.isNullOrEmpty()){
                    tvDes?.isVisible = true
                    view?.isVisible = false
                    tvDes?.text = guildText
                }
                if(fromType != null && fromType == 1 && appGoodsListAdView !=null){
                    // The Sn branch passes 0 as the last argument of bindGoodsListAd, where the Dy
                    // and Wph branches pass 1.
                    appGoodsListAdView.bindGoodsListAd(appGoodsListAdView,MoneyCaltHelper.Platfroms.SN.platName,0)
                }
            }
        }
        else if (item is DtkGoodsEntity?) {
            // Dtk entities are bound directly. This branch writes originalPrice and actualPrice
            // back into the item itself before binding, and the same item is then passed to
            // getDtkGoodsShareMoney and getUserFeeByPlatform.
            item?.apply {

                // tempTitle holds the picture address, not a title. It takes mainPic first, then
                // pict_url, then marketingMainPic; null becomes empty, and https: is prefixed
                // unless the value starts with http.
                var tempTitle =
                    if (!mainPic.isNullOrEmpty()) mainPic else if (pict_url.isNullOrEmpty()) marketingMainPic else pict_url
                tempTitle = tempTitle ?: ""
                tempTitle =
                    if (!tempTitle.startsWith("http")) "https:$tempTitle" else tempTitle
                // When zk_final_price is set, it becomes the original price. Otherwise the
                // existing originalPrice stays, with "0.00" when it is null.
                originalPrice =
                    (if (zk_final_price.isNullOrEmpty()) originalPrice else zk_final_price) ?: "0.00"
                // With zk_final_price set, the actual price is zk_final_price minus couponPrice:
                // for example, "59.9" and "10" give "49.9". If the subtraction throws,
                // zk_final_price itself is used. Since zk_final_price is never changed, rebinding
                // the same item gives the same values.
                actualPrice = try {
                    if (zk_final_price.isNullOrEmpty()) actualPrice else (zk_final_price.toDouble()
                        .minus(couponPrice.toDouble())).toString()
                } catch (e: Exception) {
                    zk_final_price
                } ?: "0.00"
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    tempTitle,
                    helper.getView(R.id.img)
                )
                // itemtitle is preferred, and title is used when itemtitle is empty.
                val goodsTitle = if (itemtitle.isNullOrEmpty()) title else itemtitle

                helper.setText(
                    R.id.tvTitle,
                    MallStringHelper.createStringWithIcon(
                        mContext,
                        goodsTitle,
                        MoneyCaltHelper.Platfroms.TAOBAO
                    )
                )
                // The coupon tag needs a non-empty couponTotalNum and a couponPrice above zero; a
                // missing or non-numeric price counts as 0.0.
                if (!couponTotalNum.isNullOrEmpty() && couponPrice?.toDoubleOrNull() ?: 0.0 > 0.0) {
                    helper.setVisible(R.id.tv_couponmoney, true)
                    helper.getView<QuanTextView>(R.id.tv_couponmoney)
                        .setTicketMoney(couponPrice)
                } else {
                    helper.setVisible(R.id.tv_couponmoney, false)
                }
                tvMallMoney?.text = MoneyCaltHelper.getDtkGoodsShareMoney(this)
                helper.setText(R.id.tvOldPrice, "¥$originalPrice")
                helper.getView<TextView>(R.id.tvOldPrice).paint.run {
                    flags = Paint.STRIKE_THRU_TEXT_FLAG
                }

                val entity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.TAOBAO, this)
                gmtMoney?.setMoney(entity.goodsSalePrice)
                gmtMoney?.moneyType = entity.priceSaleType

                if ( !guildText.isNullOrEmpty()){
                    tvDes?.isVisible = true
                    view?.isVisible = false
                    tvDes?.text = guildText
                }
            }
        }
    }

    /**
     * Builds a standalone text label from str. Only the part before the first full-width semicolon
     * ； is kept, and every "undefined" is removed. For example, "包邮；满减" gives "包邮" and
     * "undefined新品" gives "新品"; a null str leaves the text null.
     */
    fun getView(str: String?): View {
        // Inflated with a null parent, so the layout root's own layout params are not applied; the
        // caller places the returned view.
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.item_common_tv_cate, null)
        val tvName = inflate.findViewById<TextView>(R.id.tvName)
        tvName?.run {
            text = if (str?.contains("；") == true) {
                val split = str.split("；")
                split[0].replace("undefined", "")
            } else {
                str?.replace("undefined", "")
            }
        }
        return inflate
    }

    /**
     * Stores the flag and rebinds every row, because each saved-item bind reads isAllCheck to show
     * or hide its check icon.
     */
    fun isAllCheck(boolean: Boolean){
        this.isAllCheck = boolean
        notifyDataSetChanged()
    }

}
