/*
 * Binds one goods row of a shared list layout for many shopping-platform item classes, choosing
 * how to draw it from the runtime class of each item. convert first hides the ad view and the
 * description line, restyles the price views when the theme asks for it, and then either draws the
 * item inline or hands it to a per-platform convert method. ThemeEntity items carry a platform
 * goods record as JSON in goodsInfo. merchantType chooses the entity class that record is parsed
 * into, the theme image replaces the parsed picture, and the same per-platform method draws the
 * result. Every path fills the same views: picture, title with platform icon, coupon ticket, share
 * money, sale price and a struck-through reference price.
 */
package com.frame.common.ui.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.frame.common.utils.MoneyCaltHelper.Platfroms
import com.frame.common.widget.AppGoodsListAdView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtils
import com.google.gson.Gson

import java.text.DecimalFormat
import java.util.ArrayList

/**
 * T has no bound, so any item can be added, and an item whose class convert does not match gets
 * only the reset and theme steps. A fromType of 1 turns on the list ad for DY list rows and Dtk
 * rows; the default 0 and null leave it off.
 */
class ComGoodsListItem4Adapter<T>(val fromType: Int? = 0) :
    BaseQuickAdapter<T, BaseViewHolder>(R.layout.layout_common_goods_list_item_3, ArrayList()) {

    /**
     * Runs once per bound row. Holder views are reused across items, so they can still show
     * content from an earlier item until a branch below overwrites it.
     */
    override fun convert(helper: BaseViewHolder?, item: T?) {
        // A null holder leaves the row untouched.
        helper ?: return
        val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        val tvCard = helper.getView<TextView>(R.id.tvCard)
        val tvYuna = helper.getView<TextView>(R.id.tvYuna)
        val ivNext = helper.getView<ImageView>(R.id.ivNext)
        val tvDes = helper.getView<TextView>(R.id.tvDes)
        val tvMallMoney = helper.getView<MoneyTextview>(R.id.tvMallMoney)
        val tvMoney = helper.getView<MoneyTextview>(R.id.tvMoney)

        val llMallMoney = helper.getView<LinearLayout>(R.id.llMallMoney)
        val appGoodsListView = helper.getView<AppGoodsListAdView>(R.id.appGoodsListView)
        // The ad view starts hidden on every bind, and only the fromType checks further down bind
        // it again.
        appGoodsListView?.visibility = View.GONE

        //切换主题
        if (ShapeUtils.isNeedChange()) {
            // The restyle runs before any item data is set and is repeated on every bind while
            // isNeedChange() returns true, so each reused row is restyled again.
            ShapeUtils.changeViewBackground(llMallMoney, 12, 2)
            ShapeUtils.changeTvColor(tvCard, 1)
            ShapeUtils.changeTvColor(tvMallMoney, 1)
            ShapeUtils.changeTvColor(tvYuna, 1)
            ShapeUtils.changeTvColor(tvMoney, 1)
            ShapeUtils.changeIvColor(ivNext, 1)
            ShapeUtils.changeTvColorDrawable(
                tvCard,
                R.mipmap.icon_mall_cart_com,
                0
            )
        }
        // The description stays hidden unless the chosen branch finds a non-empty guildText.
        tvDes?.visibility = View.GONE
        // Branches are tried in this order and the first class that matches wins.
        if (item is JdGoodsEntity) {
            convertJd(helper, item, tvMallMoney, gmtMoney, tvDes)
        } else if (item is ThemeEntity) {
            // merchantType values other than 1 to 5 draw nothing from the theme item.
            when (item.merchantType) {
                1 -> {
                    // Each case parses with a new Gson instance. An exception from parsing or
                    // binding is printed, and the row keeps whatever was drawn before the throw.
                    try {
                        //淘宝
                        val goods = Gson().fromJson(item.goodsInfo, DtkGoodsEntity::class.java)
                        //主题首页修改了图片，需要设置主题首页的图片
                        if (item.goodsImg.isNotEmpty() && goods != null)
                            // When Gson returns null, the image override is skipped and convertDtk
                            // returns without drawing.
                            goods.mainPic = item.goodsImg
                        // The theme path reaches the same convert method as a plain
                        // DtkGoodsEntity, so both paths render the same way.
                        convertDtk(helper, goods, tvMallMoney, gmtMoney, tvDes)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                2 -> {
                    //京东
                    try {
                        val goods = Gson().fromJson(item.goodsInfo, JdGoodsEntity::class.java)
                        //主题首页修改了图片，需要设置主题首页的图片
                        if (item.goodsImg.isNotEmpty())
                            // An empty imageList leaves the picture as it is.
                            goods.imageInfo?.imageList?.getOrNull(0)?.url = item.goodsImg
                        // Only the first image entry is overridden, because convertJd loads the
                        // picture from that entry alone.
                        convertJd(helper, goods, tvMallMoney, gmtMoney, tvDes)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                3 -> {
                    //拼多多
                    try {
                        val goods = Gson().fromJson(item.goodsInfo, PddGoodsEntity::class.java)
                        //主题首页修改了图片，需要设置主题首页的图片
                        if (item.goodsImg.isNotEmpty())
                            goods.goods_image_url = item.goodsImg
                        convertPdd(helper, goods, tvMallMoney, gmtMoney, tvDes)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                4 -> {
                    //苏宁
                    try {
                        val goods = Gson().fromJson(item.goodsInfo, SnGoodsEntity::class.java)
                        //主题首页修改了图片，需要设置主题首页的图片
                        if (item.goodsImg.isNotEmpty())
                            // Only the first picture entry's URL is replaced, because convertSn
                            // loads only that entry. A missing commodityInfo or an empty picture
                            // list leaves nothing to replace.
                            goods.commodityInfo?.pictureUrl?.getOrNull(0)?.picUrl =
                                item.goodsImg
                        convertSn(helper, goods, tvMallMoney, gmtMoney, tvDes)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                5 -> {
                    //唯品会
                    try {
                        val goods = Gson().fromJson(item.goodsInfo, WphGoodsEntity::class.java)
                        //主题首页修改了图片，需要设置主题首页的图片
                        if (item.goodsImg.isNotEmpty())
                            goods.goodsMainPicture =
                                item.goodsImg
                        convertWph(helper, goods, tvMallMoney, gmtMoney, tvDes)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } else if (item is JRZDMGoodsEntity) {
            // This class is drawn inline rather than through a convert method, with the title
            // carrying the TAOBAO icon.
            GlideImageUtil.loadCenterCropImage(mContext, item.itempic, helper.getView(R.id.img))
            helper.setText(
                R.id.tvTitle,
                MallStringHelper.createStringWithIcon(
                    mContext,
                    item.itemtitle,
                    Platfroms.TAOBAO
                )
            )
            // A null, empty or exactly "0" couponmoney hides the ticket. Any other text is passed
            // to setTicketMoney.
            if (item.couponmoney.isNullOrEmpty() || item.couponmoney == "0") {
                helper.setGone(R.id.tv_couponmoney, false)
            } else {
                helper.setGone(R.id.tv_couponmoney, true)
                val tvTicket = helper.getView<QuanTextView>(R.id.tv_couponmoney)
                tvTicket.setTicketMoney(item.couponmoney)
            }
            // Only tkmoney and tkrates are copied into a new HdkGoodsEntity, so getHdkShareMoney
            // receives every other field at its default.
            val entity = HdkGoodsEntity()
            entity.tkmoney = item.tkmoney
            entity.tkrates = item.tkrates

            val hdkShareMoney = MoneyCaltHelper.getHdkShareMoney(entity)

            tvMallMoney?.text = hdkShareMoney
            helper.setText(R.id.tvOldPrice, "¥${item.itemprice}")
            val tvOldPrice = helper.getView<TextView>(R.id.tvOldPrice)
            val paint = tvOldPrice.paint
            // Strike-through is added to the paint flags already set.
            paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            // The sale price and its price type come from the HDK fee rule, which is given the
            // original item rather than the copied entity.
            val userFee = MoneyCaltHelper.getUserFeeByPlatform(Platfroms.HDK, item)
            gmtMoney?.setMoney(userFee.goodsSalePrice)
            gmtMoney?.setMoneyType(userFee.priceSaleType)
            if (!item.guildText.isNullOrEmpty()) {
                tvDes?.visibility = View.VISIBLE
                tvDes?.text = item.guildText
            }
        } else if (item is HdkGoodsEntityNew) {
            // Follows the same steps as the branch above, for this entity class.
            GlideImageUtil.loadCenterCropImage(mContext, item.itempic, helper.getView(R.id.img))
            helper.setText(
                R.id.tvTitle,
                MallStringHelper.createStringWithIcon(
                    mContext,
                    item.itemtitle,
                    Platfroms.TAOBAO
                )
            )
            if (item.couponmoney.isNullOrEmpty() || item.couponmoney == "0") {
                helper.setGone(R.id.tv_couponmoney, false)
            } else {
                helper.setGone(R.id.tv_couponmoney, true)
                val tvTicket = helper.getView<QuanTextView>(R.id.tv_couponmoney)
                tvTicket.setTicketMoney(item.couponmoney)
            }
            val entity = HdkGoodsEntity()
            entity.tkmoney = item.tkmoney
            entity.tkrates = item.tkrates

            val hdkShareMoney = MoneyCaltHelper.getHdkShareMoney(entity)

            tvMallMoney?.text = hdkShareMoney
            helper.setText(R.id.tvOldPrice, "¥${item.itemprice}")
            val tvOldPrice = helper.getView<TextView>(R.id.tvOldPrice)
            val paint = tvOldPrice.paint
            paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            val userFee = MoneyCaltHelper.getUserFeeByPlatform(Platfroms.HDK, item)
            gmtMoney?.setMoney(userFee.goodsSalePrice)
            gmtMoney?.setMoneyType(userFee.priceSaleType)
            if (!item.guildText.isNullOrEmpty()) {
                tvDes?.visibility = View.VISIBLE
                tvDes?.text = item.guildText
            }
        } else if (item is DYGoodsListEntity) {
            GlideImageUtil.loadCenterCropImage(mContext, item.item_pic, helper.getView(R.id.img))
            helper.setText(
                R.id.tvTitle,
                MallStringHelper.createStringWithIcon(
                    mContext,
                    item.itemtitle,
                    Platfroms.DY
                )
            )
            // A missing or non-numeric coupon_price counts as 0.0, so the ticket shows only for a
            // parsed amount above zero. For example, "5" shows the ticket and "abc" hides it.
            val couPrice = item.coupon_price?.toDoubleOrNull() ?: 0.0
            if (couPrice > 0.0) {
                helper.setGone(R.id.tv_couponmoney, true)
                val tvTicket = helper.getView<QuanTextView>(R.id.tv_couponmoney)
                tvTicket?.setTicketMoney(item.coupon_price)
            } else {
                helper.setGone(R.id.tv_couponmoney, false)
            }
            // List items use getDyListShareMoney; rank items below use getDyRankShareMoney.
            val shareMoney = MoneyCaltHelper.getDyListShareMoney(item)
            tvMallMoney?.text = shareMoney
            val userFee = MoneyCaltHelper.getUserFeeByPlatform(Platfroms.DY, item)
            gmtMoney?.setMoney(userFee.goodsSalePrice)
            gmtMoney?.setMoneyType(userFee.priceSaleType)
            helper.setText(R.id.tvOldPrice, "¥" + item.price)
            val tvOldPrice = helper.getView<TextView>(R.id.tvOldPrice)
            val paint = tvOldPrice.paint
            paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            // The ad is bound only when fromType is 1 and the layout has the ad view. The ad is
            // keyed by the DY platform name.
            if (fromType == 1 && appGoodsListView != null) {
                appGoodsListView.bindGoodsListAd(appGoodsListView, Platfroms.DY.platName, 0)
            }
        } else if (item is DYGoodsRankListEntity) {
            GlideImageUtil.loadCenterCropImage(mContext, item.itempic, helper.getView(R.id.img))
            helper.setText(
                R.id.tvTitle,
                MallStringHelper.createStringWithIcon(
                    mContext,
                    item.itemtitle,
                    Platfroms.DY
                )
            )
            // Rank entries never show a coupon ticket.
            helper.setGone(R.id.tv_couponmoney, false)
            val shareMoney = MoneyCaltHelper.getDyRankShareMoney(item)
            tvMallMoney?.text = shareMoney
            val userFee = MoneyCaltHelper.getUserFeeByPlatform(Platfroms.DY, item)
            gmtMoney?.setMoney(userFee.goodsSalePrice)
            gmtMoney?.setMoneyType(userFee.priceSaleType)
            helper.setText(R.id.tvOldPrice, "¥" + item.itemprice)
            val tvOldPrice = helper.getView<TextView>(R.id.tvOldPrice)
            val paint = tvOldPrice.paint
            paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        } else if (item is WphGoodsEntity) {
            // Plain entities go straight to the convert methods that the theme path also uses.
            convertWph(helper, item, tvMallMoney, gmtMoney, tvDes)

        } else if (item is SnGoodsEntity) {
            convertSn(helper, item, tvMallMoney, gmtMoney, tvDes)
        } else if (item is DtkGoodsEntity) {
            convertDtk(helper, item, tvMallMoney, gmtMoney, tvDes)
            // Dtk rows get the list ad under the same condition as DY list rows, keyed by the
            // TAOBAO platform name.
            if (fromType == 1 && appGoodsListView != null) {
                appGoodsListView.bindGoodsListAd(appGoodsListView, Platfroms.TAOBAO.platName, 0)
            }
        }
    }

    /**
     * Draws a TAOBAO row from a DtkGoodsEntity. It rewrites the item's picture-independent price
     * fields in place before passing the item to the money helpers, and a null item returns before
     * any view is touched.
     */
    private fun convertDtk(
        helper: BaseViewHolder?,
        item: DtkGoodsEntity?,
        tvMallMoney: MoneyTextview?,
        gmtMoney: GoodsMoneyTextView?,
        tvDes: TextView?
    ) {
        //图片
        item ?: return
        // The picture falls back from mainPic to pict_url to marketingMainPic, and null becomes
        // empty. Any result that does not start with "http" gets "https:" prefixed, so a value
        // beginning with "//" gains the https scheme.
        val picUrl = item.mainPic.run {
            //为null替换新的标题图
            val pic: String = (if (this.isNullOrEmpty()) {
                if (item.pict_url.isNullOrEmpty()) {
                    item.marketingMainPic
                } else {
                    item.pict_url
                }
            } else {
                item.mainPic
            }).orEmpty()
            if (!pic.startsWith("http")) "https:${pic}" else pic
        }
        GlideImageUtil.loadCenterCropImage(
            mContext, picUrl, helper?.getView(R.id.img)
        )

        // originalPrice is overwritten on the item: a non-empty zk_final_price wins, otherwise the
        // existing originalPrice is kept, and null ends as "0.00". Binding the same item again
        // makes the same choice.
        item.originalPrice = (if (item.zk_final_price.isNullOrEmpty()) {
            item.originalPrice
        } else {
            item.zk_final_price
        }) ?: "0.00"

        // actualPrice becomes zk_final_price minus couponPrice, written as Double text; for
        // example, "50" and "10" give "40.0". A null or non-numeric operand throws, and the catch
        // falls back to zk_final_price. An empty zk_final_price keeps the old actualPrice, and
        // null ends as "0.00".
        item.actualPrice = try {
            val finalPrice: String? = item.zk_final_price
            if (finalPrice.isNullOrEmpty()) {
                item.actualPrice
            } else {
                val value = finalPrice.toDouble() - item.couponPrice!!.toDouble()
                "$value"
            }
        } catch (e: Exception) {
            item.zk_final_price
        } ?: "0.00"

        //标题
        helper?.setText(
            R.id.tvTitle,
            MallStringHelper.createStringWithIcon(
                mContext,
                if (item.itemtitle.isNullOrEmpty()) item.title else item.itemtitle,
                Platfroms.TAOBAO
            )
        )
        //优惠券金额
        if (!item.couponTotalNum.isNullOrEmpty()) {
            // The ticket shows only when couponTotalNum is non-empty and couponPrice parses above
            // 0.0. A blank couponTotalNum hides the ticket whatever the price is.
            val couPrice = item.couponPrice.orEmpty().toDoubleOrNull() ?: 0.0
            if (couPrice > 0.0) {
                helper?.setGone(R.id.tv_couponmoney, true)
                val tvTicket = helper?.getView<QuanTextView>(R.id.tv_couponmoney)
                tvTicket?.setTicketMoney(item.couponPrice)
            } else {
                helper?.setGone(R.id.tv_couponmoney, false)
            }
        } else {
            helper?.setGone(R.id.tv_couponmoney, false)
        }


        // The share money and fee rule are called after the price fields above are rewritten, so
        // they receive the updated item.
        val shareMoney = MoneyCaltHelper.getDtkGoodsShareMoney(item)
        tvMallMoney?.text = shareMoney
        // The struck price shows originalPrice, which by now holds zk_final_price whenever that
        // field was non-empty.
        helper?.setText(R.id.tvOldPrice, "¥${item.originalPrice}")
        val tvOldPrice = helper?.getView<TextView>(R.id.tvOldPrice)
        val paint = tvOldPrice?.paint
        paint?.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
        val userFee = MoneyCaltHelper.getUserFeeByPlatform(Platfroms.TAOBAO, item)
        gmtMoney?.setMoney(userFee.goodsSalePrice)
        gmtMoney?.setMoneyType(userFee.priceSaleType)
        if (!item.guildText.isNullOrEmpty()) {
            tvDes?.visibility = View.VISIBLE
            tvDes?.text = item.guildText
        }
    }

    /**
     * Draws a PDD row. Unlike convertDtk, it takes a non-null item and leaves the item's fields
     * unchanged.
     */
    private fun convertPdd(
        helper: BaseViewHolder?,
        item: PddGoodsEntity,
        tvMallMoney: MoneyTextview?,
        gmtMoney: GoodsMoneyTextView?,
        tvDes: TextView?
    ) {
        //图片
        GlideImageUtil.loadCenterCropImage(
            mContext, item.goods_image_url, helper?.getView(R.id.img)
        )

        //标题
        helper?.setText(
            R.id.tvTitle,
            MallStringHelper.createStringWithIcon(
                mContext,
                item.goods_name,
                Platfroms.PDD
            )
        )
        //优惠券金额
        if (item.coupon_discount.isNullOrEmpty() || item.coupon_discount.orEmpty().toDoubleOrNull()
                ?: 0.0 <= 0.0
        ) {
            // The ticket is hidden when coupon_discount is null, empty, non-numeric or at most
            // 0.0.
            helper?.setGone(R.id.tv_couponmoney, false)
        } else {
            helper?.setGone(R.id.tv_couponmoney, true)
            val tvTicket = helper?.getView<QuanTextView>(R.id.tv_couponmoney)
            tvTicket?.setTicketMoney(
                LocalStringUtils.moneyFenToyuan((item.coupon_discount?.toDouble() ?: 0.0).toString()),
            )
        }


        val shareMoney = MoneyCaltHelper.getPddShareMoney(item)
        tvMallMoney?.text = shareMoney
        // The fee result supplies both the amount and its price type for the money view, a pattern
        // every branch repeats.
        val userFee = MoneyCaltHelper.getUserFeeByPlatform(Platfroms.PDD, item)
        gmtMoney?.setMoney(userFee.goodsSalePrice)
        gmtMoney?.setMoneyType(userFee.priceSaleType)
        // The struck price is min_group_price run through the same moneyFenToyuan helper as the
        // coupon.
        helper?.setText(
            R.id.tvOldPrice,
            "¥${LocalStringUtils.moneyFenToyuan(item.min_group_price)}"
        )
        val tvOldPrice = helper?.getView<TextView>(R.id.tvOldPrice)
        val paint = tvOldPrice?.paint
        paint?.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
        if (!item.guildText.isNullOrEmpty()) {
            tvDes?.visibility = View.VISIBLE
            tvDes?.text = item.guildText
        }
    }

    /**
     * Draws an SN row from commodityInfo and couponInfo, both of which may be null, and leaves the
     * item unchanged.
     */
    private fun convertSn(
        helper: BaseViewHolder?,
        item: SnGoodsEntity,
        tvMallMoney: MoneyTextview?,
        gmtMoney: GoodsMoneyTextView?,
        tvDes: TextView?
    ) {
        // The picture is the first pictureUrl entry.
        GlideImageUtil.loadCenterCropImage(
            mContext,
            item.commodityInfo?.pictureUrl?.getOrNull(0)?.picUrl.toString(),
            helper?.getView(R.id.img)
        )
        helper?.setText(
            R.id.tvTitle,
            MallStringHelper.createStringWithIcon(
                mContext,
                item.commodityInfo?.commodityName,
                Platfroms.SN
            )
        )
        // Both branches give the same price: snPrice, otherwise commodityPrice, otherwise empty.
        // The coupon value only decides whether the ticket shows, and the ticket is hidden when
        // that value is empty, non-numeric or at most 0.0.
        val price = if (item.couponInfo?.couponValue.isNullOrEmpty() || item.couponInfo?.couponValue.orEmpty().toDoubleOrNull()
                ?: 0.0 <= 0.0  //领券后金额为0时
        ) {
            //优惠券金额
            helper?.setGone(R.id.tv_couponmoney, false)
            item.commodityInfo?.snPrice ?: item.commodityInfo?.commodityPrice.orEmpty()
        } else {
            helper?.setGone(R.id.tv_couponmoney, true)
            val tvTicket = helper?.getView<QuanTextView>(R.id.tv_couponmoney)
            tvTicket?.setTicketMoney(item.couponInfo?.couponValue)
            item.commodityInfo?.snPrice ?: item.commodityInfo?.commodityPrice.orEmpty()
        }

        // A price that isPriceNullOrZero accepts, including the empty fallback passed to it, shows
        // as "¥0.00". Any other text is shown as given.
        if (LocalStringUtils.isPriceNullOrZero(price)) {
            helper?.setText(
                R.id.tvOldPrice,
                "¥0.00"
            )
        } else {
            helper?.setText(
                R.id.tvOldPrice,
                "¥${price}"
            )
        }
        val shareMoney = MoneyCaltHelper.getSnShareMoney(item)
        tvMallMoney?.text = shareMoney
        val userFee =
            MoneyCaltHelper.getUserFeeByPlatform(Platfroms.SN, item)
        gmtMoney?.setMoney(userFee.goodsSalePrice)
        gmtMoney?.setMoneyType(userFee.priceSaleType)
        val tvOldPrice = helper?.getView<TextView>(R.id.tvOldPrice)
        val paint = tvOldPrice?.paint
        paint?.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
        if (!item.guildText.isNullOrEmpty()) {
            tvDes?.visibility = View.VISIBLE
            tvDes?.text = item.guildText
        }
    }

    /**
     * Draws a WPH row. Here the ticket shows a discount rate instead of a coupon amount, and the
     * money view gets its own label.
     */
    private fun convertWph(
        helper: BaseViewHolder?,
        item: WphGoodsEntity,
        tvMallMoney: MoneyTextview?,
        gmtMoney: GoodsMoneyTextView?,
        tvDes: TextView?
    ) {
        GlideImageUtil.loadCenterCropImage(
            mContext, item.goodsMainPicture, helper?.getView(R.id.img)
        )
        helper?.setText(
            R.id.tvTitle,
            MallStringHelper.createStringWithIcon(
                mContext,
                item.goodsName,
                Platfroms.WPH
            )
        )
        // The discount is multiplied by ten for the label; for example, "0.55" becomes 5.5 and the
        // ticket reads "5.5折". A null or non-numeric discount hides the ticket.
        val discount = item.discount?.toDoubleOrNull()?.times(10)
        helper?.setGone(R.id.tv_couponmoney, discount != null)
        val tvTicket = helper?.getView<QuanTextView>(R.id.tv_couponmoney)
        // A null discount formats as "null" here, on a hidden ticket.
        tvTicket?.setWphTicketMoney("${String.format("%.1f", discount)}折")
        // The ticket name and the background below are set on every bind, so a reused ticket view
        // always carries this row's look after a WPH row.
        tvTicket?.setTicketName("折")
        // This branch always sets the ticket background.
        tvTicket?.background = ContextCompat.getDrawable(
            mContext,
            R.drawable.shape_goods_detail_ticket2_fc0338
        )

        val shareMoney = MoneyCaltHelper.getWphShareMoney(item)
        tvMallMoney?.text = shareMoney
        val userFee = MoneyCaltHelper.getUserFeeByPlatform(Platfroms.WPH, item)
        gmtMoney?.setMoney(userFee.goodsSalePrice)
        // The money view label is set to this fixed text before the price type is applied.
        gmtMoney?.setTicketName("折扣+补贴")
        gmtMoney?.setMoneyType(userFee.priceSaleType)
        // marketPrice is formatted with at most two decimals and no trailing zeros, so "99.90"
        // shows as "¥99.9" and "100.00" as "¥100". Non-numeric text shows as "¥0".
        helper?.setText(
            R.id.tvOldPrice,
            "¥${DecimalFormat("######.##").format(item.marketPrice.toDoubleOrNull() ?: 0.0)}"
        )
        val tvOldPrice = helper?.getView<TextView>(R.id.tvOldPrice)
        val paint = tvOldPrice?.paint
        paint?.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
        if (!item.guildText.isNullOrEmpty()) {
            tvDes?.visibility = View.VISIBLE
            tvDes?.text = item.guildText
        }
    }

    /**
     * Draws a JD row. The struck price is built from the lowest price plus the chosen coupon's
     * discount.
     */
    private fun convertJd(
        helper: BaseViewHolder?,
        item: JdGoodsEntity,
        tvMallMoney: MoneyTextview?, gmtMoney: GoodsMoneyTextView?, tvDes: TextView?
    ) {
        GlideImageUtil.loadCenterCropImage(
            mContext,
            item.imageInfo?.imageList?.getOrNull(0)?.url,
            helper?.getView(R.id.img)
        )
        helper?.setText(
            R.id.tvTitle,
            MallStringHelper.createStringWithIcon(
                mContext,
                item.skuName,
                Platfroms.JD
            )
        )
        // value stays 0.0 unless both a coupon discount and lowestPrice are present.
        var value: Double = 0.0
        if (item?.couponInfo?.couponList.isNullOrEmpty()) {
            helper?.setGone(R.id.tv_couponmoney, false)
        } else {
            // The first coupon whose isBest() is "1" is chosen. When none is, indexOfFirst gives
            // -1 and the first coupon is used; the list is non-empty in this branch.
            var idx = item?.couponInfo?.couponList?.indexOfFirst { it.isBest() == "1" }
            if (idx == -1) idx = 0
            helper?.setGone(R.id.tv_couponmoney, true)
            val tvTicket = helper?.getView<QuanTextView>(R.id.tv_couponmoney)
            tvTicket?.setTicketMoney(
                item?.couponInfo?.couponList?.get(
                    idx ?: 0
                )?.discount
            )
            //用于显示领券价格
            item?.couponInfo?.couponList?.let {
                // value is the chosen discount plus lowestPrice. For example, discount "20" and
                // lowestPrice "79.9" give 99.9, which is shown as "¥99.90".
                it[idx ?: 0]?.discount?.let {
                    val cutValue = it.toDouble()
                    item?.priceInfo?.lowestPrice?.let { lowPrice ->
                        value = cutValue + lowPrice.toDouble()
                    }
                }
            }
        }
        val shareMoney = MoneyCaltHelper.getJdShareMoney(item)
        tvMallMoney?.text = shareMoney
        val userFee = MoneyCaltHelper.getUserFeeByPlatform(Platfroms.JD, item)
        gmtMoney?.setMoney(userFee.goodsSalePrice)
        gmtMoney?.setMoneyType(userFee.priceSaleType)
        // The struck line starts as lowestPrice and is replaced only when lowestCouponPrice is
        // empty. Then a value above 0.0 shows the summed price, and otherwise lowestPrice is set
        // again.
        helper?.setText(
            R.id.tvOldPrice,
            "¥${item.priceInfo?.lowestPrice}"
        )
        if (item.priceInfo?.lowestCouponPrice.isNullOrEmpty()) {
            if (value > 0.0) {
                helper?.setText(
                    R.id.tvOldPrice,
                    "¥${"%.2f".format(value)}"
                )
            } else {
                helper?.setText(
                    R.id.tvOldPrice,
                    "¥${item.priceInfo?.lowestPrice}"
                )
            }
        }
        // The strike-through is applied whichever text was chosen above.
        val tvOldPrice = helper?.getView<TextView>(R.id.tvOldPrice)
        val paint = tvOldPrice?.paint
        paint?.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
        if (!item.guildText.isNullOrEmpty()) {
            tvDes?.visibility = View.VISIBLE
            tvDes?.text = item.guildText
        }
    }

    /**
     * Builds a standalone category label from item_common_tv_cate, inflated without a parent, for
     * the caller to attach. Every "undefined" substring is removed, so "Shoesundefined" becomes
     * "Shoes", and a null str sets null text.
     */
    fun getView(str: String?): View {
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.item_common_tv_cate, null)
        val tvCate = view.findViewById<TextView>(R.id.tvName)
        tvCate?.text = str?.replace("undefined", "")
        return view
    }
}
