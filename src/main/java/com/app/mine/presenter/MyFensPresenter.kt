/*
 * Drives the fans screen with a paged, filtered fan list plus fan and team summaries, each
 * delivered to the attached view. getUserInfo starts the fan summary, the team explanation and a
 * user refresh cached in BaseInfo, all through startTask without waiting on one another. getList
 * and selectFans both deliver through doFens, so the view receives list pages and summaries
 * through the same callback. Any failed request hides loading and shows the error message.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.MyFensContract
import com.app.mine.entity.FensEntity
import com.app.mine.entity.SelectTeamExplainEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.UserInfo
import com.frame.core.http.bean.BaseResponse

import io.reactivex.functions.Consumer

/**
 * 我的粉丝p层
 */
class MyFensPresenter : BaseAppPresenter(), MyFensContract.Presenter {
    private var mView: MyFensContract.View? = null
    /**
     * page is sent as pageIndex with a fixed page size of 10, and type goes into subordinate.
     * keyword is always assigned, even when null.
     */
    override fun getList(
        page: Int, type: String?, keyword: String?,
        registerBeginTime: String?, registerEndTime: String?,
        userLvl: String?, valid: String?
    ) {
        val param = FensEntity.param()
        param.keyword = keyword
        param.pageIndex = page.toString()
        param.pageSize = "10"
        param.subordinate = type

        // Each optional filter is copied only when it is non-null, non-empty and not the literal
        // text "null". Otherwise that field of the param is left untouched.
        if (registerBeginTime?.isNotEmpty() == true && registerBeginTime != "null") {
            param.registerBeginTime = registerBeginTime
        }

        if (registerEndTime?.isNotEmpty() == true && registerEndTime != "null") {
            param.registerEndTime = registerEndTime
        }

        if (userLvl?.isNotEmpty() == true && userLvl != "null") {
            param.userLvl = userLvl
        }

        if (valid?.isNotEmpty() == true && valid != "null") {
            param.valid = valid
        }

        startTask(
            MineApp.getInstance().service.selectFansList(param),
            Consumer<BaseResponse<FensEntity>> {
                if (it.isOk) {
                    mView?.doFens(it.data)
                }
            }, Consumer {
                mView?.hideLoading()
                mView?.showToast(it?.message)
            })
    }

    /**
     * The requests below start one after another without waiting, so their view callbacks can
     * arrive in any order.
     */
    override fun getUserInfo() {
        selectFans()
        selectTeamExplain()

        val parm = UserInfo.Parm()
        parm.id = BaseInfo.getInstance().userInfo?.userId

        startTask(MineApp.getInstance().service.appSelectUser(parm), Consumer<BaseResponse<UserInfo>> {
            if (it.isOk) {
                // Replaces the shared user in BaseInfo before notifying the view, so the next
                // userId lookup uses the refreshed value.
                BaseInfo.getInstance().userInfo = it.data
                mView?.doIsUserInfo(it.data)
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it?.message)
        })
    }

    /**
     * selectTeamExplain[团队]
     */
    private fun selectTeamExplain() {
        // Starts its own selectFans request before the team request. When reached from
        // getUserInfo, this means two fan summary requests are sent per call.
        selectFans()
        val param = SelectTeamExplainEntity.param()

        startTask(
            MineApp.getInstance().service.selectTeamExplain(param),
            Consumer<BaseResponse<SelectTeamExplainEntity>> {
                if (it.isOk) {
                    mView?.doSelectTeamExplain(it.data)
                }
            }, Consumer {
                mView?.hideLoading()
                mView?.showToast(it?.message)
            })
    }

    /**
     * selectFans
     */
    private fun selectFans() {
        // Uses a fresh param with nothing set, unlike getList, so no page, keyword or filters are
        // sent.
        val param = FensEntity.param()

        startTask(
            MineApp.getInstance().service.selectFans(param),
            Consumer<BaseResponse<FensEntity>> {
                if (it.isOk) {
                    mView?.doFens(it.data)
                }
            }, Consumer {
                mView?.hideLoading()
                mView?.showToast(it?.message)
            })
    }

    override fun attachView(view: MyFensContract.View?) {
        mView = view
    }

    override fun detachView() {
        mView = null
        super.detachView()
    }
}
