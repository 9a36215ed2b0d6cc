/*
 * Fetches the order description entries and hands them to the attached view. Unlike the other
 * presenters here, it builds the API through RetrofitUtil.createApi with MineApiService and sends
 * a default RequestParams. It then shows the list via showUrlContent, or a toast on failure.
 */
package com.app.mine.presenter

import androidx.lifecycle.LifecycleOwner
import app.base.BasePresenter
import com.app.mine.contract.MyOrderListContract
import com.app.mine.http.MineApiService
import com.frame.common.entity.OrderDescEntity
import com.frame.core.entity.RequestParams
import com.frame.core.http.RetrofitUtil
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class OrderDescPresenter : BasePresenter(), MyOrderListContract.OrderDescPresenter {
    private var mView: MyOrderListContract.OrderDescView?=null
    override fun attachView(view: MyOrderListContract.OrderDescView?) {
        this.mView = view
    }

    override fun detachView() {
        super.detachView()
    }
    override fun doOnActivityCreate() {
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
    }

    override fun registerRxBusEvent() {
    }


    override fun fetchData() {
        mView?.showLoading()
        startTask(RetrofitUtil.getInstance().createApi(
            MineApiService::class.java).getMyOrderDesc(RequestParams()),
            Consumer<BaseResponse<List<OrderDescEntity>>> { response->
            mView?.run {
                hideLoading()
                // Loading is hidden on every outcome before the result or message is shown, as
                // long as a view is attached.
                if(response.isOk){
                    mView?.showUrlContent(response.data)
                }else{
                    showToast(response.message)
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
