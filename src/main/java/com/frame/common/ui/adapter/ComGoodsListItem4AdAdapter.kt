/*
 * Binds one goods row of an ad-capable list adapter, using layout_common_goods_list_item_3, for
 * several goods entity types. showGoodsItem first resets the views a recycled holder may still
 * carry from an earlier item: the ad view and description are hidden, and the row width is
 * adjusted when fromType is 2. It then branches on the item's runtime type. Each branch fills the
 * image, the title with a platform icon, the coupon badge, share money, sale price and a
 * struck-through old price. Only some branches show guildText or bind the list ad when fromType is
 * 1.
 */
package com.frame.common.ui.adapter

import android.graphics.Paint
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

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
import com.frame.common.widget.AppGoodsListAdView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.core.entity.Goods
import com.frame.core.entity.UserFeeEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtils

import java.text.DecimalFormat

/**
 * fromType picks the layout variant: 2 narrows each row to a third of the screen, 1 lets the JD,
 * PDD, both Taobao-style and Goods branches bind a list ad, and any other value, including the
 * default 0, does neither.
 */
class ComGoodsListItem4AdAdapter<T>(val fromType:Int?=0) :
    BaseAdapterWithAd<T>(R.layout.layout_common_goods_list_item_3) {

    /**
     * Inflates with a null root, so the root's layout params from XML are not applied until a
     * parent adds the view. Every "undefined" substring is removed from the text, and a null str
     * leaves the text null.
     */
    fun getView(str:String?): View{
        val tv=LayoutInflater.from(mContext).inflate(R.layout.item_common_tv_cate,null)
        val tvName = tv.findViewById<TextView>(R.id.tvName)
        tvName?.text=str?.replace("undefined","")
       return tv
    }



    /**
     * A null holder binds nothing. Views are looked up with safe calls because getView can return
     * null for ids absent from the layout.
     */
    override fun showGoodsItem(helper: BaseViewHolder?, item: T?) {
        if (helper==null){
            return
        }

        val clLayout = helper.getView<ConstraintLayout>(R.id.clLayout)
        if(fromType==2){
            val layoutParams = clLayout?.layoutParams
            // Three columns share the screen minus 64dp of margins. For example, on a 1080px
            // screen at density 3, dp2px gives 192, so (1080 - 192) / 3 = 296px per row.
            layoutParams?.width=(DisplayUtils.getScreenWidth(mContext)-DisplayUtils.dp2px(mContext,64))/3
            if (layoutParams != null) {
                clLayout?.layoutParams=layoutParams
            }
        }

        // Fetched once here and reused by most branches; the JD, PDD and WPH branches look the
        // same view up again.
        var gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        val tvCard = helper.getView<TextView>(R.id.tvCard)
        val tvYuna = helper.getView<TextView>(R.id.tvYuna)

        val ivNext = helper.getView<ImageView>(R.id.ivNext)
        val tvDesc = helper.getView<TextView>(R.id.tvDes)
        val tvMallMoney=helper.getView<MoneyTextview>(R.id.tvMallMoney)
        val tvMoney = helper.getView<MoneyTextview>(R.id.tvMoney)
        val llMallMoney = helper.getView<LinearLayout>(R.id.llMallMoney)
        val mGoodsListAdView=helper.getView<AppGoodsListAdView>(R.id.appGoodsListView)
        // Hidden on every bind so a recycled holder does not keep a previous item's ad. Only the
        // fromType == 1 branches hand it to bindGoodsListAd afterwards.
        mGoodsListAdView?.visibility=View.GONE

        // Alternate styling is applied to the money box, texts, arrow and cart icon only when
        // ShapeUtils.isNeedChange() holds; otherwise the layout's own colours remain.
        if (ShapeUtils.isNeedChange()){
            ShapeUtils.changeViewBackground(llMallMoney,12,2)
            ShapeUtils.changeTvColor(tvCard,1)
            ShapeUtils.changeTvColor(tvMallMoney,1)
            ShapeUtils.changeTvColor(tvMoney,1)
            ShapeUtils.changeTvColor(tvYuna,1)
            ShapeUtils.changeIvColor(ivNext,1)
            ShapeUtils.changeTvColorDrawable(tvCard,R.mipmap.icon_mall_cart_com,0)
        }

        // Hidden by default, so only branches whose item has a non-empty guildText show it. The
        // two DY branches never do.
        tvDesc?.visibility=View.GONE




        // The first matching branch wins, so if one of these types is a subtype of a later one,
        // the earlier branch is taken. An item of none of these types keeps only the resets above.
        when (item) {
            is JdGoodsEntity -> {
                GlideImageUtil.loadCenterCropImage(mContext,item?.imageInfo?.imageList?.getOrNull(0)?.url,helper.getView<ImageView>(R.id.img))
                helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext,item.skuName, MoneyCaltHelper.Platfroms.JD))
                // 有优惠券
                var money =0.0
                // The badge is shown only when a coupon list exists and has at least one entry, so
                // the get(index) calls below have an element at index 0.
                if( item.couponInfo !=null && !item.couponInfo?.couponList.isNullOrEmpty() ){
                    var index =0
                    // indexOfFirst returns -1 when no coupon reports isBest() == "1", and that
                    // case falls back to the first coupon. For example, with three coupons where
                    // the second is best, index becomes 1.
                    var bestIndex = item.couponInfo!!.couponList?.indexOfFirst { it.isBest()=="1" }
                    if(bestIndex ==-1){
                        index=0
                    }else{
                        index = bestIndex ?: 0
                    }
                    helper.setGone(R.id.tv_couponmoney,true)
                    helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(item.couponInfo?.couponList?.get(index)?.discount)
                    // 券后原价：最低价加上券额
                    money=item.couponInfo?.couponList?.get(index)?.discount?.toDouble()?.let { discount -> item.priceInfo?.lowestPrice?.toDouble()?.plus(discount) } ?: 0.0


                }else{
                    helper.setGone(R.id.tv_couponmoney,false)
                }

                // 分享赚
                helper.getView<MoneyTextview>(R.id.tvMallMoney)?.text = MoneyCaltHelper.getJdShareMoney(item)
                //利润绑定赚
                val entity: UserFeeEntity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.JD, item)
                val gmtmoney: GoodsMoneyTextView = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
                gmtmoney.setMoney(entity.goodsSalePrice)
                gmtmoney.setMoneyType(entity.priceSaleType)
                val tvOldPrice = helper.getView<TextView>(R.id.tvOldPrice)
                // The default old price. It is replaced below only when lowestCouponPrice is null
                // or empty and the computed sum is positive.
                tvOldPrice.setText("¥"+item.priceInfo?.lowestPrice)
                val lowestCouponPrice = item.priceInfo?.lowestCouponPrice
                if (lowestCouponPrice.isNullOrEmpty()){


                    if (money>0) {
                        // Two decimals, so 39.9 is shown as "¥39.90".
                        val formattedPrice = "%.2f".format(money)
                        tvOldPrice.setText("¥" + formattedPrice)
                    }else{
                        tvOldPrice.setText("¥" + item.priceInfo?.lowestPrice)
                    }
                }

                val ivOldPrice = helper.getView<TextView>(R.id.tvOldPrice)
                val oldPricePaint: TextPaint? = ivOldPrice.getPaint()
                // Assigning flags replaces every existing paint flag with strike-through alone,
                // rather than adding to them.
                oldPricePaint?.flags=Paint.STRIKE_THRU_TEXT_FLAG
                var guildText: String? = item?.guildText
                if (!guildText.isNullOrEmpty()) {
                    tvDesc?.visibility=View.VISIBLE
                    tvDesc?.setText(item?.guildText)
                }
                if (fromType==1) {
                    mGoodsListAdView?.run {
                        // JD passes the enum's name here, while the Taobao branches pass platName.
                        this.bindGoodsListAd(this, MoneyCaltHelper.Platfroms.JD.name,0)

                    }
                }

            }
            is PddGoodsEntity -> {
                GlideImageUtil.loadCenterCropImage(mContext,item?.goods_image_url,helper.getView<ImageView>(R.id.img))
                helper.setText(R.id.tvTitle,MallStringHelper.createStringWithIcon(mContext,item.goods_name, MoneyCaltHelper.Platfroms.PDD))


                // The badge appears only when coupon_discount parses to a positive number. Empty
                // or non-numeric text is treated as 0.0 and hides it.
                if (!item.coupon_discount.isNullOrEmpty()&&(item.coupon_discount.toDoubleOrNull() ?: 0.0) > 0.0){
                    helper.setGone(R.id.tv_couponmoney,true)
                    helper.getView<QuanTextView>(R.id.tv_couponmoney)?.setTicketMoney(
                       LocalStringUtils.moneyFenToyuan( (item.coupon_discount?.toDouble() ?: 0.0).toString()))
                }else{
                    helper.setGone(R.id.tv_couponmoney,false)
                }

                helper.getView<MoneyTextview>(R.id.tvMallMoney)?.text = MoneyCaltHelper.getPddShareMoney(item)
                //利润绑定赚
                val entity  = MoneyCaltHelper.getUserFeeByPlatform(
                    MoneyCaltHelper.Platfroms.PDD,
                    item
                )
                val gmtmoney= helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
                gmtmoney.setMoney(entity.goodsSalePrice)
                gmtmoney.setMoneyType(entity.priceSaleType)

                if (fromType==1) {

                    mGoodsListAdView?.run {
                        this.bindGoodsListAd(this, MoneyCaltHelper.Platfroms.PDD.name,0)

                    }
                }


                helper.setText(R.id.tvOldPrice, "¥"+LocalStringUtils.moneyFenToyuan(item.min_group_price))
                val ivOldPrice = helper.getView<TextView>(R.id.tvOldPrice)
                val oldPricePaint: TextPaint? = ivOldPrice.getPaint()
                oldPricePaint?.flags=Paint.STRIKE_THRU_TEXT_FLAG
                var guildText: String? = item?.guildText
                if (!guildText.isNullOrEmpty()) {
                    tvDesc?.visibility=View.VISIBLE
                    tvDesc?.setText(item?.guildText)
                }
            }
            is DtkHdkGoodsEntityWithShopUI ->{
                // Falls back to marketingMainPic when mainPic is null or empty. The title below
                // likewise prefers itemtitle over title.
                GlideImageUtil.loadCenterCropImage(mContext, if (item?.mainPic.isNullOrEmpty()) item?.marketingMainPic else item?.mainPic,helper.getView<ImageView>(R.id.img))
                val title = (if (item?.itemtitle.isNullOrEmpty()) item.title else item.itemtitle)
                helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext,title, MoneyCaltHelper.Platfroms.TAOBAO))

                // Both conditions must hold: a non-empty couponTotalNum and a couponPrice that
                // parses above zero. A non-numeric price counts as 0.0 and hides the badge.
                if (!item.couponTotalNum.isNullOrEmpty()&&!((item.couponPrice?.toDoubleOrNull() ?: 0.0) <= 0.0)){

                    helper.setGone(R.id.tv_couponmoney,true)
                    helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(item?.couponPrice)
                }else{
                    helper.setGone(R.id.tv_couponmoney,false)
                }

                helper.getView<MoneyTextview>(R.id.tvMallMoney)?.text = MoneyCaltHelper.getDtkShopShareMoney(item)

                var oldPricePaint: TextPaint? =helper.getView<TextView>(R.id.tvOldPrice).getPaint()
                oldPricePaint?.flags=Paint.STRIKE_THRU_TEXT_FLAG
                helper.setText(R.id.tvOldPrice, "¥"+item?.originalPrice)
                // The item was already matched as non-null, so this let always runs. The sale
                // price comes from the user-fee entity, not from the item's own price fields.
                item?.let {
                    var  entity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.TAOBAO,it)
                    gmtMoney?.setMoney(entity.goodsSalePrice)
                    gmtMoney?.setMoneyType(entity.priceSaleType)

                }

                if (fromType==1) {
                    (helper.getView<View>(R.id.appGoodsListView) as AppGoodsListAdView?)?.run {
                        bindGoodsListAd(this, MoneyCaltHelper.Platfroms.TAOBAO.platName,0)

                    }
                }


                var guildText: String? = item?.guildText
                if (!guildText.isNullOrEmpty()) {
                    tvDesc?.visibility=View.VISIBLE
                    tvDesc?.setText(item?.guildText)
                }
            }
            is SnGoodsEntity ->{
                // The image is the first entry of pictureUrl. getOrNull avoids an index error when
                // the list is empty.
                GlideImageUtil.loadCenterCropImage(mContext, item?.commodityInfo?.pictureUrl?.getOrNull(0)?.picUrl.toString(),helper.getView<ImageView>(R.id.img))
                val title = item?.commodityInfo?.commodityName
                helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext,title, MoneyCaltHelper.Platfroms.SN))
                var tv_couponmoney:Boolean=false
                var pricesn:String?=""
                // A coupon counts only when couponValue parses above zero. tv_couponmoney records
                // that result so the badge can be hidden after both paths have set pricesn.
                if (item!!.couponInfo !=null && !item!!.couponInfo!!.couponValue.isNullOrEmpty() && (item!!.couponInfo!!.couponValue!!.toDoubleOrNull() ?: 0.0) > 0.0  ){

                    tv_couponmoney=true
                    helper.setGone(R.id.tv_couponmoney,true)
                    pricesn = item.commodityInfo?.snPrice ?: item.commodityInfo?.commodityPrice ?: ""
                    helper.getView<QuanTextView>(R.id.tv_couponmoney)?.setTicketMoney(item!!.couponInfo!!.couponValue)


                }else{

                // Both paths pick the price the same way: snPrice, else commodityPrice, else an
                // empty string.
                pricesn = item.commodityInfo?.snPrice ?: item.commodityInfo?.commodityPrice ?: ""
                }

                if (!tv_couponmoney){

                    helper.setGone(R.id.tv_couponmoney,false)


                }
                // The isPriceNullOrZero check makes a missing or zero price display as "¥0.00"
                // instead of a bare "¥".
                if (LocalStringUtils.isPriceNullOrZero(pricesn)) {
                    helper.setText(R.id.tvOldPrice, "¥0.00")
                } else {
                    helper.setText(R.id.tvOldPrice, "¥" + pricesn)
                }

                helper.getView<MoneyTextview>(R.id.tvMallMoney)?.text= MoneyCaltHelper.getSnShareMoney(item)

                var oldPricePaint: TextPaint? =helper.getView<TextView>(R.id.tvOldPrice).getPaint()
                oldPricePaint?.flags=Paint.STRIKE_THRU_TEXT_FLAG

                //利润绑定赚

                item?.let {
                    var  entity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.SN,it)
                    gmtMoney?.setMoney(entity.goodsSalePrice)
                    gmtMoney?.setMoneyType(entity.priceSaleType)

                }
                var guildText: String? = item?.guildText
                if (!guildText.isNullOrEmpty()) {
                    tvDesc?.visibility=View.VISIBLE
                    tvDesc?.setText(item?.guildText)
                }
            }
            is DtkGoodsEntity ->{
                // Image source priority: mainPic, then pict_url, then marketingMainPic, with ""
                // when all are null.
                var couponPrice =   (if (item.mainPic.isNullOrEmpty()) { if (item.pict_url.isNullOrEmpty()) item.marketingMainPic else item.pict_url } else item.mainPic)?:""
                if (!couponPrice.startsWith("http")){
                    couponPrice = "https:${couponPrice}"
                }
                //图片
                GlideImageUtil.loadCenterCropImage(mContext, couponPrice,helper.getView<ImageView>(R.id.img))

                var zkfinnal = if (item.zk_final_price.isNullOrEmpty() ) item.originalPrice else item.zk_final_price
                // This writes into the item itself. When zk_final_price is present it replaces
                // originalPrice; otherwise originalPrice is kept, with "0.00" used when it is
                // null.
                item.originalPrice = zkfinnal?:"0.00"
                // With zk_final_price present, actualPrice becomes zk_final_price minus
                // couponPrice, for example "30.0" - "5.0" giving "25.0". If either fails to parse,
                // zk_final_price is used unchanged. Without it, actualPrice is kept.
                zkfinnal = if (item.zk_final_price.isNullOrEmpty() ){
                    item.actualPrice
                }else{
                    try {
                        (item.zk_final_price.toDouble() -item.couponPrice.toDouble()).toString()

                    }catch (ex:Exception){
                        item.zk_final_price
                    }
                }
                // These writes happen before the item reaches getDtkGoodsShareMoney and
                // getUserFeeByPlatform, so any reads of these fields there see the adjusted
                // values. zk_final_price and couponPrice are never modified, so binding the same
                // item again yields the same prices.
                item.actualPrice = zkfinnal?:"0.00"

                var itemtitle = if(item.itemtitle.isNullOrEmpty()) item.title else item.itemtitle
                helper.setText(R.id.tvTitle,MallStringHelper.createStringWithIcon(mContext,itemtitle, MoneyCaltHelper.Platfroms.TAOBAO))
                if (!item.couponTotalNum.isNullOrEmpty()&&!((item
                        .couponPrice?.toDoubleOrNull() ?: 0.0) <= 0.0)){
                    helper.setGone(R.id.tv_couponmoney,true)
                    helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(item
                        .couponPrice)
                }else{
                    helper.setGone(R.id.tv_couponmoney,false)
                }
                helper.getView<MoneyTextview>(R.id.tvMallMoney)?.text = MoneyCaltHelper.getDtkGoodsShareMoney(item)

                var oldPricePaint: TextPaint? = helper.getView<TextView>(R.id.tvOldPrice).getPaint()
                oldPricePaint?.flags=Paint.STRIKE_THRU_TEXT_FLAG
                // This now shows zk_final_price when it was present, because of the write above.
                helper.setText(R.id.tvOldPrice, "¥"+item?.originalPrice)
                val entity = MoneyCaltHelper.getUserFeeByPlatform(
                    MoneyCaltHelper.Platfroms.TAOBAO,
                    item
                )
                gmtMoney?.setMoney(entity.goodsSalePrice)
                gmtMoney?.setMoneyType(entity.priceSaleType)
                if (fromType==1) {
                    (helper.getView<View>(R.id.appGoodsListView) as AppGoodsListAdView?)?.run {
                        bindGoodsListAd(this, MoneyCaltHelper.Platfroms.TAOBAO.platName,0)

                    }
                }


                var guildText: String? = item?.guildText
                if (!guildText.isNullOrEmpty()) {
                    tvDesc?.visibility=View.VISIBLE
                    tvDesc?.setText(item?.guildText)
                }
            }
            is DYGoodsListEntity->{
                // 商品图
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    item.item_pic,
                    helper.getView<ImageView>(R.id.img)
                )
                //标题
                helper.setText(R.id.tvTitle,MallStringHelper.createStringWithIcon(mContext, item.itemtitle, MoneyCaltHelper.Platfroms.DY))
                // 优惠券
                if ((item.coupon_price.toDoubleOrNull() ?: 0.0) > 0.0){
                    // Reached only when coupon_price parses above zero; empty or non-numeric
                    // values hide the badge.
                    helper.setGone(R.id.tv_couponmoney,true)
                    helper.getView<QuanTextView>(R.id.tv_couponmoney)?.setTicketMoney(item.coupon_price)
                }else{
                    helper.setGone(R.id.tv_couponmoney,false)
                }
                //分享赚
                helper.getView<MoneyTextview>(R.id.tvMallMoney)?.text = MoneyCaltHelper.getDyListShareMoney(item)
                //利润绑定赚
                val entity  = MoneyCaltHelper.getUserFeeByPlatform(
                    MoneyCaltHelper.Platfroms.DY,
                    item
                )
                // This branch sets the sale price and old price but never binds an ad or shows
                // guildText.
                gmtMoney?.setMoney(entity.goodsSalePrice)
                gmtMoney?.setMoneyType(entity.priceSaleType)

                val tvOldPrice=helper.getView<TextView>(R.id.tvOldPrice)
                tvOldPrice.setText("¥"+item.price)
                val oldPricePaint: TextPaint? = tvOldPrice.getPaint()
                oldPricePaint?.flags=Paint.STRIKE_THRU_TEXT_FLAG
            }
            is DYGoodsRankListEntity->{
                // 商品图
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    item.itempic,
                    helper.getView<ImageView>(R.id.img)
                )
                //标题
                helper.setText(R.id.tvTitle,MallStringHelper.createStringWithIcon(mContext, item.itemtitle, MoneyCaltHelper.Platfroms.DY))
                // 优惠券
                helper.setGone(R.id.tv_couponmoney,false)

                //分享赚
                helper.getView<MoneyTextview>(R.id.tvMallMoney)?.text= MoneyCaltHelper.getDyRankShareMoney(item)
                //利润绑定赚
                val entity  = MoneyCaltHelper.getUserFeeByPlatform(
                    MoneyCaltHelper.Platfroms.DY,
                    item
                )
                gmtMoney?.setMoney(entity.goodsSalePrice)
                gmtMoney?.setMoneyType(entity.priceSaleType)

                val tvOldPrice=helper.getView<TextView>(R.id.tvOldPrice)
                // itemprice is shown as given, with no formatting.
                tvOldPrice.setText("¥"+item.itemprice)
                val oldPricePaint: TextPaint? = tvOldPrice.getPaint()
                oldPricePaint?.flags=Paint.STRIKE_THRU_TEXT_FLAG
            }

            is WphGoodsEntity ->{
                GlideImageUtil.loadCenterCropImage(mContext, item.goodsMainPicture,helper.getView<ImageView>(R.id.img))
                helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext,item.goodsName, MoneyCaltHelper.Platfroms.WPH))


                // The discount is scaled by ten, so "0.75" becomes 7.5 and is shown as "7.5折". A
                // missing or non-numeric discount gives null, which hides the badge.
                var couponPrice = item.discount?.toDoubleOrNull()?.times(10)
                helper.setGone(R.id.tv_couponmoney,couponPrice!=null)
                helper.getView<QuanTextView>(R.id.tv_couponmoney)?.run {

                    setWphTicketMoney("%.1f".format(couponPrice)+"折")
                    setTicketName("折")
                    // This replaces the badge background on the shared view. No other branch
                    // except Goods sets a background, so a recycled holder keeps this one.
                    background=ContextCompat.getDrawable(mContext,R.drawable.shape_goods_detail_ticket2_fc0338)



                }

                helper.getView<MoneyTextview>(R.id.tvMallMoney)?.text = MoneyCaltHelper.getWphShareMoney(item)
                //利润绑定赚
                val entity  = MoneyCaltHelper.getUserFeeByPlatform(
                    MoneyCaltHelper.Platfroms.WPH,
                    item
                )
                helper.getView<GoodsMoneyTextView>(R.id.gmtMoney).setMoney(entity.goodsSalePrice)
                // Only this branch sets a ticket name on the sale-price view.
                helper.getView<GoodsMoneyTextView>(R.id.gmtMoney).setTicketName("折扣+补贴")
                helper.getView<GoodsMoneyTextView>(R.id.gmtMoney).setMoneyType(entity.priceSaleType)

                var oldPricePaint: TextPaint? =helper.getView<TextView>(R.id.tvOldPrice).getPaint()
                oldPricePaint?.flags=Paint.STRIKE_THRU_TEXT_FLAG
                // Drops trailing zeros, so "199.00" shows "¥199" and "199.50" shows "¥199.5".
                // Non-numeric marketPrice is shown as "¥0".
                helper.setText(R.id.tvOldPrice, "¥"+ DecimalFormat("######.##").format(item.marketPrice.toDoubleOrNull()?:0.0))


                var guildText: String? = item?.guildText
                if (!guildText.isNullOrEmpty()) {
                    tvDesc?.visibility=View.VISIBLE
                    tvDesc?.setText(item?.guildText)
                }
            }
            is Goods ->{
                // A null icon becomes "", and "https:" is prefixed unless the text already
                // contains "http".
                GlideImageUtil.loadCenterCropImage(mContext, (item.icon ?: "").let { if (!it.contains("http")) "https:$it" else it },helper.getView<ImageView>(R.id.img))
                helper.setText(R.id.tvTitle,MallStringHelper.createStringWithIcon(mContext,item.title,item.pltType))
                // The price is set only when userFeeEntity is non-null; otherwise gmtMoney keeps
                // whatever it last showed.
                item.userFeeEntity?.let {
                    gmtMoney.setMoney(it.goodsSalePrice)
                    gmtMoney.setMoneyType(it.priceSaleType)
                }
                val couponPrice = item.couponPrice


                // Shown only for a non-empty couponPrice that parses above zero.
                if (!couponPrice.isNullOrEmpty()&&!((item.couponPrice?.toDoubleOrNull() ?: 0.0) <= 0.0)){

                    helper.setGone(R.id.tv_couponmoney,true)
                    // pltType "WPH" gets the WPH money formatting and the discount background.
                    // Every other pltType gets the standard ticket background, which also undoes a
                    // background a recycled holder kept from the WPH branch.
                    if(item.pltType.equals("WPH")){
                        helper.getView<QuanTextView>(R.id.tv_couponmoney)?.run {
                            setWphTicketMoney(MallStringHelper.copriceNewSwitch(item.couponPrice,item.pltType))
                            background=ContextCompat.getDrawable(mContext,R.drawable.shape_goods_detail_ticket2_fc0338)
                        }
                    }else{
                        helper.getView<QuanTextView>(R.id.tv_couponmoney)?.run {
                            setTicketMoney(MallStringHelper.copriceNewSwitch(item.couponPrice,item.pltType))
                            background=ContextCompat.getDrawable(mContext,R.drawable.shape_goods_detail_ticket)
                        }
                    }
                }else{
                    helper.setGone(R.id.tv_couponmoney,false)
                }
                // Unlike the other branches, the share text comes straight from the item instead
                // of a MoneyCaltHelper calculation.
                helper.getView<MoneyTextview>(R.id.tvMallMoney)?.text = item.shareComis
                helper.getView<TextView>(R.id.tvOldPrice)?.run {
                    paint?.flags=Paint.STRIKE_THRU_TEXT_FLAG
                    text ="¥${item.price}"
                }
                var guildText: String? = item.guildText
                if (!guildText.isNullOrEmpty()) {
                    tvDesc?.visibility=View.VISIBLE
                    tvDesc?.text = item.guildText
                }

                if (fromType==1) {
                    mGoodsListAdView?.run {
                        // The ad is keyed by the item's own pltType, so one list can bind ads for
                        // several platforms.
                        bindGoodsListAd(this, item.pltType,0)
                    }
                }
            }
        }
    }
}
