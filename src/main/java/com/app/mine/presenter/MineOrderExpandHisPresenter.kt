/*
 * Fetches order-expansion history for a MineOrderExpandHisContract view: a banner list and a paged
 * list that comes from one of two endpoints chosen by type. Both methods build CommonServerApi
 * through RetrofitUtil and run the call through startTask. doList is called on every outcome: the
 * response data on success, and an empty ArrayList on a non-ok response or a thrown error. Banner
 * and history both arrive through the same doList callback.
 */
package com.app.mine.presenter

import com.app.mine.contract.MineOrderExpandHisContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.MineOrderExpandHisDataEntity
import com.frame.common.entity.MineOrderExpandHisEntity
import com.frame.common.http.CommonServerApi
import com.frame.core.entity.RequestListParm
import com.frame.core.entity.RequestParams
import com.frame.core.http.RetrofitUtil
import com.frame.core.http.bean.BaseResponse
import io.reactivex.Observable
import io.reactivex.functions.Consumer

class MineOrderExpandHisPresenter : BaseAppPresenter(), MineOrderExpandHisContract.Presenter  {
    private var mView: MineOrderExpandHisContract.View? = null

    override fun attachView(view : MineOrderExpandHisContract.View?) {
        mView = view
    }

    override fun detachView() {
        mView = null
        super.detachView()
    }


    /**
     * Declared without override, so callers need the concrete presenter type. It never shows or
     * hides loading.
     */
    fun getBanner(){
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).selectAppUserOrderBanner(
                RequestParams()),
                Consumer<BaseResponse<ArrayList<MineOrderExpandHisEntity>>> {
                    if (it.isOk) {
                        mView?.doList(it.data)
                    }else{
                        mView?.doList(ArrayList<MineOrderExpandHisEntity>())
                    }
                },
                Consumer<Throwable> { throwable ->
                    mView?.doList(ArrayList<MineOrderExpandHisEntity>())
                })
    }


    /**
     * type 0 uses the order-expand list and shows loading first; any other value uses the invite
     * list without showing loading. Every outcome still calls hideLoading.
     */
    fun getOrderExpandHis(type:Int,current: Int,pageSizes: Int) {
        var observable: Observable<BaseResponse<MineOrderExpandHisDataEntity>>? = null
        if (type==0){
            mView?.showLoading()
            observable =  RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).selectAppOrderExpandList(
                    RequestListParm().apply {
                        this.pageIndex = current
                        this.pageSize = pageSizes
                    })
        }else{
            observable =  RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).selectAppOrderExpandInvite(
                    RequestListParm().apply {
                        this.pageIndex = current
                        this.pageSize = pageSizes
                    })
        }

        // The if/else always assigns observable, so it is non-null here despite its nullable
        // declaration.
        startTask(observable, Consumer<BaseResponse<MineOrderExpandHisDataEntity>> {
            if (it.isOk) {
                mView?.hideLoading()
                // On an ok response with null data, list is null, and doList(null) is passed on
                // rather than an empty list.
                var list = it.data?.list
                // Header row for the first page of a non-empty invite list
                if (type == 1 && list?.isNotEmpty() == true && current == 1){
                    // The header row carries fixed label text and status 4 in both userStatus and
                    // rewardStatus. For example, type 1 and current 1 with 3 rows from the server
                    // gives 4 rows with the header at index 0, while current 2 adds no header.
                    var emptyEntity = MineOrderExpandHisEntity()
                    emptyEntity.nickName = "好友"
                    emptyEntity.userStatus = 4
                    emptyEntity.times = "奖励(次)"
                    emptyEntity.rewardStatus = 4
                    list.add(0,emptyEntity)
                }
                // Every row, the header included, is tagged with the request type, so each row
                // records which list it came from.
                list?.forEach {
                    it.itemTypes = type
                }
                mView?.doList(list)

            } else {
                mView?.hideLoading()
                mView?.doList(ArrayList<MineOrderExpandHisEntity>())
            }
        }, Consumer<Throwable> { throwable ->
            mView?.hideLoading()
            mView?.doList(ArrayList<MineOrderExpandHisEntity>())

        })
    }
}
