/*
 * Holds display settings for four areas: goods detail, goods list, the H list and a pop-up. Each
 * area has a GoodsListRenovationData whose dataOne to dataFour fields hold JSON text for four
 * style slots, plus an Int type that picks one slot. Most getters first use GsonUtils.parseJSON to
 * parse any slot of their area that is still null into a GoodsListRenovationContent field, then
 * read one property from the slot the type selects. Type 1 picks slot two and type 2 picks slot
 * three; type 3 picks slot four only in getters that have that branch. Any other value, null
 * included, picks slot one. A slot, once parsed, is never parsed again, so the raw data must be in
 * place before the first getter of its area runs.
 */
package com.frame.core.entity

import com.frame.core.utils.GsonUtils

/**
 * Every field is a public var that starts as null or 0, so all state is set by assignment after
 * construction.
 */
class GoodsListRenovation {
    /**
     * 商品详情属性
     * */
    var goodsDetailData: GoodsListRenovationData? = null//商品详情样式数据
    /**
     * Read again on every detail getter call, so it can change at any time. 1 picks dataTwoData
     * and 2 picks dataThreeData. 3 picks dataFrourData where the getter has that branch. The
     * default 0, null or an unknown value such as 7 picks dataOneData.
     */
    var goodsDetailType:Int? = 0//商品详情样式版本

    /**
     * Parsed cache of slot one, filled by the first detail getter that finds it null and reused by
     * all later ones. If parsing leaves it null, the next getter call tries again.
     */
    var dataOneData: GoodsListRenovationContent? = null
    var dataTwoData: GoodsListRenovationContent? = null
    var dataThreeData: GoodsListRenovationContent? = null
    /**
     * Slot four is read only by the getters that have a type-3 branch: the share button image and
     * size, the buy button image and size, and the coupon show value. The other getters send type
     * 3 to dataOneData.
     */
    var dataFrourData: GoodsListRenovationContent? = null

    /**
     * 商品列表属性
     * */
    var goodsListData: GoodsListRenovationData? = null//商品列表样式数据
    /**
     * Both type-driven list getters have a type-3 branch, so 1, 2 and 3 reach slots two, three and
     * four, and anything else reaches slot one.
     */
    var goodsListType:Int? = 0//商品列表样式版本

    var goodsListDataOneData: GoodsListRenovationContent? = null
    /**
     * Shared by getGoodsListPosition1, getGoodsListPosition2 and the two fixed slot-two getters,
     * so whichever of them runs first fills this field for the rest.
     */
    var goodsListDataTwoData: GoodsListRenovationContent? = null
    var goodsListDataThreeData: GoodsListRenovationContent? = null
    var goodsListDataFrourData: GoodsListRenovationContent? = null

    /**
     * 商品列表h5属性
     * */
    var goodsHListData: GoodsListRenovationData? = null//商品列表样式数据
    var goodsHListType:Int? = 0//商品列表样式版本
    var goodsHListDataOneData: GoodsListRenovationContent? = null
    var goodsHListDataTwoData: GoodsListRenovationContent? = null
    var goodsHListDataThreeData: GoodsListRenovationContent? = null
    var goodsHListDataFrourData: GoodsListRenovationContent? = null


    /**
     * 弹窗样式属性
     * */
    var popUpData: GoodsListRenovationData? = null
    /**
     * Every pop getter has branches for 1, 2 and 3, so this value maps directly to slots two,
     * three and four, with slot one as the default.
     */
    var popUpType:Int? = 0

    /**
     * Pop-up slot caches. They are filled together by whichever pop getter runs first and follow
     * the same retry-on-null rule as the detail slots.
     */
    var popUpDataOneData: GoodsListRenovationContent? = null
    var popUpDataTwoData: GoodsListRenovationContent? = null
    var popUpDataThreeData: GoodsListRenovationContent? = null
    var popUpDataFrourData: GoodsListRenovationContent? = null


    /**
     * 分享图属性
     * */
    var shareGoodsImgType:Int? = 0

    /**
     * 商品详情批处理
     */
    
    
    //商品详情属性1 金额
    fun getGoodsDetailShowMoneyType():String{
        // Fills every detail slot that is still null before choosing one, so the first detail
        // getter called does up to four parses and later calls reuse the results. moneyType is
        // returned as the raw string. There is no type-3 branch, so type 3 reads dataOneData.
        if (dataOneData == null){
            dataOneData = GsonUtils.parseJSON(goodsDetailData?.dataOne, GoodsListRenovationContent::class.java)
        }
        if (dataTwoData == null){
            dataTwoData = GsonUtils.parseJSON(goodsDetailData?.dataTwo, GoodsListRenovationContent::class.java)
        }
        if (dataThreeData == null){
            dataThreeData = GsonUtils.parseJSON(goodsDetailData?.dataThree, GoodsListRenovationContent::class.java)
        }
        if (dataFrourData == null){
            dataFrourData = GsonUtils.parseJSON(goodsDetailData?.dataFour, GoodsListRenovationContent::class.java)
        }
        // A null goodsDetailType matches none of the numeric branches and so lands in else, like
        // 0.
        return when (goodsDetailType) {
            1 -> {
                dataTwoData?.moneyType ?: ""
            }
            2 -> {
                dataThreeData?.moneyType ?: ""
            }
            else -> {
                dataOneData?.moneyType ?: ""
            }
        }
    }

