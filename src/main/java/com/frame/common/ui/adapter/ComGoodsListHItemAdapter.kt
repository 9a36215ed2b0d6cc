/*
 * Binds one row of a horizontal goods list whose items can be any of several entity types, filling
 * the image, the title with a platform icon, the coupon badge, a struck-through old price, the
 * commission, the sale price and up to two tag views. convert first resets the tag container and
 * the ad view, because BaseViewHolder rows are recycled, and then branches on the runtime type of
 * the item. Saved-collection rows (MallCollectEntity) carry a JSON payload in dataOne. That
 * payload is parsed per platform into a fresh MallCollectEntity with normalized fields, which one
 * shared block then renders; every other entity type is rendered directly in its own branch.
 * MoneyCaltHelper supplies the commission and the user-facing sale price in each branch that draws
 * a row, and getView builds each tag view. The isAllCheck flag, changed through isAllCheck(),
 * decides whether collection rows show their check icon, and changing it triggers a full rebind.
 */
package com.frame.common.ui.adapter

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

/**
 * T has no bound; convert decides what to draw from the runtime class of each item, so one list
 * may mix entity types. fromType defaults to 0, and only the value 1 matters: it makes the
 * DYGoodsListEntity, WphGoodsEntity and SnGoodsEntity branches bind the list ad view. The adapter
 * starts with an empty list, and every row uses the same layout.
 */
class ComGoodsListHItemAdapter<T>(val fromType: Int? = 0) : BaseQuickAdapter<T, BaseViewHolder>(R.layout.layout_common_goods_list_h_item, ArrayList<T>()) {

    /**
     * Read only by the MallCollectEntity branch: when it is true the check icon is shown, because
     * setGone with true makes a view visible. It changes only through isAllCheck(), which also
     * rebinds every row.
     */
    private var isAllCheck: Boolean = false

