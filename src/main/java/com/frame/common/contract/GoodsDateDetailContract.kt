/*
 * Defines a presenter that loads goods detail data from nullable params and a view callback that
 * carries no payload.
 */
package com.frame.common.contract

import app.mvp.MvpContract
import com.frame.common.entity.GoodDateDetailParams

interface GoodsDateDetailContract {

    interface View : MvpContract.View2 {
        fun getDetailData()
    }

    interface Presenter : MvpContract.Presenter<View> {
        fun getData(params: GoodDateDetailParams?)
    }
}
