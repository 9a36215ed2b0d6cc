/*
 * Keeps the notice settings view reference between attachView and detachView so presenter
 * callbacks can reach it, and clears it before the base detach runs.
 */
package com.app.mine.presenter

import com.app.mine.contract.NoticeSettingContract
import com.frame.common.base.BaseAppPresenter

class NoticeSettingPresenter : BaseAppPresenter(), NoticeSettingContract.Presenter {

    private var mView: NoticeSettingContract.View2? = null
    override fun detachView() {
        this.mView = null
        super.detachView()
    }

    override fun attachView(view: NoticeSettingContract.View2?) {
        this.mView = view
    }

    override fun setNoDisturbReq(isOn: Boolean) {
        //todo 设置消息免打扰 isOn是否开启
    }
}
