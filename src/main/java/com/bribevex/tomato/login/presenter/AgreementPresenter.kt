/*
 * Fetches one protocol text and hands it to the attached view. Only TYPE_USER selects the
 * user-agreement endpoint; null or any other type, TYPE_PRIVACY included, gets the privacy policy.
 * Server failures and errors are shown as toasts, and doSuccessList is not called for them.
 */
package com.bribevex.tomato.login.presenter

import com.bribevex.tomato.application.AppBaseApplication
import com.bribevex.tomato.login.bean.AgreementEntity
import com.bribevex.tomato.login.contract.AgreementContract
import com.frame.common.base.BaseAppPresenter
import io.reactivex.functions.Consumer

/**
 * Loads the user agreement (type "user") or the privacy policy (any other type).
 */
class AgreementPresenter : BaseAppPresenter(), AgreementContract.Presenter {

    private var mView: AgreementContract.View? = null

    override fun attachView(view: AgreementContract.View?) {
        mView = view
    }

    override fun detachView() {
        // Here the base detach runs before the view is cleared.
        super.detachView()
        mView = null
    }

    override fun getList(type: String?) {
        val service = AppBaseApplication.get().service
        // Both requests send a bare AgreementEntity.param with no fields of its own.
        val observable = if (type == TYPE_USER) service.selectUserProtocol(AgreementEntity.param())
        else service.selectPrivacyProtocol(AgreementEntity.param())
        startTask(observable, Consumer { response ->
            if (response.isOk) {
                // Data from an ok reply is passed on even when it is null.
                mView?.doSuccessList(response.data)
            } else {
                mView?.showToast(response.message)
            }
        }, Consumer { throwable -> mView?.showToast(throwable.message) })
    }

    companion object {
        const val TYPE_USER = "user"
        const val TYPE_PRIVACY = "privacy"
    }
}
