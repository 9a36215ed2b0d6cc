/*
 * Declares the coupon record contract, with paged buy, sell and publish lists, failed and shelved
 * checks, counts and the delist, edit and reprice actions. List results come back as nullable
 * entities, and the item actions carry a list position.
 */
package com.app.mall.contract

import app.mvp.MvpContract
import com.app.mall.entity.CashCouponNumEntity
import com.frame.common.entity.CouponStraceEntity
import com.frame.common.entity.CouponStraceFailEntity

interface TraceRecordContract  {
    interface View : MvpContract.View2 {
        fun getList(data : CouponStraceEntity?)
        fun getFailList(data:CouponStraceFailEntity?)
        fun getCashNum(data:CashCouponNumEntity?)

        /**
         * These three callbacks have empty default bodies, so views override only the ones they
         * use. Each carries the position of the affected list item.
         */
        fun onDownPriceSuccess(position: Int,priceFen: Int){

        }
        fun onEditTitleSuccess(titleT : String, position: Int){

        }
        fun onDownGoods(position: Int){

        }
    }

    interface Presenter : MvpContract.Presenter<View> {
        fun getCouponBuyList(pageNum:Int,pageSize:Int)
        fun getCouponSellList(pageNum:Int,pageSize:Int)
        fun getCouponPublishList(copClass:String?,pageNum:Int,pageSize:Int)
        fun checkCashCopFail(pageNum:Int,pageSize:Int)
        fun checkCashShelves(pageNum:Int,pageSize:Int)
        fun getCouponNum(copType:Int)
        fun downCop(id:String,position: Int)
        /**
         * Pairs with onEditTitleSuccess, which takes a title and the same position.
         */
        fun editCop(id:String,copClass:String,position: Int)
        /**
         * Pairs with onDownPriceSuccess, which takes the same position and priceFen.
         */
        fun downPrice(id:String,priceFen:Int,position: Int)
    }


}
