/*
 * Converts goods records from several sources into the per-platform entity types the rest of the
 * app consumes, and turns short platform codes and display strings into names, flags, URLs and
 * styled text. Mapping functions either copy fields one by one, copy by serialising to JSON and
 * parsing as the target type, or parse a JSON string stored on a favourites, theme or goods
 * record. Field-by-field mappers fill the entity first and then attach share money or user-fee
 * values from MoneyCaltHelper. Most mappers catch any exception and return an empty entity, so
 * callers get a non-null object even for a null or malformed receiver.
 */
package com.frame.common.utils

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan

import com.frame.common.R
import com.frame.common.entity.AllGoodsEntity
import com.frame.common.entity.DYGoodsDetEntityNew
import com.frame.common.entity.DYGoodsListEntity
import com.frame.common.entity.DYGoodsRankListEntity
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.HdkGoodsEntityNew
import com.frame.common.entity.JRZDMGoodsEntity
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.entity.KlGoodsListDataEntity
import com.frame.common.entity.MallCollectEntity
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.entity.ThemeEntity
import com.frame.common.entity.WphCouEntity
import com.frame.common.entity.WphGoodsEntity
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.Goods
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.ShapeUtils

import java.lang.ref.WeakReference
import java.math.BigDecimal

/**
 *获取WPH数据
 */
fun AllGoodsEntity?.getWphNewBean(): WphGoodsEntity{
    // Any exception during mapping is printed and swallowed, and the function then returns a blank
    // WphGoodsEntity instead of a partly filled one.
    try {
        val element: WphGoodsEntity = WphGoodsEntity()
        // Prefers the top-level goodsId and falls back to the nested goods record's id only when
        // the top-level one is null.
        element.goodsId = this?.goodsId?:this?.goods?.goodsId
        element.goodsName = this?.goodsName
        element.productSales = this?.sales_tip
        element.marketPrice = this?.marketPrice
        element.discount = this?.discount
        val couponInfo = WphCouEntity()
        // Coupon start and end times come from couponStartTime/couponEndTime when present,
        // otherwise from useBeginTime/useEndTime, so either naming of the source coupon is
        // accepted.
        couponInfo.useBeginTime = this?.couponInfo?.couponStartTime?:this?.couponInfo?.useBeginTime
        couponInfo.useEndTime = this?.couponInfo?.couponEndTime?:this?.couponInfo?.useEndTime
        couponInfo.buy = this?.couponInfo?.buy
        couponInfo.fav = this?.couponInfo?.fav
        element.couponInfo = couponInfo
        element.vipPrice = this?.vipPrice
        //设置平台收益
        element.ansFinalMoney = MoneyCaltHelper.getAllGoodsShareMoney(MoneyCaltHelper.Platfroms.WPH,this)
        return element
    }catch (e: Exception){
        e.printStackTrace()
    }
    return WphGoodsEntity()
}

/**
 * 获取平台URL
 * @param token 是否带token
 * @param isSplice 是否拼接
 */
fun String?.getAnsNewWebUrl(token:Boolean,isSplice:Boolean,context: Context):String?{
    // Absolute URLs go through getPlatH5 as they are. A relative path is prefixed with the
    // configured h5 base only when isSplice is true. A null or empty receiver with isSplice gives
    // the base alone. Without isSplice a relative path, or null, is returned unchanged.
    var h5WebUrl:String?= this
    if(h5WebUrl!=null&&h5WebUrl.startsWith("http")||h5WebUrl!=null&&h5WebUrl.startsWith("https")){
       return ConstUrlHelper.getPlatH5(h5WebUrl,token,context)
    }
    if(isSplice){
        var spliceUrl = BaseInfo.getInstance()?.sysInfo?.h5.toString()
        if (this!=null&&this.isNotEmpty()){
            spliceUrl = BaseInfo.getInstance()?.sysInfo?.h5 + this
        }
        h5WebUrl = ConstUrlHelper.getPlatH5(spliceUrl,token,context)
    }
    return h5WebUrl
}

