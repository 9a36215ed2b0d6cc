/*
 * The presenter pages share entries for an id, either all of them or only the user's own, and
 * inserts a new one with text content and pics. The view gets the list, submitSuccess after an
 * insert, and fileSuccess with a url.
 */
package com.app.module_kittehcoin.contract

import app.mvp.MvpContract
import com.app.module_kittehcoin.entity.KittehShareListEntity

interface KittehShareListContract {
    interface View : MvpContract.View2 {
        fun getKittehCoinList(list: MutableList<KittehShareListEntity>?)
        fun submitSuccess()
        fun fileSuccess(url: String?)
    }

    interface Presenter : MvpContract.Presenter<View> {
        fun getKittenShareList(id: String?, pageIndex: Int)
        fun getKittenShareListMy(id: String?, pageIndex: Int)
        /**
         * content must be non-null, while both id and pics may be null.
         */
        fun getKittenCoinShareInsert(id: String?, content: String, pics: String?)

    }
}
