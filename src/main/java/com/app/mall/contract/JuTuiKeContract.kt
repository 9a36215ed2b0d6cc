/*
 * Declares the MVP pair for one screen: JuTuiKePresenter is bound to JuTuiKeView through its type
 * argument, so an implementation of the presenter works against that view. Every presenter method
 * returns nothing, so results are not handed back to the caller. The view declares the callbacks
 * that take data, and each one accepts null.
 */
package com.app.mall.contract

import com.app.mall.entity.JtkDataEntity
import com.app.mall.entity.JtkOtherEntity
import com.app.mall.entity.JtkShareConfigEntity

import app.mvp.MvpContract

interface JuTuiKeContract:MvpContract {
    interface JuTuiKePresenter : MvpContract.Presenter<JuTuiKeView> {
        /**
         * 获取分享配置信息
         */
        fun getShareParms()

        /**
         * 获取其他信息
         */
        fun getJtkOther(typeID:String?)
        /**
         * 饿了么红包
         */
        fun getelcFee()
        /**
         * 电影
         */
        fun getCinemaAct()
        /**
         * KFC卡券
         */
        fun getKFCAct()
        /**
         * 麦当劳红包
         */
        fun getMcdanaldAct()
        /**
         * 手机充值
         */
        fun getRechargeMobile()
        /**
         * 高德红包
         */
        fun getGDAct()
        /**
         *  滴滴红包
         */
        fun getDiDiActs(dataType:Int)
    }

    interface JuTuiKeView : MvpContract.View2 {
        fun onShareConfig(data:JtkShareConfigEntity?)
        fun onJtkOther(data:JtkOtherEntity?)
        fun onElcActDet(data:JtkDataEntity?)
        /**
         * These three callbacks receive a plain nullable String rather than an entity, so
         * implementations must handle a missing value.
         */
        fun onCinemaAct(url:String?)
        fun onKFCAct(url:String?)
        fun onMcdanaldAct(url:String?)
        fun onRechargeMobile(data:JtkDataEntity?)
        fun onGdActDet(data:JtkDataEntity?)
        fun onDiDiActResult(data:JtkDataEntity?)
    }
}
