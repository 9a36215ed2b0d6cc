/*
 * Pairs a presenter for a gift list, its rules, a paged history and a purchase by id with a view
 * that has matching callbacks. taoGiftListData is overloaded: one form takes a raw nullable
 * string, the other a goods list plus a qualification number.
 */
package com.app.mall.contract

import com.frame.core.entity.MallTaoGiftConfigEntity
import com.frame.core.entity.MallTaoGiftEntity
import app.mvp.MvpContract

interface FreeChargeIndexContract : MvpContract {
    interface Presenter : MvpContract.Presenter<View> {
        fun taoGiftList()
        fun getTaoRule()
        fun taoGiftHistoryList(index: Int)
        fun appTaoGoodsListPurchase(id: String?)
    }

    interface View : MvpContract.View2 {
        fun taoGiftListData(mallTaoGiftEntity: String?)
        fun taoGiftListData(goodsList: List<MallTaoGiftEntity>?, qualification: Int)
        fun taoGiftPassTimeData(taoGiftEntity: MallTaoGiftEntity?)
        fun showDialog(code: String?, type: Int, sureStr: String?, title: String?)
        fun getRules(taskDesc: MallTaoGiftConfigEntity?)
    }
}