    //板式4属性 分享按钮图片
    fun getGoodsDetailShareBtn():String{
        // Same lazy fill as the other detail getters. This one has a type-3 branch, so
        // goodsDetailType 3 returns dataFrourData's shareBtnImg.
        if (dataOneData == null){
            dataOneData = GsonUtils.parseJSON(goodsDetailData?.dataOne, GoodsListRenovationContent::class.java)
        }
        if (dataTwoData == null){
            dataTwoData = GsonUtils.parseJSON(goodsDetailData?.dataTwo, GoodsListRenovationContent::class.java)
        }
        if (dataThreeData == null){
            dataThreeData = GsonUtils.parseJSON(goodsDetailData?.dataThree, GoodsListRenovationContent::class.java)
        }
        if (dataFrourData == null){
            dataFrourData = GsonUtils.parseJSON(goodsDetailData?.dataFour, GoodsListRenovationContent::class.java)
        }
        return when (goodsDetailType) {
            1 -> {
                dataTwoData?.shareBtnImg ?: ""
            }
            2 -> {
                dataThreeData?.shareBtnImg ?: ""
            }
            3 -> {
                dataFrourData?.shareBtnImg ?: ""
            }
            else -> {
                dataOneData?.shareBtnImg ?: ""
            }
        }
    }

    //板式4属性 分享按钮图片宽高
    fun getGoodsDetailShareBtnWidth():Int{
        // The width is stored as a string and converted with toIntOrNull. "120" gives 120, but
        // "120px", "12.5", an empty string, a null field or a slot that did not parse all give 0,
        // so a caller cannot tell an unset width from a real 0.
        if (dataOneData == null){
            dataOneData = GsonUtils.parseJSON(goodsDetailData?.dataOne, GoodsListRenovationContent::class.java)
        }
        if (dataTwoData == null){
            dataTwoData = GsonUtils.parseJSON(goodsDetailData?.dataTwo, GoodsListRenovationContent::class.java)
        }
        if (dataThreeData == null){
            dataThreeData = GsonUtils.parseJSON(goodsDetailData?.dataThree, GoodsListRenovationContent::class.java)
        }
        if (dataFrourData == null){
            dataFrourData = GsonUtils.parseJSON(goodsDetailData?.dataFour, GoodsListRenovationContent::class.java)
        }
        // Branches match getGoodsDetailShareBtn exactly, so for any type the image and its width
        // come from the same slot.
        return when (goodsDetailType) {
            1 -> {
                dataTwoData?.shareBtnImgWidth?.toIntOrNull() ?: 0
            }
            2 -> {
                dataThreeData?.shareBtnImgWidth?.toIntOrNull() ?: 0
            }
            3 -> {
                dataFrourData?.shareBtnImgWidth?.toIntOrNull() ?: 0
            }
            else -> {
                dataOneData?.shareBtnImgWidth?.toIntOrNull() ?: 0
            }
        }
    }

    //板式4属性 分享按钮图片宽高
    fun getGoodsDetailShareBtnHeight():Int{
        // Same conversion and fallback as the width getter, reading shareBtnImgHeight instead. If
        // dataThreeData holds a height of "80", goodsDetailType 2 returns 80.
        if (dataOneData == null){
            dataOneData = GsonUtils.parseJSON(goodsDetailData?.dataOne, GoodsListRenovationContent::class.java)
        }
        if (dataTwoData == null){
            dataTwoData = GsonUtils.parseJSON(goodsDetailData?.dataTwo, GoodsListRenovationContent::class.java)
        }
        if (dataThreeData == null){
            dataThreeData = GsonUtils.parseJSON(goodsDetailData?.dataThree, GoodsListRenovationContent::class.java)
        }
        if (dataFrourData == null){
            dataFrourData = GsonUtils.parseJSON(goodsDetailData?.dataFour, GoodsListRenovationContent::class.java)
        }
        return when (goodsDetailType) {
            1 -> {
                dataTwoData?.shareBtnImgHeight?.toIntOrNull() ?: 0
            }
            2 -> {
                dataThreeData?.shareBtnImgHeight?.toIntOrNull() ?: 0
            }
            3 -> {
                dataFrourData?.shareBtnImgHeight?.toIntOrNull() ?: 0
            }
            else -> {
                dataOneData?.shareBtnImgHeight?.toIntOrNull() ?: 0
            }
        }
    }

