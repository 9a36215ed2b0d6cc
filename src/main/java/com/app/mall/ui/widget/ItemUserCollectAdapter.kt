/*
 * Shows one saved goods entry per grid cell. The entry's merchantType picks a platform, and its
 * dataOne JSON is parsed into that platform's goods entity. The fields are then copied into a new
 * MallCollectEntity used only for display. While building that copy, each platform branch also
 * asks MoneyCaltHelper.getUserFeeByPlatform for a sale price and sale type and writes them
 * straight into the price and commission views. After the when, a shared tail fills the image,
 * title, commission ticket, ticket name, app-type text and struck-through original price. A branch
 * yields null when parsing returns null; the tail is then skipped and the cell keeps whatever it
 * showed before.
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
 * Grid adapter whose rows are MallCollectEntity records that still hold their goods as raw JSON in
 * dataOne. The layout given as layoutResId must contain the gmtMoney, tv_couponmoney_bt,
 * tv_commission, img, tvTitle and tvOldPrice views looked up below.
 */
class ItemUserCollectAdapter(layoutResId: Int) :BaseQuickAdapter<MallCollectEntity, BaseViewHolder>(layoutResId){


    /**
     * A null holder or item leaves the cell untouched. The original item is never modified: the
     * when builds a separate display copy, and the price views are filled from inside each branch
     * rather than from that copy.
     */
    override fun convert(helper: BaseViewHolder?, item: MallCollectEntity?) {
        if (helper != null && item != null) {
            // Looked up once per bind and shared by every branch and by the tail; the branches
            // reach them through safe calls.
            val gmtDataView = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
            val tv_couponmoney_btView = helper.getView<QuanTextView>(R.id.tv_couponmoney_bt)

            // merchantType decides which entity class dataOne is parsed as. Every platform branch
            // returns null when parsing gives null, and a null result skips the whole tail below.
            val collect = when (MoneyCaltHelper.parsePlatform(item.merchantType)) {
                MoneyCaltHelper.Platfroms.TAOBAO -> {
                    val goods = GsonUtils.parseJSON(
                        item.dataOne,
                        DtkGoodsDetailEntity::class.java
                    )

                    if (goods != null){

                        MallCollectEntity().apply {

                            // An empty or null mainPic falls back to marketingMainPic.
                            this.mainPic = if (goods.mainPic.isNullOrEmpty()) goods.marketingMainPic else goods.mainPic
                            this.mainPic = if (this.mainPic != null) {
                                if (this.mainPic!!.startsWith("http")) this.mainPic
                                else "https:" + this.mainPic
                            } else {
                                this.mainPic
                            }

                            this.title = goods.title

                            this.salesNum = goods.monthSales

                            this.merchantType = item.merchantType

                            this.actualPrice = goods.actualPrice

                            this.originalPrice = goods.originalPrice

                            this.couponPrice = goods.couponPrice

                            this.specialText = goods.specialText

                            this.guildText = goods.guildText


                            // commissionMoney comes from a different helper than the sale price
                            // below; the tail shows it on the coupon ticket view, not in the price
                            // view.
                            this.commissionMoney = MoneyCaltHelper.getDtkShareMoney(goods)

                            // 格式化佣金
                            val userFeeEntity =
                                MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.TAOBAO, goods)

                            // The price views are updated as a side effect of building the copy.
                            // priceSaleType goes to both views together with the fixed label
                            // string passed here.
                            gmtDataView?.setMoney(userFeeEntity.goodsSalePrice)
                            gmtDataView?.setDrawBacState(userFeeEntity.priceSaleType,"倒赚")

                            // Despite its name, this local is the R.id.tv_commission view, not the
                            // outer tv_couponmoney_btView that the tail fills.
                            val tv_couponmoney_bt=helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)

                            tv_couponmoney_bt?.updateBackground(userFeeEntity.priceSaleType, userFeeEntity.goodsSalePrice)

                        }
                    } else null
                }

                MoneyCaltHelper.Platfroms.HDK -> {
                    val goods = GsonUtils.parseJSON(
                        item.dataOne,
                        HdkGoodsEntity::class.java
                    )
                    if (goods != null){

                        MallCollectEntity().apply {

                            // HDK images get the same scheme normalisation as TAOBAO, but without
                            // a marketing-image fallback.
                            this.mainPic = goods.itempic

                            this.mainPic = if (this.mainPic != null) {
                                if (this.mainPic!!.startsWith("http")) this.mainPic
                                else "https:" + this.mainPic
                            } else {
                                this.mainPic
                            }

                            this.title = goods.itemtitle

                            this.salesNum = goods.itemsale

                            this.merchantType = item.merchantType

                            // itemendprice is taken as the current price and itemprice as the
                            // original, which the tail shows struck through.
                            this.actualPrice = goods.itemendprice

                            this.originalPrice = goods.itemprice

                            this.couponPrice = goods.couponmoney

                            this.specialText = goods.specialText

                            this.guildText = goods.guildText

                            this.commissionMoney = MoneyCaltHelper.getHdkShareMoney(goods)

                            // 格式化佣金
                            val userFeeEntity =
                                MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.HDK, goods)

                            gmtDataView?.setMoney(userFeeEntity.goodsSalePrice)
                            gmtDataView?.setDrawBacState(userFeeEntity.priceSaleType,"倒赚")

                            val commissionView=helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                            commissionView?.updateBackground(userFeeEntity.priceSaleType, userFeeEntity.goodsSalePrice)

                        }
                    } else null
                }