/**
 * Copies by serialising the receiver to JSON and parsing that JSON as DYGoodsDetEntityNew, so
 * values carry over by serialised field name rather than by explicit assignment.
 */
fun DYGoodsListEntity?.getDyNewBean(): DYGoodsDetEntityNew {
    try {
        return GsonUtils.parseJSON(GsonUtils.toJSON(this), DYGoodsDetEntityNew::class.java)
    }catch (e: Exception){
        e.printStackTrace()
    }
    return DYGoodsDetEntityNew()
}

/**
 * Maps the rank-list fields one by one onto the detail entity; a null receiver yields an entity
 * whose mapped fields are null and whose shop_id is 0.
 */
fun DYGoodsRankListEntity?.getDyNewBean(): DYGoodsDetEntityNew {
    try {
        val element:DYGoodsDetEntityNew = DYGoodsDetEntityNew()
        element.apply {
            product_title = this@getDyNewBean?.itemtitle
            sales = this@getDyNewBean?.sales
            price = this@getDyNewBean?.itemprice
            shop_name = this@getDyNewBean?.shop_name
            // shop_id arrives as text: "123" becomes 123, while null or non-numeric text such as
            // "abc" becomes 0.
            shop_id = this@getDyNewBean?.shop_id?.toIntOrNull() ?: 0
            end_price = this@getDyNewBean?.itemendprice
            product_id = this@getDyNewBean?.product_id
            item_pic = this@getDyNewBean?.itempic
        }
        return element
    }catch (e: Exception){
        e.printStackTrace()
    }
    return DYGoodsDetEntityNew()
}
/**
 *转换为PDD数据
 */
fun AllGoodsEntity?.getPddNewBean(): PddGoodsEntity {
    try {
        val element: PddGoodsEntity = PddGoodsEntity()
        // Id fallback order: goodsId, then goods_id, then the nested goods record's goodsId.
        element.goods_id = this?.goodsId?:(this?.goods_id?:this?.goods?.goodsId)
        element.goods_name = this?.goods_name
        element.sales_tip = this?.sales_tip
        element.coupon_discount = this?.coupon_discount
        element.mall_name = this?.mall_name
        element.coupon_start_time = this?.coupon_start_time
        element.coupon_end_time = this?.coupon_end_time
        element.coupon_min_order_amount = this?.coupon_min_order_amount
        element.min_group_price = this?.min_group_price
        element.mall_id = this?.mall_id
        //设置平台收益
        element.ansFinalMoney = MoneyCaltHelper.getAllGoodsShareMoney(MoneyCaltHelper.Platfroms.PDD,this)
        return element
    }catch (e: Exception){
        e.printStackTrace()
    }
    return PddGoodsEntity()
}

/**
 * Favourites, theme and goods records hold the platform item as a JSON string in dataOne,
 * goodsInfo or commissionInfo. These one-line parsers have no try/catch of their own, unlike the
 * field-by-field mappers.
 */
fun MallCollectEntity?.getPddNewBean(): PddGoodsEntity {
    return GsonUtils.parseJSON(this?.dataOne, PddGoodsEntity::class.java)
}
fun ThemeEntity?.getPddNewBean(): PddGoodsEntity {
    return GsonUtils.parseJSON(this?.goodsInfo, PddGoodsEntity::class.java)
}

fun Goods?.getPddNewBean(): PddGoodsEntity {
    return GsonUtils.parseJSON(this?.commissionInfo?.toString(), PddGoodsEntity::class.java)
}

/**
 *转换为SN数据
 */
