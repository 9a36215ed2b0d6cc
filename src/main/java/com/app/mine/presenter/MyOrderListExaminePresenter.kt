/*
 * Loads one page of examine orders for the attached view. It shows a loading state around the
 * request, then hands the page data to the view on success or shows a toast otherwise.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.MyOrderExamineListContract
import com.app.mine.entity.ExamineOrderListResEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.ExamineInsertParams
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class MyOrderListExaminePresenter : BaseAppPresenter(), MyOrderExamineListContract.Presenter {
    private var mView: MyOrderExamineListContract.View? = null
    override fun getList(pageIndex: Int, type: String?) {
        mView?.showLoading()
        val params = ExamineInsertParams()
        params.pageIndex = pageIndex
        // Both callbacks work only inside mView?.run, so once detachView clears the view the
        // response is dropped and nothing is hidden or shown.
        startTask(
            MineApp.getInstance().service.appInsertOrder(params),
            Consumer<BaseResponse<ExamineOrderListResEntity>> { response ->
                mView?.run {
                    hideLoading()
                    if (response.isOk) {
                        mView?.getList(response.data)
                    } else {
                        showToast(response.message)
                    }
                }
            },
            Consumer<Throwable> {
                mView?.run {
                    hideLoading()
                    showToast(it.message)
                }
            })
    }


    override fun attachView(view: MyOrderExamineListContract.View?) {
        this.mView = view
    }

    /**
     * Clears the view after the base detach so later callbacks find null.
     */
    override fun detachView() {
        super.detachView()
        this.mView = null
    }
}
