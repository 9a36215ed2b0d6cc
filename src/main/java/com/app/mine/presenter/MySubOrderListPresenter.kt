/*
 * Fetches a page of sub-orders with a page index and size chosen by the caller, and passes the
 * list to the view along with loading and error feedback.
 */
package com.app.mine.presenter

import app.base.BasePresenter
import com.app.mine.MineApp
import com.app.mine.contract.MySubOrderListContract
import com.app.mine.entity.SubOrderEntity
import com.frame.core.entity.RequestListParm
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer
import java.util.ArrayList

class MySubOrderListPresenter:BasePresenter(),MySubOrderListContract.Presenter {

    private var mView: MySubOrderListContract.View?=null

    override fun detachView() {
        this.mView=null
        super.detachView()
    }

    override fun attachView(view: MySubOrderListContract.View?) {
        this.mView=view
    }


    override fun getList(pages: Int, pageSizes: Int) {


        mView?.showLoading()

        startTask(MineApp.getInstance().service.selectSubOrderList(
            RequestListParm()
                .apply {
                    pageSize=pageSizes
                     pageIndex=pages
                }
        ),Consumer<BaseResponse<SubOrderEntity>>{

            if (it.isOk){
                   mView?.run {

                       hideLoading()
                       // A missing data object or list falls back to an empty list, so doList is
                       // never handed null.
                       mView?.doList(it.data?.list?:ArrayList())
                   }
            }else{
                // The failure paths also call doList with an empty list before the toast, so an
                // attached view gets a list on every outcome.
                mView?.run {
                    hideLoading()
                    mView?.doList(ArrayList())

                    showToast(it.message)
                }


            }
        },Consumer<Throwable>{
            mView?.run {
                hideLoading()
                mView?.doList(ArrayList())
                showToast(it.message)
            }
        })
    }

}
