/*
 * Declares the search contract, in which the presenter queries goods by page, title and activity
 * id and loads activity data, and the view receives both as nullable results.
 */
package com.app.mall.contract

import app.mvp.MvpContract
import com.app.mall.entity.TenBillionActivityEntity
import com.frame.core.entity.TenBillionListEntity

interface TenBillionSearchContract{
    interface View : MvpContract.View2 {
        fun getTenBillionList(data: MutableList<TenBillionListEntity>?)
        fun getTenBillionActivity(data: TenBillionActivityEntity?)
    }

    interface Presenter : MvpContract.Presenter<View> {
        fun getTenBillionGoodsList(page:String?,title:String?,subsidyActivityId:String?)
        fun getTenBillionGoodsActivity(inviterId:String?)
    }
}