fun AllGoodsEntity?.getSnNewBean(): SnGoodsEntity {
    try {
        val element: SnGoodsEntity = SnGoodsEntity()
        // Only commodityInfo is copied, through a JSON round trip into the nested
        // CommodityInfoEntity type; the share money is the only other field set.
        element.commodityInfo = GsonUtils.parseJSON(GsonUtils.toJSON(this?.commodityInfo), SnGoodsEntity.CommodityInfoEntity::class.java)
        //设置平台收益
        element.ansFinalMoney = MoneyCaltHelper.getAllGoodsShareMoney(MoneyCaltHelper.Platfroms.SN,this)
        return element
    }catch (e: Exception){
        e.printStackTrace()
    }
    return SnGoodsEntity()
}
fun MallCollectEntity?.getSnNewBean(): SnGoodsEntity {
    return GsonUtils.parseJSON(this?.dataOne, SnGoodsEntity::class.java)
}
fun ThemeEntity?.getSnNewBean(): SnGoodsEntity {
    return GsonUtils.parseJSON(this?.goodsInfo, SnGoodsEntity::class.java)
}

fun Goods?.getSnNewBean(): SnGoodsEntity {
    return GsonUtils.parseJSON(this?.commissionInfo?.toString(), SnGoodsEntity::class.java)
}

/**
 * Kaola-type records are only read from stored JSON here; no field-by-field mapper exists for them
 * in this file.
 */
fun MallCollectEntity?.getKlNewBean(): KlGoodsListDataEntity {
    return GsonUtils.parseJSON(this?.dataOne, KlGoodsListDataEntity::class.java)
}
fun ThemeEntity?.getKlNewBean(): KlGoodsListDataEntity {
    return GsonUtils.parseJSON(this?.goodsInfo, KlGoodsListDataEntity::class.java)
}

fun Goods?.getKlNewBean(): KlGoodsListDataEntity {
    return GsonUtils.parseJSON(this?.commissionInfo?.toString(), KlGoodsListDataEntity::class.java)
}

fun MallCollectEntity?.getHdkNewBean(): HdkGoodsEntity {
    return GsonUtils.parseJSON(this?.dataOne, HdkGoodsEntity::class.java)
}

fun MallCollectEntity?.getWphNewBean(): WphGoodsEntity {
    return GsonUtils.parseJSON(this?.dataOne, WphGoodsEntity::class.java)
}
fun ThemeEntity?.getWphNewBean(): WphGoodsEntity {
    return GsonUtils.parseJSON(this?.goodsInfo, WphGoodsEntity::class.java)
}

fun Goods?.getWphNewBean(): WphGoodsEntity {
    return GsonUtils.parseJSON(this?.commissionInfo?.toString(), WphGoodsEntity::class.java)
}


/**
 *转换为DTK数据
 */
fun AllGoodsEntity?.getDtkNewBean(): DtkGoodsDetailEntity {
    // Plain JSON round trip with no try/catch, so share money and user fee are not attached,
    // unlike the DtkGoodsEntity and DtkHdkGoodsEntityWithShopUI mappers below.
    return GsonUtils.parseJSON(GsonUtils.toJSON(this), DtkGoodsDetailEntity::class.java)
}

/**
 *转换为HDK数据
 */
fun AllGoodsEntity?.getHdkNewBean(): HdkGoodsEntity {
    try {
        val element: HdkGoodsEntity = HdkGoodsEntity()
        // Field names differ between the shapes: actualPrice feeds itemendprice and itemsale feeds
        // todaysale. The result goes into shareAppMoney, not ansFinalMoney.
        element.itemendprice = this?.actualPrice
        element.itemprice = this?.itemprice
        element.itemtitle = this?.itemtitle
        element.couponmoney = this?.couponmoney
        element.todaysale = this?.itemsale
        element.itemid = this?.goodsId
        //设置平台收益
        element.shareAppMoney = MoneyCaltHelper.getAllGoodsShareMoney(MoneyCaltHelper.Platfroms.HDK,this)
        return element
    }catch (e: Exception){
        e.printStackTrace()
    }
    return HdkGoodsEntity()
}

/**
 * HDK新商品数据转换
 */
