/*
 * The presenter pages the user's own entries by sortType and pageIndex, and it loads or updates a
 * KittehWlEntity for a goldId. The view gets each result, and getKittehWlUpdate only signals
 * completion.
 */
package com.app.module_kittehcoin.contract

import app.mvp.MvpContract
import com.app.module_kittehcoin.entity.KittehWlEntity
import com.frame.core.entity.KittehUserListEntity

interface KittehCoinMyContract {
    interface View : MvpContract.View2 {
        fun getKittehCoinList(list: MutableList<KittehUserListEntity>?)
        fun getKittehWlInfo(kittehWlEntity: KittehWlEntity?)
        fun getKittehWl(kittehWlEntity: KittehWlEntity?)
        fun getKittehWlUpdate()
    }

    interface Presenter : MvpContract.Presenter<View> {
        fun getKittehMyList(sortType: Int, pageIndex: Int)
        fun getKittenCoinWLRecent()
        fun getKittenCoinWLUpdate(data: KittehWlEntity?, goldId: String?)
    }
}
