/*
 * Declares the order list roles. The main pair pages orders with many filters and order export
 * settings. An OrderDesc pair fetches description content. A Fens pair pages FensEntity records
 * with the same filters but without the isExpand and isMeal flags.
 */
package com.app.mine.contract

import app.mvp.MvpContract
import com.app.mine.entity.FensEntity
import com.app.mine.entity.OrderEntity
import com.app.mine.entity.WithdrawEntity
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.OrderDescEntity
import com.frame.common.entity.OrderExpandConfigEntity

interface MyOrderListContract : MvpContract {

    interface Presenter : MvpContract.Presenter<View> {
        /**
         * type, isExpand and isMeal are non-null Strings while the other filters may be null, so
         * these flags travel as text rather than as Booleans.
         */
        fun getList(page: Int, keyWord: String?, pltType: String?, tag: String?, startDate: String?, endDate: String?, status: String?, type: String, isExpand: String, isMeal: String)
        /**
         * 查询提现规则
         */
        fun selectExtractCashRule()
    }

    interface OrderDescPresenter : MvpContract.Presenter<OrderDescView> {
        fun fetchData()
    }

    interface OrderDescView : MvpContract.View2 {
        fun showUrlContent(contentData: List<OrderDescEntity>?)
    }

    interface View : MvpContract.View2 {

        fun doWithdraw(entity: WithdrawEntity)
        /**
         * Orders arrive wrapped in GoodsEntityWithAd, and the list is non-null.
         */
        fun doList(list: List<GoodsEntityWithAd<OrderEntity>>)
        /**
         * 订单导出
         */
        fun getOrderSetting(data: OrderExpandConfigEntity?)

        /**
         * 获取导出次数
         */
        fun getOrderExpandTimes(data: String)

        /**
         * 在线选择导出
         */
        fun getOrderExpandConfig(data: OrderExpandConfigEntity?)


        /**
         * This callback delivers the nullable configuration together with an Int payType.
         */
        fun onPayParms(data: OrderExpandConfigEntity?, payType: Int)

    }

    interface FensPresenter : MvpContract.Presenter<FensView> {
        fun getList(page: Int, keyWord: String?, pltType: String?, tag: String?,
                    startDate: String?, endDate: String?, status: String?, type: String)
        /**
         * 查询提现规则
         */
        fun selectExtractCashRule()
    }

    interface FensView : MvpContract.View2 {
        fun doWithdraw(entity: WithdrawEntity)
        /**
         * It takes a list of FensEntity items, while MyFensContract delivers a single nullable
         * FensEntity.
         */
        fun doList(list: List<FensEntity>)
    }
}