    //商品详情属性2 分享文字
    fun getGoodsDetailShareText():String{
        // Returns the share button text (shareBtn), not its image. With no type-3 branch,
        // goodsDetailType 3 gives dataOneData.shareBtn, while getGoodsDetailShareBtn gives
        // dataFrourData.shareBtnImg for the same type.
        if (dataOneData == null){
            dataOneData = GsonUtils.parseJSON(goodsDetailData?.dataOne, GoodsListRenovationContent::class.java)
        }
        if (dataTwoData == null){
            dataTwoData = GsonUtils.parseJSON(goodsDetailData?.dataTwo, GoodsListRenovationContent::class.java)
        }
        if (dataThreeData == null){
            dataThreeData = GsonUtils.parseJSON(goodsDetailData?.dataThree, GoodsListRenovationContent::class.java)
        }
        if (dataFrourData == null){
            dataFrourData = GsonUtils.parseJSON(goodsDetailData?.dataFour, GoodsListRenovationContent::class.java)
        }
        return when (goodsDetailType) {
            1 -> {
                dataTwoData?.shareBtn ?: ""
            }
            2 -> {
                dataThreeData?.shareBtn ?: ""
            }
            else -> {
                dataOneData?.shareBtn ?: ""
            }
        }
    }
    //商品详情属性3 购买按钮
    fun getGoodsDetailBuyBtn():String{
        // Image of the buy button, with branches for types 1 to 3. These match the buy width and
        // height getters below, so image and size come from one slot for every type.
        if (dataOneData == null){
            dataOneData = GsonUtils.parseJSON(goodsDetailData?.dataOne, GoodsListRenovationContent::class.java)
        }
        if (dataTwoData == null){
            dataTwoData = GsonUtils.parseJSON(goodsDetailData?.dataTwo, GoodsListRenovationContent::class.java)
        }
        if (dataThreeData == null){
            dataThreeData = GsonUtils.parseJSON(goodsDetailData?.dataThree, GoodsListRenovationContent::class.java)
        }
        if (dataFrourData == null){
            dataFrourData = GsonUtils.parseJSON(goodsDetailData?.dataFour, GoodsListRenovationContent::class.java)
        }
        return when (goodsDetailType) {
            1 -> {
                dataTwoData?.buyBtnImg ?: ""
            }
            2 -> {
                dataThreeData?.buyBtnImg ?: ""
            }
            3 -> {
                dataFrourData?.buyBtnImg ?: ""
            }
            else -> {
                dataOneData?.buyBtnImg ?: ""
            }
        }
    }
    //板式4属性 购买按钮图片宽高
    fun getGoodsDetailBuyBtnWidth():Int{
        // buyBtnImgWidth goes through toIntOrNull with 0 as the fallback, as with the share button
        // width.
        if (dataOneData == null){
            dataOneData = GsonUtils.parseJSON(goodsDetailData?.dataOne, GoodsListRenovationContent::class.java)
        }
        if (dataTwoData == null){
            dataTwoData = GsonUtils.parseJSON(goodsDetailData?.dataTwo, GoodsListRenovationContent::class.java)
        }
        if (dataThreeData == null){
            dataThreeData = GsonUtils.parseJSON(goodsDetailData?.dataThree, GoodsListRenovationContent::class.java)
        }
        if (dataFrourData == null){
            dataFrourData = GsonUtils.parseJSON(goodsDetailData?.dataFour, GoodsListRenovationContent::class.java)
        }
        return when (goodsDetailType) {
            1 -> {
                dataTwoData?.buyBtnImgWidth?.toIntOrNull() ?: 0
            }
            2 -> {
                dataThreeData?.buyBtnImgWidth?.toIntOrNull() ?: 0
            }
            3 -> {
                dataFrourData?.buyBtnImgWidth?.toIntOrNull() ?: 0
            }
            else -> {
                dataOneData?.buyBtnImgWidth?.toIntOrNull() ?: 0
            }
        }
    }

