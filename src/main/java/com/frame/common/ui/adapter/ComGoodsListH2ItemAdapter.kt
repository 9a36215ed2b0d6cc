/*
 * Binds one goods row of a RecyclerView list for several shopping platforms, all in one fixed
 * layout. convert first resets the views that a recycled holder may still carry: the tag
 * container, view and the ad slot. It then takes one of two paths. A MallCollectEntity holds a
 * merchant type and a JSON string; the string is parsed into that platform's entity and flattened
 * into a fresh MallCollectEntity, and a shared block draws it. Any other item is matched by its
 * class and drawn directly by its own branch. In both paths MoneyCaltHelper supplies the
 * commission and sale-price figures for the commission view and gmtMoney, while getView inflates
 * the tag views and isAllCheck flips the check-icon flag and forces a full rebind.
 */
package com.frame.common.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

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
import com.frame.common.widget.QuanTextView
import com.frame.common.widget.WarpLinearLayout
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.SPUtils

import java.text.DecimalFormat
import java.util.ArrayList

/**
 * Generic over the row type because one instance may hold MallCollectEntity rows or raw platform
 * entities, and convert picks the branch at runtime by type. Rows of any other type keep only the
 * reset state. fromType matters only when it equals 1, which makes the DY list, WPH and SN
 * branches bind the ad view; the default 0 and null leave the ad slot hidden. The adapter starts
 * with an empty ArrayList and the fixed layout layout_common_goods_list_h_item_2.
 */