fun HdkGoodsEntityNew?.getHdkNewBean(): HdkGoodsEntity {
    // Relies on HdkGoodsEntityNew serialising with the same field names HdkGoodsEntity reads; no
    // share money is attached.
    return GsonUtils.parseJSON(GsonUtils.toJSON(this), HdkGoodsEntity::class.java)
}

/**
 * 获取HDK新数据
 */
fun DtkHdkGoodsEntityWithShopUI?.getHdkNewBean(): HdkGoodsEntity {
    // Copies descriptive, price, coupon and shop fields only; unlike the DTK mapper for the same
    // receiver type, it sets no share money.
    try {
        val obj = HdkGoodsEntity()
        obj.specialText = this?.specialText
        obj.itemdesc = this?.desc
        obj.todaysale = this?.monthSales
        obj.itemtitle = this?.itemtitle
        obj.itemendprice = this?.actualPrice
        obj.itemprice = this?.originalPrice
        obj.couponstarttime = this?.couponStartTime
        obj.couponendtime = this?.couponEndTime
        obj.couponmoney = this?.couponPrice
        obj.shoptype = this?.shopType
        obj.shopname = this?.shopName
        obj.itemid = this?.itemid
        return obj
    }catch (e: Exception){
        e.printStackTrace()
    }
    return HdkGoodsEntity()
}

/**
 * 获取新DATK新数据
 */
fun DtkHdkGoodsEntityWithShopUI?.getDtkNewBean(): DtkGoodsDetailEntity {
    try {
        val obj = DtkGoodsDetailEntity()
        // itemtitle wins over title when both are present.
        obj.title = this?.itemtitle?:this?.title
        obj.commissionRate = this?.commissionRate
        obj.couponEndTime = this?.couponEndTime
        obj.couponConditions = this?.couponConditions
        obj.couponStartTime = this?.couponStartTime
        obj.dailySales = this?.dailySales
        obj.desc = this?.desc
        obj.dtitle = this?.dtitle
        obj.goodsId = this?.goodsId
        obj.itemLink = this?.itemLink
        obj.monthSales = this?.monthSales
        obj.couponPrice = this?.couponPrice
        obj.originalPrice = this?.originalPrice
        obj.commissionType = this?.commissionType
        obj.actualPrice = this?.actualPrice
        obj.couponConditions = this?.couponConditions
        obj.couponLink = this?.couponLink
        //设置平台收益
        obj.shareAppMoney = MoneyCaltHelper.getDtkShareMoney(obj)
        //设置返利相关参数
        obj.ansUserFeeEntity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.TAOBAO, obj)
        return obj
    }catch (e: Exception){
        e.printStackTrace()
    }
    return DtkGoodsDetailEntity()
}

/**
 * 获取新DATK新数据
 */
fun DtkGoodsEntity?.getDtkNewBean(): DtkGoodsDetailEntity {
    try {
        val obj = DtkGoodsDetailEntity()
        obj.title = this?.itemtitle?:this?.title
        obj.commissionRate = this?.commissionRate
        obj.couponEndTime = this?.couponEndTime
        obj.couponConditions = this?.couponConditions
        obj.couponStartTime = this?.couponStartTime
        obj.dailySales = this?.dailySales
        obj.desc = this?.desc
        obj.dtitle = this?.dtitle
        obj.goodsId = this?.goodsId
        obj.itemLink = this?.itemLink
        obj.monthSales = this?.monthSales
        obj.couponPrice = this?.couponPrice
        // A non-empty zk_final_price replaces originalPrice and also drives actualPrice below; an
        // empty or null one keeps the source prices.
        obj.originalPrice = if(this?.zk_final_price.isNullOrEmpty()) this?.originalPrice else this?.zk_final_price
        obj.commissionType = this?.commissionType
        //有折扣价时 券后价 = 折扣价 - 券额
        obj.actualPrice = if(this?.zk_final_price.isNullOrEmpty()) this?.actualPrice else BigDecimal.valueOf(this?.zk_final_price?.toDoubleOrNull() ?: 0.0).subtract(BigDecimal.valueOf(this?.couponPrice?.toDoubleOrNull() ?: 0.0)).toPlainString()
        //设置平台收益
        obj.shareAppMoney = MoneyCaltHelper.getDtkShareMoney(obj)
        //设置返利相关参数
        obj.ansUserFeeEntity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.TAOBAO, obj)
        return obj
    }catch (e: Exception){
        e.printStackTrace()
    }
    return DtkGoodsDetailEntity()
}