    //板式4属性 购买按钮图片宽高
    fun getGoodsDetailBuyBtnHeight():Int{
        // Height counterpart of the buy width getter, with the same slot choice and the same 0
        // fallback for missing or non-numeric text.
        if (dataOneData == null){
            dataOneData = GsonUtils.parseJSON(goodsDetailData?.dataOne, GoodsListRenovationContent::class.java)
        }
        if (dataTwoData == null){
            dataTwoData = GsonUtils.parseJSON(goodsDetailData?.dataTwo, GoodsListRenovationContent::class.java)
        }
        if (dataThreeData == null){
            dataThreeData = GsonUtils.parseJSON(goodsDetailData?.dataThree, GoodsListRenovationContent::class.java)
        }
        if (dataFrourData == null){
            dataFrourData = GsonUtils.parseJSON(goodsDetailData?.dataFour, GoodsListRenovationContent::class.java)
        }
        return when (goodsDetailType) {
            1 -> {
                dataTwoData?.buyBtnImgHeight?.toIntOrNull() ?: 0
            }
            2 -> {
                dataThreeData?.buyBtnImgHeight?.toIntOrNull() ?: 0
            }
            3 -> {
                dataFrourData?.buyBtnImgHeight?.toIntOrNull() ?: 0
            }
            else -> {
                dataOneData?.buyBtnImgHeight?.toIntOrNull() ?: 0
            }
        }
    }
    //商品详情属性3 购买文字
    fun getGoodsDetailBuyText():String{
        // Text of the buy button. Type 3 reads dataOneData here, while getGoodsDetailBuyBtn reads
        // dataFrourData, so for type 3 the text and the image come from different slots.
        if (dataOneData == null){
            dataOneData = GsonUtils.parseJSON(goodsDetailData?.dataOne, GoodsListRenovationContent::class.java)
        }
        if (dataTwoData == null){
            dataTwoData = GsonUtils.parseJSON(goodsDetailData?.dataTwo, GoodsListRenovationContent::class.java)
        }
        if (dataThreeData == null){
            dataThreeData = GsonUtils.parseJSON(goodsDetailData?.dataThree, GoodsListRenovationContent::class.java)
        }
        if (dataFrourData == null){
            dataFrourData = GsonUtils.parseJSON(goodsDetailData?.dataFour, GoodsListRenovationContent::class.java)
        }
        return when (goodsDetailType) {
            1 -> {
                dataTwoData?.buyBtn ?: ""
            }
            2 -> {
                dataThreeData?.buyBtn ?: ""
            }
            else -> {
                dataOneData?.buyBtn ?: ""
            }
        }
    }
    //商品详情属性4
    fun getGoodsDetailPosition4():String{
        // The four detail position getters differ only in the property they read: this one reads
        // positionText4, getGoodsDetailPosition3 reads positionText3, and so on. Each has branches
        // for types 1 and 2 only.
        if (dataOneData == null){
            dataOneData = GsonUtils.parseJSON(goodsDetailData?.dataOne, GoodsListRenovationContent::class.java)
        }
        if (dataTwoData == null){
            dataTwoData = GsonUtils.parseJSON(goodsDetailData?.dataTwo, GoodsListRenovationContent::class.java)
        }
        if (dataThreeData == null){
            dataThreeData = GsonUtils.parseJSON(goodsDetailData?.dataThree, GoodsListRenovationContent::class.java)
        }
        if (dataFrourData == null){
            dataFrourData = GsonUtils.parseJSON(goodsDetailData?.dataFour, GoodsListRenovationContent::class.java)
        }
        return when (goodsDetailType) {
            1 -> {
                dataTwoData?.positionText4 ?: ""
            }
            2 -> {
                dataThreeData?.positionText4 ?: ""
            }
            else -> {
                dataOneData?.positionText4 ?: ""
            }
        }
    }
    //商品详情属性5
    fun getGoodsDetailPosition3():String{
        // Example: goodsDetailType 2 returns dataThreeData.positionText3, or "" if that slot did
        // not parse or the property is null.
        if (dataOneData == null){
            dataOneData = GsonUtils.parseJSON(goodsDetailData?.dataOne, GoodsListRenovationContent::class.java)
        }
        if (dataTwoData == null){
            dataTwoData = GsonUtils.parseJSON(goodsDetailData?.dataTwo, GoodsListRenovationContent::class.java)
        }
        if (dataThreeData == null){
            dataThreeData = GsonUtils.parseJSON(goodsDetailData?.dataThree, GoodsListRenovationContent::class.java)
        }
        if (dataFrourData == null){
            dataFrourData = GsonUtils.parseJSON(goodsDetailData?.dataFour, GoodsListRenovationContent::class.java)
        }
        return when (goodsDetailType) {
            1 -> {
                dataTwoData?.positionText3 ?: ""
            }
            2 -> {
                dataThreeData?.positionText3 ?: ""
            }
            else -> {
                dataOneData?.positionText3 ?: ""
            }
        }
    }
    //商品详情属性6
    fun getGoodsDetailPosition2():String{
        // Reads positionText2. Types 0, 3 and null all read it from dataOneData.
        if (dataOneData == null){
            dataOneData = GsonUtils.parseJSON(goodsDetailData?.dataOne, GoodsListRenovationContent::class.java)
        }
        if (dataTwoData == null){
            dataTwoData = GsonUtils.parseJSON(goodsDetailData?.dataTwo, GoodsListRenovationContent::class.java)
        }
        if (dataThreeData == null){
            dataThreeData = GsonUtils.parseJSON(goodsDetailData?.dataThree, GoodsListRenovationContent::class.java)
        }
        if (dataFrourData == null){
            dataFrourData = GsonUtils.parseJSON(goodsDetailData?.dataFour, GoodsListRenovationContent::class.java)
        }
        return when (goodsDetailType) {
            1 -> {
                dataTwoData?.positionText2 ?: ""
            }
            2 -> {
                dataThreeData?.positionText2 ?: ""
            }
            else -> {
                dataOneData?.positionText2 ?: ""
            }
        }
    }
    //商品详情属性7
    fun getGoodsDetailPosition1():String{
        // Reads positionText1 from the chosen slot, with the same two-branch mapping as the other
        // position getters.
        if (dataOneData == null){
            dataOneData = GsonUtils.parseJSON(goodsDetailData?.dataOne, GoodsListRenovationContent::class.java)
        }
        if (dataTwoData == null){
            dataTwoData = GsonUtils.parseJSON(goodsDetailData?.dataTwo, GoodsListRenovationContent::class.java)
        }
        if (dataThreeData == null){
            dataThreeData = GsonUtils.parseJSON(goodsDetailData?.dataThree, GoodsListRenovationContent::class.java)
        }
        if (dataFrourData == null){
            dataFrourData = GsonUtils.parseJSON(goodsDetailData?.dataFour, GoodsListRenovationContent::class.java)
        }
        return when (goodsDetailType) {
            1 -> {
                dataTwoData?.positionText1 ?: ""
            }
            2 -> {
                dataThreeData?.positionText1 ?: ""
            }
            else -> {
                dataOneData?.positionText1 ?: ""
            }
        }
    }
    //优惠券显示
    fun getGoodsDetailCouponShow():String{
        // couponShow is returned as the stored string, with no parsing into a flag. Unlike the
        // coupon title and button getters, this one sends type 3 to dataFrourData.
        if (dataOneData == null){
            dataOneData = GsonUtils.parseJSON(goodsDetailData?.dataOne, GoodsListRenovationContent::class.java)
        }
        if (dataTwoData == null){
            dataTwoData = GsonUtils.parseJSON(goodsDetailData?.dataTwo, GoodsListRenovationContent::class.java)
        }
        if (dataThreeData == null){
            dataThreeData = GsonUtils.parseJSON(goodsDetailData?.dataThree, GoodsListRenovationContent::class.java)
        }
        if (dataFrourData == null){
            dataFrourData = GsonUtils.parseJSON(goodsDetailData?.dataFour, GoodsListRenovationContent::class.java)
        }
        return when (goodsDetailType) {
            1 -> {
                dataTwoData?.couponShow ?: ""
            }
            2 -> {
                dataThreeData?.couponShow ?: ""
            }
            3 -> {
                dataFrourData?.couponShow ?: ""
            }
            else -> {
                dataOneData?.couponShow ?: ""
            }
        }
    }

