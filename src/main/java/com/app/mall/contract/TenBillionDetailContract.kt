/*
 * Declares the detail screen contract. Its presenter requests a paged goods list by goods id and
 * the activity data, and its view exposes callbacks for detail, banner, image, link and success
 * results.
 */
package com.app.mall.contract

import app.mvp.MvpContract
import com.app.mall.entity.TenBillionActivityEntity
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.HdkGoodsEntity
import com.frame.core.entity.TenBillionListEntity

interface TenBillionDetailContract{
    interface View : MvpContract.View2 {
        fun doGoodsDetail(data : HdkGoodsEntity?)
        /**
         * Takes a different entity type from doGoodsDetail, so a detail may arrive in either
         * shape.
         */
        fun doGoodsDetail2(data : DtkGoodsDetailEntity?)
        /**
         * type and isShare let one callback serve several outcomes, and isShare may be null.
         */
        fun doSuccess(data : String?, type:Int,isShare:Boolean?)
        fun doBannerList(list :MutableList<DtkGoodsDetailEntity>?)
        fun doImgList(list :MutableList<DtkGoodsDetailEntity>?)
        fun getShortLink(data : String?)

        fun getTenBillionList(data: MutableList<TenBillionListEntity>?)
        fun getTenBillionActivity(data: TenBillionActivityEntity?)
    }

    interface Presenter : MvpContract.Presenter<View> {
        fun getTenBillionGoodsList(page:Int,goodsId:String?)
        fun getTenBillionGoodsActivity(inviterId:String?)
    }
}
