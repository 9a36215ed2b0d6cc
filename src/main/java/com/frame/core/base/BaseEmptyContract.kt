/*
 * Pairs a memberless view and presenter interface under MvpContract.
 */
package com.frame.core.base

import app.mvp.MvpContract

class BaseEmptyContract : MvpContract {

    interface EmptyContractView : MvpContract.View2

    interface EmptyContractPresenter : MvpContract.Presenter<EmptyContractView>

}