    //使用跳转
    fun getGoodsDetailCouponSkipText():String{
        // Returns the chosen slot's skipPlate as JSON text, which the coupon area reads as a
        // ToActivityEntity, and neither reads nor fills the parsed cache. Type 3 reads dataOne
        // here. A null goodsDetailData, slot or skipPlate gives an empty string.
        return when (goodsDetailType) {
            1 -> {
                goodsDetailData?.dataTwo
            }
            2 -> {
                goodsDetailData?.dataThree
            }
            else -> {
                goodsDetailData?.dataOne
            }
        }.let { GsonUtils.parseJSON(it, GoodsListRenovationContent::class.java)?.skipPlate }?.let { GsonUtils.toJSON(it) } ?: ""
    }

    //优惠券标题
    fun getGoodsDetailCouponText():String{
        // Uses the same slot choice as getGoodsDetailCouponBottonText and
        // getGoodsDetailCouponSkipText. None of these three has a type-3 branch, so for type 3 the
        // title, button and skip target all come from slot one, while getGoodsDetailCouponShow
        // reads slot four.
        if (dataOneData == null){
            dataOneData = GsonUtils.parseJSON(goodsDetailData?.dataOne, GoodsListRenovationContent::class.java)
        }
        if (dataTwoData == null){
            dataTwoData = GsonUtils.parseJSON(goodsDetailData?.dataTwo, GoodsListRenovationContent::class.java)
        }
        if (dataThreeData == null){
            dataThreeData = GsonUtils.parseJSON(goodsDetailData?.dataThree, GoodsListRenovationContent::class.java)
        }
        if (dataFrourData == null){
            dataFrourData = GsonUtils.parseJSON(goodsDetailData?.dataFour, GoodsListRenovationContent::class.java)
        }
        return when (goodsDetailType) {
            1 -> {
                dataTwoData?.couponTitle ?: ""
            }
            2 -> {
                dataThreeData?.couponTitle ?: ""
            }
            else -> {
                dataOneData?.couponTitle ?: ""
            }
        }
    }
    //优惠券按钮
    fun getGoodsDetailCouponBottonText():String{
        // Returns couponBtn of the chosen slot. For example, goodsDetailType 1 gives
        // dataTwoData.couponBtn.
        if (dataOneData == null){
            dataOneData = GsonUtils.parseJSON(goodsDetailData?.dataOne, GoodsListRenovationContent::class.java)
        }
        if (dataTwoData == null){
            dataTwoData = GsonUtils.parseJSON(goodsDetailData?.dataTwo, GoodsListRenovationContent::class.java)
        }
        if (dataThreeData == null){
            dataThreeData = GsonUtils.parseJSON(goodsDetailData?.dataThree, GoodsListRenovationContent::class.java)
        }
        if (dataFrourData == null){
            dataFrourData = GsonUtils.parseJSON(goodsDetailData?.dataFour, GoodsListRenovationContent::class.java)
        }
        return when (goodsDetailType) {
            1 -> {
                dataTwoData?.couponBtn ?: ""
            }
            2 -> {
                dataThreeData?.couponBtn ?: ""
            }
            else -> {
                dataOneData?.couponBtn ?: ""
            }
        }
    }


