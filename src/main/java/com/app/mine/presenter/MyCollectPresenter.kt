/*
 * Lists and deletes the user's mall goods collection for a MyCollectContract view using
 * MallCollectEntity params. getList asks for one page with moduleType "1" and passes the rows to
 * doList. deleteGoodsCollect removes entries by an id string and calls doSuc only on an ok
 * response. Both methods reach the view through the nullable mView, which detachView clears after
 * the base class detaches.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.MyCollectContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.MallCollectEntity
import com.frame.common.entity.TotalEntity
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class MyCollectPresenter : BaseAppPresenter(), MyCollectContract.Presenter{
    private var mView : MyCollectContract.View?= null

    override fun attachView(view: MyCollectContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    /**
     * Values are sent as strings; for example getList(3) sends pageIndex "3", pageSize "10" and
     * moduleType "1". A non-ok response is dropped silently, and only a thrown error hides loading
     * and toasts.
     */
    override fun getList(pageIndex: Int) {
        var param = MallCollectEntity.param()
        param.pageIndex = pageIndex.toString()
        param.pageSize = "10"
        param.moduleType = "1"
        startTask(MineApp.instance.service.selectGoodsCollectList(param),
                Consumer<BaseResponse<TotalEntity<MallCollectEntity>>>{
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
     * Loading is shown before the request and hidden on each outcome. The server message is
     * toasted on both ok and non-ok responses.
     */
    override fun deleteGoodsCollect(ids: String) {
        mView?.showLoading()
        val param = MallCollectEntity.param()
        param.ids = ids
        startTask(MineApp.instance.service.deleteGoodsCollect(param),
                Consumer<BaseResponse<MallCollectEntity>>{
                    if (it.isOk) {
                        mView?.doSuc()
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
