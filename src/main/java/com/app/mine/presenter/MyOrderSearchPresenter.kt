/*
 * Backs an order search screen: getList pages through orders matching an order number, and
 * bindGoodsOrderApp binds one order by id. Both methods send params built from OrderEntity.param()
 * through the mine service. They report back to the view attached by attachView, which detachView
 * clears.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.MyOrderSearchContract
import com.app.mine.entity.OrderEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.TotalEntity
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer
import java.util.ArrayList

class MyOrderSearchPresenter:BaseAppPresenter(),MyOrderSearchContract.Presenter{

    private var mView: MyOrderSearchContract.View?=null

    override fun attachView(view: MyOrderSearchContract.View?) {
        this.mView=view
    }

    override fun detachView() {
        this.mView=null
        super.detachView()
    }

    override fun getList(page: Int, keyWord: String?) {

        val param= OrderEntity.param()
        // The param fields are strings, so the page number is converted and the page size is fixed
        // at ten.
        param.pageIndex=page.toString()
        param.pageSize="10"
        param.orderSn=keyWord
        startTask(MineApp.getInstance().service.selectNoUserGoodsOrderPage(param),Consumer<BaseResponse<TotalEntity<OrderEntity>>>{

            mView?.run {

                hideLoading()


                // While a view is attached, every outcome passes it a list, empty on a non-ok
                // response or an error, so each request produces one doList call.
                if (it.isOk) {


                    mView?.doList(it.data.list!!)
                } else {

                    mView?.doList(ArrayList())
                }
            }
        },Consumer<Throwable>{
            mView?.run {
                hideLoading()
                showToast(it.message)
                mView?.doList(ArrayList())
            }
        })

    }

    override fun bindGoodsOrderApp(id: String) {
        mView?.showLoading()
        val param= OrderEntity.param()
        param.id=id
        startTask(MineApp.getInstance().service.bindGoodsOrderApp(param),Consumer<BaseResponse<OrderEntity>>{

            mView?.run {

                hideLoading()


                // Only success calls doSuc; a non-ok response shows its message instead.
                if (it.isOk) {

                    mView?.doSuc()
                } else {

                    showToast(it.message)
                }
            }
        },Consumer<Throwable>{
            mView?.run {
                hideLoading()
                showToast(it.message)
            }
        })

    }


}