    /**
     * 商品列表属性
     * */
    fun getGoodsListPosition2():String{
        // The list area swaps the two texts between styles. This getter returns positionText1 for
        // types 1 and 3, and positionText2 for type 2 and the default. For example, goodsListType
        // 0 gives goodsListDataOneData.positionText2.
        if (goodsListDataOneData == null){
            goodsListDataOneData = GsonUtils.parseJSON(goodsListData?.dataOne, GoodsListRenovationContent::class.java)
        }
        if (goodsListDataTwoData == null){
            goodsListDataTwoData = GsonUtils.parseJSON(goodsListData?.dataTwo, GoodsListRenovationContent::class.java)
        }
        if (goodsListDataThreeData == null){
            goodsListDataThreeData = GsonUtils.parseJSON(goodsListData?.dataThree, GoodsListRenovationContent::class.java)
        }
        if (goodsListDataFrourData == null){
            goodsListDataFrourData = GsonUtils.parseJSON(goodsListData?.dataFour, GoodsListRenovationContent::class.java)
        }
        return when (goodsListType) {
            1 -> {
                goodsListDataTwoData?.positionText1 ?: ""
            }
            2 -> {
                goodsListDataThreeData?.positionText2 ?: ""
            }
            3 -> {
                goodsListDataFrourData?.positionText1 ?: ""
            }
            else -> {
                goodsListDataOneData?.positionText2 ?: ""
            }
        }
    }

    /**
     * 商品列表属性
     * */
    fun getGoodsListPosition1():String{
        // Mirror of getGoodsListPosition2: positionText2 for types 1 and 3, positionText1 for type
        // 2 and the default. Between them, the two getters return both texts of the chosen slot,
        // in an order set by the type.
        if (goodsListDataOneData == null){
            goodsListDataOneData = GsonUtils.parseJSON(goodsListData?.dataOne, GoodsListRenovationContent::class.java)
        }
        if (goodsListDataTwoData == null){
            goodsListDataTwoData = GsonUtils.parseJSON(goodsListData?.dataTwo, GoodsListRenovationContent::class.java)
        }
        if (goodsListDataThreeData == null){
            goodsListDataThreeData = GsonUtils.parseJSON(goodsListData?.dataThree, GoodsListRenovationContent::class.java)
        }
        if (goodsListDataFrourData == null){
            goodsListDataFrourData = GsonUtils.parseJSON(goodsListData?.dataFour, GoodsListRenovationContent::class.java)
        }
        return when (goodsListType) {
            1 -> {
                goodsListDataTwoData?.positionText2 ?: ""
            }
            2 -> {
                goodsListDataThreeData?.positionText1 ?: ""
            }
            3 -> {
                goodsListDataFrourData?.positionText2 ?: ""
            }
            else -> {
                goodsListDataOneData?.positionText1 ?: ""
            }
        }
    }
    //始终取样式2的位置文字2
    fun getGoodsListPosition12():String{
        // Ignores goodsListType and parses only slot two. It gives the same value as
        // getGoodsListPosition1 when goodsListType is 1.
        if (goodsListDataTwoData == null){
            goodsListDataTwoData = GsonUtils.parseJSON(goodsListData?.dataTwo, GoodsListRenovationContent::class.java)
        }
        return goodsListDataTwoData?.positionText2 ?: ""
    }
    //始终取样式2的位置文字1
    fun getGoodsListPosition22():String{
        // Returns slot two's positionText1 whatever the type, which equals getGoodsListPosition2
        // when goodsListType is 1.
        if (goodsListDataTwoData == null){
            goodsListDataTwoData = GsonUtils.parseJSON(goodsListData?.dataTwo, GoodsListRenovationContent::class.java)
        }
        return goodsListDataTwoData?.positionText1 ?: ""
    }
    /**
     * 商品列表属性
     * */
    fun getGoodsListHPosition1():String{
        // Uses goodsHListData, goodsHListType and the H-list caches, with the same text mapping as
        // getGoodsListPosition1: positionText2 for types 1 and 3, positionText1 otherwise.
        if (goodsHListDataOneData == null){
            goodsHListDataOneData = GsonUtils.parseJSON(goodsHListData?.dataOne, GoodsListRenovationContent::class.java)
        }
        if (goodsHListDataTwoData == null){
            goodsHListDataTwoData = GsonUtils.parseJSON(goodsHListData?.dataTwo, GoodsListRenovationContent::class.java)
        }
        if (goodsHListDataThreeData == null){
            goodsHListDataThreeData = GsonUtils.parseJSON(goodsHListData?.dataThree, GoodsListRenovationContent::class.java)
        }
        if (goodsHListDataFrourData == null){
            goodsHListDataFrourData = GsonUtils.parseJSON(goodsHListData?.dataFour, GoodsListRenovationContent::class.java)
        }
        return when (goodsHListType) {
            1 -> {
                goodsHListDataTwoData?.positionText2 ?: ""
            }
            2 -> {
                goodsHListDataThreeData?.positionText1 ?: ""
            }
            3 -> {
                goodsHListDataFrourData?.positionText2 ?: ""
            }
            else -> {
                goodsHListDataOneData?.positionText1 ?: ""
            }
        }
    }


