/*
 * Implements the empty contract's presenter with every override left empty, so attaching a view,
 * setting a lifecycle owner or registering events does nothing.
 */
package com.frame.core.base

import androidx.lifecycle.LifecycleOwner

class EmptyPresenter : BaseEmptyContract.EmptyContractPresenter {

    override fun attachView(iView: BaseEmptyContract.EmptyContractView?) {
    }

    override fun detachView() {
    }

    override fun setLifecycleOwner(owner: LifecycleOwner?) {
    }

    override fun registerRxBusEvent() {
    }

    override fun doOnActivityCreate() {
    }

}
