/*
 * Pairs a presenter that loads an address list and inserts an order with a view that is told the
 * address, the insert success, similar goods and price history.
 */
package com.app.mall.contract

import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkPriceHistoryBean
import com.frame.core.entity.AddressListEntity
import app.mvp.MvpContract

interface ExamineSureOrderContract : MvpContract {
    interface Presenter : MvpContract.Presenter<View> {
        fun getAddressList(expressId: String?)
        /**
         * content holds the whole order as one nullable string.
         */
        fun insertOrder(content: String?)

    }

    interface View : MvpContract.View2 {
        fun getAddress(addressListEntity: AddressListEntity?)
        fun doLikeList(resultList: List<DtkGoodsEntity>)
        fun insertSucc()
        fun dtkPriceHistoryList(data: DtkPriceHistoryBean?)
    }
}
