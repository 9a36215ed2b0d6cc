/*
 * Lists and deletes the user's collected items for a MyChatCollectContract view using
 * CollectEntity params. getList asks for pages of 10 and passes the rows to doList.
 * deleteGoodsCollect removes entries by an id string and reports back with doSuc and a toast. Both
 * methods reach the view only through the nullable mView, which detachView clears before the base
 * class detaches.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.MyChatCollectContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.CollectEntity
import com.frame.common.entity.TotalEntity
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class MyChatCollectPresenter : BaseAppPresenter(),MyChatCollectContract.Presenter{
    private var mView : MyChatCollectContract.View?= null

    override fun attachView(view: MyChatCollectContract.View?) {
        mView = view
    }

    override fun detachView() {
        mView = null
        super.detachView()
    }

    /**
     * pageIndex and pageSize are sent as Int here. A non-ok response does nothing, not even
     * hideLoading; only a thrown error hides loading and toasts.
     */
    override fun getList(pageIndex: Int) {
        val param = CollectEntity.param()
        param.pageIndex = pageIndex
        param.pageSize = 10
        startTask(MineApp.instance.service.selectListPage(param),
                Consumer<BaseResponse<TotalEntity<CollectEntity>>>{
                    if (it.isOk) {
                        mView?.doList(it.data.list)
                    }
                },
                Consumer<Throwable>{
                    mView?.hideLoading()
                    mView?.showToast(it.message)
                })
    }

    /**
     * ids is nullable and is passed through unchecked. Loading is shown before the request and
     * hidden on all three outcomes.
     */
    override fun deleteGoodsCollect(ids: String?) {
        mView?.showLoading()
        val param = CollectEntity.param()
        param.ids = ids
        startTask(MineApp.instance.service.deleteUserCollect(param),
                Consumer<BaseResponse<CollectEntity>>{
                    if (it.isOk) {
                        // doSuc runs only when isOk.
                        mView?.doSuc()
                        // The toast and hideLoading come after doSuc, so the view's success
                        // handling runs while loading is still shown.
                        mView?.showToast(it.message)
                        mView?.hideLoading()

                    } else {
                        mView?.hideLoading()
                        mView?.showToast(it.message)
                    }
                },
                Consumer<Throwable>{
                    mView?.hideLoading()
                    mView?.showToast(it.message)
                })
    }
}
