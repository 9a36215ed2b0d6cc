/*
 * Groups four presenter/view pairs for red packets. The main pair covers the packet list, the
 * receivable count, receiving, qualification tasks, rules and records. The others are a paged
 * draw-record list, a record list loaded by an id, and an activity rule page. Each Presenter is
 * parameterized with the View interface it pairs with.
 */
package com.app.mine.contract

import app.mvp.MvpContract
import com.app.mine.entity.OrderRedEnlopRecordEntity
import com.app.mine.entity.OrderRedEvpRecordActEntity
import com.app.mine.entity.RedRecordEntity
import com.frame.common.entity.RedpacEntity
import com.frame.common.entity.RedpacQualiEntity

interface RedEnvlopeContract : MvpContract {

    /**
     * fillRedenvlopeList and showRecordList accept null lists, so an implementation must handle
     * null as well as empty. showUnReceiveQuilyDialog's list is non-null.
     */
    interface View : MvpContract.View2 {
        /**
         * Description:红包列表显示
         */
        fun fillRedenvlopeList(datas: List<RedpacEntity>?)

        /**
         * Description:记录列表显示
         */
        fun showRecordList(datas: List<RedRecordEntity.ListEntity>?)

        /**
         * Takes no data, so the view itself decides what the empty state shows.
         */
        fun showEmptyView()

        /**
         * Description:可领红包个数
         */
        fun showEnableRedNum(count: Int)

        /**
         * Description:更新view
         */
        fun updateView(redpacEntity: RedpacEntity?)

        /**
         * Description:领取红包成功显示
         */
        fun showReceiveSuccess(money: String, moneyType: Int, redOrderId: String)

        /**
         * Description:领取红包失败显示
         */
        fun showReceiveFailType(type: Int, pacId: String?)

        /**
         * 领取资格任务
         */
        fun showUnReceiveQuilyDialog(datas: List<RedpacQualiEntity>)

        /**
         * Description:更新view
         */
        fun updateViews(remind: String?)
    }

    /**
     * getRedenvlopeList and getRecpacQualiRecordList take page indexes. receiverRedpac takes a
     * nullable id, which matches the nullable pacId in showReceiveFailType.
     */
    interface Presenter : MvpContract.Presenter<View> {
        /**
         * Description:获取红包列表
         */
        fun getRedenvlopeList(index: Int)

        /**
         * Description:获取可领红包个数
         */
        fun getEnableRedpacNum()

        /**
         * Description:领取红包
         */
        fun receiverRedpac(id: String?)

        /**
         * 获取资格任务
         */
        fun getReceiveQuilyList()

        /**
         * Description:领取任务奖励
         */
        fun receiveRedpacQuali(itemType: Int)

        /**
         * 规则详情
         */
        fun getRuleDatas()

        /**
         * 领取记录
         */
        fun getRecpacQualiRecordList(taskId: String, pageIndex: Int)

    }


    //----------抽红包记录--------------
    interface RedEnvlopRecordListView : MvpContract.View2 {
        /**
         * Unlike the main view's list callbacks, this list is non-null.
         */
        fun onDataSuccess(datas: List<OrderRedEvpRecordActEntity>)
    }

    interface RedEnvlopRecordPresenter : MvpContract.Presenter<RedEnvlopRecordListView> {
        /**
         * pageIndex selects which page of draw records to load.
         */
        fun getData(pageIndex: Int)
    }

    //-----------订单结算页支付成功提现记录----

    interface OrderResultView : MvpContract.View2 {
        fun showResult(datas: List<OrderRedEnlopRecordEntity>)
    }

    /**
     * The id is a required String here, unlike the nullable ids in the main Presenter.
     */
    interface OrderResultPresenter : MvpContract.Presenter<OrderResultView> {
        /**
         * Description:获取领取记录可提现记录
         */
        fun getRecordList(id: String)
    }


    //----------抽红包规则--------------
    interface ActRuleView : MvpContract.View2 {
        /**
         * Shares its name with the main View's updateView, but takes a String description instead
         * of a nullable RedpacEntity.
         */
        fun updateView(desc: String)
    }

    /**
     * Declares the same getRuleDatas signature as the main Presenter, so rules can be loaded
     * without the rest of the red-packet interface.
     */
    interface ActRulePresent : MvpContract.Presenter<ActRuleView> {
        /**
         * Description:规则详情
         */
        fun getRuleDatas()
    }


}