/**
 * Maps the item-list fields (itemsale, itemprice, itemtitle, couponurl, couponmoney, itemendprice,
 * itemid) onto the DTK detail shape. The money values are then computed with the HDK rules, not
 * the DTK ones.
 */
fun JRZDMGoodsEntity?.getDtkNewBean(): DtkGoodsDetailEntity {
    try {
        val obj = DtkGoodsDetailEntity()
        obj.monthSales = this?.itemsale
        obj.originalPrice = this?.itemprice
        obj.title = this?.itemtitle
        obj.couponLink = this?.couponurl
        obj.couponPrice = this?.couponmoney
        obj.actualPrice = this?.itemendprice
        // Builds a throwaway HdkGoodsEntity holding only tkmoney and tkrates, because
        // getHdkShareMoney takes that type; run returns the entity itself.
        val platFormPPJX = HdkGoodsEntity().run {
            tkmoney = this@getDtkNewBean?.tkmoney
            tkrates = this@getDtkNewBean?.tkrates
            this
        }
        obj.shareAppMoney = MoneyCaltHelper.getHdkShareMoney(platFormPPJX)
        obj.goodsId = this?.itemid
        // A second, separate carrier with the same two values is passed to the fee helper, so
        // neither helper call sees an object the other one received.
        val platFormFee = HdkGoodsEntity().run {
            tkmoney = this@getDtkNewBean?.tkmoney
            tkrates = this@getDtkNewBean?.tkrates
            this
        }
        //设置返利相关参数
        obj.ansUserFeeEntity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.HDK,platFormFee)
        return obj
    }catch (e: Exception){
        e.printStackTrace()
    }
    return DtkGoodsDetailEntity()
}

/**
 * 获取新DATK新数据
 */
fun Goods?.getDtkNewBean(): DtkGoodsDetailEntity {
    try {
        // Any exception while parsing the stored commission JSON yields an empty
        // DtkGoodsDetailEntity.
        return GsonUtils.parseJSON(this?.commissionInfo?.toString(), DtkGoodsDetailEntity::class.java)
    }catch (e: Exception){
        e.printStackTrace()
    }
    return DtkGoodsDetailEntity()
}

fun MallCollectEntity?.getDtkNewBean(): DtkGoodsDetailEntity {
    return GsonUtils.parseJSON(this?.dataOne, DtkGoodsDetailEntity::class.java)
}

/**
 * 获取新JD新数据
 */
fun AllGoodsEntity?.getJdNewBean(): JdGoodsEntity {
    try {
        val obj = JdGoodsEntity()
        obj.skuId = this?.goodsId
        obj.skuName = this?.title
        obj.inOrderCount30Days = this?.monthSales
        // Price and coupon details are parsed from the text form of priceInfo and couponPrice.
        // Commission info is passed through ?.toString(), so a missing value reaches the parser as
        // null.
        obj.priceInfo = GsonUtils.parseJSON(this?.priceInfo.toString(), JdGoodsEntity.PriceInfoEntity::class.java)
        obj.couponInfo = GsonUtils.parseJSON(this?.couponPrice.toString(), JdGoodsEntity.CouponInfoEntity::class.java)
        obj.commissionInfo = GsonUtils.parseJSON(this?.commissionInfo?.toString(), JdGoodsEntity.CommissionInfoEntity::class.java)
        //设置平台收益
        obj.shareAppMoney = MoneyCaltHelper.getAllGoodsShareMoney(MoneyCaltHelper.Platfroms.JD,this)
        return obj
    }catch (e: Exception){
        e.printStackTrace()
    }
    return JdGoodsEntity()
}

