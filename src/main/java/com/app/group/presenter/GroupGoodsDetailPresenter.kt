/*
 * Requests one group goods' detail and collects or uncollects it through GroupApiService, then
 * reports to the attached view. Each call passes an Observable to startTask with a success
 * Consumer and an error Consumer. Results reach the view only while it is attached, because detach
 * clears mView. A detail reply that is not ok reaches the view as null. Collect changes report 1
 * for collected and 0 for uncollected.
 */
package com.app.group.presenter

import com.app.group.contract.GroupGoodsDetailContract
import com.app.group.entity.GroupDetailParm
import com.app.group.http.GroupApiService
import com.frame.common.base.BaseAppPresenter
import com.frame.core.http.RetrofitUtil
import io.reactivex.functions.Consumer

/**
 * One group goods: its detail (by id or pool number) and collecting it.
 */
class GroupGoodsDetailPresenter : BaseAppPresenter(), GroupGoodsDetailContract.Presenter {
    private var mView: GroupGoodsDetailContract.View? = null

    /**
     * This is a getter, so each access asks RetrofitUtil for the service again instead of keeping
     * one.
     */
    private val service: GroupApiService
        get() = RetrofitUtil.getInstance().createApi(GroupApiService::class.java)

    override fun attachView(view: GroupGoodsDetailContract.View?) {
        mView = view
    }

    /**
     * The view is dropped before the base detach. Callbacks from requests still in flight then
     * find null and skip the view.
     */
    override fun detachView() {
        mView = null
        super.detachView()
    }

    /** The coupon detail of a group has no endpoint among the HttpConst paths; nothing is asked. */
    override fun getDataDet(copId: String?) {
    }

    /**
     * Only this lookup shows and hides loading. A reply that is not ok toasts its message and
     * gives the view null. An error only toasts.
     */
    override fun getGoodsDetail(goodsIds: String?) {
        mView?.showLoading()
        startTask(service.selectPoolSharingById(GroupDetailParm().apply { id = goodsIds }),
            Consumer {
                mView?.hideLoading()
                if (!it.isOk) mView?.showToast(it.message)
                mView?.getGoodsDetail(if (it.isOk) it.data else null)
            },
            Consumer {
                mView?.hideLoading()
                mView?.showToast(it.message)
            })
    }

    /**
     * Looks the goods up by pool number, with no loading state. A reply that is not ok gives the
     * view null without a toast. An error only toasts.
     */
    override fun getGoodsDetailSn(goodsIds: String?) {
        startTask(service.selectPoolSharingBySn(GroupDetailParm().apply { poolSn = goodsIds }),
            Consumer { mView?.getGoodsDetail(if (it.isOk) it.data else null) },
            Consumer { mView?.showToast(it.message) })
    }

    /**
     * The message is toasted on every reply. Only an ok reply tells the view the goods is now
     * uncollected (0).
     */
    override fun unCollectGoods(poolSn: String?) {
        startTask(service.deleteUserPoolCollect(GroupDetailParm().apply { this.poolSn = poolSn }),
            Consumer {
                mView?.showToast(it.message)
                if (it.isOk) mView?.collectSucc(0)
            },
            Consumer { mView?.showToast(it.message) })
    }

    override fun collectGoods(poolSn: String?) {
        startTask(service.insertUserPoolCollect(GroupDetailParm().apply { this.poolSn = poolSn }),
            Consumer {
                mView?.showToast(it.message)
                if (it.isOk) mView?.collectSucc(1)
            },
            Consumer { mView?.showToast(it.message) })
    }
}