    /**
     * 商品列表h5属性
     * */
    fun getGoodsListHPosition2():String{
        // Counterpart of getGoodsListHPosition1 with the texts swapped. It shares the H-list
        // cache, so whichever of the two runs first parses all four H-list slots.
        if (goodsHListDataOneData == null){
            goodsHListDataOneData = GsonUtils.parseJSON(goodsHListData?.dataOne, GoodsListRenovationContent::class.java)
        }
        if (goodsHListDataTwoData == null){
            goodsHListDataTwoData = GsonUtils.parseJSON(goodsHListData?.dataTwo, GoodsListRenovationContent::class.java)
        }
        if (goodsHListDataThreeData == null){
            goodsHListDataThreeData = GsonUtils.parseJSON(goodsHListData?.dataThree, GoodsListRenovationContent::class.java)
        }
        if (goodsHListDataFrourData == null){
            goodsHListDataFrourData = GsonUtils.parseJSON(goodsHListData?.dataFour, GoodsListRenovationContent::class.java)
        }
        return when (goodsHListType) {
            1 -> {
                goodsHListDataTwoData?.positionText1 ?: ""
            }
            2 -> {
                goodsHListDataThreeData?.positionText2 ?: ""
            }
            3 -> {
                goodsHListDataFrourData?.positionText1 ?: ""
            }
            else -> {
                goodsHListDataOneData?.positionText2 ?: ""
            }
        }
    }


    /**
     * 商品详情弹窗属性
     * */
    fun getPopPosition4():String{
        // Every pop getter fills the four pop slots lazily and selects by popUpType. The number in
        // this name is not a positionText index: this getter returns the slot's buyBtn.
        if (popUpDataOneData == null){
            popUpDataOneData = GsonUtils.parseJSON(popUpData?.dataOne, GoodsListRenovationContent::class.java)
        }
        if (popUpDataTwoData == null){
            popUpDataTwoData = GsonUtils.parseJSON(popUpData?.dataTwo, GoodsListRenovationContent::class.java)
        }
        if (popUpDataThreeData == null){
            popUpDataThreeData = GsonUtils.parseJSON(popUpData?.dataThree, GoodsListRenovationContent::class.java)
        }
        if (popUpDataFrourData == null){
            popUpDataFrourData = GsonUtils.parseJSON(popUpData?.dataFour, GoodsListRenovationContent::class.java)
        }
        return when (popUpType) {
            1 -> {
                popUpDataTwoData?.buyBtn ?: ""
            }
            2 -> {
                popUpDataThreeData?.buyBtn ?: ""
            }
            3 -> {
                popUpDataFrourData?.buyBtn ?: ""
            }
            else -> {
                popUpDataOneData?.buyBtn ?: ""
            }
        }
    }