    /**
     * BaseQuickAdapter calls this for each position it binds. Each branch sets only its own views,
     * and views a branch leaves untouched keep what an earlier item bound into this recycled
     * holder. That is why the tag container and the ad view are reset before the dispatch.
     */
    public override fun convert(
        helper: BaseViewHolder?,
        item: T?
    ) {

        // The library signature makes helper nullable; without a holder there is nothing to bind,
        // so the method returns at once.
        if (helper == null) return
        val tvCommission = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
        val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        val llContainer = helper.getView<WarpLinearLayout>(R.id.llContainer)
        // Tags are appended with addView further down, so the container must be emptied and hidden
        // on every bind. Otherwise tags from the previous item shown in this recycled row would
        // stay, and the row would gain more tags on each rebind.
        llContainer?.removeAllViews()
        llContainer?.visibility = View.GONE

        val appGoodsListView = helper.getView<AppGoodsListAdView>(R.id.appGoodsListView)
        // Hidden by default; only the three branches that check fromType == 1 bind it again.
        appGoodsListView?.visibility = View.GONE

        // Dispatch on the runtime class of the item. An item of any other type reaches the empty
        // else branch, and only the reset above is applied to the row.
        when (item) {
            is MallCollectEntity -> {
                // Registers the check icon as a child click target, so toggling isCheck is left to
                // whoever handles child clicks; this branch only draws the current state as the
                // sel or def image.
                helper.addOnClickListener(R.id.iv_check)
                helper.setImageResource(R.id.iv_check, if (item.isCheck) R.mipmap.sel else R.mipmap.def)
                // The icon is visible while isAllCheck is true and gone otherwise, for every
                // collection row alike.
                helper.setGone(R.id.iv_check, isAllCheck)
                // Normalized copy of the saved goods. Each platform branch parses item.dataOne
                // with its own entity class and fills the same fields, so the shared rendering
                // block below needs no platform logic. It stays null when the parse returns null;
                // the shared block is then skipped and only the check icon is bound.
                var entity: MallCollectEntity? = null
                // merchantType becomes a Platfroms value; the same call is repeated below for the
                // title icon and for the WPH coupon check. A platform with no branch here reaches
                // the else branch, which creates an empty entity.
                when (MoneyCaltHelper.parsePlatform(item.merchantType)) {
                    MoneyCaltHelper.Platfroms.PDD -> {// 拼多多
                        val pddGoodsEntity = GsonUtils.parseJSON(item.dataOne, PddGoodsEntity::class.java)
                        pddGoodsEntity?.let {
                            entity = MallCollectEntity()
                            entity?.mainPic = pddGoodsEntity.goods_image_url
                            entity?.title = pddGoodsEntity.goods_name
                            entity?.salesNum = pddGoodsEntity.sales_tip
                            entity?.merchantType = item.merchantType

                            // The coupon is subtracted in the raw units of min_group_price, and
                            // only then does moneyFenToyuan convert the result. Example:
                            // min_group_price "1990" and coupon_discount "500" give 1490.0, which
                            // is passed on as "1490.0". With no coupon, the converted
                            // min_group_price is used unchanged.
                            entity?.actualPrice =
                                if (pddGoodsEntity.coupon_discount.isNullOrBlank()) {
                                    LocalStringUtils.moneyFenToyuan(pddGoodsEntity.min_group_price)
                                } else {
                                    (pddGoodsEntity.min_group_price.toDouble() - pddGoodsEntity.coupon_discount.toString().toDouble()).toString().let { reStr ->
                                        LocalStringUtils.moneyFenToyuan(reStr)
                                    }
                                }
                            // In this branch the struck-through old price is the undiscounted
                            // min_group_price, converted the same way as the sale price.
                            entity?.originalPrice = LocalStringUtils.moneyFenToyuan(pddGoodsEntity.min_group_price)
                            //优惠券
                            entity?.couponPrice = LocalStringUtils.moneyFenToyuan(pddGoodsEntity.coupon_discount)
                            entity?.specialText = pddGoodsEntity.specialText
                            entity?.guildText = pddGoodsEntity.guildText
                            entity?.goodsId = pddGoodsEntity.goods_sign
                            entity?.commissionMoney = MoneyCaltHelper.getPddShareMoney(pddGoodsEntity)

                            // The sale-price text and its type come from the platform fee lookup
                            // on the parsed entity, and tvCommission's background follows the same
                            // type. Every platform branch repeats these three calls because the
                            // lookup needs the platform-specific object, which the shared block no
                            // longer holds.
                            val userPlatformFee = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.PDD, pddGoodsEntity)
                            gmtMoney?.setMoney(userPlatformFee.goodsSalePrice)
                            gmtMoney?.setMoneyType(userPlatformFee.priceSaleType)
                            tvCommission?.updateBackground(userPlatformFee.priceSaleType, userPlatformFee.goodsSalePrice)
                        }
                    }

                    MoneyCaltHelper.Platfroms.DY -> {//抖音
                        // Two JSON shapes are stored under DY. The payload is first parsed as
                        // DYGoodsDetEntity; an empty item_id marks the other shape, and the same
                        // text is then parsed again as DYGoodsDetEntityNew.
                        val cllgen = GsonUtils.parseJSON(item.dataOne, DYGoodsDetEntity::class.java)
                        cllgen?.let {
                            entity = MallCollectEntity()
                            if (TextUtils.isEmpty(it.item_id)) {
                                val dygden = GsonUtils.parseJSON(item.dataOne, DYGoodsDetEntityNew::class.java)
                                dygden?.let {
                                    entity?.mainPic = dygden.item_pic
                                    entity?.title = dygden.product_title
                                    entity?.salesNum = dygden.sales
                                    entity?.merchantType = item.merchantType
                                    entity?.actualPrice = dygden.price
                                    // Only price is read from this shape, so actualPrice and
                                    // originalPrice are equal and the struck-through price matches
                                    // the sale price.
                                    entity?.originalPrice = dygden.price//价格相等
                                    entity?.couponPrice = dygden.coupon_price
                                    entity?.commissionMoney = MoneyCaltHelper.getDyNewShareMoney(dygden)
                                    val userPlatformFee =
                                        MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.DY, dygden)
                                    gmtMoney?.setMoney(userPlatformFee.goodsSalePrice)
                                    gmtMoney?.setMoneyType(userPlatformFee.priceSaleType)

                                    tvCommission?.updateBackground(userPlatformFee.priceSaleType, userPlatformFee.goodsSalePrice)
                                }
                            } else {
                                entity?.mainPic = it.item_picture
                                entity?.title = it.item_title
                                // The safe call keeps a missing item_volume as null instead of
                                // turning it into text.
                                entity?.salesNum = it.item_volume?.toString()
                                entity?.merchantType = item.merchantType
                                entity?.actualPrice = it.item_final_price
                                entity?.originalPrice = it.item_price
                                entity?.couponPrice = it.coupon_price
                                entity?.commissionMoney = MoneyCaltHelper.getDyShareMoney(it)
                                val userPlatformFee = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.DY, it)
                                gmtMoney?.setMoney(userPlatformFee.goodsSalePrice)
                                gmtMoney?.setMoneyType(userPlatformFee.priceSaleType)

                                tvCommission?.updateBackground(userPlatformFee.priceSaleType, userPlatformFee.goodsSalePrice)
                            }
                        }
                    }

                    MoneyCaltHelper.Platfroms.TAOBAO -> {
                        // The image falls back to marketingMainPic when mainPic is null or empty.
                        val cllgen = GsonUtils.parseJSON(item.dataOne, DtkGoodsDetailEntity::class.java)
                        cllgen?.let {
                            entity = MallCollectEntity()
                            entity?.mainPic = if (cllgen.mainPic.isNullOrEmpty()) {
                                cllgen.marketingMainPic
                            } else {
                                cllgen.mainPic
                            }
                            // Image URLs without a scheme are completed: a value that does not
                            // start with http, such as one beginning with two slashes, gets https:
                            // put in front of it. A null image stays null.
                            entity?.mainPic =
                                if (entity?.mainPic != null && !entity?.mainPic!!.startsWith("http")) {
                                    "https:" + entity?.mainPic
                                } else {
                                    entity?.mainPic
                                }
                            entity?.title = cllgen.title
                            entity?.salesNum = cllgen.monthSales
                            entity?.merchantType = item.merchantType
                            entity?.actualPrice = cllgen.actualPrice
                            entity?.originalPrice = cllgen.originalPrice
                            entity?.couponPrice = cllgen.couponPrice
                            entity?.specialText = cllgen.specialText
                            entity?.guildText = cllgen.guildText
                            entity?.commissionMoney = MoneyCaltHelper.getDtkShareMoney(cllgen)
                            val userPlatformFee = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.TAOBAO, cllgen)
                            gmtMoney?.setMoney(userPlatformFee.goodsSalePrice)
                            gmtMoney?.setMoneyType(userPlatformFee.priceSaleType)

                            tvCommission?.updateBackground(userPlatformFee.priceSaleType, userPlatformFee.goodsSalePrice)
                        }
                    }

