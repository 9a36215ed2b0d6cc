/*
 * Loads the parts of the group-buying index: categories, the banner list, the new-user point and
 * the chosen goods, each through its own GroupApiService call. Each callback reports to the
 * attached view and passes null, or an empty list, when a reply is not ok or the request fails.
 * Only the category call toasts messages.
 */
package com.app.group.presenter

import com.app.group.contract.GroupIndexFragmentContract
import com.app.group.entity.GroupCatEntity
import com.app.group.http.GroupApiService
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.RequestParams
import com.frame.core.http.RetrofitUtil
import io.reactivex.functions.Consumer

/**
 * Group-buying index: categories, banner, the new-user point and the chosen goods.
 */
class GroupIndexFragmentPresenter : BaseAppPresenter(), GroupIndexFragmentContract.Presenter {
    private var mView: GroupIndexFragmentContract.View? = null

    private val service: GroupApiService
        get() = RetrofitUtil.getInstance().createApi(GroupApiService::class.java)

    override fun attachView(view: GroupIndexFragmentContract.View?) {
        mView = view
    }

    override fun detachView() {
        mView = null
        super.detachView()
    }

    /**
     * Banner errors stay silent; the view gets null both on an error and on a reply that is not
     * ok.
     */
    override fun getBannerList() {
        startTask(service.selectPoolBannerList(RequestParams()),
            Consumer { mView?.bannerList(if (it.isOk) it.data else null) },
            Consumer { mView?.bannerList(null) })
    }

    /**
     * A reply that is not ok, or a failed request, toasts the message and gives the view null.
     */
    override fun getGroupCat() {
        startTask(service.selectGoodsTypeEnableList(RequestParams()),
            Consumer {
                if (!it.isOk) mView?.showToast(it.message)
                mView?.groupCatList(if (it.isOk) it.data else null)
            },
            Consumer {
                mView?.showToast(it.message)
                mView?.groupCatList(null)
            })
    }

    override fun getNewPoint() {
        startTask(service.selectAppPoolSharingNewPoint(RequestParams()),
            Consumer { mView?.groupNewPoint(if (it.isOk) it.data else null) },
            Consumer { mView?.groupNewPoint(null) })
    }

    /**
     * Sends a default param (page 1, size 10, no type id), so only the first page is asked for. A
     * reply that is not ok, missing data or a missing list all become an empty list, never null.
     */
    override fun getGoodsSpecial() {
        startTask(service.selectAppPoolSharingChiosePage(GroupCatEntity.param()),
            Consumer { mView?.onGoodsSpecialList(if (it.isOk) it.data?.list ?: emptyList() else emptyList()) },
            Consumer { mView?.onGoodsSpecialList(emptyList()) })
    }
}
