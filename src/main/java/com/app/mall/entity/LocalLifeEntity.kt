/*
 * Carries one local-life item that can also serve as a banner slide, mixing movie, takeaway and
 * capsule fields in one shape.
 */
package com.app.mall.entity

import com.frame.common.entity.LocalLifeCapsuleEntity
import com.stx.xhb.xbanner.entity.SimpleBannerInfo

import java.util.ArrayList
import java.util.HashMap

class LocalLifeEntity :SimpleBannerInfo() {
    /**
     * Always returns null, so this entity never gives the banner a URL.
     */
    override fun getXBannerUrl(): Any? {
       return null
    }
    var id: String?=null
    var name: String?=null
    //美团电影
    var data: String?=null
    //美团电影
    var food_pic: String?=null
    //美团电影
    var food_title: String?=null
    //美团电影促销
    var food_promotion_price: String?=null
    //美团电影
    var showId: String?=null
    //美团电影
    var skipPlate: String?=null
    //美团电影
    var subhead: String?=null
    //封面
    var img: String?=null
    var type: String?=null
    //饿了么外卖
    var box: LocalLifeCapsuleEntity?=null
    //饿了么外卖
    var delivery_fee: String?=null
    //饿了么外卖
    var original_delivery_fee: String?=null
    //饿了么外卖
    var order_lead_time: String?=null
    //饿了么外卖
    var delivery_type: String?=null
    //饿了么外卖
    var user_rating: String?=null
    //饿了么外卖
    var recommend_reasons: HashMap<String, List<String>>?=null
    //饿了么外卖
    var sale_tags: HashMap<String, List<String>>?=null
    //饿了么外卖
    var delivery_min_price: String?=null
    //饿了么外卖
    var title: String?=null

    var createTime: String?=null

    /**
     * The start and end times default to 0 rather than null, so an unset time reads as zero.
     */
    var startTime:Long=0

    var endTime:Long=0

    var sort:Int=0

    /**
     * Holds the nested capsule items, kept apart from the single box field above.
     */
    var list: ArrayList<LocalLifeCapsuleEntity>?=null

}
