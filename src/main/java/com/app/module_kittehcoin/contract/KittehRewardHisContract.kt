/*
 * The presenter loads one page of KittehUserListEntity records for an id and pageIndex. The view
 * receives that page as a nullable list.
 */
package com.app.module_kittehcoin.contract

import app.mvp.MvpContract
import com.frame.core.entity.KittehUserListEntity

interface KittehRewardHisContract {
    interface View : MvpContract.View2 {
        fun getKittehCoinList(data: MutableList<KittehUserListEntity>?)
    }

    interface Presenter : MvpContract.Presenter<View> {
        fun getKittenCoinRewardHis(id: String?, pageIndex: Int)
    }
}
