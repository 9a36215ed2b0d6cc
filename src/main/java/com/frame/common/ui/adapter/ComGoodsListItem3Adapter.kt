/*
 * Binds each row of a goods list whose entries can be any of several entity types, choosing a
 * branch in convert from the item's runtime class or handing it to a private convertX helper.
 * Every path fills the same views: image, title with a platform icon, an optional coupon badge,
 * the share reward in tvCouponmoneyBt, the user price in gmtMoney, a struck-through reference
 * price, and tag views built by getView inside llContainer. ThemeEntity rows carry another entity
 * as JSON in goodsInfo, which is parsed and then sent through the same helpers as the direct
 * types. convert first clears the tag container and hides the ad view, so each branch only adds
 * what its item needs, while money values come from MoneyCaltHelper.
 */
package com.frame.common.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.R
import com.frame.common.entity.DYGoodsListEntity
import com.frame.common.entity.DYGoodsRankListEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.HdkGoodsEntityNew
import com.frame.common.entity.JRZDMGoodsEntity
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.entity.ThemeEntity
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.utils.MallStringHelper
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.AppGoodsListAdView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.common.widget.WarpLinearLayout
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.google.gson.Gson
import java.text.DecimalFormat

/**
 * 商品列表
 */
@SuppressLint("SetTextI18n")
class ComGoodsListItem3Adapter<T>(val type: Int? = 0,
                                  val fromType: Int? = 0) :
    BaseQuickAdapter<T, BaseViewHolder>(
        R.layout.layout_common_goods_list_item_4,
        ArrayList()
    ) {

    /**
     * Called for each bound row. The holder may be a recycled one still showing another item, so
     * the shared views are reset before the type-specific branch writes new values. An entry whose
     * type matches no branch gets only that reset.
     */
    override fun convert(helper: BaseViewHolder?, item: T) {
        // A null holder binds nothing.
        helper ?: return
        val llContainer = helper.getView<WarpLinearLayout>(R.id.llContainer)
        val tvCouponmoneyBt = helper.getView<QuanTextView>(R.id.tv_couponmoney_bt)
        val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        // Clearing and hiding the tag container must come first. Every branch only adds tags and
        // makes the container visible, so without this step a recycled row would keep the previous
        // item's tags.
        llContainer?.removeAllViews()
        llContainer?.visibility = View.GONE
        val appGoodsListAd = helper.getView<AppGoodsListAdView>(R.id.appGoodsListView)
        // The ad view stays hidden unless a branch below binds it. Only the DtkGoodsEntity and
        // DYGoodsListEntity branches do that, and only when fromType is 1.
        appGoodsListAd?.visibility = View.GONE
        when (item) {
            is DtkGoodsEntity -> {//大淘客
                convertDtk(helper, item, llContainer, gmtMoney, tvCouponmoneyBt)
                // Any fromType other than 1, including the default 0 or null, leaves the list ad
                // hidden for this row.
                if (fromType ==1)
                {
                    appGoodsListAd?.bindGoodsListAd(appGoodsListAd,MoneyCaltHelper.Platfroms.TAOBAO.platName,0)
                }
            }

            is JdGoodsEntity -> {//京东
                // JdGoodsEntity, WphGoodsEntity and SnGoodsEntity rows go straight to their
                // helpers, the same ones the ThemeEntity cases reuse. None of them binds the list
                // ad.
                convertJd(helper, item, llContainer, gmtMoney, tvCouponmoneyBt)
            }

            is WphGoodsEntity -> {//唯品会
                convertWph(helper, item, llContainer, gmtMoney, tvCouponmoneyBt)
            }

            is SnGoodsEntity -> {//苏宁
                convertSn(helper, item, llContainer, gmtMoney, tvCouponmoneyBt)
            }

            is JRZDMGoodsEntity -> {//接入值得买
                // This branch fills the same views as the HdkGoodsEntityNew branch below: image,
                // title with the TAOBAO icon, coupon, share reward, struck price and tags.
                GlideImageUtil.loadCenterCropImage(mContext, item.itempic, helper.getView(R.id.img))
                helper.setText(
                    R.id.tvTitle,
                    MallStringHelper.createStringWithIcon(
                        mContext,
                        item.itemtitle,
                        MoneyCaltHelper.Platfroms.TAOBAO
                    )
                )//设置平台icon

                // The test compares strings, so only the exact text "0" hides the badge. The DY,
                // Dtk, Pdd and Sn branches instead parse the value as a number.
                if (!item.couponmoney.isNullOrEmpty() && item.couponmoney != "0") {
                    helper.setGone(R.id.tv_couponmoney, true)
                    val qTextView = helper.getView<QuanTextView>(R.id.tv_couponmoney)
                    //这里是值得买优惠券处理
                    qTextView.setTicketMoney(item.couponmoney)
                } else {
                    helper.setGone(R.id.tv_couponmoney, false)
                }
                //赚的钱
                val hdkitem = HdkGoodsEntity()
                // getHdkShareMoney takes an HdkGoodsEntity, so tkmoney and tkrates are copied into
                // a throwaway instance only to compute the share reward.
                hdkitem.setTkmoney(item.tkmoney)
                hdkitem.setTkrates(item.tkrates)
                val sharemoney =
                    MoneyCaltHelper.getHdkShareMoney(hdkitem)//多少积分
                tvCouponmoneyBt?.setTicketMoney(sharemoney)
                //原价
                helper.setText(R.id.tvOldPrice, "¥" + item.itemprice)
                // Marks the reference price as struck through. Every branch does this after
                // writing tvOldPrice.
                helper.getView<TextView>(R.id.tvOldPrice).paint.flags =
                    Paint.STRIKE_THRU_TEXT_FLAG

                //赚的钱 用户端
                val saler = MoneyCaltHelper.getUserFeeByPlatform(
                    MoneyCaltHelper.Platfroms.HDK,
                    item
                )

                // getUserFeeByPlatform is called with the HDK platform for this entity. Its result
                // supplies both the amount and the price type shown by gmtMoney.
                gmtMoney?.setMoney(saler.goodsSalePrice)
                gmtMoney?.setMoneyType(saler.priceSaleType)
                // Only the first two entries of specialText become tags, and non-String or empty
                // entries are skipped. A non-empty list still makes the container visible, so a
                // list like ["", ""] shows it with no tags.
                if (item.specialText is MutableList<*>) {
                    val list = item.specialText as MutableList<*>
                    if(list.isNotEmpty()){
                        llContainer?.visibility=View.VISIBLE
                    }
                    list.forEachIndexed { index, any ->
                        if (index <2)
                        { val text = any as? String
                            if(!text.isNullOrEmpty()){
                            llContainer?.addView(getView(text))
                        } }
                    }
                }
            }

            is HdkGoodsEntityNew -> {//接入华东客
                // This branch matches the JRZDMGoodsEntity branch above line for line; only the
                // entity type differs.
                GlideImageUtil.loadCenterCropImage(mContext, item.itempic, helper.getView(R.id.img))
                helper.setText(
                    R.id.tvTitle,
                    MallStringHelper.createStringWithIcon(
                        mContext,
                        item.itemtitle,
                        MoneyCaltHelper.Platfroms.TAOBAO
                    )
                )//设置平台icon

                if (!item.couponmoney.isNullOrEmpty() && item.couponmoney != "0") {
                    helper.setGone(R.id.tv_couponmoney, true)
                    val qTextView = helper.getView<QuanTextView>(R.id.tv_couponmoney)
                    qTextView.setTicketMoney(item.couponmoney)
                } else {
                    helper.setGone(R.id.tv_couponmoney, false)
                }
                //赚的钱
                val hdkitem = HdkGoodsEntity()
                hdkitem.setTkmoney(item.tkmoney)
                hdkitem.setTkrates(item.tkrates)
                val sharemoney =
                    MoneyCaltHelper.getHdkShareMoney(hdkitem)//多少积分
                tvCouponmoneyBt?.setTicketMoney(sharemoney)
                //原价
                helper.setText(R.id.tvOldPrice, "¥" + item.itemprice)
                helper.getView<TextView>(R.id.tvOldPrice).paint.flags =
                    Paint.STRIKE_THRU_TEXT_FLAG

                //赚的钱 用户端
                val saler = MoneyCaltHelper.getUserFeeByPlatform(
                    MoneyCaltHelper.Platfroms.HDK,
                    item
                )

                gmtMoney?.setMoney(saler.goodsSalePrice)
                gmtMoney?.setMoneyType(saler.priceSaleType)
                if (item.specialText is MutableList<*>) {
                    val list = item.specialText as MutableList<*>
                    if(list.isNotEmpty()){
                        llContainer?.visibility=View.VISIBLE
                    }
                    list.forEachIndexed { index, any ->
                        if (index <2)
                        { val text = any as? String
                            if(!text.isNullOrEmpty()){
                            llContainer?.addView(getView(text))
                        } }
                    }
                }
            }

            is DYGoodsListEntity -> {//接入抖音
                //商品图片
                GlideImageUtil.loadCenterCropImage(mContext, item.item_pic, helper.getView(R.id.img))
                //商品名称和平台icon
                helper.setText(
                    R.id.tvTitle,
                    MallStringHelper.createStringWithIcon(
                        mContext,
                        item.itemtitle,
                        MoneyCaltHelper.Platfroms.DY
                    )
                )//设置平台icon
                //优惠券
                val couponPrice = item.coupon_price.toDoubleOrNull() ?: 0.0
                // coupon_price is parsed first, so an empty or non-numeric value counts as 0.0 and
                // hides the badge. The badge shows the raw string, not the parsed number.
                if (couponPrice > 0) {
                    helper.setGone(R.id.tv_couponmoney, true)
                    helper.getView<QuanTextView>(R.id.tv_couponmoney)?.setTicketMoney(item.coupon_price)
                } else {
                    helper.setGone(R.id.tv_couponmoney, false)
                }
                //分享赚钱
                val shareMoney = MoneyCaltHelper.getDyListShareMoney(item)
                // List entries get their share reward from getDyListShareMoney, while rank entries
                // below use getDyRankShareMoney.
                tvCouponmoneyBt?.setTicketMoney(shareMoney)

                //自购省
                val goodsSaler = MoneyCaltHelper.getUserFeeByPlatform(
                    MoneyCaltHelper.Platfroms.DY,
                    item
                )
                //gsp
                gmtMoney?.setMoney(goodsSaler.goodsSalePrice)
                gmtMoney?.setMoneyType(goodsSaler.priceSaleType)
                //原价
                helper.setText(R.id.tvOldPrice, "¥" + item.price)
                helper.getView<TextView>(R.id.tvOldPrice).paint.flags =
                    Paint.STRIKE_THRU_TEXT_FLAG
                //app商品列表广告
                if (fromType ==1)
                {
                    // The ad is bound with the DY platform name, where the DtkGoodsEntity branch
                    // passes the TAOBAO one.
                    appGoodsListAd?.bindGoodsListAd(appGoodsListAd,MoneyCaltHelper.Platfroms.DY.platName,0)
                }
            }

            is DYGoodsRankListEntity -> {//抖音商品榜单
                //商品图片
                GlideImageUtil.loadCenterCropImage(mContext, item.itempic, helper.getView(R.id.img))
                //商品名称和平台icon
                helper.setText(
                    R.id.tvTitle,
                    MallStringHelper.createStringWithIcon(
                        mContext,
                        item.itemtitle,
                        MoneyCaltHelper.Platfroms.DY
                    )
                )//设置平台icon
                //优惠券 没有
                helper.setGone(R.id.tv_couponmoney, false)
                //分享赚钱
                val shareMoney = MoneyCaltHelper.getDyRankShareMoney(item)
                // Rank entries have no coupon, so the badge is always hidden. Only the share
                // reward, user price and struck price are filled, and no tags or ad are added for
                // this type.
                tvCouponmoneyBt?.setTicketMoney(shareMoney)
                //自购省
                val goodsSaler = MoneyCaltHelper.getUserFeeByPlatform(
                    MoneyCaltHelper.Platfroms.DY,
                    item
                )
                //gsp
                gmtMoney?.setMoney(goodsSaler.goodsSalePrice)
                gmtMoney?.setMoneyType(goodsSaler.priceSaleType)

                //原价
                helper.setText(R.id.tvOldPrice, "¥" + item.itemprice)
                helper.getView<TextView>(R.id.tvOldPrice).paint.flags =
                    Paint.STRIKE_THRU_TEXT_FLAG


            }

            is ThemeEntity -> {//专题模板
                // merchantType picks the entity the goodsInfo JSON is parsed into: 1 Dtk, 2 Jd, 3
                // Pdd, 4 Sn, 5 Wph. Any other value leaves the row with only the reset done at the
                // top of convert.
                when (item.merchantType) {
                    1 -> {
                        // Each case wraps parsing and binding in try/catch. Malformed goodsInfo,
                        // or a failure while binding, is printed, and the rest of that row's
                        // binding is skipped instead of crashing the list.
                        try {
                            // A new Gson instance parses goodsInfo on every bind of this row.
                            val goodsEntity =
                                Gson().fromJson<DtkGoodsEntity>(
                                    item.goodsInfo,
                                    DtkGoodsEntity::class.java
                                )
                            // A non-empty goodsImg overrides the parsed main image. The ?. guards
                            // a null result from fromJson, which convertDtk also handles by
                            // returning early.
                            if (item.goodsImg.isNotEmpty()) goodsEntity?.mainPic =
                                item.goodsImg
                            convertDtk(
                                helper,
                                goodsEntity,
                                llContainer,
                                gmtMoney,
                                tvCouponmoneyBt
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    2 -> {
                        try {
                            val goodsEntity =
                                Gson().fromJson<JdGoodsEntity>(
                                    item.goodsInfo,
                                    JdGoodsEntity::class.java
                                )
                            // Only the first image URL is replaced, and only when the list has one.
                            if (item.goodsImg.isNotEmpty()) goodsEntity.imageInfo?.imageList?.getOrNull(0)?.url =
                                item.goodsImg
                            convertJd(helper, goodsEntity, llContainer, gmtMoney, tvCouponmoneyBt)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    3 -> {
                        try {
                            val goodsEntity =
                                Gson().fromJson<PddGoodsEntity>(
                                    item.goodsInfo,
                                    PddGoodsEntity::class.java
                                )
                            // For case 3, a non-empty goodsImg replaces goods_image_url, which
                            // convertPdd loads directly.
                            if (item.goodsImg.isNotEmpty()) goodsEntity.goods_image_url =
                                item.goodsImg


                            convertPdd(
                                helper,
                                goodsEntity,
                                llContainer,
                                gmtMoney,
                                tvCouponmoneyBt
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    4 -> {
                        try {
                            val goodsEntity =
                                Gson().fromJson<SnGoodsEntity>(
                                    item.goodsInfo,
                                    SnGoodsEntity::class.java
                                )
                            // Only the first picture's URL is replaced; an empty list throws into
                            // the catch.
                            if (item.goodsImg.isNotEmpty()) goodsEntity.commodityInfo?.pictureUrl?.get(
                                0
                            )?.picUrl = item.goodsImg
                            convertSn(helper, goodsEntity, llContainer, gmtMoney, tvCouponmoneyBt)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    5 -> {
                        try {
                            val goodsEntity =
                                Gson().fromJson<WphGoodsEntity>(
                                    item.goodsInfo,
                                    WphGoodsEntity::class.java
                                )
                            // For case 5, a non-empty goodsImg replaces goodsMainPicture, the only
                            // image convertWph loads.
                            if (item.goodsImg.isNotEmpty()) goodsEntity.goodsMainPicture =
                                item.goodsImg
                            convertWph(
                                helper,
                                goodsEntity,
                                llContainer,
                                gmtMoney,
                                tvCouponmoneyBt
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

    }

    /**
     * Binds a DtkGoodsEntity whose prices may come either as zk_final_price or as originalPrice
     * and actualPrice. It first normalizes them into originalPrice and actualPrice on the item
     * itself, then the helpers read the item. A null item binds nothing.
     */
    private fun convertDtk(
        helper: BaseViewHolder,
        item: DtkGoodsEntity?,
        llContainer: WarpLinearLayout?,
        gmtMoney: GoodsMoneyTextView?,
        tvCouponmoneyBt: QuanTextView?
    ) {
        item ?: return
        // The image is chosen in this order: mainPic, then pict_url, then marketingMainPic, and
        // finally an empty string if the chosen value is null. A protocol-relative address
        // starting with two slashes gets the https scheme before loading.
        val picUrl = (if (item.mainPic.isNullOrEmpty()) {
            if (item.pict_url.isNullOrEmpty()) {
                item.marketingMainPic
            } else {
                item.pict_url
            }
        } else {
            item.mainPic
        }) ?: ""
        //图片地址缺少协议头时补全
        GlideImageUtil.loadCenterCropImage(
            mContext,
            if (!picUrl.startsWith("http")) {
                "https:$picUrl"
            } else {
                picUrl
            }, helper.getView(R.id.img)
        )
        item.apply {
            // When zk_final_price is present it becomes the original price. Otherwise the existing
            // originalPrice is kept, and a null result is stored as "0.00".
            item.setOriginalPrice(
                (if (item.zk_final_price.isNullOrEmpty()) item.originalPrice else item.zk_final_price) ?: "0.00"
            )//原价
            // With zk_final_price present, the after-coupon price is zk_final_price minus
            // couponPrice; for example, 30 and 5 give "25.0". If either value fails to parse, the
            // catch stores zk_final_price unchanged. Without zk_final_price, the existing
            // actualPrice is kept.
            item.setActualPrice(
                (try {
                    if (item.zk_final_price.isNullOrEmpty()) {
                        item.actualPrice
                    } else {
                        (item.zk_final_price.toDouble() - item.couponPrice.toDouble()).toString()
                    }
                } catch (e: Exception) {
                    item.zk_final_price
                }) ?: "0.00"
            )//券后价
            // Tags come from specialText, using the same at-most-two rule as the other branches.
            if (item.specialText is MutableList<*>) {
                val list = item.specialText as MutableList<*>
                if(list.isNotEmpty()){
                    llContainer?.visibility=View.VISIBLE
                }
                list.forEachIndexed { index, any ->
                    if (index <2)
                    { val text = any as? String
                        if(!text.isNullOrEmpty()){
                        llContainer?.addView(getView(text))
                    } }
                }
            }
            // The title uses itemtitle and falls back to title when itemtitle is null or empty.
            helper.setText(
                R.id.tvTitle,
                MallStringHelper.createStringWithIcon(
                    mContext,
                    if (item.itemtitle.isNullOrEmpty()) item.title else item.itemtitle,
                    MoneyCaltHelper.Platfroms.TAOBAO
                )
            )//设置平台icon

            // The badge needs both a non-empty couponTotalNum and a couponPrice that parses above
            // zero. The elvis binds before the comparison, so an unparsable price counts as 0.0.
            if (!item.couponTotalNum.isNullOrEmpty() && item.couponPrice?.toDoubleOrNull()
                    ?: 0.0 > 0.0
            ) {
                helper.setGone(R.id.tv_couponmoney, true)
                helper.getView<QuanTextView>(R.id.tv_couponmoney)
                    .setTicketMoney(item.couponPrice)
            } else {
                helper.setGone(R.id.tv_couponmoney, false)
            }
            // The share and fee helpers receive the item after the price setters above have run,
            // so any price field they read holds the adjusted value.
            val sharemoney = MoneyCaltHelper.getDtkGoodsShareMoney(item)//多少积分
            tvCouponmoneyBt?.setTicketMoney(sharemoney)
            // The struck price is originalPrice as just normalized, so it equals zk_final_price
            // whenever that field was present.
            helper.setText(R.id.tvOldPrice, "¥" + item.originalPrice)
            helper.getView<TextView>(R.id.tvOldPrice).paint.flags =
                Paint.STRIKE_THRU_TEXT_FLAG
            //赚的钱 用户端
            val saler = MoneyCaltHelper.getUserFeeByPlatform(
                MoneyCaltHelper.Platfroms.TAOBAO,
                item
            )

            gmtMoney?.setMoney(saler.goodsSalePrice)
            gmtMoney?.setMoneyType(saler.priceSaleType)
        }
    }

    /**
     * Binds a JdGoodsEntity. The image is the first entry of imageInfo.imageList, the badge shows
     * the best-flagged coupon, and the struck price may be rebuilt from that coupon when no
     * lowestCouponPrice is given.
     */
    private fun convertJd(
        helper: BaseViewHolder,
        item: JdGoodsEntity,
        llContainer: WarpLinearLayout?,
        gmtMoney: GoodsMoneyTextView?,
        tvCouponmoneyBt: QuanTextView?
    ) {

        //图片
        GlideImageUtil.loadCenterCropImage(
            mContext, item.imageInfo?.imageList?.getOrNull(0)?.url,
            helper.getView(R.id.img)
        )
        helper.setText(
            R.id.tvTitle,
            MallStringHelper.createStringWithIcon(
                mContext,
                item.skuName,
                MoneyCaltHelper.Platfroms.JD
            )
        )//设置平台icon
        // disCountValue stays 0.0 unless both a coupon discount and lowestPrice exist. It is used
        // later as the struck price.
        var disCountValue = 0.0
        if (item.couponInfo != null && !item.couponInfo?.couponList.isNullOrEmpty()) {
            // bestIndex defaults to 0, so when no coupon is flagged "1" the first coupon in
            // couponList is shown.
            var bestIndex = 0
            item.couponInfo?.couponList?.let {
                //选取is_best=1的那一个
                val index = it.indexOfFirst { coupon ->
                    coupon.isBest() == "1"
                }
                if (index != -1) {
                    bestIndex = index
                }
            }

            helper.setGone(R.id.tv_couponmoney, true)
            //这里是京东便宜是显示优惠券
            val discount =
                item.couponInfo?.couponList?.get(bestIndex)?.discount
            helper.getView<QuanTextView>(R.id.tv_couponmoney)
                .setTicketMoney(discount)
            discount?.let {
                // Adds the coupon value back to lowestPrice. For example, discount "5" and
                // lowestPrice "20.8" give 25.8, which is later shown as "¥25.80".
                val couponValue = it.toDouble()
                item.priceInfo?.lowestPrice?.let { lowestPrice ->
                    disCountValue = couponValue + lowestPrice.toDouble()
                }
            }

        } else {
            helper.setGone(R.id.tv_couponmoney, false)
        }

        //分享赚的钱
        val sharemoney = MoneyCaltHelper.getJdShareMoney(item)
        tvCouponmoneyBt?.setTicketMoney(sharemoney)

        //赚的钱 用户端
        val saler = MoneyCaltHelper.getUserFeeByPlatform(
            MoneyCaltHelper.Platfroms.JD,
            item
        )

        gmtMoney?.setMoney(saler.goodsSalePrice)
        gmtMoney?.setMoneyType(saler.priceSaleType)
        //原价
        helper.setText(R.id.tvOldPrice, "¥" + item.priceInfo?.lowestPrice)
        if (item.priceInfo?.lowestCouponPrice.isNullOrEmpty()) {
            if (disCountValue > 0) {
                helper.setText(R.id.tvOldPrice, "¥" + String.format("%.2f", disCountValue))
            } else {
                helper.setText(R.id.tvOldPrice, "¥" + item.priceInfo?.lowestPrice)
            }
        }
        helper.getView<TextView>(R.id.tvOldPrice).paint.flags =
            Paint.STRIKE_THRU_TEXT_FLAG

        // JD rows get at most one tag, taken from promotionLabel. specialText is not read for this
        // type.
        if (!item.promotionLabelInfoList?.promotionLabelInfo?.promotionLabel.isNullOrEmpty()) {
            llContainer?.visibility = View.VISIBLE
        }
        if(!item.promotionLabelInfoList?.promotionLabelInfo?.promotionLabel.isNullOrEmpty()){
            llContainer?.addView(getView(item.promotionLabelInfoList?.promotionLabelInfo?.promotionLabel.toString()))
        }

    }

    /**
     * Binds a PddGoodsEntity. coupon_discount and min_group_price go through
     * LocalStringUtils.moneyFenToyuan before display, while the share reward and user price come
     * from MoneyCaltHelper.
     */
    private fun convertPdd(
        helper: BaseViewHolder,
        item: PddGoodsEntity,
        llContainer: WarpLinearLayout?,
        gmtMoney: GoodsMoneyTextView?,
        tvCouponmoneyBt: QuanTextView?
    ) {
        GlideImageUtil.loadCenterCropImage(
            mContext,
            item.goods_image_url,
            helper.getView(R.id.img)
        )
        helper.setText(
            R.id.tvTitle,
            MallStringHelper.createStringWithIcon(
                mContext,
                item.goods_name,
                MoneyCaltHelper.Platfroms.PDD
            )
        )//设置平台icon

        // The badge shows only when coupon_discount parses above zero. The value is parsed to
        // Double and back to text before conversion, so "300" reaches moneyFenToyuan as "300.0".
        if (!item.coupon_discount.isNullOrEmpty() && item.coupon_discount?.toDoubleOrNull()
                ?: 0.0 > 0.0
        ) {
            helper.setGone(R.id.tv_couponmoney, true)
            helper.getView<QuanTextView>(R.id.tv_couponmoney)
                ?.setTicketMoney(
                    LocalStringUtils.moneyFenToyuan(
                        (item.coupon_discount?.toDouble() ?: 0.0).toString()
                    )
                )
        } else {
            helper.setGone(R.id.tv_couponmoney, false)
        }
        //赚积分
        val sharemoney = MoneyCaltHelper.getPddShareMoney(item)
        tvCouponmoneyBt?.setTicketMoney(sharemoney)
        //赚的钱 用户端
        val saler = MoneyCaltHelper.getUserFeeByPlatform(
            MoneyCaltHelper.Platfroms.PDD,
            item
        )

        gmtMoney?.setMoney(saler.goodsSalePrice)
        gmtMoney?.setMoneyType(saler.priceSaleType)

        //原价/折扣价
        helper.setText(
            R.id.tvOldPrice,
            "¥" + LocalStringUtils.moneyFenToyuan(item.min_group_price)
        )
        helper.getView<TextView>(R.id.tvOldPrice).paint.flags =
            Paint.STRIKE_THRU_TEXT_FLAG

        // These are the same two-tag rules as in the other branches: the first two non-empty
        // String entries, with the container visible whenever the list is non-empty.
        if (item.specialText is MutableList<*>) {
            val list = item.specialText as MutableList<*>
            if(list.isNotEmpty()){
                llContainer?.visibility=View.VISIBLE
            }
            list.forEachIndexed { index, any ->
                if (index <2)
                {val text = any as? String
                    if(!text.isNullOrEmpty()){
                    llContainer?.addView(getView(text))
                } }
            }
        }
    }

    /**
     * Binds an SnGoodsEntity. The image is the first pictureUrl entry, read with getOrNull; if
     * there is none, toString turns the null into the text "null" before it reaches the loader.
     */
    private fun convertSn(
        helper: BaseViewHolder,
        item: SnGoodsEntity,
        llContainer: WarpLinearLayout?,
        gmtMoney: GoodsMoneyTextView?,
        tvCouponmoneyBt: QuanTextView?
    ) {
        GlideImageUtil.loadCenterCropImage(
            mContext, item.commodityInfo?.pictureUrl?.getOrNull(0)?.picUrl.toString(),
            helper.getView(R.id.img)
        )
        helper.setText(
            R.id.tvTitle,
            MallStringHelper.createStringWithIcon(
                mContext,
                item.commodityInfo?.commodityName,
                MoneyCaltHelper.Platfroms.SN
            )
        )//设置平台icon
        // The coupon badge rule matches the Pdd one: couponValue must be non-empty and parse above
        // zero.
        if (item.couponInfo?.couponValue.isNullOrEmpty().not() && item.couponInfo?.couponValue?.toDoubleOrNull()
                ?: 0.0 > 0.0
        ) {
            helper.setGone(R.id.tv_couponmoney, true)
            helper.getView<QuanTextView>(R.id.tv_couponmoney)
                ?.setTicketMoney(item.couponInfo?.couponValue)
        } else {
            helper.setGone(R.id.tv_couponmoney, false)
        }

        // The struck price prefers snPrice, then commodityPrice. When
        // LocalStringUtils.isPriceNullOrZero returns true for that value, the fixed text ¥0.00 is
        // shown instead.
        val nowPrice =
            item.commodityInfo?.snPrice ?: item.commodityInfo?.commodityPrice ?: ""

        //原价/折扣价
        if (LocalStringUtils.isPriceNullOrZero(nowPrice)) {
            helper.setText(R.id.tvOldPrice, "¥0.00")
        } else {
            helper.setText(R.id.tvOldPrice, "¥$nowPrice")
        }
        //赚积分
        val sharemoney = MoneyCaltHelper.getSnShareMoney(item)
        tvCouponmoneyBt?.setTicketMoney(sharemoney)

        //自购省
        val saler = MoneyCaltHelper.getUserFeeByPlatform(
            MoneyCaltHelper.Platfroms.SN,
            item
        )
        //gsp
        gmtMoney?.setMoney(saler.goodsSalePrice)
        gmtMoney?.setMoneyType(saler.priceSaleType)

        helper.getView<TextView>(R.id.tvOldPrice).paint.flags =
            Paint.STRIKE_THRU_TEXT_FLAG

        if (item.specialText is MutableList<*>) {
            val list = item.specialText as MutableList<*>
            if(list.isNotEmpty()){
                llContainer?.visibility=View.VISIBLE
            }
            list.forEachIndexed { index, any ->
                if (index <2)
                {val text = any as? String
                    if(!text.isNullOrEmpty()){
                    llContainer?.addView(getView(text))
                } }
            }
        }
    }

    /**
     * Binds a WphGoodsEntity. Here the badge shows a discount ratio rather than a coupon amount,
     * and gmtMoney gets its own ticket name.
     */
    private fun convertWph(
        helper: BaseViewHolder,
        item: WphGoodsEntity,
        llContainer: WarpLinearLayout?,
        gmtMoney: GoodsMoneyTextView?,
        tvCouponmoneyBt: QuanTextView?
    ) {
        GlideImageUtil.loadCenterCropImage(
            mContext, item.goodsMainPicture,
            helper.getView(R.id.img)
        )
        helper.setText(
            R.id.tvTitle,
            MallStringHelper.createStringWithIcon(
                mContext,
                item.goodsName,
                MoneyCaltHelper.Platfroms.WPH
            )
        )//设置平台icon
        // discount is scaled by ten for display; for example, "0.7" becomes 7.0 and is shown as
        // "7.0折". An unparsable value gives null, which hides the badge.
        val discount = item.discount?.toDoubleOrNull()?.times(10) //折扣

        val qTextView = helper.getView<QuanTextView>(R.id.tv_couponmoney)
        // Unlike the other platforms, the coupon view is hidden here only when discount is
        // missing. It shows the discount in the 折 style and background.
        helper.setGone(R.id.tv_couponmoney, discount != null)
        if (qTextView != null) {

            qTextView.setWphTicketMoney("${String.format("%.1f", discount)}折")
            qTextView.setTicketName("折")
            qTextView.background = ContextCompat.getDrawable(
                mContext,
                R.drawable.shape_goods_detail_ticket2_fc0338
            )
        }

        //赚积分
        val sharemoney = MoneyCaltHelper.getWphShareMoney(item)
        tvCouponmoneyBt?.setTicketMoney(sharemoney)

        //自购省
        val saler = MoneyCaltHelper.getUserFeeByPlatform(
            MoneyCaltHelper.Platfroms.WPH,
            item
        )
        //gsp
        gmtMoney?.setMoney(saler.goodsSalePrice)
        // Of all the branches, only this one sets a ticket name on gmtMoney.
        gmtMoney?.setTicketName("折扣+补贴")
        gmtMoney?.setMoneyType(saler.priceSaleType)

        // DecimalFormat("######.##") drops trailing zeros and keeps at most two decimals. So 199.0
        // shows as "¥199", 199.5 as "¥199.5", and an unparsable marketPrice as "¥0".
        helper.setText(
            R.id.tvOldPrice,
            "¥" + DecimalFormat("######.##").format((item.marketPrice?.toDoubleOrNull() ?: 0.0))
        )
        helper.getView<TextView>(R.id.tvOldPrice).paint.flags =
            Paint.STRIKE_THRU_TEXT_FLAG

        if (item.specialText is MutableList<*>) {
            val list = item.specialText as MutableList<*>
            if(list.isNotEmpty()){
                llContainer?.visibility=View.VISIBLE
            }
            list.forEachIndexed { index, any ->
                if (index <2)
                {val text = any as? String
                    if(!text.isNullOrEmpty()){
                    llContainer?.addView(getView(text))
                } }
            }
        }
    }

    /**
     * Builds one tag view for llContainer by inflating item_common_tv_cate without a parent, so
     * the container supplies default layout params when the view is added. Every occurrence of the
     * text "undefined" is removed; for example, "undefined包邮" becomes "包邮".
     */
    fun getView(str: String?): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_common_tv_cate, null)
        view.findViewById<TextView>(R.id.tvName)?.text = str?.replace("undefined", "")
        return view
    }

}
