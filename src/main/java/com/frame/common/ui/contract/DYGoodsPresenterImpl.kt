/*
 * Builds DYGoodsListParm requests for the Douyin goods list, rank list and category tags, runs
 * them through startTask and reports each result to the attached DYGoodsView. Both getGoodsList
 * overloads end in requestGoods. attachView stores the view and detachView clears it, and
 * callbacks go through mView?., so answers that arrive after detach reach no view. Each path
 * (success, refusal or error) ends in exactly one list callback, which is empty when it fails.
 */
package com.frame.common.ui.contract

import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.DYGoodsListEntity
import com.frame.common.entity.DYGoodsRankListEntity
import com.frame.common.entity.TotalEntity
import com.frame.common.http.CommonServerApi
import com.frame.core.entity.DYCatageEntity
import com.frame.core.entity.DYGoodsListParm
import com.frame.core.entity.RequestParams
import com.frame.core.http.bean.BaseResponse
import com.frame.core.http.RetrofitUtil
import io.reactivex.functions.Consumer

/**
 * Douyin goods lists, the sales rank and the category tags. The server pages by a cursor; the
 * response carries only the rows, so the next cursor is the sent one plus one and an empty page
 * keeps it.
 */
class DYGoodsPresenterImpl : BaseAppPresenter(), DYDataContract.DYGoodsPresenter {
    private var mView: DYDataContract.DYGoodsView? = null

    /**
     * A getter, so each read calls createApi again and no API instance is kept in this class.
     */
    private val api: CommonServerApi
        get() = RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)

    override fun attachView(baseView: DYDataContract.DYGoodsView?) {
        mView = baseView
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getGoodsList(minId: String?, cateId: String?, sortType: String?, pageSize: String?) {
        // A null or non-numeric minId falls back to cursor 1, so "abc" gives 1 and "4" gives 4.
        val cursor = minId?.toIntOrNull() ?: 1
        val param = DYGoodsListParm()
        param.setMinId(cursor)
        // Missing values take defaults: pageSize 10 (also for non-numeric text), cateId "0", and
        // sortType "1" written as the back field.
        param.setPageSize(pageSize?.toIntOrNull() ?: 10)
        param.setCateId(cateId ?: "0")
        param.setBack(sortType ?: "1")
        requestGoods(param, cursor)
    }

    override fun getGoodsList(minId: Int, cateId: String?, keyWords: String?) {
        val param = DYGoodsListParm()
        param.setMinId(minId)
        // The keyword search always asks for 10 rows in back order "1", and a null keyword is sent
        // as an empty string.
        param.setPageSize(10)
        param.setCateId(cateId ?: "0")
        param.setBack("1")
        param.setKeyword(keyWords ?: "")
        requestGoods(param, minId)
    }

    override fun getRankList(minId: String?, cateId: String?, sortType: String?, pageSize: String?) {
        val cursor = minId?.toIntOrNull() ?: 1
        val param = DYGoodsListParm()
        param.setMinId(cursor)
        param.setPageSize(pageSize?.toIntOrNull() ?: 10)
        param.setCateId(cateId ?: "0")
        param.setBack(sortType ?: "1")
        startTask(api.getDYGoodsRankList(param), Consumer<BaseResponse<TotalEntity<DYGoodsRankListEntity>>> { response ->
            mView?.hideLoading()
            // A refused response counts as an empty page: its message is toasted and the cursor
            // stays where it was.
            val rows = if (response.isOk) response.data?.list ?: emptyList() else emptyList()
            if (!response.isOk) mView?.showToast(response.message)
            // Cursor 3 with ten rows reports 4 to the view, while an empty page reports 3 again.
            mView?.onGoodsRankList(rows, if (rows.isEmpty()) cursor else cursor + 1)
        }, Consumer<Throwable> {
            mView?.hideLoading()
            mView?.showToast(it.message)
            mView?.onGoodsRankList(emptyList(), cursor)
        })
    }

    override fun getTags(type: Int) {
        // type 1 reads the HDK category list, and any other value reads the full one.
        val call = if (type == 1) api.getDYCataHdkList(RequestParams()) else api.getDYCataList(RequestParams())
        startTask(call, Consumer<BaseResponse<TotalEntity<DYCatageEntity>>> { response ->
            if (response.isOk) {
                mView?.onTagsList(response.data?.list ?: emptyList())
            } else {
                mView?.showToast(response.message)
                // A refusal still delivers an empty list, and this path makes no hideLoading call.
                mView?.onTagsList(emptyList())
            }
        }, Consumer<Throwable> {
            mView?.showToast(it.message)
            mView?.onTagsList(emptyList())
        })
    }

    private fun requestGoods(param: DYGoodsListParm, cursor: Int) {
        startTask(api.getDYGoodsList(param), Consumer<BaseResponse<TotalEntity<DYGoodsListEntity>>> { response ->
            mView?.hideLoading()
            val rows = if (response.isOk) response.data?.list ?: emptyList() else emptyList()
            if (!response.isOk) mView?.showToast(response.message)
            mView?.onGoodsList(rows, if (rows.isEmpty()) cursor else cursor + 1)
        }, Consumer<Throwable> {
            mView?.hideLoading()
            mView?.showToast(it.message)
            mView?.onGoodsList(emptyList(), cursor)
        })
    }
}
