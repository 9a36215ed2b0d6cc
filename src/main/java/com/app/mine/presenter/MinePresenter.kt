package com.app.mine.presenter

import android.app.Activity
import app.goods.share.ShareImageHelper
import com.app.mine.MineApp
import com.app.mine.contract.MineContract
import com.app.mine.entity.ComissionStaticEntity
import com.app.mine.entity.WithdrawEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.CashMessageEntity
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.RequestParams
import com.frame.core.entity.UserInfo
import io.reactivex.functions.Consumer

/**
 * The mine tab: user info, commission figures, the tools grid and the cash-message marquee.
 */
class MinePresenter : BaseAppPresenter(), MineContract.Presenter {
    private var mView: MineContract.View? = null

    override fun attachView(view: MineContract.View?) {
        mView = view
    }

    override fun detachView() {
        mView = null
        super.detachView()
    }

    /**
     * Reads the user, then the figures that hang on it: commission, tools and cash messages.
     */
    override fun getUserInfo() {
        val parm = UserInfo.Parm()
        val service = MineApp.getInstance().service
        startTask(service.appSelectUser(parm),
            Consumer {
                if (it.isOk) {
                    BaseInfo.getInstance().userInfo = it.data
                    mView?.doIsUserInfo()
                } else {
                    mView?.showToast(it.message)
                }
            },
            Consumer { mView?.showToast(it.message) })
        startTask(service.selectUserComissionStatic(ComissionStaticEntity.param()),
            Consumer { if (it.isOk) mView?.doIsComissionStatic(it.data) },
            Consumer { mView?.doIsComissionStatic(null) })
        startTask(service.selectIPersonalCenterList(RequestParams()),
            Consumer { if (it.isOk) mView?.doPersonToolsList(it.data?.toMutableList(), 1, null) },
            Consumer { mView?.doPersonToolsList(null, 1, null) })
        startTask(service.selectExtractCashMessageList(RequestParams()),
            Consumer { if (it.isOk) mView?.cashMessageList(ArrayList<CashMessageEntity>(it.data ?: emptyList()), true) },
            Consumer { mView?.cashMessageList(null, true) })
    }

    /**
     * Taobao authorization, then the view goes on with the action of the given type.
     */
    override fun checkTbAuthorize(mActivity: Activity, type: Int) {
        ShareImageHelper.getInstance().checkAuthorizationWithCache(mActivity, true, false, false,
            Consumer { ok -> if (ok) mView?.doActivity(type) },
            Consumer { mView?.showToast(it.message) })
    }

    /** No endpoint serves the teacher config; nothing is asked. */
    override fun getUserTeacherConfig() {
    }

    override fun selectExtractCashRule() {
        startTask(MineApp.getInstance().service.selectExtractCashRule(WithdrawEntity.param()),
            Consumer { response ->
                val data = response.data
                if (response.isOk && data != null) mView?.doWithdraw(data)
            },
            Consumer { mView?.showToast(it.message) })
    }

    /** No screen hosts the VIP team; nothing opens. */
    override fun routerToVipTeam(tid: String?) {
    }

    /** No endpoint serves the red-packet state; nothing is asked. */
    override fun checkRedQuliTimes() {
    }
}