/**
 * 获取新JD新数据
 */
fun Goods?.getJdNewBean(): JdGoodsEntity {
    try {
        val obj = JdGoodsEntity()
        obj.skuId = this?.goodsId
        obj.skuName = this?.title
        obj.inOrderCount30Days = this?.sales
        obj.priceInfo = GsonUtils.parseJSON(this?.priceInfo.toString(), JdGoodsEntity.PriceInfoEntity::class.java)
        obj.couponInfo = GsonUtils.parseJSON(this?.couponPrice.toString(), JdGoodsEntity.CouponInfoEntity::class.java)
        obj.commissionInfo = GsonUtils.parseJSON(this?.commissionInfo?.toString(), JdGoodsEntity.CommissionInfoEntity::class.java)
        // No helper call is made here: share money and user fee are taken as already computed on
        // the Goods record.
        obj.shareAppMoney = this?.shareComis
        obj.ansUserFeeEntity = this?.userFeeEntity
        return obj
    }catch (e: Exception){
        e.printStackTrace()
    }
    return JdGoodsEntity()
}

fun ThemeEntity?.getJdNewBean(): JdGoodsEntity {
    return GsonUtils.parseJSON(this?.goodsInfo, JdGoodsEntity::class.java)
}

fun MallCollectEntity?.getJdNewBean(): JdGoodsEntity {
    return GsonUtils.parseJSON(this?.dataOne, JdGoodsEntity::class.java)
}

fun MallCollectEntity?.getDyNewBean(): DYGoodsDetEntityNew {
    return GsonUtils.parseJSON(this?.dataOne, DYGoodsDetEntityNew::class.java)
}

/**
 * 获取HDK新数据
 */
fun PPJXGoodsEntity?.getHdkNewBean(): HdkGoodsEntity {
    try {
        val obj = HdkGoodsEntity()
        // Same carrier approach as the JRZDM mapper: only tkmoney and tkrates are passed to the
        // HDK share-money helper.
        obj.todaysale = this?.itemsale
        obj.itemprice = this?.itemendprice
        obj.itemtitle = this?.itemtitle
        obj.couponmoney = this?.couponmoney
        obj.itemid = this?.itemid
        obj.itemendprice = this?.itemendprice
        //设置平台收益
        val platFormPPJX = HdkGoodsEntity().run {
            tkmoney = this@getHdkNewBean?.tkmoney
            tkrates = this@getHdkNewBean?.tkrates
            this
        }
        obj.shareAppMoney = MoneyCaltHelper.getHdkShareMoney(platFormPPJX)
        return obj
    }catch (e: Exception){
        e.printStackTrace()
    }
    return HdkGoodsEntity()
}

/**
 * 获取抖音数据
 */
fun Goods?.getDyNewBean(): DYGoodsDetEntityNew{
    // Douyin goods keep their payload as JSON in commissionInfo, parsed straight into the detail
    // type.
    return GsonUtils.parseJSON(this?.commissionInfo?.toString(), DYGoodsDetEntityNew::class.java)
}

/**
 * 获取tab名称
 */
fun String?.getTabName(type: Int,type2: Int): String?{
    // Null and empty names are returned unchanged. With type2 1 the name appears only when type is
    // 1, otherwise it is blanked. With type2 2 and type 1 it gets the "首页-" prefix. Every other
    // pair returns it unchanged.
    if(this.isNullOrEmpty()) return this
    return if(type2==1){
        if(type==1) this else ""
    }else{
        if(type2==2&&type==1)  ("首页-"+this)else  this
    }
}