                    MoneyCaltHelper.Platfroms.HDK -> {
                        val hgen = GsonUtils.parseJSON(item.dataOne, HdkGoodsEntity::class.java)
                        hgen?.let {
                            entity = MallCollectEntity()
                            entity?.mainPic = it.itempic
                            // The same scheme completion as in the TAOBAO branch, applied to
                            // itempic.
                            entity?.mainPic =
                                if (entity?.mainPic != null && !entity?.mainPic!!.startsWith("http")) {
                                    "https:" + entity?.mainPic
                                } else {
                                    entity?.mainPic
                                }
                            entity?.title = it.itemtitle
                            entity?.salesNum = it.itemsale
                            entity?.merchantType = item.merchantType
                            entity?.actualPrice = it.itemendprice
                            entity?.originalPrice = it.itemprice
                            entity?.couponPrice = it.couponmoney
                            entity?.specialText = it.specialText
                            entity?.guildText = it.guildText
                            entity?.commissionMoney = MoneyCaltHelper.getHdkShareMoney(it)
                            val userPlatformFee = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.HDK, it)
                            gmtMoney?.setMoney(userPlatformFee.goodsSalePrice)
                            gmtMoney?.setMoneyType(userPlatformFee.priceSaleType)
                            tvCommission?.updateBackground(userPlatformFee.priceSaleType, userPlatformFee.goodsSalePrice)
                        }
                    }

                    MoneyCaltHelper.Platfroms.JD -> {
                        val jdgen = GsonUtils.parseJSON(item.dataOne, JdGoodsEntity::class.java)
                        jdgen?.let {
                            entity = MallCollectEntity()
                            // Only the JD branch keeps the raw payload on the normalized entity,
                            // in ansAppJdItem.
                            entity?.ansAppJdItem = item.dataOne
                            entity?.mainPic = it.imageInfo?.imageList?.getOrNull(0)?.url
                            entity?.title = it.skuName
                            entity?.salesNum = it.inOrderCount30Days
                            entity?.specialText = it.promotionLabelInfoList?.promotionLabelInfo?.promotionLabel
                            entity?.guildText = it.guildText
                            entity?.merchantType = item.merchantType
                            // The sale price is the lowest price after the coupon, and the old
                            // price is the lowest price without it.
                            entity?.actualPrice = it.priceInfo?.lowestCouponPrice
                            entity?.originalPrice = it.priceInfo?.lowestPrice
                            //优惠券
                            var maxCouponPrice: String? = "0.0" //优惠券
                            // The coupon chosen is the first entry whose isBest() returns "1", or
                            // else the first entry. Example: entries with isBest "0" and discount
                            // 5, then isBest "1" and discount 10, give index 1 and a coupon of 10.
                            // If no entry is marked, index 0 is used, and the empty check
                            // guarantees that index exists.
                            if (!it.couponInfo?.couponList.isNullOrEmpty()) {
                                it.couponInfo?.couponList.let { couponEntityList ->
                                    val couponEntityIndex =
                                        couponEntityList?.indexOfFirst { couponEntity ->
                                            couponEntity.isBest() == "1"
                                        }.let { index -> if (index == -1) 0 else index }
                                    maxCouponPrice = couponEntityList?.get(couponEntityIndex!!)?.discount
                                }
                            }
                            entity?.couponPrice = maxCouponPrice
                            entity?.commissionMoney = MoneyCaltHelper.getJdShareMoney(it)
                            val userPlatformFee = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.JD, it)
                            gmtMoney?.setMoney(userPlatformFee.goodsSalePrice)
                            gmtMoney?.setMoneyType(userPlatformFee.priceSaleType)
                            tvCommission?.updateBackground(userPlatformFee.priceSaleType, userPlatformFee.goodsSalePrice)
                        }
                    }

                    MoneyCaltHelper.Platfroms.SN -> {
                        val snGoods = GsonUtils.parseJSON(item.dataOne, SnGoodsEntity::class.java)
                        snGoods?.let {
                            entity = MallCollectEntity()
                            entity?.mainPic = it.commodityInfo.pictureUrl.getOrNull(0)?.picUrl
                            entity?.title = it.commodityInfo.commodityName
                            entity?.salesNum = it.commodityInfo.monthSales
                            entity?.merchantType = item.merchantType
                            // The price pair depends on whether a coupon link exists. With a
                            // non-empty couponUrl the old price is commodityPrice and the sale
                            // price is afterCouponPrice; otherwise the old price is snPrice and
                            // the sale price is commodityPrice. Example: commodityPrice 100 and
                            // afterCouponPrice 80 show 80, with 100 struck through.
                            var couponPrice: String? = null
                            val couponInfo = it.couponInfo
                            if (couponInfo != null && couponInfo.couponUrl.isNotEmpty()) {
                                entity?.originalPrice = snGoods.commodityInfo.commodityPrice
                                couponPrice = couponInfo.afterCouponPrice
                            } else {
                                entity?.originalPrice = snGoods.commodityInfo.snPrice
                                couponPrice = snGoods.commodityInfo.commodityPrice
                            }
                            entity?.actualPrice = couponPrice
                            entity?.specialText = it.specialText
                            entity?.guildText = it.guildText
                            //优惠券
                            entity?.couponPrice = snGoods.couponInfo?.couponValue
                            entity?.commissionMoney = MoneyCaltHelper.getSnShareMoney(it)
                            val userPlatformFee = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.SN, it)
                            gmtMoney?.setMoney(userPlatformFee.goodsSalePrice)
                            gmtMoney?.setMoneyType(userPlatformFee.priceSaleType)
                            tvCommission?.updateBackground(userPlatformFee.priceSaleType, userPlatformFee.goodsSalePrice)
                        }
                    }

                    MoneyCaltHelper.Platfroms.WPH -> {
                        val cllgen = GsonUtils.parseJSON(item.dataOne, WphGoodsEntity::class.java)
                        cllgen?.let {
                            entity = MallCollectEntity()
                            entity?.mainPic = it.goodsMainPicture
                            entity?.title = it.goodsName
                            // A fixed placeholder text is stored as salesNum; the shared block
                            // never displays salesNum.
                            entity?.salesNum = "暂无"
                            entity?.merchantType = item.merchantType
                            // Both prices pass through moneyYuan2Point before they are shown.
                            entity?.actualPrice = LocalStringUtils.moneyYuan2Point(it.vipPrice)
                            entity?.originalPrice = LocalStringUtils.moneyYuan2Point(it.marketPrice)
                            // discount is not shown as money. The shared block recognizes WPH and
                            // renders the value times ten, with the 折 suffix, instead of a money
                            // badge.
                            entity?.couponPrice = it.discount
                            entity?.commissionMoney = MoneyCaltHelper.getWphShareMoney(it)
                            entity?.specialText = it.specialText
                            entity?.guildText = ""
                            val userPlatformFee = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.WPH, it)
                            gmtMoney?.setMoney(userPlatformFee.goodsSalePrice)
                            gmtMoney?.setMoneyType(userPlatformFee.priceSaleType)
                            tvCommission?.updateBackground(userPlatformFee.priceSaleType, userPlatformFee.goodsSalePrice)
                        }
                    }

                    MoneyCaltHelper.Platfroms.KL -> {
                        val kgen = GsonUtils.parseJSON(item.dataOne, KlGoodsListDataEntity::class.java)
                        kgen?.let {
                            entity = MallCollectEntity()
                            // The first entry of baseInfo.imageList is used as the image.
                            entity?.mainPic = it.baseInfo?.imageList?.get(0)
                            entity?.title = it.baseInfo?.goodsTitle
                            entity?.salesNum = "暂无"
                            entity?.merchantType = item.merchantType
                            entity?.actualPrice = it.priceInfo?.currentPrice
                            entity?.originalPrice = it.priceInfo?.marketPrice
                            // Fixed to "0", so the shared block hides the coupon badge for every
                            // row of this platform.
                            entity?.couponPrice = "0"
                            entity?.commissionMoney = MoneyCaltHelper.getKlShareMoney(it)
                            val userPlatformFee =
                                MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.KL, kgen)
                            gmtMoney?.setMoney(userPlatformFee.goodsSalePrice)
                            gmtMoney?.setMoneyType(userPlatformFee.priceSaleType)
                            tvCommission?.updateBackground(userPlatformFee.priceSaleType, userPlatformFee.goodsSalePrice)
                        }
                    }

                    else -> entity = MallCollectEntity()
                }
                // Shared rendering for every platform that produced an entity, including the empty
                // one from the else branch.
                entity?.let { entity ->
                    GlideImageUtil.loadCenterCropImage(
                        mContext,
                        entity.mainPic,
                        helper.getView(R.id.img)
                    )
                    helper.setText(
                        R.id.tvTitle,
                        MallStringHelper.createStringWithIcon(
                            mContext,
                            entity.title,
                            MoneyCaltHelper.parsePlatform(item.merchantType)
                        )
                    )

                    // The badge is shown only for a non-empty couponPrice whose numeric value is
                    // above zero; "0", "0.0" and an empty value all hide it.
                    if (!entity.couponPrice.isNullOrEmpty()) {
                        if (entity.couponPrice!!.toDouble() > 0) {
                            helper.setGone(R.id.tv_couponmoney, true)
                            val quanTextView = helper.getView<QuanTextView>(R.id.tv_couponmoney)

                            // The platform name is compared with the WPH enum name to choose the
                            // discount style. Example: couponPrice "0.65" becomes 6.5, formatted
                            // with one decimal and followed by the suffix, on the WPH ticket
                            // background.
                            if (MoneyCaltHelper.parsePlatform(item.merchantType).platName == MoneyCaltHelper.Platfroms.WPH.name) {
                                quanTextView?.setWphTicketMoney(
                                    "${
                                        String.format(
                                            "%.1f",
                                            entity.couponPrice!!.toDouble() * 10
                                        )
                                    }折"
                                )
                                quanTextView?.setTicketName("折")
                                quanTextView?.background = ContextCompat.getDrawable(mContext, R.drawable.shape_goods_detail_ticket2_fc0338)
                            } else {
                                // Other platforms show a money amount on the default ticket
                                // background. Setting the background in both arms keeps a recycled
                                // badge from keeping the other style.
                                quanTextView?.setMoneyAndBackground(entity.couponPrice, true)
                                quanTextView?.setTicketName("券")
                                quanTextView?.background = ContextCompat.getDrawable(mContext, R.drawable.shape_goods_detail_ticket)
                            }
                        } else {
                            helper.setGone(R.id.tv_couponmoney, false)
                        }
                    } else {
                        helper.setGone(R.id.tv_couponmoney, false)
                    }
                    // The commission was computed in the platform branch by the matching
                    // share-money helper.
                    tvCommission?.setMoney(entity.commissionMoney)
                    // The old price gets the yuan sign and is struck through by setting the view's
                    // paint flags.
                    helper.setText(R.id.tvOldPrice, "¥" + entity.originalPrice)
                    helper.getView<TextView>(R.id.tvOldPrice).paint.flags =
                        Paint.STRIKE_THRU_TEXT_FLAG
                    // Only a MutableList is treated as a tag list. At most the first two positions
                    // are used, and entries that are not Strings or are empty are skipped, so
                    // fewer than two tags may appear. The container becomes visible as soon as the
                    // list has any entry.
                    entity.specialText?.let {
                        if (it is MutableList<*>) {
                            if (it.isNotEmpty()) {
                                llContainer?.visibility = View.VISIBLE
                            }
                            for ((position, item) in it.withIndex()) {
                                if (position < 2) {
                                    (item as? String)?.apply {
                                        if (!this.isNullOrEmpty()) {
                                            llContainer?.addView(getView(this))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // 淘宝
            is DtkGoodsEntity -> {
                // This branch renders from the item itself. originalPrice and actualPrice are
                // written back into the item below, so the bound data object changes.
                val goodsDetailEntity: DtkGoodsEntity = item
                // The image is the first non-empty of mainPic, pict_url and marketingMainPic; a
                // null result becomes an empty string so that startsWith can be called.
                val mainPic =
                    when {
                        !goodsDetailEntity.mainPic.isNullOrEmpty() -> goodsDetailEntity.mainPic
                        !goodsDetailEntity.pict_url.isNullOrEmpty() -> goodsDetailEntity.pict_url
                        else -> goodsDetailEntity.marketingMainPic
                    } ?: ""

                // The same scheme completion as in the collection branch: anything not starting
                // with http gets https: in front.
                val mainPicUrl = if (!mainPic.startsWith("http")) {
                    "https:" + mainPic
                } else {
                    mainPic
                }
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    mainPicUrl,
                    helper.getView(R.id.img)
                )
                // When zk_final_price is present it replaces originalPrice, and the result
                // defaults to "0.00". Because zk_final_price is left unchanged, binding the same
                // item again gives the same values.
                goodsDetailEntity.originalPrice =
                    (if (goodsDetailEntity.zk_final_price.isNullOrEmpty()) {
                        goodsDetailEntity.originalPrice
                    } else {
                        goodsDetailEntity.zk_final_price
                    }) ?: "0.00"
                // The sale price is zk_final_price minus couponPrice when zk_final_price is
                // present, written in Double.toString form: "20" and "5" give "15.0". If
                // couponPrice is null or either value is not numeric, the exception sends control
                // to the catch, which uses zk_final_price, the undiscounted price.
                goodsDetailEntity.actualPrice = try {
                    //通过原价和优惠券计算得到
                    if (goodsDetailEntity.zk_final_price.isNullOrEmpty()) {
                        goodsDetailEntity.actualPrice
                    } else {
                        (goodsDetailEntity.zk_final_price.toDouble() - goodsDetailEntity.couponPrice!!.toDouble()).toString()
                    }
                } catch (e: Exception) {
                    goodsDetailEntity.zk_final_price
                } ?: "0.00"
                // itemtitle is used when it is present, and title otherwise.
                val title = if (goodsDetailEntity.itemtitle.isNullOrEmpty()) {
                    goodsDetailEntity.title
                } else {
                    goodsDetailEntity.itemtitle
                }
                helper.setText(
                    R.id.tvTitle,
                    MallStringHelper.createStringWithIcon(
                        mContext,
                        title,
                        MoneyCaltHelper.Platfroms.TAOBAO
                    )
                )

                // The badge needs a non-empty couponTotalNum and a couponPrice that parses above
                // zero; an unparsable couponPrice counts as 0.0 and hides it.
                if (!goodsDetailEntity.couponTotalNum.isNullOrEmpty()) {
                    if (!((goodsDetailEntity.couponPrice?.toDoubleOrNull() ?: 0.0) <= 0)) {
                        helper.setGone(R.id.tv_couponmoney, true)
                        helper.getView<QuanTextView>(R.id.tv_couponmoney)
                            .setTicketMoney(goodsDetailEntity.couponPrice)
                    } else {
                        helper.setGone(R.id.tv_couponmoney, false)
                    }
                } else {
                    helper.setGone(R.id.tv_couponmoney, false)
                }

                // Both this commission call and the fee lookup below receive the item after its
                // originalPrice and actualPrice were rewritten above, so the order of these steps
                // matters.
                tvCommission?.setMoney(MoneyCaltHelper.getDtkGoodsShareMoney(goodsDetailEntity))
                helper.setText(R.id.tvOldPrice, "¥" + goodsDetailEntity.originalPrice)
                helper.getView<TextView>(R.id.tvOldPrice).paint.flags =
                    Paint.STRIKE_THRU_TEXT_FLAG
                val userPlatformFee = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.TAOBAO, item)
                gmtMoney?.setMoney(userPlatformFee.goodsSalePrice)
                gmtMoney?.setMoneyType(userPlatformFee.priceSaleType)
                // The same tag rule as in the collection branch: the first two positions,
                // non-empty strings only.
                goodsDetailEntity.specialText?.let {
                    if (it is MutableList<*>) {
                        if (it.isNotEmpty()) {
                            llContainer?.visibility = View.VISIBLE
                        }
                        for ((position, item) in it.withIndex()) {
                            if (position < 2) {
                                (item as? String)?.apply {
                                    if (!this.isNullOrEmpty()) {
                                        llContainer?.addView(getView(this))
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // 京东
            is JdGoodsEntity -> {
                val jdGoodsEntity: JdGoodsEntity = item
                val mainPic = jdGoodsEntity.imageInfo?.imageList?.getOrNull(0)?.url
                GlideImageUtil.loadCenterCropImage(
                    mContext, mainPic.toString(),
                    helper.getView(R.id.img)
                )
                helper.setText(
                    R.id.tvTitle,
                    MallStringHelper.createStringWithIcon(
                        mContext,
                        jdGoodsEntity.skuName,
                        MoneyCaltHelper.Platfroms.JD
                    )
                )
                // Price before the coupon, rebuilt as lowestPrice plus the chosen coupon discount.
                // It stays 0.0 when there is no coupon list or when either value is missing.
                var couponPrice = 0.0
                if (!jdGoodsEntity.couponInfo?.couponList.isNullOrEmpty()) {
                    val couponEntityList = jdGoodsEntity.couponInfo?.couponList
                    // The same best-coupon choice as in the collection JD branch: the first entry
                    // whose isBest() returns "1", or else index 0.
                    val couponEntityIndex = couponEntityList?.indexOfFirst { item -> item.isBest() == "1" }
                        .let { index -> if (index == -1) 0 else index } ?: 0
                    helper.setGone(R.id.tv_couponmoney, true)
                    helper.getView<QuanTextView>(R.id.tv_couponmoney)
                        .setTicketMoney(couponEntityList?.get(couponEntityIndex)?.discount)
                    // Example: lowestPrice "89" and discount "10" give 99.0, which is shown below
                    // as 99.00.
                    couponEntityList?.get(couponEntityIndex)?.discount?.let { discount ->
                        jdGoodsEntity.priceInfo?.lowestPrice?.let { lowestPrice ->
                            couponPrice = lowestPrice.toDouble() + discount.toDouble()
                        }
                    }

                } else {
                    helper.setGone(R.id.tv_couponmoney, false)
                }

                val commissionMoney = MoneyCaltHelper.getJdShareMoney(jdGoodsEntity)
                tvCommission?.setMoney(commissionMoney)
                val userPlatformFee = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.JD, item)
                gmtMoney.setMoney(userPlatformFee.goodsSalePrice)
                gmtMoney.setMoneyType(userPlatformFee.priceSaleType)
                // The default old-price text is a fixed label followed by lowestPrice.
                helper.setText(
                    R.id.tvOldPrice,
                    "京东价¥" + jdGoodsEntity.priceInfo?.lowestPrice
                )
                // The old price is replaced only when lowestCouponPrice is empty: by the rebuilt
                // sum when it is above zero, or else by lowestPrice again.
                if (jdGoodsEntity.priceInfo?.lowestCouponPrice.isNullOrEmpty()) {
                    if (couponPrice > 0.0) {
                        helper.setText(
                            R.id.tvOldPrice,
                            "京东价¥" + String.format(
                                "%.2f",
                                couponPrice
                            )
                        )
                    } else {
                        helper.setText(R.id.tvOldPrice, "京东价¥" + jdGoodsEntity.priceInfo?.lowestPrice)
                    }
                }
                helper.getView<TextView>(R.id.tvOldPrice).paint.flags =
                    Paint.STRIKE_THRU_TEXT_FLAG

                // JD adds at most one tag, its promotion label, instead of reading a specialText
                // list.
                val promotionLabel = jdGoodsEntity.promotionLabelInfoList?.promotionLabelInfo?.promotionLabel
                if (!promotionLabel.isNullOrEmpty()) {
                    llContainer?.visibility = View.VISIBLE
                    llContainer?.addView(getView(promotionLabel))
                }
            }
            is HdkGoodsEntityNew -> {
                val hdkGoodsEntity: HdkGoodsEntityNew = item
                GlideImageUtil.loadCenterCropImage(
                    mContext, hdkGoodsEntity.itempic,
                    helper.getView(R.id.img)
                )

                helper.setText(
                    R.id.tvTitle,
                    MallStringHelper.createStringWithIcon(
                        mContext,
                        hdkGoodsEntity.itemtitle,
                        MoneyCaltHelper.Platfroms.TAOBAO
                    )
                )

                // The badge is hidden when couponmoney is empty or is exactly the text "0".
                if (!hdkGoodsEntity.couponmoney.isNullOrEmpty() && hdkGoodsEntity.couponmoney != "0") {
                    helper.setGone(R.id.tv_couponmoney, true)
                    helper.getView<QuanTextView>(R.id.tv_couponmoney)
                        .setTicketMoney(hdkGoodsEntity.couponmoney)
                } else {
                    helper.setGone(R.id.tv_couponmoney, false)
                }

                // getHdkShareMoney takes an HdkGoodsEntity, so a temporary one is built with only
                // tkmoney and tkrates copied from this item.
                val hdkGoodsEntityNew = HdkGoodsEntity()
                hdkGoodsEntityNew.tkmoney = hdkGoodsEntity.tkmoney
                hdkGoodsEntityNew.tkrates = hdkGoodsEntity.tkrates
                val commissionMoney = MoneyCaltHelper.getHdkShareMoney(hdkGoodsEntityNew)
                tvCommission?.setMoney(commissionMoney)
                helper.setText(R.id.tvOldPrice, "¥" + hdkGoodsEntity.itemprice)
                helper.getView<TextView>(R.id.tvOldPrice).paint.flags =
                    Paint.STRIKE_THRU_TEXT_FLAG
                // The fee lookup receives this HdkGoodsEntityNew item itself, under the HDK
                // platform.
                val userPlatformFee = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.HDK, item)
                gmtMoney?.setMoney(userPlatformFee.goodsSalePrice)
                gmtMoney?.setMoneyType(userPlatformFee.priceSaleType)
                hdkGoodsEntity.specialText?.let {
                    if (it is MutableList<*>) {
                        if (it.isNotEmpty()) {
                            llContainer?.visibility = View.VISIBLE
                        }
                        for ((position, item) in it.withIndex()) {
                            if (position < 2) {
                                (item as? String)?.apply {
                                    if (!this.isNullOrEmpty()) {
                                        llContainer?.addView(getView(this))
                                    }
                                }
                            }
                        }
                    }
                }
            }
            is DYGoodsListEntity -> {
                val dyGoodsListEntity: DYGoodsListEntity = item
                GlideImageUtil.loadCenterCropImage(
                    mContext, dyGoodsListEntity.item_pic,
                    helper.getView(R.id.img)
                )
                helper.setText(
                    R.id.tvTitle,
                    MallStringHelper.createStringWithIcon(
                        mContext, dyGoodsListEntity.itemtitle, MoneyCaltHelper.Platfroms.DY
                    )
                )

                // The badge shows coupon_price only when it parses above zero; a missing or
                // non-numeric value counts as 0.0.
                if ((dyGoodsListEntity.coupon_price?.toDoubleOrNull() ?: 0.0) > 0) {
                    helper.setGone(R.id.tv_couponmoney, true)
                    helper.getView<QuanTextView>(R.id.tv_couponmoney)
                        ?.setTicketMoney(dyGoodsListEntity.coupon_price)
                } else {
                    helper.setGone(R.id.tv_couponmoney, false)
                }

                tvCommission?.setMoney(MoneyCaltHelper.getDyListShareMoney(dyGoodsListEntity))
                val userPlatformFee =
                    MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.DY, item)
                gmtMoney?.setMoney(userPlatformFee.goodsSalePrice)
                gmtMoney?.setMoneyType(userPlatformFee.priceSaleType)

                helper.setText(R.id.tvOldPrice, "¥" + dyGoodsListEntity.price)
                helper.getView<TextView>(R.id.tvOldPrice).paint.flags =
                    Paint.STRIKE_THRU_TEXT_FLAG
                // The list ad is bound only when the adapter was created with fromType 1;
                // otherwise it stays hidden from the reset at the top.
                if (fromType == 1)
                    appGoodsListView?.bindGoodsListAd(appGoodsListView, MoneyCaltHelper.Platfroms.DY.platName, 1)
            }
            is DYGoodsRankListEntity -> {
                // Rank entries use itempic, itemtitle and itemprice, and have their own
                // share-money helper.
                val dyGoodsListEntity: DYGoodsRankListEntity = item
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    dyGoodsListEntity.itempic,
                    helper.getView(R.id.img)
                )
                helper.setText(
                    R.id.tvTitle,
                    MallStringHelper.createStringWithIcon(
                        mContext,
                        dyGoodsListEntity.itemtitle,
                        MoneyCaltHelper.Platfroms.DY
                    )
                )

                // Reads a stored string under a key made of the current user id, a hyphen and the
                // DY enum name, and parses it as UserCopItemEntity; a missing entry falls back to
                // the default passed to SPUtils.get.
                val detailEntity = GsonUtils.parseJSON(
                    (SPUtils.get(
                        "${BaseInfo.getInstance().getUserInfo().userId}-${MoneyCaltHelper.Platfroms.DY.name}",
                        ""
                    ) as? String) ?: "", UserCopItemEntity::class.java
                )

                // Rank rows never show a coupon badge.
                helper.setGone(R.id.tv_couponmoney, false)

                val commissionMoney = MoneyCaltHelper.getDyRankShareMoney(dyGoodsListEntity)
                tvCommission?.setMoney(commissionMoney)
                val userPlatformFee = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.DY, item)
                gmtMoney?.setMoney(userPlatformFee.goodsSalePrice)
                gmtMoney?.setMoneyType(userPlatformFee.priceSaleType)

                helper.setText(R.id.tvOldPrice, "¥" + dyGoodsListEntity.itemprice)
                helper.getView<TextView>(R.id.tvOldPrice).paint.flags =
                    Paint.STRIKE_THRU_TEXT_FLAG
            }
            is WphGoodsEntity -> {
                val wphGoodsListEntity: WphGoodsEntity = item
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    wphGoodsListEntity.goodsMainPicture,
                    helper.getView(R.id.img)
                )
                helper.setText(
                    R.id.tvTitle,
                    MallStringHelper.createStringWithIcon(
                        mContext,
                        wphGoodsListEntity.goodsName,
                        MoneyCaltHelper.Platfroms.WPH
                    )
                )
                // discount times ten, or null when discount is missing or not numeric. Example:
                // "0.75" gives 7.5, shown with one decimal and the suffix.
                var rebyte = wphGoodsListEntity.discount?.toDoubleOrNull()?.times(10)
                // The badge is visible only when that value is above zero; its text and style are
                // set either way.
                helper.setGone(R.id.tv_couponmoney, (rebyte ?: 0.0) > 0)
                val quanTextView = helper.getView<QuanTextView>(R.id.tv_couponmoney)
                quanTextView?.setWphTicketMoney(
                    "${String.format(
                        "%.1f",
                        rebyte
                    )}折"
                )
                quanTextView?.setTicketName("折")
                quanTextView?.background = ContextCompat.getDrawable(mContext, R.drawable.shape_goods_detail_ticket2_fc0338)

                val commissionMoney = MoneyCaltHelper.getWphShareMoney(wphGoodsListEntity)
                tvCommission?.setMoney(commissionMoney)
                val userPlatformFee = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.WPH, item)
                gmtMoney.setMoney(userPlatformFee.goodsSalePrice)
                gmtMoney.setTicketName("折扣+补贴")
                gmtMoney.setMoneyType(userPlatformFee.priceSaleType)

                // The pattern drops trailing zeros and keeps at most two decimals: "199.00" shows
                // 199 and "59.50" shows 59.5. A non-numeric marketPrice shows 0.
                helper.setText(
                    R.id.tvOldPrice,
                    "¥" + DecimalFormat("######.##").format(wphGoodsListEntity.marketPrice.toDoubleOrNull() ?: 0.0)
                )
                helper.getView<TextView>(R.id.tvOldPrice).paint.flags =
                    Paint.STRIKE_THRU_TEXT_FLAG
                // The same two-tag rule as in the other branches, written with forEachIndexed.
                if (wphGoodsListEntity?.specialText is MutableList<*>) {
                    if ((wphGoodsListEntity?.specialText as MutableList<*>).count() > 0) {
                        llContainer?.visibility = View.VISIBLE
                    }
                    (wphGoodsListEntity?.specialText as MutableList<*>).forEachIndexed { index, any ->
                        if (index < 2) {
                            val text = any as? String
                            if (!text.isNullOrEmpty()) {
                                llContainer?.addView(getView(text))
                            }
                        }
                    }
                }
                // As in the DY list branch, the ad is bound only for fromType 1.
                if (fromType == 1)
                    appGoodsListView?.bindGoodsListAd(appGoodsListView, MoneyCaltHelper.Platfroms.WPH.platName, 1)
            }
            is SnGoodsEntity -> {
                val goodsListEntity: SnGoodsEntity = item
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    goodsListEntity.commodityInfo?.pictureUrl?.getOrNull(0)?.picUrl.toString(),
                    helper.getView(R.id.img)
                )
                helper.setText(
                    R.id.tvTitle,
                    MallStringHelper.createStringWithIcon(
                        mContext,
                        goodsListEntity.commodityInfo?.commodityName,
                        MoneyCaltHelper.Platfroms.SN
                    )
                )

                // The old price is snPrice, or commodityPrice when snPrice is null, or else an
                // empty string. Both arms below compute it the same way and differ only in the
                // badge.
                var oldPrice = ""
                // The badge needs a couponInfo whose couponValue is non-empty and parses above
                // zero.
                if (goodsListEntity?.couponInfo != null &&
                    !goodsListEntity?.couponInfo?.couponValue.isNullOrEmpty() &&
                    (goodsListEntity?.couponInfo?.couponValue?.toDoubleOrNull() ?: 0.0) > 0
                ) {
                    helper.setGone(R.id.tv_couponmoney, true)
                    oldPrice =
                        goodsListEntity?.commodityInfo?.snPrice ?: goodsListEntity?.commodityInfo?.commodityPrice ?: ""
                    helper.getView<QuanTextView>(R.id.tv_couponmoney)
                        ?.setTicketMoney(goodsListEntity?.couponInfo?.couponValue)
                } else {
                    oldPrice =
                        goodsListEntity?.commodityInfo?.snPrice ?: goodsListEntity?.commodityInfo?.commodityPrice ?: ""
                    helper.setGone(R.id.tv_couponmoney, false)
                }

                // isPriceNullOrZero sends a missing or zero old price to a fixed 0.00 text.
                if (LocalStringUtils.isPriceNullOrZero(oldPrice)) {
                    helper.setText(R.id.tvOldPrice, "¥0.00")
                } else {
                    helper.setText(R.id.tvOldPrice, "¥" + oldPrice)
                }
                val commissionMoney = MoneyCaltHelper.getSnShareMoney(goodsListEntity)
                tvCommission?.setMoney(commissionMoney)

                val userPlatformFee =
                    MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.SN, item)
                gmtMoney.setMoney(userPlatformFee.goodsSalePrice)
                gmtMoney.setMoneyType(userPlatformFee.priceSaleType)
                if (fromType == 1)
                    appGoodsListView?.bindGoodsListAd(appGoodsListView, MoneyCaltHelper.Platfroms.SN.platName, 1)
                helper.getView<TextView>(R.id.tvOldPrice).paint.flags =
                    Paint.STRIKE_THRU_TEXT_FLAG
                // The same two-tag rule: the first two positions, non-empty strings only.
                goodsListEntity.specialText?.let {
                    if (it is MutableList<*>) {
                        if (it.isNotEmpty()) {
                            llContainer?.visibility = View.VISIBLE
                        }
                        for ((position, item) in it.withIndex()) {
                            if (position < 2) {
                                (item as? String)?.apply {
                                    if (!this.isNullOrEmpty()) {
                                        llContainer?.addView(getView(this))
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> {

            }
        }

    }

    // 优惠信息
    fun getView(str: String?): View {
        // Builds one tag view for llContainer; the inflater comes from the adapter's context.
        val inflater = LayoutInflater.from(mContext)
        // Inflated without a parent, because the caller adds the view to llContainer itself.
        val childView: View = inflater.inflate(R.layout.item_common_tv_cate, null)
        val tvText = childView.findViewById<TextView>(R.id.tvName)
        if (tvText != null) {
            // Only the text before the first full-width semicolon is kept, and every literal
            // "undefined" is removed. Example: "A；B" shows A, and "undefinedC" shows C. A null
            // string leaves the text null.
            tvText.text = if (str != null && str.contains("；")) {
                str.split("；")[0].replace("undefined", "")
            } else {
                str?.replace("undefined", "")
            }
        }
        return childView
    }

    /**
     * Sets the flag that shows or hides the check icon on collection rows, then calls
     * notifyDataSetChanged. convert reads the flag, so without the rebind the rows already shown
     * would keep their old icon state.
     */
    fun isAllCheck(allCheck: Boolean) {
        this.isAllCheck = allCheck
        notifyDataSetChanged()
    }
}
