/*
 * The presenter loads one page of KittehListEntity items for a sortType and pageIndex. The view
 * receives that page as a nullable list.
 */
package com.app.module_kittehcoin.contract

import app.mvp.MvpContract
import com.frame.core.entity.KittehListEntity

interface KittehIndexContract {
    interface View : MvpContract.View2 {
        fun getKittehCoinList(data: MutableList<KittehListEntity>?)
    }

    interface Presenter : MvpContract.Presenter<View> {
        fun getKittenCoinList(sortType: Int, pageIndex: Int)
    }
}
