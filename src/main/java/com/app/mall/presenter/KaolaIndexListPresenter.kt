/*
 * Loads one page of Kaola goods for a list screen and pushes the result into the attached view.
 * Each loader builds a KlGoodsListParams with the page index and shows loading. It then starts the
 * request through startTask. In every outcome it hides loading and hands the view a list, which is
 * empty when the request fails. The view is set by attachView and cleared by detachView, and every
 * view call uses a safe call, so results that arrive after detach reach no view.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.KaolaIndexListContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.KlGoodsListDataEntity
import com.frame.common.entity.KlGoodsListParams
import com.frame.common.entity.KlGoodsListResEntity
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class KaolaIndexListPresenter :BaseAppPresenter(),KaolaIndexListContract.Presenter {
    private var mView: KaolaIndexListContract.View? = null

    /**
     * The poolName argument is sent as poolName here, while getNormalGoodsList sends the same kind
     * of argument as categoryId.
     */
    override fun getGoodsList(pageIndex: Int,poolName:String?) {
        val req = KlGoodsListParams()
        req.pageIndex = pageIndex
        req.poolName=poolName
        mView?.showLoading(true)
        startTask(MallApp.instance.getService().getKlGoodsList(req),
            Consumer<BaseResponse<KlGoodsListResEntity>> { response: BaseResponse<KlGoodsListResEntity>? ->
              if (response!!.isOk){
                  mView?.hideLoading()
                  var datas = response?.data
                  // A null or empty goodsIdList is passed through unchanged, so the view may
                  // receive null rather than an empty list. Otherwise a rate of "12.5" is kept,
                  // while "0", "abc" or a missing rate fall back to 0.0 and are dropped.
                  if (response.data?.goodsIdList.isNullOrEmpty()){
                      mView?.goodsList(datas?.goodsIdList)
                  }else{
                      // keep only goods with a positive commission rate
                      mView?.goodsList(datas!!.goodsIdList?.filter { it.commissionInfo?.commissionRate?.toDoubleOrNull()?:0.0 > 0.0 })
                  }
              }else{
                  // A non-ok response clears the list and shows the server's message.
                  mView?.hideLoading()
                  mView?.goodsList(ArrayList())
                  mView?.showToast(response.message)
              }
            },
            Consumer<Throwable> { throwable: Throwable? ->
               throwable!!.printStackTrace()
                // A thrown error also clears the list with a new empty ArrayList and toasts the
                // throwable's message.
                mView?.hideLoading()
                mView?.goodsList(ArrayList())
                mView?.showToast(throwable.message)
            })
    }

    override fun detachView() {
        mView = null
        super.detachView()
    }

    override fun getNormalGoodsList(pageIndex: Int,poolName:String?) {
        val req = KlGoodsListParams()
        req.pageIndex = pageIndex
        // The argument named poolName is placed in categoryId for this endpoint.
        req.categoryId=poolName
        mView?.showLoading(true)
        startTask(MallApp.instance.getService().getKlNormalGoodsList(req),
            Consumer<BaseResponse<List<KlGoodsListDataEntity>>> { response: BaseResponse<List<KlGoodsListDataEntity>>? ->
                if (response!!.isOk){
                    mView?.hideLoading()
                    var datas = response?.data
                    // The response data is the list itself here, so an empty or null list goes to
                    // the view as is, and the same commission filter applies otherwise.
                    if (response.data.isNullOrEmpty()){
                        mView?.goodsList(datas)
                    }else{
                        // keep only goods with a positive commission rate
                        mView?.goodsList( datas?.filter { it.commissionInfo?.commissionRate?.toDoubleOrNull()?:0.0 > 0.0 })
                    }
                }else{
                    mView?.hideLoading()
                    mView?.goodsList(ArrayList())
                    mView?.showToast(response.message)
                }
            },
            Consumer<Throwable> { throwable: Throwable? ->
                throwable!!.printStackTrace()
                mView?.hideLoading()
                mView?.goodsList(ArrayList<KlGoodsListDataEntity>())
            })
    }

    /**
     * Every later callback reaches the view only through this reference.
     */
    override fun attachView(view: KaolaIndexListContract.View?) {
        mView = view
    }

}