                MoneyCaltHelper.Platfroms.DY -> {
                    val dy = GsonUtils.parseJSON(
                        item.dataOne,
                        DYGoodsDetEntity::class.java
                    )
                    if (dy != null){

                        MallCollectEntity().apply {

                            // When item_id is empty, the same dataOne is parsed a second time.
                            // DYGoodsDetEntity only decides which structure applies, and
                            // DYGoodsDetEntityNew supplies the fields.
                            if (TextUtils.isEmpty(dy.item_id)) {
                                // 无 item_id 时按新结构解析
                                val dyNew = GsonUtils.parseJSON(
                                    item.dataOne,
                                    DYGoodsDetEntityNew::class.java
                                )
                                // If this second parse yields null, apply still returns an entity
                                // with no fields set. Unlike a failed first parse, the tail then
                                // runs and shows empty values.
                                if (dyNew != null) {

                                    // DY images are used as stored, with no https normalisation.
                                    this.mainPic = dyNew.item_pic

                                    this.title = dyNew.product_title

                                    this.salesNum = dyNew.sales

                                    this.merchantType = item.merchantType

                                    this.actualPrice = dyNew.price

                                    // The new structure has a single price, so the struck-through
                                    // original price equals the current one.
                                    this.originalPrice = dyNew.price

                                    this.couponPrice = dyNew.coupon_price

                                    this.commissionMoney = MoneyCaltHelper.getDyNewShareMoney(dyNew)

                                    // 格式化佣金
                                    val userFeeEntity =
                                        MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.DY, dyNew)

                                    gmtDataView?.setMoney(userFeeEntity.goodsSalePrice)
                                    gmtDataView?.setDrawBacState(userFeeEntity.priceSaleType,"倒赚")

                                    val commissionView=helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                                    commissionView?.updateBackground(userFeeEntity.priceSaleType, userFeeEntity.goodsSalePrice)
                                }
                            } else {

                                this.mainPic = dy.item_picture

                                this.title = dy.item_title

                                // item_volume is turned into text; a null volume leaves salesNum
                                // null.
                                this.salesNum = dy.item_volume?.toString()

                                this.merchantType = item.merchantType

                                this.actualPrice = dy.item_final_price

                                this.originalPrice = dy.item_price

                                this.couponPrice = dy.coupon_price

                                this.commissionMoney = MoneyCaltHelper.getDyShareMoney(dy)

                                // 格式化佣金
                                val userFeeEntity =
                                    MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.DY, dy)

                                gmtDataView?.setMoney(userFeeEntity.goodsSalePrice)
                                gmtDataView?.setDrawBacState(userFeeEntity.priceSaleType,"倒赚")

                                val commissionView=helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                                commissionView?.updateBackground(userFeeEntity.priceSaleType, userFeeEntity.goodsSalePrice)
                            }

                        }
                    } else null
                }

                MoneyCaltHelper.Platfroms.PDD -> {
                    val pdd = GsonUtils.parseJSON(
                        item.dataOne,
                        PddGoodsEntity::class.java
                    )
                    if (pdd != null){

                        MallCollectEntity().apply {

                            this.mainPic = pdd.goods_image_url

                            this.title = pdd.goods_name

                            this.salesNum = pdd.sales_tip

                            this.merchantType = item.merchantType

                            this.specialText = pdd.specialText
                            this.guildText = pdd.guildText

                            // 单位为分，有券时减去券额
                            this.actualPrice = if (pdd.coupon_discount.isNullOrBlank()) {
                                // With no coupon, min_group_price alone is used.
                                LocalStringUtils.moneyFenToyuan(pdd.min_group_price)
                            } else {
                                LocalStringUtils.moneyFenToyuan((pdd.min_group_price.toDouble() - pdd.coupon_discount.toDouble()).toString())
                            }
                            // The original price is always the group price before any coupon.
                            this.originalPrice = LocalStringUtils.moneyFenToyuan(pdd.min_group_price)

                            this.couponPrice = LocalStringUtils.moneyFenToyuan(pdd.coupon_discount)

                            this.commissionMoney = MoneyCaltHelper.getPddShareMoney(pdd)

                            val userFeeEntity =
                                MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.PDD, pdd)
                            gmtDataView?.setMoney(userFeeEntity.goodsSalePrice)
                            gmtDataView?.setDrawBacState(userFeeEntity.priceSaleType,"倒赚")

                            val commissionView=helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                            commissionView?.updateBackground(userFeeEntity.priceSaleType, userFeeEntity.goodsSalePrice)

                        }
                    } else null
                }

                MoneyCaltHelper.Platfroms.JD -> {
                    val jd = GsonUtils.parseJSON(
                        item.dataOne,
                        JdGoodsEntity::class.java
                    )
                    if (jd != null){

                        MallCollectEntity().apply {

                            // Uses the first image only; a missing chain leaves mainPic null.
                            this.mainPic = jd.imageInfo?.imageList?.getOrNull(0)?.url

                            this.title = jd.skuName

                            this.salesNum = jd.inOrderCount30Days

                            // The promotion label is reached through two nullable levels; a null
                            // at either level leaves specialText null.
                            this.specialText = jd.promotionLabelInfoList?.promotionLabelInfo?.promotionLabel
                            this.guildText = jd.guildText
                            this.merchantType = item.merchantType

                            // lowestCouponPrice is shown as current and lowestPrice as original; a
                            // null priceInfo leaves both null.
                            this.actualPrice = jd.priceInfo?.lowestCouponPrice

                            this.originalPrice = jd.priceInfo?.lowestPrice
                            // 优惠券额度：取 isBest 为 1 的券，没有则取第一张
                            this.couponPrice = if (!jd.couponInfo?.couponList.isNullOrEmpty()) {
                                // For isBest values "0","1","1", the first match (index 1) is
                                // used. With no "1", indexOfFirst gives -1 and index 0 is used. A
                                // null or empty list never reaches here and yields "0.0".
                                val findIndex = jd.couponInfo!!.couponList?.indexOfFirst { it.isBest() == "1" }
                                val bestIndex = if (findIndex == -1) {
                                    0
                                } else {
                                    findIndex
                                }
                                jd.couponInfo!!.couponList?.get(bestIndex!!)?.discount
                            } else {
                                "0.0"
                            }

                            this.commissionMoney = MoneyCaltHelper.getJdShareMoney(jd)

                            val userFeeEntity =
                                MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.JD, jd)
                            gmtDataView?.setMoney(userFeeEntity.goodsSalePrice)
                            gmtDataView?.setDrawBacState(userFeeEntity.priceSaleType,"倒赚")

                            val commissionView=helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                            commissionView?.updateBackground(userFeeEntity.priceSaleType, userFeeEntity.goodsSalePrice)

                        }
                    } else null
                }

                MoneyCaltHelper.Platfroms.SN -> {
                    val sn = GsonUtils.parseJSON(
                        item.dataOne,
                        SnGoodsEntity::class.java
                    )
                    if (sn != null){

                        MallCollectEntity().apply {

                            // Only the first picture is used. commodityInfo and pictureUrl are
                            // read without safe calls, and indexing [0] needs at least one entry.
                            this.mainPic = sn.commodityInfo.pictureUrl[0].picUrl

                            this.title = sn.commodityInfo.commodityName

                            this.salesNum = sn.commodityInfo.monthSales

                            this.merchantType = item.merchantType

                            // This branch also sets originalPrice. If there is a coupon with a
                            // non-empty couponUrl, original is commodityPrice and current is
                            // afterCouponPrice. Otherwise original is snPrice and current is
                            // commodityPrice. So commodityPrice moves from the original role to
                            // the current role when no coupon applies.
                            this.actualPrice = if (sn.couponInfo != null && sn.couponInfo!!.couponUrl
                                    .isNotEmpty()
                            ) {
                                this.originalPrice = sn.commodityInfo.commodityPrice
                                sn.couponInfo!!.afterCouponPrice
                            } else {
                                this.originalPrice = sn.commodityInfo.snPrice
                                sn.commodityInfo.commodityPrice
                            }
                            this.specialText = sn.specialText
                            this.guildText = sn.guildText

                            // couponValue is read whichever branch above was taken; a null
                            // couponInfo gives null.
                            this.couponPrice = sn.couponInfo?.couponValue

                            this.commissionMoney = MoneyCaltHelper.getSnShareMoney(sn)

                            val userFeeEntity =
                                MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.SN, sn)
                            gmtDataView?.setMoney(userFeeEntity.goodsSalePrice)
                            gmtDataView?.setDrawBacState(userFeeEntity.priceSaleType,"倒赚")

                            val commissionView=helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                            commissionView?.updateBackground(userFeeEntity.priceSaleType, userFeeEntity.goodsSalePrice)

                        }
                    } else null
                }

                MoneyCaltHelper.Platfroms.WPH -> {
                    val wph = GsonUtils.parseJSON(
                        item.dataOne,
                        WphGoodsEntity::class.java
                    )
                    if (wph != null){

                        MallCollectEntity().apply {

                            this.mainPic = wph.goodsMainPicture

                            this.title = wph.goodsName

                            // WPH and KL carry no sales count, so a fixed placeholder text is
                            // stored.
                            this.salesNum = "暂无"

                            this.merchantType = item.merchantType

                            // Both prices go through moneyYuan2Point, while couponPrice takes the
                            // discount value unchanged.
                            this.actualPrice = LocalStringUtils.moneyYuan2Point(wph.vipPrice)
                            this.originalPrice = LocalStringUtils.moneyYuan2Point(wph.marketPrice)
                            this.couponPrice = wph.discount

                            this.commissionMoney = MoneyCaltHelper.getWphShareMoney(wph)

                            this.specialText = wph.specialText
                            // guildText is set to an empty string rather than copied from the
                            // entity.
                            this.guildText = ""

                            // 格式化佣金
                            val userFeeEntity =
                                MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.WPH, wph)

                            gmtDataView?.setMoney(userFeeEntity.goodsSalePrice)
                            gmtDataView?.setDrawBacState(userFeeEntity.priceSaleType,"倒赚")

                            val commissionView=helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                            commissionView?.updateBackground(userFeeEntity.priceSaleType, userFeeEntity.goodsSalePrice)

                        }
                    } else null
                }

                MoneyCaltHelper.Platfroms.KL -> {
                    val kl = GsonUtils.parseJSON(
                        item.dataOne,
                        KlGoodsListDataEntity::class.java
                    )
                    if (kl != null){
                        MallCollectEntity().apply {

                            // Only the first image is taken. A null baseInfo or imageList gives
                            // null, but get(0) needs a non-empty list.
                            this.mainPic = kl.baseInfo?.imageList?.get(0)

                            this.title = kl.baseInfo?.goodsTitle

                            this.salesNum = "暂无"

                            this.merchantType = item.merchantType

                            this.actualPrice = kl.priceInfo?.currentPrice

                            this.originalPrice = kl.priceInfo?.marketPrice
                            // KL has no coupon amount, so couponPrice is the fixed "0".
                            this.couponPrice = "0"

                            this.commissionMoney = MoneyCaltHelper.getKlShareMoney(kl)

                            // 格式化佣金
                            val userFeeEntity =
                                MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.KL, kl)

                            gmtDataView?.setMoney(userFeeEntity.goodsSalePrice)
                            gmtDataView?.setDrawBacState(userFeeEntity.priceSaleType,"倒赚")

                            val commissionView=helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                            commissionView?.updateBackground(userFeeEntity.priceSaleType, userFeeEntity.goodsSalePrice)

                        }
                    } else null
                }


                else -> {
                    // Unknown platforms get an empty entity, not null. The tail therefore runs
                    // with a null image, title and prices, and the price views set inside the
                    // branches stay as they were.
                    MallCollectEntity()
                }
            }

            // Shared tail; it reads only mainPic, title, commissionMoney and originalPrice from
            // the copy.
            if (collect != null) {
                GlideImageUtil.loadCenterCropImage(mContext, collect.mainPic, helper.getView(R.id.img))
                helper.setText(R.id.tvTitle,collect.title)

                // The coupon ticket view shows commissionMoney, not couponPrice.
                tv_couponmoney_btView?.setTicketMoney(collect.commissionMoney)

                // Ticket name and app-type text come from the app-wide BaseInfo singleton, so
                // every cell shows the same values.
                val baseInfoBean = BaseInfo.getInstance()
                val goodsRenovationEntity = baseInfoBean.goodsRenovationEntity

                // 设置券名称
                goodsRenovationEntity?.getGoodsListPosition22()?.takeIf { it.isNotEmpty() }?.let {
                    // Only a non-empty value replaces the ticket name; otherwise the view keeps
                    // its existing text.
                    tv_couponmoney_btView?.setTicketName(it)
                }

                // 设置应用名称类型
                gmtDataView.setTicketAppTypeText(goodsRenovationEntity?.getGoodsListPosition12())
                // 设置原价 需要设置原价划线
                helper.setText(R.id.tvOldPrice,"¥${collect.originalPrice}")
                // Strike-through is added to the existing paint flags, which are kept.
                val oldPricePaint = helper.getView<TextView>(R.id.tvOldPrice).paint
                // OR-ing the flag means rebinding a recycled cell never clears it, and setting it
                // twice has no further effect.
                oldPricePaint.flags = oldPricePaint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            }

        }
    }
}