class ComGoodsListH2ItemAdapter<T>(val fromType: Int? = 0) :
    BaseQuickAdapter<T, BaseViewHolder>(
        R.layout.layout_common_goods_list_h_item_2, ArrayList<T>()
    ) {


    /**
     * Shared by every row. When true, the check icon of each MallCollectEntity row is shown, and
     * when false it is hidden. Only isAllCheck(Boolean) changes it, and that call also redraws the
     * list so rows already on screen follow the new value.
     */
    private var isAllCheck = false


    /**
     * BaseQuickAdapter calls this for each visible row, possibly with a holder that earlier showed
     * another item. So every view that any branch may change must be reset or set again here. The
     * MallCollectEntity path builds its display data in a when expression and draws it afterwards;
     * the other path draws inside each type branch.
     */
    override fun convert(helper: BaseViewHolder?, item: T?) {
        // With no holder there are no views to bind, so the row is left untouched.
        if (helper == null) return


        // llContainer holds the tag views, and view is hidden only by some tag branches.
        // quanTextView is tv_couponmoney_bt, which carries the commission figure, and
        // appGoodsListView is the ad slot.
        val llContainer = helper.getView<WarpLinearLayout>(R.id.llContainer)
        val view = helper.getView<View>(R.id.view)
        val quanTextView = helper.getView<QuanTextView>(R.id.tv_couponmoney_bt)
        var appGoodsListView = helper.getView<AppGoodsListAdView>(R.id.appGoodsListView)


        // The ad slot is hidden on every bind. Only the DY list, WPH and SN branches, and only
        // with fromType 1, bind an ad into it afterwards.
        appGoodsListView?.visibility = View.GONE
        val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)


        // Clearing and hiding the tag container removes tags added for the previous item of a
        // recycled holder. Without this the tags would pile up, because the branches only ever
        // call addView. Branches that have tags show the container again.
        llContainer?.removeAllViews()
        llContainer?.visibility = View.GONE
        // view is made visible here. Only the Dtk, WPH and SN branches hide it again, and only
        // when their tag list is non-empty.
        view?.visibility = View.VISIBLE

        // The check icon image follows item.isCheck. BaseViewHolder.setGone(id, visible) shows the
        // icon when isAllCheck is true and removes it when false. Registering the click lets the
        // adapter's child-click listener receive taps on the icon.
        if(item is MallCollectEntity){
            helper.setImageResource(R.id.iv_check, if (item.isCheck) R.mipmap.sel else R.mipmap.def)
            helper.setGone(R.id.iv_check, isAllCheck)
            helper.addOnClickListener(R.id.iv_check)

        // Each platform branch parses dataOne with that platform's entity class and copies the
        // fields into a new MallCollectEntity, so the drawing block below reads a single shape. A
        // branch yields null when parsing yields null, and then only the check icon is bound.
        // gmtMoney and tv_commission are set inside the branches because the fee figures are
        // computed from the platform entity, not from the flattened bean.
        val goodsBean = when (MoneyCaltHelper.parsePlatform(item.merchantType)) {
            MoneyCaltHelper.Platfroms.TAOBAO -> {
                val goods = GsonUtils.parseJSON(item.dataOne, DtkGoodsDetailEntity::class.java)
                goods?.let {

                    val bean = MallCollectEntity()
                    val mainPictureUrl = goods.mainPic
                    // Falls back to marketingMainPic when mainPic is null or empty.
                    bean.mainPic = if (mainPictureUrl.isNullOrEmpty()) {
                        goods.marketingMainPic
                    } else {
                        goods.mainPic
                    }

                    // A value that does not start with "http", such as one beginning with two
                    // slashes, gets "https:" in front of it. Values starting with "http" or
                    // "https" are kept as they are, and null stays null.
                    bean.mainPic = bean.mainPic?.let { pic ->
                        if (pic.startsWith("http")) pic else "https:" + bean.mainPic
                    }


                    bean.title = goods.title
                    bean.salesNum = goods.monthSales
                    bean.merchantType = item.merchantType
                    bean.actualPrice = goods.actualPrice
                    bean.originalPrice = goods.originalPrice
                    bean.couponPrice = goods.couponPrice

                    bean.specialText = goods.specialText
                    bean.guildText = goods.guildText
                    // Commission is computed from the full detail entity, not from the bean. The
                    // shared block later hands it to tv_couponmoney_bt.
                    bean.commissionMoney = MoneyCaltHelper.getDtkShareMoney(goods)

                    // The fee bean supplies the sale price and its price type. The same pair
                    // drives both gmtMoney and the tv_commission background, so the two views show
                    // matching figures; every platform branch below repeats this step.
                    val userSaleShareFeeBean =
                        MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.TAOBAO, goods)

                    gmtMoney?.setMoney(userSaleShareFeeBean.goodsSalePrice)
                    gmtMoney?.moneyType = userSaleShareFeeBean.priceSaleType
                    val tvCommission = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                    tvCommission?.updateBackground(
                        userSaleShareFeeBean.priceSaleType, userSaleShareFeeBean.goodsSalePrice
                    )

                    bean
                }
            }

            MoneyCaltHelper.Platfroms.DY -> {
                val goodsDetailEntity = GsonUtils.parseJSON(item.dataOne, DYGoodsDetEntity::class.java)


                goodsDetailEntity?.let {

                    val bean = MallCollectEntity()


                    // DY collections are stored in two JSON shapes. An empty item_id in the first
                    // parse marks the other shape, so the same string is parsed again as
                    // DYGoodsDetEntityNew. If that second parse yields null, the bean is still
                    // returned with only default fields, and no price view is set.
                    if (TextUtils.isEmpty(goodsDetailEntity.item_id)) {
                        val goods =
                            GsonUtils.parseJSON(item.dataOne, DYGoodsDetEntityNew::class.java)

                        goods?.let {
                            bean.mainPic = goods.item_pic
                            bean.title = goods.product_title
                            bean.salesNum = goods.sales
                            bean.merchantType = item.merchantType
                            bean.actualPrice = goods.price
                            // The new shape has a single price field, so the original and actual
                            // prices are the same value.
                            bean.originalPrice = goods.price
                            bean.couponPrice = goods.coupon_price
                            bean.commissionMoney = MoneyCaltHelper.getDyNewShareMoney(goods)

                            val userSaleShareFeeBean =
                                MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.DY, goods)

                            gmtMoney?.setMoney(userSaleShareFeeBean.goodsSalePrice)
                            gmtMoney?.moneyType = userSaleShareFeeBean.priceSaleType
                            val tvCommission =
                                helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                            tvCommission?.updateBackground(
                                userSaleShareFeeBean.priceSaleType, userSaleShareFeeBean.goodsSalePrice
                            )
                        }

                    } else {
                        bean.mainPic = goodsDetailEntity.item_picture


                        bean.title = goodsDetailEntity.item_title
                        // A null item_volume stays null instead of becoming text.
                        bean.salesNum = goodsDetailEntity.item_volume?.toString()
                        bean.merchantType = item.merchantType
                        // The old shape keeps separate prices: item_final_price becomes the actual
                        // price and item_price the original price.
                        bean.actualPrice = goodsDetailEntity.item_final_price
                        bean.originalPrice = goodsDetailEntity.item_price
                        bean.couponPrice = goodsDetailEntity.coupon_price
                        bean.commissionMoney = MoneyCaltHelper.getDyShareMoney(goodsDetailEntity)

                        val userSaleShareFeeBean =
                            MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.DY, goodsDetailEntity)

                        gmtMoney?.setMoney(userSaleShareFeeBean.goodsSalePrice)
                        gmtMoney?.moneyType = userSaleShareFeeBean.priceSaleType
                        val tvCommission =
                            helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                        tvCommission?.updateBackground(
                            userSaleShareFeeBean.priceSaleType, userSaleShareFeeBean.goodsSalePrice
                        )
                    }

                    bean
                }
            }

            MoneyCaltHelper.Platfroms.PDD -> {
                GsonUtils.parseJSON(item.dataOne, PddGoodsEntity::class.java)?.let {
                    val bean = MallCollectEntity()
                    bean.mainPic = it.goods_image_url
                    bean.title = it.goods_name
                    bean.salesNum = it.sales_tip
                    // goods_sign is copied as goodsId; no other branch sets goodsId.
                    bean.goodsId = it.goods_sign

                    bean.merchantType = item.merchantType
                    bean.specialText = it.specialText
                    bean.guildText = it.guildText
                    // Without a coupon, min_group_price is converted as it is. With a coupon, the
                    // discount is subtracted before the conversion: min_group_price "1990" and
                    // coupon_discount "500" give "1490.0", which moneyFenToyuan then converts.
                    bean.actualPrice = if (it.coupon_discount.isNullOrBlank()) {
                        LocalStringUtils.moneyFenToyuan(it.min_group_price)
                    } else {
                        val couponDiscount = it.coupon_discount.toDouble()
                        LocalStringUtils.moneyFenToyuan((it.min_group_price.toDouble() - couponDiscount).toString())
                    }

                    bean.originalPrice = LocalStringUtils.moneyFenToyuan(it.min_group_price)
                    // couponPrice goes through the same moneyFenToyuan conversion as the prices.
                    // The shared coupon check then compares the converted value with zero.
                    bean.couponPrice = LocalStringUtils.moneyFenToyuan(it.coupon_discount)
                    bean.commissionMoney = MoneyCaltHelper.getPddShareMoney(it)

                    val userSaleShareFeeBean =
                        MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.PDD, it)

                    gmtMoney?.setMoney(userSaleShareFeeBean.goodsSalePrice)
                    gmtMoney?.moneyType = userSaleShareFeeBean.priceSaleType
                    val tvCommission = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                    tvCommission?.updateBackground(
                        userSaleShareFeeBean.priceSaleType, userSaleShareFeeBean.goodsSalePrice
                    )

                    bean
                }
            }

            MoneyCaltHelper.Platfroms.HDK -> {
                val goodsBean = GsonUtils.parseJSON(item.dataOne, HdkGoodsEntity::class.java)

                goodsBean?.let {
                    val bean = MallCollectEntity()
                    bean.mainPic = goodsBean.itempic
                    // HDK images get the same "https:" prefix rule as TAOBAO images.
                    bean.mainPic = bean.mainPic?.let { pic ->
                        if (pic.startsWith("http")) pic else "https:" + bean.mainPic
                    }
                    bean.title = goodsBean.itemtitle
                    bean.salesNum = goodsBean.itemsale
                    bean.merchantType = item.merchantType
                    // itemendprice is taken as the actual price, itemprice as the original price
                    // and couponmoney as the coupon.
                    bean.actualPrice = goodsBean.itemendprice
                    bean.originalPrice = goodsBean.itemprice
                    bean.couponPrice = goodsBean.couponmoney

                    bean.specialText = goodsBean.specialText
                    bean.guildText = goodsBean.guildText
                    bean.commissionMoney = MoneyCaltHelper.getHdkShareMoney(goodsBean)

                    val userSaleShareFeeBean =
                        MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.HDK, goodsBean)

                    gmtMoney?.setMoney(userSaleShareFeeBean.goodsSalePrice)
                    gmtMoney?.moneyType = userSaleShareFeeBean.priceSaleType
                    val tvCommission = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                    tvCommission?.updateBackground(
                        userSaleShareFeeBean.priceSaleType, userSaleShareFeeBean.goodsSalePrice
                    )

                    bean
                }
            }

            MoneyCaltHelper.Platfroms.JD -> {
                val goodsDetail = GsonUtils.parseJSON(item.dataOne, JdGoodsEntity::class.java)

                goodsDetail?.let {
                    val bean = MallCollectEntity()
                    // The raw JSON string is kept on the bean next to the flattened fields.
                    bean.ansAppJdItem = item.dataOne

                    // Takes the first image. A null at any step leaves mainPic null.
                    bean.mainPic =
                        goodsDetail.imageInfo?.imageList?.getOrNull(0)?.url
                    bean.title = goodsDetail.skuName
                    bean.salesNum = goodsDetail.inOrderCount30Days

                    bean.specialText =
                        goodsDetail.promotionLabelInfoList?.promotionLabelInfo?.promotionLabel
                    bean.guildText = goodsDetail.guildText

                    bean.merchantType = item.merchantType
                    // lowestCouponPrice is the actual price and lowestPrice the original price.
                    // Both stay null when priceInfo is null.
                    bean.actualPrice = goodsDetail.priceInfo?.lowestCouponPrice
                    bean.originalPrice = goodsDetail.priceInfo?.lowestPrice

                    // Best coupon if marked, otherwise the first one
                    var maxDiscount: String? = "0.0"
                    // The "0.0" start value survives when couponInfo is null or its list is empty.
                    // The shared coupon check then treats it as zero and hides the coupon label.
                    goodsDetail.couponInfo?.let {
                        val couponList = it.couponList

                        if (!couponList.isNullOrEmpty()) {
                            // indexOfFirst returns -1 when no coupon has isBest() equal to "1",
                            // and then the first coupon is used. For discounts "5" and "10" with
                            // the second marked best, the coupon is "10"; with none marked, it is
                            // "5". The list is known to be non-empty here, so index 0 exists.
                            val firstIndex = couponList.indexOfFirst { it.isBest() == "1" }
                            val selectedIndex = if (firstIndex >= 0) firstIndex else 0
                            val discountCoupon = couponList[selectedIndex]
                            // A null list element gives a null maxDiscount, which the shared check
                            // treats the same as no coupon.
                            maxDiscount = discountCoupon?.discount
                        }
                    }

                    bean.couponPrice = maxDiscount
                    bean.commissionMoney = MoneyCaltHelper.getJdShareMoney(goodsDetail)

                    val userSaleShareFeeBean =
                        MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.JD, goodsDetail)

                    gmtMoney?.setMoney(userSaleShareFeeBean.goodsSalePrice)
                    gmtMoney?.moneyType = userSaleShareFeeBean.priceSaleType
                    val tvCommission = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                    tvCommission?.updateBackground(
                        userSaleShareFeeBean.priceSaleType, userSaleShareFeeBean.goodsSalePrice
                    )

                    bean
                }
            }

            MoneyCaltHelper.Platfroms.SN -> {
                GsonUtils.parseJSON(
                    item.dataOne, SnGoodsEntity::class.java
                )?.let {


                    val bean = MallCollectEntity()
                    // getOrNull(0) yields null for an empty picture list instead of throwing.
                    bean.mainPic = it.commodityInfo.pictureUrl.getOrNull(0)?.picUrl
                    bean.title = it.commodityInfo.commodityName
                    bean.salesNum = it.commodityInfo.monthSales
                    bean.merchantType = item.merchantType

                    // A non-null couponInfo with a non-empty couponUrl selects coupon pricing:
                    // afterCouponPrice is the actual price and commodityPrice the original.
                    // Otherwise commodityPrice is the actual price and snPrice the original.
                    if (null != it.couponInfo && it.couponInfo.couponUrl.length > 0) {
                        bean.actualPrice = it.couponInfo.afterCouponPrice
                        bean.originalPrice = it.commodityInfo.commodityPrice
                    } else {
                        bean.actualPrice = it.commodityInfo.commodityPrice
                        bean.originalPrice = it.commodityInfo.snPrice
                    }

                    bean.specialText = it.specialText
                    bean.guildText = it.guildText

                    // couponValue is read even when coupon pricing was not selected above. A null
                    // couponInfo gives a null coupon, which the shared block hides.
                    bean.couponPrice = it.couponInfo?.couponValue
                    bean.commissionMoney = MoneyCaltHelper.getSnShareMoney(it)

                    val userSaleShareFeeBean =
                        MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.SN, it)

                    gmtMoney?.setMoney(userSaleShareFeeBean.goodsSalePrice)
                    gmtMoney?.moneyType = userSaleShareFeeBean.priceSaleType
                    val tvCommission = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                    tvCommission?.updateBackground(
                        userSaleShareFeeBean.priceSaleType, userSaleShareFeeBean.goodsSalePrice
                    )
                    bean
                }
            }

            MoneyCaltHelper.Platfroms.WPH -> {
                GsonUtils.parseJSON(
                    item.dataOne, WphGoodsEntity::class.java
                )?.let {


                    val bean = MallCollectEntity()
                    bean.mainPic = it.goodsMainPicture
                    bean.title = it.goodsName
                    // WPH entities supply no sales figure, so a fixed text is shown instead.
                    bean.salesNum = "暂无"
                    bean.merchantType = item.merchantType

                    // Both prices pass through moneyYuan2Point before display.
                    bean.actualPrice = LocalStringUtils.moneyYuan2Point(it.vipPrice)


                    bean.originalPrice = LocalStringUtils.moneyYuan2Point(it.marketPrice)
                    // For WPH, couponPrice holds the discount field. The shared block recognises
                    // WPH and shows the value multiplied by ten with the 折 suffix, not as a coupon
                    // amount.
                    bean.couponPrice = it.discount
                    bean.commissionMoney = MoneyCaltHelper.getWphShareMoney(it)

                    bean.specialText = it.specialText
                    bean.guildText = ""

                    val userSaleShareFeeBean =
                        MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.WPH, it)

                    gmtMoney?.setMoney(userSaleShareFeeBean.goodsSalePrice)
                    gmtMoney?.moneyType = userSaleShareFeeBean.priceSaleType
                    val tvCommission = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                    tvCommission?.updateBackground(
                        userSaleShareFeeBean.priceSaleType, userSaleShareFeeBean.goodsSalePrice
                    )

                    bean
                }
            }

            MoneyCaltHelper.Platfroms.KL -> {
                GsonUtils.parseJSON(
                    item.dataOne, KlGoodsListDataEntity::class.java
                )?.let {

                    val bean = MallCollectEntity()


                    // Only the first image in baseInfo's imageList is used.
                    bean.mainPic = it.baseInfo?.imageList?.get(0)
                    bean.title = it.baseInfo?.goodsTitle
                    bean.salesNum = "暂无"
                    bean.merchantType = item.merchantType


                    bean.actualPrice = it.priceInfo?.currentPrice
                    bean.originalPrice = it.priceInfo?.marketPrice
                    // KL gets no coupon here; "0" makes the shared coupon check hide the label.
                    bean.couponPrice = "0"

                    bean.commissionMoney = MoneyCaltHelper.getKlShareMoney(it)


                    val userSaleShareFeeBean =
                        MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.KL, it)

                    gmtMoney?.setMoney(userSaleShareFeeBean.goodsSalePrice)
                    gmtMoney?.moneyType = userSaleShareFeeBean.priceSaleType
                    val tvCommission = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                    tvCommission?.updateBackground(
                        userSaleShareFeeBean.priceSaleType, userSaleShareFeeBean.goodsSalePrice
                    )

                    bean
                }
            }

            else -> {
                // Any other platform yields an empty bean, so the shared block still runs with
                // null fields. gmtMoney and tv_commission are not set for such a row.
                MallCollectEntity()
            }
        }



        // Shared drawing for every non-null bean: image, title with the platform icon, coupon or
        // WPH discount label, commission, struck-through original price and up to two tags.
        goodsBean?.let {
            GlideImageUtil.loadCenterCropImage(
                mContext, it.mainPic, helper.getView(R.id.img)
            )

            helper.setText(
                R.id.tvTitle, MallStringHelper.createStringWithIcon(
                    mContext, it.title, MoneyCaltHelper.parsePlatform(item.merchantType)
                )
            )

            // The label is hidden when couponPrice is null, empty or not above zero: "0.0" hides
            // it and "3" shows it.
            if (it.couponPrice.isNullOrEmpty() || !((it.couponPrice ?: "0.0").toDouble() > 0)) {

                helper.setGone(R.id.tv_couponmoney, false)
            } else {
                helper.setGone(R.id.tv_couponmoney, true)
                // Only the WPH case uses this figure. A discount of "0.85" becomes 8.5, which is
                // formatted with one decimal as "8.5折".
                var rateDiscount = it.couponPrice!!.toDouble() * 10  //折扣
                val model = MoneyCaltHelper.parsePlatform(item.merchantType)
                val tvCouponMoney = helper.getView<QuanTextView>(R.id.tv_couponmoney)
                // The platform is parsed again from merchantType to choose between the WPH
                // discount style and the normal coupon style. The two styles also differ in ticket
                // name and background drawable.
                if (model?.platName == MoneyCaltHelper.Platfroms.WPH.name) {
                    tvCouponMoney?.setWphTicketMoney("${String.format("%.1f", rateDiscount)}折")
                    tvCouponMoney?.setTicketName("折")
                    tvCouponMoney?.background = ContextCompat.getDrawable(
                        mContext, R.drawable.shape_goods_detail_ticket2_fc0338
                    )
                } else {
                    // Other platforms show the coupon amount. The ticket name and the plain ticket
                    // background are set here so that WPH styling left on a recycled view is
                    // replaced.
                    tvCouponMoney?.setMoneyAndBackground(it.couponPrice, true)
                    tvCouponMoney?.setTicketName("券")
                    tvCouponMoney?.background =
                        ContextCompat.getDrawable(mContext, R.drawable.shape_goods_detail_ticket)
                }
            }

            // The commission goes to tv_couponmoney_bt, which is separate from the coupon label
            // tv_couponmoney.
            quanTextView?.setTicketMoney(it.commissionMoney)

            helper.setText(R.id.tvOldPrice, "¥" + it.originalPrice)
            val oldPriceTextView = helper.getView<TextView>(R.id.tvOldPrice)
            // Every branch sets the strike-through flag again because the same TextView is reused
            // across rows and platforms.
            oldPriceTextView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG


            // Only a MutableList specialText produces tags; any other value adds none. Only the
            // first two entries are considered, and entries that are not non-empty Strings are
            // skipped, so a list of "a", "", "b" shows just "a". The container is shown whenever
            // the list is non-empty, and view stays visible on this path.
            when (val specialText = it.specialText) {
                is MutableList<*> -> {
                    if (specialText.isNotEmpty()) llContainer?.visibility = View.VISIBLE
                    specialText.take(2).forEach { text ->
                        if (text is String && text.isNotEmpty()) {
                            llContainer?.addView(getView(text))
                        }

                    }
                }


                else -> {}
            }


        }

     }else {

            // Items that are not collected items are raw platform entities, matched by their
            // class. Each branch sets the views itself, and unmatched types keep the reset state.
            when (item) {
                is DtkGoodsEntity -> {


                    // The image source falls back from mainPic to pict_url to marketingMainPic,
                    // and finally to an empty string. This gives the startsWith check below a
                    // non-null value; a value beginning with two slashes then gets "https:" in
                    // front.
                    val mainPic = (if (item.mainPic.isNullOrEmpty()) {
                        if (item.pict_url.isNullOrEmpty()) item.marketingMainPic
                        else item.pict_url
                    } else {
                        item.mainPic
                    }) ?: ""

                    val picUrl = if (mainPic.startsWith("http")) mainPic else "https:" + mainPic

                    GlideImageUtil.loadCenterCropImage(
                        mContext, picUrl, helper.getView(R.id.img)
                    )


                    // The original price is written back onto the list item. zk_final_price wins
                    // when present, then the existing originalPrice, then "0.00". Because
                    // zk_final_price is read first, binding the same item again gives the same
                    // value.
                    item.originalPrice = (if (item.zk_final_price.isNullOrEmpty()) item.originalPrice
                    else item.zk_final_price) ?: "0.00"


                    // With zk_final_price present, the actual price is zk_final_price minus
                    // couponPrice: "30" and "5" give "25.0". Without it, the stored actualPrice is
                    // kept.
                    val actualPrice = try {
                        if (item.zk_final_price.isNullOrEmpty()) {
                            item.actualPrice
                        } else {
                            (item.zk_final_price!!.toDouble() - item.couponPrice.toDouble()).toString()
                        }
                    } catch (e: Exception) {
                        // If either string fails to parse as a number, the exception is caught and
                        // the undiscounted zk_final_price is used instead.
                        item.zk_final_price

                    }

                    // The result is stored on the item, with "0.00" when it is null.
                    item.actualPrice = actualPrice ?: "0.00"

                    // itemtitle is preferred; title is used when itemtitle is null or empty.
                    val title = if (item.itemtitle.isNullOrEmpty()) item.title else item.itemtitle

                    helper.setText(
                        R.id.tvTitle, MallStringHelper.createStringWithIcon(
                            mContext, title, MoneyCaltHelper.Platfroms.TAOBAO
                        )
                    )


                    // The coupon label needs both a non-empty couponTotalNum and a couponPrice
                    // that parses above zero. An unparsable or null couponPrice counts as 0.0 and
                    // hides the label.
                    if (item.couponTotalNum.isNullOrEmpty()) {
                        helper.setGone(R.id.tv_couponmoney, false)
                    } else {
                        if ((item.couponPrice?.toDoubleOrNull() ?: 0.0) <= 0) {
                            helper.setGone(R.id.tv_couponmoney, false)
                        } else {
                            helper.setGone(R.id.tv_couponmoney, true)
                            helper.getView<QuanTextView>(R.id.tv_couponmoney)
                                .setTicketMoney(item.couponPrice)
                        }
                    }

                    // Commission and the fee bean are computed after the price fields were
                    // rewritten above, so both calls receive the updated item.
                    val commission = MoneyCaltHelper.getDtkGoodsShareMoney(item)

                    quanTextView?.setTicketMoney(commission)

                    var originalPrice = "¥" + item.originalPrice
                    helper.setText(R.id.tvOldPrice, originalPrice)
                    val oldPriceTextView = helper.getView<TextView>(R.id.tvOldPrice)
                    oldPriceTextView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

                    val userSaleShareFeeBean =
                        MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.TAOBAO, item)

                    // On this path only gmtMoney receives the fee bean; tv_commission is updated
                    // only for collected items.
                    gmtMoney?.setMoney(userSaleShareFeeBean.goodsSalePrice)
                    gmtMoney?.moneyType = userSaleShareFeeBean.priceSaleType

                    // A non-empty tag list shows the container and hides view. Up to two non-empty
                    // String entries become tags.
                    when (val specialText = item.specialText) {
                        is MutableList<*> -> {
                            if (specialText.isNotEmpty()) {
                                llContainer?.visibility = View.VISIBLE
                                view?.visibility = View.GONE
                            }

                            specialText.take(2).forEach { text ->
                                if (text is String && text.isNotEmpty()) {
                                    llContainer?.addView(getView(text))
                                }
                            }
                        }
                        else -> {}
                    }
                }
                is HdkGoodsEntityNew -> {


                    // HdkGoodsEntityNew rows use the TAOBAO icon in the title, while their fee
                    // bean uses the HDK platform.
                    GlideImageUtil.loadCenterCropImage(
                        mContext, item.itempic, helper.getView(R.id.img)
                    )

                    helper.setText(
                        R.id.tvTitle, MallStringHelper.createStringWithIcon(
                            mContext, item.itemtitle, MoneyCaltHelper.Platfroms.TAOBAO
                        )
                    )
                    // The coupon label is hidden for a null, empty or exactly "0" couponmoney. Any
                    // other string, including "0.00", shows it.
                    if (item.couponmoney.isNullOrEmpty()) {
                        helper.setGone(R.id.tv_couponmoney, false)
                    } else {
                        if (item.couponmoney != "0") {
                            helper.setGone(R.id.tv_couponmoney, true)
                            helper.getView<QuanTextView>(R.id.tv_couponmoney)
                                .setTicketMoney(item.couponmoney)
                        } else {
                            helper.setGone(R.id.tv_couponmoney, false)
                        }
                    }


                    // getHdkShareMoney takes an HdkGoodsEntity, so a temporary one is filled with
                    // only tkmoney and tkrates from the new entity. Every other field keeps its
                    // default value.
                    val hdkDetailGoodsEntityNew = HdkGoodsEntity()
                    hdkDetailGoodsEntityNew.tkmoney = item.tkmoney
                    hdkDetailGoodsEntityNew.tkrates = item.tkrates

                    val commission = MoneyCaltHelper.getHdkShareMoney(hdkDetailGoodsEntityNew)

                    quanTextView?.setTicketMoney(commission)



                    var originalPrice = "¥" + item.itemprice
                    helper.setText(R.id.tvOldPrice, originalPrice)
                    val oldPriceTextView = helper.getView<TextView>(R.id.tvOldPrice)
                    oldPriceTextView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

                    val userSaleShareFeeBean =
                        MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.HDK, item)

                    gmtMoney?.setMoney(userSaleShareFeeBean.goodsSalePrice)
                    gmtMoney?.moneyType = userSaleShareFeeBean.priceSaleType

                    // Tags here do not hide view, unlike the tags in the Dtk, WPH and SN branches.
                    when (val specialText = item.specialText) {
                        is MutableList<*> -> {
                            if (specialText.isNotEmpty()) llContainer?.visibility =
                                View.VISIBLE

                            specialText.take(2).forEach { text ->
                                if (text is String && text.isNotEmpty()) {
                                    llContainer?.addView(getView(text))
                                }
                            }
                        }
                        else -> {}
                    }
                }
                is JdGoodsEntity -> {

                    // The URL is the first image in imageInfo, or null when any part of the chain
                    // is missing or the list is empty.
                    val url = item.imageInfo?.imageList?.getOrNull(0)?.url
                    GlideImageUtil.loadCenterCropImage(
                        mContext, url.toString(), helper.getView(R.id.img)
                    )



                    helper.setText(
                        R.id.tvTitle, MallStringHelper.createStringWithIcon(
                            mContext, item.skuName, MoneyCaltHelper.Platfroms.JD
                        )
                    )

                    // maxDiscount becomes lowestPrice plus the chosen coupon's discount. It is
                    // used only for the struck-through price when lowestCouponPrice is empty, and
                    // 0.0 means there is no usable coupon.
                    var maxDiscount = 0.0

                    val couponInfo = item.couponInfo

                    if (couponInfo != null) {

                        val couponList = couponInfo.couponList

                        if (!couponList.isNullOrEmpty()) {

                            // Best coupon if marked, otherwise the first one
                            val firstIndex = couponList.indexOfFirst { it.isBest() == "1" }
                            val selectedIndex = if (firstIndex >= 0) firstIndex else 0
                            val discountCoupon = couponList[selectedIndex]
                            // The quanTextView declared just below shadows the outer commission
                            // view only inside this block. The commission call after the block
                            // still writes to tv_couponmoney_bt.
                            helper.setGone(R.id.tv_couponmoney, true)

                            val quanTextView = helper.getView<QuanTextView>(R.id.tv_couponmoney)
                            quanTextView.setTicketMoney(discountCoupon?.discount)

                            // lowestPrice "99" and discount "20" give 119.0. A null discount
                            // leaves maxDiscount at 0.0, and a missing lowestPrice sets it to 0.0.
                            val discount = discountCoupon?.discount?.toDouble()
                            if (discount != null) {
                                maxDiscount =
                                    item.priceInfo?.lowestPrice?.toDouble()?.plus(discount) ?: 0.0
                            }
                        } else {
                            // The coupon label is hidden when the coupon list is null or empty,
                            // and likewise when there is no couponInfo.
                            helper.setGone(R.id.tv_couponmoney, false)
                        }
                    } else {
                        helper.setGone(R.id.tv_couponmoney, false)
                    }
                    val commissionMoney = MoneyCaltHelper.getJdShareMoney(item)

                    quanTextView?.setTicketMoney(commissionMoney)


                    val userSaleShareFeeBean =
                        MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.JD, item)

                    gmtMoney.setMoney(userSaleShareFeeBean.goodsSalePrice)
                    gmtMoney.moneyType = userSaleShareFeeBean.priceSaleType


                    // The lowestPrice text is set first as the default; the block below may
                    // replace it.
                    helper.setText(R.id.tvOldPrice, "京东价¥" + item.priceInfo?.lowestPrice)

                    // The label is recomputed from maxDiscount only when lowestCouponPrice is null
                    // or empty. Otherwise the default text set above stays.
                    if (item.priceInfo?.lowestCouponPrice.isNullOrEmpty()) {
                        // maxDiscount stays 0.0 without a usable coupon, and then the label shows
                        // lowestPrice.
                        if (maxDiscount > 0) {
                            // %.2f always gives two decimals, so 119.0 becomes "119.00".
                            val formattedPrice = String.format("%.2f", maxDiscount)
                            helper.setText(R.id.tvOldPrice, "京东价¥" + formattedPrice)
                        } else {
                            helper.setText(R.id.tvOldPrice, "京东价¥" + item.priceInfo?.lowestPrice)
                        }
                    }

                    val oldPriceTextView = helper.getView<TextView>(R.id.tvOldPrice)
                    oldPriceTextView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

                    // JD rows show at most one tag, the promotion label, and leave view visible.
                    val promotionLabel =
                        item.promotionLabelInfoList?.promotionLabelInfo?.promotionLabel
                    if (!promotionLabel.isNullOrEmpty()) {
                        llContainer?.visibility = View.VISIBLE
                        llContainer?.addView(getView(promotionLabel))
                    }
                }
                is DYGoodsListEntity -> {
                    GlideImageUtil.loadCenterCropImage(
                        mContext, item.item_pic, helper.getView(R.id.img)
                    )



                    helper.setText(
                        R.id.tvTitle, MallStringHelper.createStringWithIcon(
                            mContext, item.itemtitle, MoneyCaltHelper.Platfroms.DY
                        )
                    )

                    // The coupon label needs a coupon_price that parses above zero; a null or
                    // unparsable value hides it. The local quanTextView in this block is
                    // tv_couponmoney, and the commission below still goes to tv_couponmoney_bt.
                    if ((item.coupon_price?.toDoubleOrNull() ?: 0.0) > 0) {
                        helper.setGone(R.id.tv_couponmoney, true)

                        val quanTextView = helper.getView<QuanTextView>(R.id.tv_couponmoney)
                        quanTextView?.setTicketMoney(item.coupon_price)
                    } else {
                        helper.setGone(R.id.tv_couponmoney, false)
                    }


                    val commissionMoney = MoneyCaltHelper.getDyListShareMoney(item)


                    quanTextView?.setTicketMoney(commissionMoney)


                    val userSaleShareFeeBean =
                        MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.DY, item)

                    gmtMoney?.setMoney(userSaleShareFeeBean.goodsSalePrice)
                    gmtMoney?.moneyType = userSaleShareFeeBean.priceSaleType
                    helper.setText(R.id.tvOldPrice, "¥" + item.price)

                    val oldPriceTextView = helper.getView<TextView>(R.id.tvOldPrice)
                    oldPriceTextView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG


                    // Only with fromType 1 is an ad bound into the slot hidden at the start of
                    // convert. The call passes the view itself, the DY platform name and 1.
                    if (fromType == 1) {
                        appGoodsListView?.bindGoodsListAd(
                            appGoodsListView, MoneyCaltHelper.Platfroms.DY.platName, 1
                        )
                    }


                }
                is DYGoodsRankListEntity -> {
                    GlideImageUtil.loadCenterCropImage(
                        mContext, item.itempic, helper.getView(R.id.img)
                    )



                    helper.setText(
                        R.id.tvTitle, MallStringHelper.createStringWithIcon(
                            mContext, item.itemtitle, MoneyCaltHelper.Platfroms.DY
                        )
                    )

                    val userInfoBean = BaseInfo.getInstance().userInfo
                    val userModelString = SPUtils.get(
                        userInfoBean.userId + "-" + MoneyCaltHelper.Platfroms.DY.name, ""
                    ) as? String
                    val userModelData = GsonUtils.parseJSON(
                        userModelString ?: "", UserCopItemEntity::class.java
                    )

                    // Rank rows never show a coupon label.
                    helper.setGone(R.id.tv_couponmoney, false)


                    // Commission comes from the rank-specific helper, which is separate from the
                    // DY list and detail helpers.
                    val commissionMoney = MoneyCaltHelper.getDyRankShareMoney(item)


                    quanTextView?.setTicketMoney(commissionMoney)


                    val userSaleShareFeeBean =
                        MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.DY, item)

                    gmtMoney?.setMoney(userSaleShareFeeBean.goodsSalePrice)
                    gmtMoney?.moneyType = userSaleShareFeeBean.priceSaleType
                    helper.setText(R.id.tvOldPrice, "¥" + item.itemprice)

                    val oldPriceTextView = helper.getView<TextView>(R.id.tvOldPrice)
                    oldPriceTextView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                }
                is WphGoodsEntity -> {

                    GlideImageUtil.loadCenterCropImage(
                        mContext, item.goodsMainPicture, helper.getView(R.id.img)
                    )


                    helper.setText(
                        R.id.tvTitle, MallStringHelper.createStringWithIcon(
                            mContext, item.goodsName, MoneyCaltHelper.Platfroms.WPH
                        )
                    )


                    // A discount of "0.85" becomes 8.5. A null or unparsable discount gives null,
                    // which removes the label.
                    val rateDiscount = item.discount?.toDoubleOrNull()?.times(10)

                    val commonTextView = helper.getView<QuanTextView>(R.id.tv_couponmoney)
                    // The label is shown only when a rate exists. The apply block then styles it
                    // with the discount text, ticket name and background, matching the WPH style
                    // of collected items.
                    helper.setGone(R.id.tv_couponmoney, rateDiscount != null)
                    if (rateDiscount != null) commonTextView?.apply {
                        setWphTicketMoney("${String.format("%.1f", rateDiscount)}折")
                        setTicketName("折")
                        background = ContextCompat.getDrawable(
                            mContext, R.drawable.shape_goods_detail_ticket2_fc0338
                        )
                    }


                    val commissionMoney = MoneyCaltHelper.getWphShareMoney(item)

                    quanTextView?.setTicketMoney(commissionMoney)


                    val userSaleShareFeeBean =
                        MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.WPH, item)

                    gmtMoney.setMoney(userSaleShareFeeBean.goodsSalePrice)
                    // Only this branch sets a ticket name on gmtMoney.
                    gmtMoney.setTicketName("折扣+补贴")
                    gmtMoney.moneyType = userSaleShareFeeBean.priceSaleType
                    // The market price is printed with up to two decimals and no trailing zeros:
                    // "12.50" prints as "12.5" and "12.00" as "12". An unparsable value prints as
                    // "0".
                    helper.setText(R.id.tvOldPrice, "¥" + DecimalFormat("######.##").format(item.marketPrice.toDoubleOrNull() ?: 0.0))

                    val oldPriceTextView = helper.getView<TextView>(R.id.tvOldPrice)
                    oldPriceTextView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG


                    // Same tag rule as the Dtk branch: a non-empty list shows the container and
                    // hides view.
                    when (val specialText = item.specialText) {
                        is MutableList<*> -> {
                            if (specialText.isNotEmpty()) {
                                llContainer?.visibility = View.VISIBLE
                                view?.visibility = View.GONE
                            }

                            specialText.take(2).forEach { text ->
                                if (text is String && text.isNotEmpty()) {
                                    llContainer?.addView(getView(text))
                                }
                            }
                        }

                        else -> {}
                    }


                    // Same ad binding as the DY list branch, using the WPH platform name.
                    if (fromType == 1) {
                        appGoodsListView?.bindGoodsListAd(
                            appGoodsListView, MoneyCaltHelper.Platfroms.WPH.platName, 1
                        )
                    }
                }
                is SnGoodsEntity -> {

                    GlideImageUtil.loadCenterCropImage(
                        mContext, item.commodityInfo?.pictureUrl?.getOrNull(0)?.picUrl.toString(),
                        helper.getView(R.id.img)
                    )



                    helper.setText(
                        R.id.tvTitle, MallStringHelper.createStringWithIcon(
                            mContext, item.commodityInfo?.commodityName,
                            MoneyCaltHelper.Platfroms.SN
                        )
                    )
                    // marketPrice ends up as snPrice, else commodityPrice, else an empty string,
                    // in both coupon cases. Only the label visibility differs between the two
                    // cases.
                    var marketPrice = ""

                    // The coupon label needs a non-null couponInfo whose couponValue parses above
                    // zero. An empty or unparsable value hides it.
                    if (item.couponInfo != null && !item.couponInfo.couponValue.isNullOrEmpty()
                        && (item.couponInfo.couponValue.toDoubleOrNull() ?: 0.0) > 0
                    ) {
                        helper.setGone(R.id.tv_couponmoney, true)
                        marketPrice = item.commodityInfo?.snPrice
                            ?: item.commodityInfo?.commodityPrice ?: ""
                        helper.getView<QuanTextView>(R.id.tv_couponmoney)
                            ?.setTicketMoney(
                                item.couponInfo.couponValue
                            )
                    } else {
                        marketPrice = item.commodityInfo?.snPrice
                            ?: item.commodityInfo?.commodityPrice ?: ""
                        helper.setGone(R.id.tv_couponmoney, false)
                    }

                    // isPriceNullOrZero decides whether the old price shows the fixed "¥0.00" or
                    // the chosen market price. An empty marketPrice from the fallback also goes
                    // through this check.
                    if (LocalStringUtils.isPriceNullOrZero(marketPrice)) {
                        helper.setText(R.id.tvOldPrice, "¥0.00")
                    } else {
                        helper.setText(R.id.tvOldPrice, "¥" + marketPrice)
                    }


                    val commissionMoney = MoneyCaltHelper.getSnShareMoney(item)

                    quanTextView?.setTicketMoney(commissionMoney)


                    val userSaleShareFeeBean =
                        MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.SN, item)

                    gmtMoney.setMoney(userSaleShareFeeBean.goodsSalePrice)
                    gmtMoney.moneyType = userSaleShareFeeBean.priceSaleType

                    val oldPriceTextView = helper.getView<TextView>(R.id.tvOldPrice)
                    oldPriceTextView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

                    // Same tag rule as the Dtk and WPH branches.
                    when (val specialText = item.specialText) {
                        is MutableList<*> -> {
                            if (specialText.isNotEmpty()) {
                                llContainer?.visibility = View.VISIBLE
                                view?.visibility = View.GONE
                            }

                            specialText.take(2).forEach { text ->
                                if (text is String && text.isNotEmpty()) {
                                    llContainer?.addView(getView(text))
                                }
                            }
                        }

                        else -> {}
                    }

                    // Same ad binding as the DY list branch, using the SN platform name.
                    if (fromType == 1) {
                        appGoodsListView?.bindGoodsListAd(
                            appGoodsListView, MoneyCaltHelper.Platfroms.SN.platName, 1
                        )
                    }
                }
                else -> {}
            }
        }
    }



    /**
     * Builds one tag view for llContainer from item_common_tv_cate and is called once per tag
     * during convert. The layout is inflated with a null parent, so its root layout attributes are
     * not applied, and addView then gives the view the container's default layout params.
     */
    fun getView(str: String?): View {
        val layoutInflater = LayoutInflater.from(mContext)
        val view: View = layoutInflater.inflate(R.layout.item_common_tv_cate, null)
        val tvName: TextView? = view.findViewById(R.id.tvName)
    
        tvName?.let {
            // Only the part before the first full-width semicolon is shown, and every "undefined"
            // substring is removed: "abc；def" shows "abc" and "undefinedSale" shows "Sale". A null
            // str sets null text, which a TextView shows as empty.
            if (str?.contains("；") == true) {
                it.text = str.split("；")[0].replace("undefined","")
            }else{
                it.text = str?.replace("undefined","")
            }
        }

        return view
    }


    /**
     * Sets the shared check-icon flag and redraws the whole list, because every collected row
     * reads the flag in convert. notifyDataSetChanged rebinds all rows instead of tracking which
     * ones changed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun isAllCheck(b: Boolean) {
        isAllCheck = b
        notifyDataSetChanged()
    }
}