        /**
     * 商品详情弹窗属性
     * */
    fun getPopPosition3():String{
        // Returns shareBtn of the selected pop slot. For example, popUpType 2 gives
        // popUpDataThreeData.shareBtn.
        if (popUpDataOneData == null){
            popUpDataOneData = GsonUtils.parseJSON(popUpData?.dataOne, GoodsListRenovationContent::class.java)
        }
        if (popUpDataTwoData == null){
            popUpDataTwoData = GsonUtils.parseJSON(popUpData?.dataTwo, GoodsListRenovationContent::class.java)
        }
        if (popUpDataThreeData == null){
            popUpDataThreeData = GsonUtils.parseJSON(popUpData?.dataThree, GoodsListRenovationContent::class.java)
        }
        if (popUpDataFrourData == null){
            popUpDataFrourData = GsonUtils.parseJSON(popUpData?.dataFour, GoodsListRenovationContent::class.java)
        }
        return when (popUpType) {
            1 -> {
                popUpDataTwoData?.shareBtn ?: ""
            }
            2 -> {
                popUpDataThreeData?.shareBtn ?: ""
            }
            3 -> {
                popUpDataFrourData?.shareBtn ?: ""
            }
            else -> {
                popUpDataOneData?.shareBtn ?: ""
            }
        }
    }
    /**
     * 商品详情弹窗属性
     * */
    fun getPopPosition2():String{
        // Returns positionText1, while getPopPosition1 returns positionText2, so the digit in
        // these two names runs opposite to the property read.
        if (popUpDataOneData == null){
            popUpDataOneData = GsonUtils.parseJSON(popUpData?.dataOne, GoodsListRenovationContent::class.java)
        }
        if (popUpDataTwoData == null){
            popUpDataTwoData = GsonUtils.parseJSON(popUpData?.dataTwo, GoodsListRenovationContent::class.java)
        }
        if (popUpDataThreeData == null){
            popUpDataThreeData = GsonUtils.parseJSON(popUpData?.dataThree, GoodsListRenovationContent::class.java)
        }
        if (popUpDataFrourData == null){
            popUpDataFrourData = GsonUtils.parseJSON(popUpData?.dataFour, GoodsListRenovationContent::class.java)
        }
        return when (popUpType) {
            1 -> {
                popUpDataTwoData?.positionText1 ?: ""
            }
            2 -> {
                popUpDataThreeData?.positionText1 ?: ""
            }
            3 -> {
                popUpDataFrourData?.positionText1 ?: ""
            }
            else -> {
                popUpDataOneData?.positionText1 ?: ""
            }
        }
    }

    /**
     * 商品详情弹窗属性
     * */
    fun getPopPosition1():String{
        // positionText2 of the selected slot. For example, popUpType 3 gives
        // popUpDataFrourData.positionText2, and popUpType null gives
        // popUpDataOneData.positionText2.
        if (popUpDataOneData == null){
            popUpDataOneData = GsonUtils.parseJSON(popUpData?.dataOne, GoodsListRenovationContent::class.java)
        }
        if (popUpDataTwoData == null){
            popUpDataTwoData = GsonUtils.parseJSON(popUpData?.dataTwo, GoodsListRenovationContent::class.java)
        }
        if (popUpDataThreeData == null){
            popUpDataThreeData = GsonUtils.parseJSON(popUpData?.dataThree, GoodsListRenovationContent::class.java)
        }
        if (popUpDataFrourData == null){
            popUpDataFrourData = GsonUtils.parseJSON(popUpData?.dataFour, GoodsListRenovationContent::class.java)
        }
        return when (popUpType) {
            1 -> {
                popUpDataTwoData?.positionText2 ?: ""
            }
            2 -> {
                popUpDataThreeData?.positionText2 ?: ""
            }
            3 -> {
                popUpDataFrourData?.positionText2 ?: ""
            }
            else -> {
                popUpDataOneData?.positionText2 ?: ""
            }
        }
    }
    /**
     * 商品详情弹窗属性
     * */
    fun getPopMontyType():Int{
        // getGoodsDetailShowMoneyType returns moneyType as text, but this getter converts it with
        // toIntOrNull. "2" gives 2, while "", a non-number or a slot that did not parse gives 0,
        // so 0 also means unset.
        if (popUpDataOneData == null){
            popUpDataOneData = GsonUtils.parseJSON(popUpData?.dataOne, GoodsListRenovationContent::class.java)
        }
        if (popUpDataTwoData == null){
            popUpDataTwoData = GsonUtils.parseJSON(popUpData?.dataTwo, GoodsListRenovationContent::class.java)
        }
        if (popUpDataThreeData == null){
            popUpDataThreeData = GsonUtils.parseJSON(popUpData?.dataThree, GoodsListRenovationContent::class.java)
        }
        if (popUpDataFrourData == null){
            popUpDataFrourData = GsonUtils.parseJSON(popUpData?.dataFour, GoodsListRenovationContent::class.java)
        }
        return when (popUpType) {
            1 -> {
                popUpDataTwoData?.moneyType?.toIntOrNull() ?: 0
            }
            2 -> {
                popUpDataThreeData?.moneyType?.toIntOrNull() ?: 0
            }
            3 -> {
                popUpDataFrourData?.moneyType?.toIntOrNull() ?: 0
            }
            else -> {
                popUpDataOneData?.moneyType?.toIntOrNull() ?: 0
            }
        }
    }

}
