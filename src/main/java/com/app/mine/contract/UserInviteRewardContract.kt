/*
 * Declares four presenter/view pairs for invite rewards: first-generation detail, a
 * first-generation record summary by date, a dated paged record list, and second-generation
 * detail. Detail presenters fetch activity details, analysis and ranking through separate methods,
 * each with its own view callback. Dated requests pass start and end dates as strings.
 */
package com.app.mine.contract

import app.mvp.MvpContract
import com.app.mine.entity.UserPartDataAnlyEntity
import com.app.mine.entity.UserPartDataAnlyForPltEntity
import com.app.mine.entity.UserPartDataAnlyListEntity
import com.app.mine.entity.UserPartRewardEntity

interface UserInviteRewardContract : MvpContract {

    /**
     * 用户一代领取详情
     */
    interface UserFirstPartnerView : MvpContract.View2 {
        fun onDataSuccess(data: UserPartRewardEntity)
        fun onDataAnalySuccess(data: UserPartDataAnlyEntity)
        fun onRankList(datas: List<UserPartDataAnlyEntity>)
    }

    interface UserFirstPartnerPresenter : MvpContract.Presenter<UserFirstPartnerView> {
        fun getActDet()
        fun getActAnaly()
        fun getActRank()
        /**
         * Declared beside getActDet, getActAnaly and getActRank. The interface fixes no call order
         * between initData and them.
         */
        fun initData()
    }


    /**
     * 用户一代奖励记录
     */
    interface UserFirstRewardRecordView : MvpContract.View2 {
        fun onAnlyDataSuccess(data: UserPartDataAnlyEntity)
        fun onAnlyRecordPltDataSuccess(data: UserPartDataAnlyForPltEntity)
    }

    interface UserFirstRewardRecordPresenter : MvpContract.Presenter<UserFirstRewardRecordView> {
        /**
         * One request, but the view has two callbacks: a general UserPartDataAnlyEntity and a
         * per-platform UserPartDataAnlyForPltEntity.
         */
        fun getAnlyDataByDate(startDate:String,endDate:String)
    }

    /**
     * 用户一代奖励记录列表
     */
    interface UserPartRecordDetListView : MvpContract.View2 {
        fun onDataList(datas: List<UserPartDataAnlyListEntity>)
    }

    interface UserPartRecordDetListPresenter : MvpContract.Presenter<UserPartRecordDetListView> {
        /**
         * Adds a page index to the date range. The end parameter is named lastDate rather than
         * endDate.
         */
        fun getListDataByDate(startDate:String,lastDate:String,pageIndex:Int)
    }

    /**
     * 用户二代领取详情
     */
    interface UserSecondPartnerView : MvpContract.View2 {
        fun onActDetSuccess(data: UserPartRewardEntity)
        fun onAnlyDataSuccess(data: UserPartDataAnlyEntity)
        fun onRankData(datas: List<UserPartDataAnlyEntity>)
    }

    /**
     * Mirrors the first-generation presenter but names its methods getActAnly and getRank. Its
     * view's callbacks are onActDetSuccess and onRankData.
     */
    interface UserSecondPartnerPresenter : MvpContract.Presenter<UserSecondPartnerView> {
        fun getActDet()
        fun getActAnly()
        fun getRank()
        fun initData()
    }



}
