/*
 * Pairs a presenter that loads share pages with a view receiving the SharePageEntity list; the
 * outer holder here is a plain class rather than an MvpContract.
 */
package com.bribevex.tomato.login.contract

import com.frame.core.entity.SharePageEntity

import app.mvp.MvpContract

class SharePagesContract {


    interface Presenter : MvpContract.Presenter<View?> {

        /**
         * 获取
         */
        fun getDataList()


    }

    interface View : MvpContract.View2 {

        fun onDataList(datas: List<SharePageEntity>)
    }
}
