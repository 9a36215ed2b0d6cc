/*
 * Declares the presenter and view pair for one entry's detail screen. The presenter loads the
 * entry, the user's own entry for an issue, the exchange config and the recent KittehWlEntity,
 * updates that record and submits a count; the view receives each result through its matching
 * callback. getKittehWlUpdate carries no data and only signals that the update finished.
 */
package com.app.module_kittehcoin.contract

import app.mvp.MvpContract
import com.app.module_kittehcoin.entity.KittehWlEntity
import com.frame.core.entity.KittehListEntity
import com.frame.core.entity.UserInfo

interface KittehCoinDetailContract {
    interface View : MvpContract.View2 {
        fun getKittehCoinList(data: KittehListEntity?)
        fun getKittehCoinList2(data: KittehListEntity?)
        fun updateExchargeConfig(configEntity: UserInfo?)
        fun getKittehWlInfo(data: KittehWlEntity?)
        fun getKittehWl(kittehWlEntity: KittehWlEntity?)
        fun getKittehWlUpdate()
    }

    interface Presenter : MvpContract.Presenter<View> {
        /**
         * isTure is nullable and defaults to null, so callers may leave it out.
         */
        fun getKittenCoinListDetail(id: String?, isTure: Boolean? = null)
        fun getKittenCoinListMyDetail(id: String?, issueNum: String?, isShow: Boolean)
        fun getExchargeConfig()
        fun getKittenCoinWLRecent(  )
        fun getKittenCoinWLUpdate(data: KittehWlEntity?, goldId: String?)
        //提交夺宝
        fun getKittenCoinInsert(id: String?, count: String?)
    }
}