/**
 * 获取tab名称
 */
fun String?.getFooterTabName(): String?{
    // Turns a footer label into the matching platform's platName. The "全部" label becomes an empty
    // string, and any unlisted label is returned as it is.
    if(this.isNullOrEmpty()) return this
    return when(this){
        "全部" ->{
            ""
        }
        "淘宝" ->{
            MoneyCaltHelper.Platfroms.TAOBAO.platName
        }
        "京东" ->{
            MoneyCaltHelper.Platfroms.JD.platName
        }
        "拼多多" ->{
            MoneyCaltHelper.Platfroms.PDD.platName
        }
        "唯品会" ->{
            MoneyCaltHelper.Platfroms.WPH.platName
        }
        "苏宁" ->{
            MoneyCaltHelper.Platfroms.SN.platName
        }
        "抖音" ->{
            MoneyCaltHelper.Platfroms.DY.platName
        } "考拉" ->{
        MoneyCaltHelper.Platfroms.KL.platName
    }
        else -> {
            this
        }
    }

}


/**
 * 获取平台类型
 */
fun String?.getAppPlatFrom(): MoneyCaltHelper.Platfroms{
    // Null is treated as an empty code, and every unknown code falls to the TAOBAO constant. The
    // DTK and HDK codes also map there, so this never fails for unrecognised input.
    return when(this ?: ""){
        "TAOBAO" ->{
            MoneyCaltHelper.Platfroms.TAOBAO
        }
        "JD" ->{
            MoneyCaltHelper.Platfroms.JD
        }
        "PDD" ->{
            MoneyCaltHelper.Platfroms.PDD
        }
        "KL" ->{
            MoneyCaltHelper.Platfroms.KL
        }
        "WPH" ->{
            MoneyCaltHelper.Platfroms.WPH
        }
        "SN" ->{
            MoneyCaltHelper.Platfroms.SN
        }
        "DY" ->{
            MoneyCaltHelper.Platfroms.DY
        }
        "DTK" ->{
            MoneyCaltHelper.Platfroms.TAOBAO
        }
        "HDK" ->{
            MoneyCaltHelper.Platfroms.TAOBAO
        }else->{
            MoneyCaltHelper.Platfroms.TAOBAO
        }
    }

}

/**
 * 是否为已支持的平台
 */
fun String?.getAppPlatHas(): Boolean{
    // KL is missing from this list even though getAppPlatFrom recognises it, so a KL code reports
    // false here.
    if(this.isNullOrEmpty()) return false
    return when(this){
        "TAOBAO", "DY", "JD", "SN", "DTK", "HDK", "PDD", "WPH" ->{
            true
        }
        else ->{
            false
        }
    }
}

/**
 * 平台销量是否按月销量展示
 */
fun String?.getAppPlatIsMonthSales(): Boolean{
    // Null or empty codes count as month-sales platforms. Only DY, SN, PDD and WPH return false,
    // so any other code, including unknown ones, returns true.
    if(this.isNullOrEmpty()) return true
    return when(this){
        "DY", "SN", "PDD", "WPH" ->{
            false
        }
        else ->{
            true
        }
    }
}

/**
 * 获取平台对应名称
 */
fun String?.getAppPlatName(): String?{
    // DY returns a fixed literal instead of an enum nameStr, and DTK and HDK show the TAOBAO name.
    // Null, empty and unknown codes come back unchanged.
    if(this.isNullOrEmpty()) return this
    return when(this ?: ""){
        "TAOBAO" ->{
            MoneyCaltHelper.Platfroms.TAOBAO.nameStr
        }
        "JD" ->{
            MoneyCaltHelper.Platfroms.JD.nameStr
        }
        "PDD" ->{
            MoneyCaltHelper.Platfroms.PDD.nameStr
        }
        "KL" ->{
            MoneyCaltHelper.Platfroms.KL.nameStr
        }
        "WPH" ->{
            MoneyCaltHelper.Platfroms.WPH.nameStr
        }
        "SN" ->{
            MoneyCaltHelper.Platfroms.SN.nameStr
        }
        "DY" ->{
            "抖音"
        }
        "DTK" ->{
            MoneyCaltHelper.Platfroms.TAOBAO.nameStr
        }
        "HDK" ->{
            MoneyCaltHelper.Platfroms.TAOBAO.nameStr
        }
        else ->{
            this
        }
    }

}

