/*
 * Binds one goods card in a product list, turning each supported item type into the same row:
 * image, title with platform icon, coupon badge, share-earnings badge, user price, struck-through
 * original price, up to two tag chips and, in one list mode, an ad. showGoodsItem, overriding the
 * base adapter, first resets the views it reuses and then branches on the item's runtime type.
 * Each branch fills the same view ids from that platform's fields and from MoneyCaltHelper, which
 * supplies share money and the user's sale price with its price type. fromType selects the list
 * mode: 2 narrows the card to a third of the screen, and 1 enables ad binding in the branches that
 * call it. getView builds the tag chips that the branches add to the wrapping tag container, and
 * one branch writes computed prices back into its item before the helpers receive it.
 */
package com.frame.common.ui.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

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
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.common.widget.WarpLinearLayout
import com.frame.core.entity.Goods
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils

import java.text.DecimalFormat

/**
 * Generic over T because a list may mix item types, and showGoodsItem picks a branch by runtime
 * type. For any other type, only the reset at the top and the width change for fromType 2 are
 * applied. fromType is nullable with default 0: only 1 and 2 change behaviour, and null or other
 * values act like 0.
 */
class ComGoodsListItem3AdAdapter<T>(val fromType: Int? = 0) :
    BaseAdapterWithAd<T>(R.layout.layout_common_goods_list_item_4) {


    /**
     * 创建单个标签视图
     * */
    fun getView(str: String?): View {
        // Inflating with a null parent means the root's layout attributes are not applied. The
        // chip gets the container's default params when addView adds it.
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.item_common_tv_cate, null)
        view.findViewById<TextView>(R.id.tvName)?.run {
            // Every occurrence of the text undefined is removed, so "undefined包邮" becomes "包邮". A
            // null str leaves the text null, giving an empty chip. The safe call skips the text
            // when the layout has no tvName.
            this.text = str?.replace("undefined", "")
        }

        // Returns a new, parentless view on every call, so each chip can be added to one
        // container.
        return view
    }

    /**
     * Called per row with a recycled holder, so every view touched here may still show the
     * previous item's state. Each branch must set or hide everything it relies on. A null holder
     * returns at once, and a null item matches no branch.
     */
    override fun showGoodsItem(helper: BaseViewHolder?, item: T?) {
        if (helper == null) return
        val clLayout = helper.getView<ConstraintLayout?>(R.id.clLayout)
        when (fromType) {
            // Horizontal-row mode: each card takes a third of the screen width after 64dp is
            // subtracted. For example, a 1080px screen at density 3 gives (1080 - 192) / 3 =
            // 296px, with integer division dropping any remainder.
            2 -> {
                val layoutParams = clLayout?.layoutParams
                layoutParams?.apply {
                    width = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(
                        mContext,
                        64
                    )) / 3
                    // Reassigning the params, rather than only mutating them, makes the view
                    // request a new layout with the changed width.
                    clLayout?.layoutParams = layoutParams
                }

            }
        }
        // Looked up once because every branch writes into the same tag container, share badge,
        // price view and ad view.
        val llTag = helper.getView<WarpLinearLayout>(R.id.llContainer)
        val tv_couponmoney_bt = helper.getView<QuanTextView>(R.id.tv_couponmoney_bt)
        val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        val appGoodsListView = helper.getView<AppGoodsListAdView>(R.id.appGoodsListView)
        // Reset before branching. The ad view starts hidden, and only the fromType 1 paths bind
        // it. Old chips are removed so they do not pile up when a recycled row is rebound. The
        // container stays hidden unless a branch finds tags.
        appGoodsListView?.isVisible = false
        llTag?.removeAllViews()
        llTag?.isVisible = false

        // The first matching is-check wins, in the order written. Each branch fills the image,
        // title, coupon badge, share badge, sale price and struck-through old price from its own
        // fields.
        when (item) {
            is DtkHdkGoodsEntityWithShopUI -> {
                // Falls back to marketingMainPic when mainPic is null or empty.
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    item.mainPic.takeUnless { it.isNullOrEmpty() } ?: item.marketingMainPic,
                    helper.getView(R.id.img)
                )
                // itemtitle wins when it is non-empty; otherwise title is used.
                var goodsName = item.itemtitle.takeUnless { it.isNullOrEmpty() } ?: item.title
                helper.setText(
                    R.id.tvTitle,
                    MallStringHelper.createStringWithIcon(
                        mContext,
                        goodsName,
                        Platfroms.TAOBAO
                    )
                )

                // The badge is shown only when couponTotalNum is non-empty and couponPrice parses
                // to a positive number. For example, couponTotalNum "100" with couponPrice "5"
                // shows 5, while couponPrice "0" or "abc" hides it. setGone shows the view for
                // true and hides it for false.
                val couponPrice = item.couponTotalNum
                if (!couponPrice.isNullOrEmpty()) {
                    val value = item.couponPrice?.toDoubleOrNull() ?: 0.0
                    if (value > 0) {
                        helper.setGone(R.id.tv_couponmoney, true)
                        val mQuanTextView = helper.getView<QuanTextView>(R.id.tv_couponmoney)
                        mQuanTextView.setTicketMoney(item.couponPrice)
                    } else {
                        helper.setGone(R.id.tv_couponmoney, false)
                    }

                } else {
                    helper.setGone(R.id.tv_couponmoney, false)
                }

                // The share badge is set in every case, even when the coupon badge is hidden.
                val sharePrice = MoneyCaltHelper.getDtkShopShareMoney(item)
                tv_couponmoney_bt?.setTicketMoney(sharePrice)
                // The original price is concatenated without formatting, so "39.9" shows as ¥39.9.
                helper.setText(R.id.tvOldPrice, "¥" + item.originalPrice)
                val mTextView = helper.getView<View>(R.id.tvOldPrice) as TextView
                val tvTextPaint = mTextView.paint
                // Assigning flags replaces the paint's other flags rather than adding to them,
                // leaving strike-through as the only flag. Every branch uses the same assignment.
                tvTextPaint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                var platform = Platfroms.TAOBAO
                // One helper result supplies both the price and its type, so the money view gets
                // the pair from a single computation.
                val userFeeByPlatform =
                    MoneyCaltHelper.getUserFeeByPlatform(
                        platform,
                        item
                    )
                gmtMoney?.setMoney(userFeeByPlatform.goodsSalePrice)
                gmtMoney?.setMoneyType(userFeeByPlatform.priceSaleType)
                // Ads are bound only in list mode 1, keyed here by platName, with the ad view
                // passed in along with the key and 0.
                if (fromType == 1) {
                    appGoodsListView?.bindGoodsListAd(
                        appGoodsListView,
                        platform.platName,
                        0
                    )
                }
                //标签文字，最多显示两个
                if (item.specialText is MutableList<*>) {
                    (item.specialText as MutableList<*>?).let { it ->
                        if (!it.isNullOrEmpty()) {
                            // The container is shown as soon as the list has any element, before
                            // any element is checked. A list like [null, ""] therefore leaves it
                            // visible with no chips.
                            llTag?.isVisible = true
                        }
                        // Only indexes 0 and 1 are tried. as? String turns non-strings into null,
                        // and null or empty entries are skipped without a later entry taking their
                        // place. So ["", "A", "B"] yields one chip, A.
                        it?.forEachIndexed { index, any ->
                            if (index < 2) {
                                val tagText = any as? String
                                if (!tagText.isNullOrEmpty()) {
                                    llTag?.addView(getView(tagText))
                                }
                            }
                        }
                    }
                }
            }
            is PddGoodsEntity -> {

                // The image URL is passed as given, with no scheme added.
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    item.goods_image_url,
                    helper.getView(R.id.img)
                )
                var goodsName = item.goods_name
                helper.setText(
                    R.id.tvTitle,
                    MallStringHelper.createStringWithIcon(
                        mContext,
                        goodsName,
                        Platfroms.PDD
                    )
                )
                val couponPrice = item.coupon_discount
                if (!couponPrice.isNullOrEmpty()) {
                    val value = item.coupon_discount?.toDoubleOrNull() ?: 0.0
                    if (value > 0) {
                        helper.setGone(R.id.tv_couponmoney, true)
                        val mQuanTextView =
                            helper.getView<QuanTextView?>(R.id.tv_couponmoney)
                        mQuanTextView?.setTicketMoney(
                            LocalStringUtils.moneyFenToyuan(
                                (item.coupon_discount?.toDouble() ?: 0.0).toString()
                            )
                        )

                    } else {
                        helper.setGone(R.id.tv_couponmoney, false)
                    }
                } else {
                    helper.setGone(R.id.tv_couponmoney, false)
                }
                // PDD share money comes from its own helper and fills the same share badge.
                val sharePrice = MoneyCaltHelper.getPddShareMoney(item)
                tv_couponmoney_bt?.setTicketMoney(sharePrice)
                var platform = Platfroms.PDD
                val userFeeByPlatform =
                    MoneyCaltHelper.getUserFeeByPlatform(
                        platform,
                        item
                    )
                gmtMoney.setMoney(userFeeByPlatform.goodsSalePrice)
                gmtMoney.setMoneyType(userFeeByPlatform.priceSaleType)
                // min_group_price goes through the same moneyFenToyuan conversion as the coupon
                // before it is shown as the old price.
                helper.setText(
                    R.id.tvOldPrice,
                    "¥" + LocalStringUtils.moneyFenToyuan(item.min_group_price)
                )

                val mTextView = helper.getView<View>(R.id.tvOldPrice) as TextView
                val tvTextPaint = mTextView.paint
                tvTextPaint.flags = Paint.STRIKE_THRU_TEXT_FLAG

                // PDD keys the ad by the enum name, whereas the TAOBAO branches use platName.
                if (fromType == 1) {
                    appGoodsListView?.bindGoodsListAd(
                        appGoodsListView,
                        platform.name,
                        0
                    )
                }
                //标签文字，最多显示两个
                if (item.specialText is MutableList<*>) {
                    (item.specialText as MutableList<*>?).let { it ->
                        if (!it.isNullOrEmpty()) {
                            llTag?.isVisible = true
                        }
                        // Same two-chip rule as the TAOBAO branch.
                        it?.forEachIndexed { index, any ->
                            if (index < 2) {
                                val tagText = any as? String
                                if (!tagText.isNullOrEmpty()) {
                                    llTag?.addView(getView(tagText))
                                }
                            }
                        }
                    }
                }
            }

            is WphGoodsEntity -> {
                // WPH shows a discount in the coupon view: discount times 10 with one decimal, so
                // "0.85" becomes "8.5折". A missing or non-numeric discount hides the coupon view.
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    item.goodsMainPicture,
                    helper.getView(R.id.img)
                )
                // 设置商品标题
                helper.setText(
                    R.id.tvTitle,
                    MallStringHelper.createStringWithIcon(
                        mContext,
                        item.goodsName,
                        Platfroms.WPH
                    )
                )
                // 设置折扣信息
                val discount = item.discount?.toDoubleOrNull()?.times(10)
                // Visibility follows whether the discount parsed. The text, ticket name and
                // background below are still written when the view is hidden.
                helper.setGone(R.id.tv_couponmoney, discount != null)
                // 获取折扣控件
                val discountView = helper.getView<QuanTextView>(R.id.tv_couponmoney)
                // 如果控件不为空，则设置折扣信息
                if (discountView != null) {
                    // 设置折扣信息
                    discountView.setWphTicketMoney("%.1f".format(discount) + "折")
                    // 设置折扣信息名称
                    discountView.setTicketName("折")
                    // 设置折扣背景
                    discountView.background =
                        ContextCompat.getDrawable(mContext, R.drawable.shape_goods_detail_ticket2_fc0338)
                }

                // The WPH share helper result fills the share badge. This branch binds no ad, even
                // in mode 1.
                val goodsPayPrice = MoneyCaltHelper.getWphShareMoney(item)
                tv_couponmoney_bt?.setTicketMoney(goodsPayPrice)
                val platform = Platfroms.WPH
                val userFeeByPlatform =
                    MoneyCaltHelper.getUserFeeByPlatform(
                        platform,
                        item
                    )
                gmtMoney.setMoney(userFeeByPlatform.goodsSalePrice)
                // Only this branch sets a ticket name on the price view.
                gmtMoney.setTicketName("折扣+补贴")
                gmtMoney.setMoneyType(userFeeByPlatform.priceSaleType)
                // The pattern ######.## keeps at most two decimals and drops trailing zeros. So
                // "199.50" shows ¥199.5, "199" shows ¥199, and a non-numeric marketPrice shows ¥0.
                helper.setText(
                    R.id.tvOldPrice, "¥" + DecimalFormat("######.##").format(
                        item.marketPrice.toDoubleOrNull() ?: 0.00
                    )
                )
                val mTextView = helper.getView<View>(R.id.tvOldPrice) as TextView
                val tvTextPaint = mTextView.paint
                tvTextPaint.flags = Paint.STRIKE_THRU_TEXT_FLAG

                //标签文字，最多显示两个
                if (item.specialText is MutableList<*>) {
                    (item.specialText as MutableList<*>?).let { it ->
                        if (!it.isNullOrEmpty()) {
                            llTag?.isVisible = true
                        }

                        // Same two-chip rule as the other branches.
                        it?.forEachIndexed { index, any ->
                            if (index < 2) {
                                val tagText = any as? String
                                if (!tagText.isNullOrEmpty()) {
                                    llTag?.addView(getView(tagText))
                                }
                            }
                        }
                    }
                }

            }

            is SnGoodsEntity -> {

                // The string template turns a null chain, or an empty pictureUrl, into the text
                // "null", which is then what gets loaded.
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    "${item.commodityInfo?.pictureUrl?.getOrNull(0)?.picUrl}",
                    helper.getView(R.id.img)
                )
                // commodityName may be null through the safe chain and is passed to the title
                // builder as is.
                helper.setText(
                    R.id.tvTitle,
                    MallStringHelper.createStringWithIcon(
                        mContext,
                        item.commodityInfo?.commodityName,
                        Platfroms.SN
                    )
                )
                // Both coupon paths pick the same price: snPrice, else commodityPrice, else an
                // empty string. Only the badge visibility differs between them.
                var goodsPrice = ""
                //处理优惠券
                if (item.couponInfo != null && !item.couponInfo?.couponValue.isNullOrEmpty() && item.couponInfo?.couponValue?.toDoubleOrNull() ?: 0.0 > 0) {
                    // Elvis binds tighter than >, so the test is (parsed couponValue or 0.0) > 0.
                    // A value of "10" shows the badge; "0", "", non-numeric text or a missing
                    // couponInfo hides it.
                    helper.setGone(R.id.tv_couponmoney, true)
                    goodsPrice =
                        item.commodityInfo?.snPrice ?: item.commodityInfo?.commodityPrice ?: ""
                    helper.getView<QuanTextView?>(R.id.tv_couponmoney)?.run {
                        //可显示优惠券
                        this.setTicketMoney(item.couponInfo?.couponValue)
                    }
                } else {
                    goodsPrice =
                        item.commodityInfo?.snPrice ?: item.commodityInfo?.commodityPrice ?: ""
                    helper.setGone(R.id.tv_couponmoney, false)
                }
                //显示商品原价
                if (LocalStringUtils.isPriceNullOrZero(goodsPrice)) {
                    // isPriceNullOrZero decides the placeholder. Otherwise the chosen price is
                    // shown unformatted, so "59.00" appears as ¥59.00.
                    helper.setText(R.id.tvOldPrice, "¥0.00")
                } else {
                    helper.setText(R.id.tvOldPrice, "¥${goodsPrice}")
                }
                //设置分享赚的钱
                val sharePrice = MoneyCaltHelper.getSnShareMoney(item)
                // SN share money comes from its helper. SN shows tags but binds no ad.
                tv_couponmoney_bt?.setTicketMoney(sharePrice)
                //设置当前用户会员状态赚的钱
                val platform = Platfroms.SN
                val userFeeByPlatform =
                    MoneyCaltHelper.getUserFeeByPlatform(
                        platform,
                        item
                    )
                gmtMoney.setMoney(userFeeByPlatform.goodsSalePrice)
                gmtMoney.setMoneyType(userFeeByPlatform.priceSaleType)
                //原价加删除线
                helper.getView<View>(R.id.tvOldPrice).run {
                    val tvTextPaint = (this as TextView).paint
                    tvTextPaint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                }

                //标签文字，最多显示两个
                if (item.specialText is MutableList<*>) {
                    (item.specialText as MutableList<*>?).let { it ->
                        if (!it.isNullOrEmpty()) {
                            llTag?.isVisible = true
                        }

                        it?.forEachIndexed { index, any ->
                            if (index < 2) {
                                val tagText = any as? String
                                if (!tagText.isNullOrEmpty()) {
                                    llTag?.addView(getView(tagText))
                                }
                            }
                        }
                    }
                }
            }

            is JdGoodsEntity -> {
                // As with SN, a null chain loads the text "null".
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    "${item.imageInfo?.let { it.imageList?.getOrNull(0)?.url }}",
                    helper.getView(R.id.img)
                )
                var goodsName = item.skuName
                helper.setText(
                    R.id.tvTitle,
                    MallStringHelper.createStringWithIcon(
                        mContext,
                        goodsName,
                        Platfroms.JD
                    )
                )
                // A local display value: the chosen coupon's discount plus lowestPrice. It is used
                // only for the old-price fallback below, while the share badge gets
                // getJdShareMoney instead.
                var sharePrice = 0.0
                if (item.couponInfo != null && !item.couponInfo?.couponList.isNullOrEmpty()) {
                    // 优先取 isBest 为 "1" 的券，没有则取第一张
                    var position = item.couponInfo?.couponList?.indexOfFirst {
                        it.isBest() == "1"
                    }

                    // indexOfFirst returns -1 when no coupon is marked best, so the first coupon
                    // is used. position can only be null if couponList is null, which the
                    // enclosing check excludes.
                    if (position == -1) {
                        position = 0
                    }
                    val getTextView = helper.getView<QuanTextView>(R.id.tv_couponmoney)
                    helper.setGone(R.id.tv_couponmoney, true)
                    // The list is non-empty here, so index 0, or the best index, always exists.
                    val bindingInfo = item.couponInfo?.couponList?.get(position ?: 0)
                    getTextView.setTicketMoney(bindingInfo?.discount)
                    // For example, discount "10" and lowestPrice "89.9" give 99.9. A missing
                    // discount or lowestPrice leaves 0.0.
                    sharePrice =
                        item.couponInfo?.couponList?.get(position ?: 0)?.discount?.toDouble()
                            ?.let { discount ->
                                item.priceInfo?.lowestPrice?.toDouble()?.let { lowestPrice ->
                                    discount + lowestPrice
                                }
                            } ?: 0.0
                } else {
                    helper.setGone(R.id.tv_couponmoney, false)
                }
                tv_couponmoney_bt?.setTicketMoney(MoneyCaltHelper.getJdShareMoney(item))
                var platform = Platfroms.JD
                val userFeeByPlatform =
                    MoneyCaltHelper.getUserFeeByPlatform(
                        platform,
                        item
                    )
                gmtMoney.setMoney(userFeeByPlatform.goodsSalePrice)
                gmtMoney.setMoneyType(userFeeByPlatform.priceSaleType)
                // The default text carries the 京东价 prefix. It is replaced below only when
                // lowestCouponPrice is null or empty.
                helper.setText(
                    R.id.tvOldPrice,
                    "京东价¥${item.priceInfo?.lowestPrice}"
                )
                //if price is null
                if (item.priceInfo?.lowestCouponPrice.isNullOrEmpty()) {
                    // With a positive coupon sum, the fallback shows two decimals, so 99.9 becomes
                    // ¥99.90. Otherwise it shows lowestPrice unformatted and without the prefix.
                    if (sharePrice > 0.0) {
                        helper.setText(
                            R.id.tvOldPrice,
                            "¥" + String.format("%.2f", sharePrice)
                        )
                    } else {
                        helper.setText(
                            R.id.tvOldPrice,
                            "¥${item.priceInfo?.lowestPrice}"
                        )
                    }
                }
                val mTextView = helper.getView<View>(R.id.tvOldPrice) as TextView
                val tvTextPaint = mTextView.paint
                tvTextPaint.flags = Paint.STRIKE_THRU_TEXT_FLAG

                // JD tags come from a single promotionLabel string, so at most one chip is added.
                // The inner checks repeat the outer one.
                if (!item.promotionLabelInfoList?.promotionLabelInfo?.promotionLabel.isNullOrEmpty()) {
                    if (!item.promotionLabelInfoList?.promotionLabelInfo?.promotionLabel.isNullOrEmpty()) {
                        llTag?.isVisible = true
                    }

                    if (!item.promotionLabelInfoList?.promotionLabelInfo?.promotionLabel.isNullOrEmpty()) {
                        llTag?.addView(getView(item.promotionLabelInfoList?.promotionLabelInfo?.promotionLabel))
                    }
                }

                // Ad binding comes after the tags here and uses the enum name as its key.
                if (fromType == 1) {
                    appGoodsListView?.bindGoodsListAd(
                        appGoodsListView,
                        platform.name,
                        0
                    )
                }
            }

            is DYGoodsListEntity -> {
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    item.item_pic,
                    helper.getView(R.id.img)
                )

                // DY list items add no tags and bind no ad.
                val goodsName = item.itemtitle
                helper.setText(
                    R.id.tvTitle,
                    MallStringHelper.createStringWithIcon(
                        mContext,
                        goodsName,
                        Platfroms.DY
                    )
                )

                // The badge is shown only for a coupon_price that parses above zero.
                if ((item.coupon_price?.toDoubleOrNull() ?: 0.0) > 0) {
                    helper.setGone(R.id.tv_couponmoney, true)
                    val getTextView = helper.getView<QuanTextView?>(R.id.tv_couponmoney)
                    getTextView?.setTicketMoney(item.coupon_price)
                } else {
                    helper.setGone(R.id.tv_couponmoney, false)
                }


                // The list entity uses the list share helper; the rank branch below uses a
                // separate rank helper.
                var sharePrice = MoneyCaltHelper.getDyListShareMoney(item)

                tv_couponmoney_bt?.setTicketMoney(sharePrice)

                var platform = Platfroms.DY
                //设置当前用户会员状态赚的钱
                val userFeeByPlatform =
                    MoneyCaltHelper.getUserFeeByPlatform(
                        platform,
                        item
                    )
                gmtMoney?.setMoney(userFeeByPlatform.goodsSalePrice)
                gmtMoney?.setMoneyType(userFeeByPlatform.priceSaleType)
                // price is inserted unformatted after the ¥ sign.
                helper.setText(
                    R.id.tvOldPrice,
                    "¥${item.price}"
                )
                val mTextView = helper.getView<View>(R.id.tvOldPrice) as TextView
                val tvTextPaint = mTextView.paint
                tvTextPaint.flags = Paint.STRIKE_THRU_TEXT_FLAG

            }

            is DYGoodsRankListEntity -> {
                // Rank items read itempic and itemprice instead of the list entity's item_pic and
                // price.
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    item.itempic,
                    helper.getView(R.id.img)
                )

                val goodsName = item.itemtitle
                helper.setText(
                    R.id.tvTitle,
                    MallStringHelper.createStringWithIcon(
                        mContext,
                        goodsName,
                        Platfroms.DY
                    )
                )

                // Rank items never show a coupon badge, and they add no tags or ad.
                helper.setGone(R.id.tv_couponmoney, false)


                var sharePrice = MoneyCaltHelper.getDyRankShareMoney(item)

                tv_couponmoney_bt?.setTicketMoney(sharePrice)

                var platform = Platfroms.DY
                //设置当前用户会员状态赚的钱
                val userFeeByPlatform =
                    MoneyCaltHelper.getUserFeeByPlatform(
                        platform,
                        item
                    )
                gmtMoney?.setMoney(userFeeByPlatform.goodsSalePrice)
                gmtMoney?.setMoneyType(userFeeByPlatform.priceSaleType)
                helper.setText(
                    R.id.tvOldPrice,
                    "¥${item.itemprice}"
                )
                val mTextView = helper.getView<View>(R.id.tvOldPrice) as TextView
                val tvTextPaint = mTextView.paint
                tvTextPaint.flags = Paint.STRIKE_THRU_TEXT_FLAG

            }

            is DtkGoodsEntity -> {
                // 主图为空时依次取 pict_url、营销主图
                val mainPic = if (item.mainPic.isNullOrEmpty()) {
                    // The fallback order is mainPic, then pict_url, then marketingMainPic, with
                    // empty strings treated as missing. The trailing elvis turns a null result
                    // into an empty string.
                    if (item.pict_url.isNullOrEmpty()) {
                        item.marketingMainPic
                    } else {
                        item.pict_url
                    }
                } else {
                    item.mainPic
                } ?: ""
                val picUrl = if (!mainPic.startsWith("http")) {
                    "https:$mainPic"
                } else {
                    mainPic
                }
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    picUrl,
                    helper.getView(R.id.img)
                )
                // zk_final_price takes priority over originalPrice, and the result is written back
                // into the item, with "0.00" replacing null. The struck-through price below
                // therefore reads the written value.
                val originalPrice = if (item.zk_final_price.isNullOrEmpty()) {
                    item.originalPrice
                } else {
                    item.zk_final_price
                }
                item.originalPrice = originalPrice ?: "0.00"
                // 券后价：折扣价减去优惠券金额，解析失败时用折扣价
                val actualPrice = try {
                    // For example, zk_final_price "30" and couponPrice "5" give "25.0". If either
                    // fails to parse, the catch keeps zk_final_price. With no zk_final_price, the
                    // existing actualPrice stays.
                    if (item.zk_final_price.isNullOrEmpty()) {
                        item.actualPrice
                    } else {
                        (item.zk_final_price.toDouble() - item.couponPrice.toDouble()).toString()
                    }
                } catch (e: Exception) {
                    item.zk_final_price
                }
                // Both writes happen before getDtkGoodsShareMoney and getUserFeeByPlatform receive
                // the item further down, so this order must be kept if those helpers read these
                // fields.
                item.actualPrice = actualPrice ?: "0.00"

                //标签文字，最多显示两个
                if (item.specialText is MutableList<*>) {
                    (item.specialText as MutableList<*>?).let { it ->
                        if (!it.isNullOrEmpty()) {
                            llTag?.isVisible = true
                        }

                        it?.forEachIndexed { index, any ->
                            if (index < 2) {
                                val tagText = any as? String
                                if (!tagText.isNullOrEmpty()) {
                                    llTag?.addView(getView(tagText))
                                }
                            }
                        }
                    }
                }

                var goodsName = item.itemtitle.takeUnless { it.isNullOrEmpty() } ?: item.title
                var platform = Platfroms.TAOBAO
                helper.setText(
                    R.id.tvTitle,
                    MallStringHelper.createStringWithIcon(
                        mContext,
                        goodsName,
                        platform
                    )
                )

                // Same coupon rule as the other TAOBAO branch: couponTotalNum must be non-empty
                // and couponPrice must be positive.
                val couponPrice = item.couponTotalNum
                if (!couponPrice.isNullOrEmpty()) {
                    val value = item.couponPrice?.toDoubleOrNull() ?: 0.0
                    if (value > 0) {
                        helper.setGone(R.id.tv_couponmoney, true)
                        val mQuanTextView = helper.getView<QuanTextView>(R.id.tv_couponmoney)
                        mQuanTextView.setTicketMoney(item.couponPrice)
                    } else {
                        helper.setGone(R.id.tv_couponmoney, false)
                    }
                } else {
                    helper.setGone(R.id.tv_couponmoney, false)
                }

                val sharePrice = MoneyCaltHelper.getDtkGoodsShareMoney(item)
                tv_couponmoney_bt?.setTicketMoney(sharePrice)
                helper.setText(R.id.tvOldPrice, "¥" + item.originalPrice)
                val mTextView = helper.getView<View>(R.id.tvOldPrice) as TextView
                val tvTextPaint = mTextView.paint
                tvTextPaint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                // Here the ad is bound before the fee helper runs; both TAOBAO branches key it by
                // platName.
                if (fromType == 1) {
                    appGoodsListView?.bindGoodsListAd(
                        appGoodsListView,
                        platform.platName,
                        0
                    )
                }
                val userFeeByPlatform =
                    MoneyCaltHelper.getUserFeeByPlatform(
                        platform,
                        item
                    )
                gmtMoney?.setMoney(userFeeByPlatform.goodsSalePrice)
                gmtMoney?.setMoneyType(userFeeByPlatform.priceSaleType)
            }

            is Goods -> {
                // The scheme test here is contains("http") rather than a prefix check, so a URL
                // with http anywhere in it is left unchanged. A null icon becomes "https:".
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    (item.icon ?: "").let {
                        if (!it.contains("http")) {
                            "https:$it"
                        } else {
                            it
                        }
                    },
                    helper.getView(R.id.img)
                )
                // 设置商品标题
                helper.setText(
                    R.id.tvTitle,
                    MallStringHelper.createStringWithIcon(mContext, item.title, item.pltType)
                )

                // 设置商品价格和类型
                item.userFeeEntity?.let { userFeeEntity ->
                    gmtMoney.setMoney(userFeeEntity.goodsSalePrice)
                    // When userFeeEntity is null, the price view is not written for this row.
                    gmtMoney.setMoneyType(userFeeEntity.priceSaleType)
                }

                // The tag source depends on pltType: JD items read promotionLabel, and every other
                // platform reads specialText. Either may hold a list or a single string.
                val labels = if (item.pltType == Platfroms.JD.name) {
                    item.promotionLabel
                } else {
                    item.specialText
                }
                // For a list, the container is shown only when the list is non-empty and has no
                // null element. So ["A", null] keeps it hidden while still adding chip A. At most
                // the first two entries are tried, and the literal text "null" is skipped.
                when (labels) {
                    is MutableList<*> -> {
                        // 处理列表类型的标签
                        if (!labels.isNullOrEmpty() && labels.none { it == null }) {
                            // 如果列表不为空且不包含空值
                            llTag?.isVisible = true
                        }

                        labels?.forEachIndexed { index, label ->
                            if (index < 2) {
                                val labelStr = label as? String
                                if (!labelStr.isNullOrEmpty() && labelStr != "null") {
                                    llTag?.addView(getView(labelStr))
                                }
                            }
                        }
                    }

                    is String -> {
                        // 处理字符串类型的标签
                        if (labels.length > 0 && labels != "null") {
                            llTag?.isVisible = true // 如果字符串不为空，则显示标签容器
                            llTag?.addView(getView(labels)) // 添加标签视图
                        } else {
                            llTag?.isVisible = false // 如果字符串为空，则隐藏标签容器
                        }
                    }

                    else -> {
                        // 处理其他类型的标签
                        llTag?.isVisible = false // 如果不是列表或字符串类型，则隐藏标签容器
                    }
                }

                // 处理优惠券信息
                if (!((item.couponPrice.isNullOrEmpty()) || ((item.couponPrice?.toDoubleOrNull()
                        ?: 0.0) <= 0.0))
                ) {
                    // The badge is shown when couponPrice parses above zero, and copriceNewSwitch
                    // formats it using pltType. Both styles set the background explicitly, so a
                    // recycled badge that last showed a WPH discount gets the regular ticket
                    // background back.
                    helper.setGone(R.id.tv_couponmoney, true)
                    // 如果优惠券价格不为空且大于0，则显示优惠券标签
                    if (item.pltType == "WPH") {
                        // 如果商品类型是唯品会，显示折扣信息
                        val discountTextView = helper.getView<QuanTextView>(R.id.tv_couponmoney)
                        // 如果控件不为空，则设置折扣信息
                        if (discountTextView != null) {
                            // 设置折扣信息
                            val discount =
                                MallStringHelper.copriceNewSwitch(item.couponPrice, item.pltType)
                            discountTextView.setWphTicketMoney(discount)
                            // 设置折扣背景
                            discountTextView.background = ContextCompat.getDrawable(
                                mContext,
                                R.drawable.shape_goods_detail_ticket2_fc0338
                            )
                        }
                    } else {
                        // 如果商品类型不是唯品会，显示普通优惠券信息
                        val tv_couponmoney = helper.getView<QuanTextView>(R.id.tv_couponmoney)
                        // 如果控件不为空，则设置优惠券信息
                        if (tv_couponmoney != null) {
                            // 设置优惠券信息
                            tv_couponmoney.setTicketMoney(
                                MallStringHelper.copriceNewSwitch(
                                    item.couponPrice,
                                    item.pltType
                                )
                            )
                            // 设置优惠券背景
                            tv_couponmoney.background = ContextCompat.getDrawable(
                                mContext,
                                R.drawable.shape_goods_detail_ticket
                            )
                        }
                    }
                } else {
                    // 如果优惠券价格为空或小于等于0，则隐藏优惠券标签
                    helper.setGone(R.id.tv_couponmoney, false)
                }

                // 设置佣金信息
                tv_couponmoney_bt?.setTicketMoney(item.shareComis)

                // 设置旧价格信息
                helper.setText(R.id.tvOldPrice, "¥${item.price}")
                // Share commission and the old price come straight from the Goods fields, with no
                // MoneyCaltHelper call, and the price is shown unformatted.
                val tvOldPrice = helper.getView<TextView>(R.id.tvOldPrice)
                tvOldPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

                // The ad key here is the raw pltType string.
                if (fromType == 1) {
                    appGoodsListView?.bindGoodsListAd(appGoodsListView, item.pltType, 0)
                }
            }

        }
    }
}
