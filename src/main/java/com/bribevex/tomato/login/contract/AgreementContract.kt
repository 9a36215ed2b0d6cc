/*
 * Pairs a presenter that fetches a list for a nullable type string with a view that receives the
 * resulting AgreementEntity, which may be null.
 */
package com.bribevex.tomato.login.contract

import com.bribevex.tomato.login.bean.AgreementEntity

import app.mvp.MvpContract

interface AgreementContract : MvpContract {
    interface Presenter : MvpContract.Presenter<View> {
        fun getList(type: String?)
    }

    interface View : MvpContract.View2 {
        fun doSuccessList(entities: AgreementEntity?)
    }
}
