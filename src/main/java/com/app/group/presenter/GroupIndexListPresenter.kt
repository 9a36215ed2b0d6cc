/*
 * Fetches one page of a category's group goods. The view gets the rows, or gets null with a toast
 * when the reply is not ok or the request fails.
 */
package com.app.group.presenter

import com.app.group.contract.GroupIndexListContract
import com.app.group.entity.GroupCatEntity
import com.app.group.http.GroupApiService
import com.frame.common.base.BaseAppPresenter
import com.frame.core.http.RetrofitUtil
import io.reactivex.functions.Consumer

/**
 * The group goods of one category, page by page.
 */
class GroupIndexListPresenter : BaseAppPresenter(), GroupIndexListContract.Presenter {
    private var mView: GroupIndexListContract.View? = null

    override fun attachView(view: GroupIndexListContract.View?) {
        mView = view
    }

    override fun detachView() {
        mView = null
        super.detachView()
    }

    /**
     * pageSize stays at the param default of 10, which GroupIndexListFragment compares against to
     * end load-more. type is sent as goodsTypeId and may be null.
     */
    override fun appGroupList(pageIndex: Int, type: String?) {
        val param = GroupCatEntity.param()
        param.pageIndex = pageIndex
        param.goodsTypeId = type
        startTask(RetrofitUtil.getInstance().createApi(GroupApiService::class.java).selectAppPoolSharingPage(param),
            Consumer {
                if (!it.isOk) mView?.showToast(it.message)
                mView?.groupList(if (it.isOk) it.data?.list else null)
            },
            Consumer {
                mView?.showToast(it.message)
                mView?.groupList(null)
            })
    }
}