/**
 * 获取加密名称
 */
fun String?.getStarName(): String?{
    // Keeps only the first and last characters: "Alice" becomes "A***e", "ab" becomes "a***b", and
    // a single character is returned unmasked.
    if(this.isNullOrEmpty()) return this
    if(this.length == 1) return this
    return this[0].toString()+"***"+(this[this.length-1])
}


/**
 * 获取优惠券使用条件
 */
fun String?.getAppCouponConditions(): String?{
    if(this.isNullOrEmpty()) return this
    // Text that already contains "满" is kept. Otherwise it is wrapped, so "50" becomes "(满50使用)".
    // Null and empty input are returned as they are.
    return if(this?.contains("满") == true) this else "(满"+this+"使用)"
}
/**
 * 获取redirect_url中的地址
 */
fun String?.getWxPayHost(): String{
    // A null receiver gives an empty string, never null.
    if(this == null) return ""
    return LocalStringUtils.urlDecode(this).run {
        var appSchemeUrl = this
        if(this.contains("redirect_url=")){
            appSchemeUrl = (appSchemeUrl.split("redirect_url=")[1])
            if(appSchemeUrl.contains("?")){
                appSchemeUrl = (appSchemeUrl.split("?")[0])
            }
        }
        appSchemeUrl
    }
}
/**
 * Each character of the receiver is styled if it occurs anywhere in styledChars. This is a per-character
 * test, not a substring match. For example, receiver "价格99" with styledChars "9" styles both 9s. textSizeDp
 * is passed as a size in dp. If the context has been collected, the text comes back with no spans.
 */
fun String?.getAnsAppSpannableStringBuilder(contexts: WeakReference<Context>,textSizeDp:Int,styledChars:String?,isBold:Boolean?=true): SpannableStringBuilder?{
    this ?: return null
    val chars: CharArray = this.toCharArray()
    val builder = SpannableStringBuilder(this)
    contexts.get()?.apply {
        var jStart = 0
        // jStart always equals j, because each char converted to a string has length 1, so every
        // span covers exactly one character.
        for (j in chars.indices)
        {
            val charText: CharSequence = chars[j].toString()
            if (charText.toString().isNotEmpty()) {
                // A null styledChars leaves every character unstyled, and the builder comes back
                // without spans.
                if(styledChars != null && styledChars.contains(chars[j].toString())){
                    /*字体大小*/
                    builder.setSpan(AbsoluteSizeSpan(textSizeDp,true), jStart, charText.length + jStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    /*字体颜色*/
                    builder.setSpan(ForegroundColorSpan(if (ShapeUtils.isNeedChange()) ShapeUtil.parseColor(ShapeUtils.color) else this.resources.getColor(R.color.c_ff00b2)), jStart, charText.length + jStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    /*字体样式*/
                   if(isBold ==true){ builder.setSpan(StyleSpan(android.graphics.Typeface.BOLD), jStart, charText.length + jStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)}
                }
            }
            // The offset advances for every character, styled or not, so span positions stay
            // aligned with the original string.
            jStart +=1
        }
    }
    return builder
}

fun String?.getOrderExpand(): SpannableString? {
    if (!this.isNullOrEmpty()) {
        val string = SpannableString(this)
        // Shrinks only the last character to 30% of the surrounding text size; null or empty input
        // returns null rather than an empty span.
        string.setSpan(RelativeSizeSpan(0.3F), this.length-1, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return string
    }
    return null
}
