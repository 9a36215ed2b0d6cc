/*
 * Defines the requests and callbacks for the subsidy goods screen, covering the category list, the
 * paged goods list, activity data and red-packet data. Every data callback takes a nullable value,
 * so views must handle null results. This contract does not extend MvpContract itself.
 */
package com.app.mall.contract

import app.mvp.MvpContract
import com.app.mall.entity.TenBillionActivityEntity
import com.app.mall.entity.TenBillionRedEntity
import com.frame.core.entity.TenBillionListEntity
import java.util.ArrayList

interface TenBillionContract{
    interface View : MvpContract.View2 {
        fun getTenBillionGoodsCateList(data : ArrayList<TenBillionListEntity>?)
        fun getShortLink(data : String?)
        fun getTenBillionList(data: MutableList<TenBillionListEntity>?)
        fun getTenBillionActivity(data: TenBillionActivityEntity?)
        fun getTenBillionActivityRed(data: TenBillionRedEntity?)
        /**
         * Has no payload, so it can only signal a state.
         */
        fun getActivityDeleted()
    }

    interface Presenter : MvpContract.Presenter<View> {
        fun getTenBillionGoodsCateList()
        fun getTenBillionGoodsList(page:String?,cateId:String?,subsidyActivityId:String?)
        fun getTenBillionGoodsActivity(inviterId:String?,isList:Boolean)
        fun getTenBillionGoodsActivityRed(inviterId:String?,isQuestList:Boolean)
        /**
         * Takes only the inviter id and has no matching callback on View.
         */
        fun getTenBillionGoodsActivityRedRest( inviterId:String?)
    }
}
