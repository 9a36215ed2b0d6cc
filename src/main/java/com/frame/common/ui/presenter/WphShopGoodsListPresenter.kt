package com.frame.common.ui.presenter

import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.http.CommonServerApi
import com.frame.common.ui.contract.WphShopGoodsListContract
import com.frame.core.entity.SingParmWithId
import com.frame.core.http.RetrofitUtil
import com.frame.core.utils.GsonUtils
import io.reactivex.functions.Consumer

/**
 * Vipshop goods pages: by keyword (search tab) or by channel (mall tab), 10 rows a page. The server
 * sends the goods as a JSON array string. A failed page is shown as an empty one.
 */
class WphShopGoodsListPresenter : BaseAppPresenter(), WphShopGoodsListContract.Presenter {
    private var mView: WphShopGoodsListContract.View? = null

    override fun attachView(baseView: WphShopGoodsListContract.View?) {
        mView = baseView
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    /**
     * order: "1" default, "2"/"3" price up/down, "4"/"5" sales up/down.
     */
    fun getGoodsListSearch(page: Int, keyWord: String?, order: String?) {
        val param = WphGoodsEntity.param()
        param.page = page.toString()
        param.pageSize = "10"
        param.keyword = keyWord
        param.order = order
        load(page, param)
    }

    fun getGoodsListType(page: Int, jxCode: String?, channelType: String?) {
        val param = WphGoodsEntity.param()
        param.page = page.toString()
        param.pageSize = "10"
        param.jxCode = jxCode
        param.channelType = channelType
        load(page, param)
    }

    /** The channel's rules (genre WPH), as PddShopGoodsListPresenter.getGridRules asks for PDD's; null when none came. */
    fun getGridRules() {
        val parm = SingParmWithId()
        parm.genre = "WPH"
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).appGoodsRules(parm),
            Consumer { mView?.doGridRules(if (it.isOk) it.data else null) }, Consumer { mView?.doGridRules(null) })
    }

    private fun load(page: Int, param: WphGoodsEntity.param) {
        if (page < 2) mView?.showLoading(true)
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).vipGoodsList(param), Consumer { response ->
            mView?.hideLoading()
            if (!response.isOk) mView?.showToast(response.message)
            val rows = if (response.isOk && !response.data.isNullOrEmpty()) GsonUtils.jsonToArrayList(response.data, WphGoodsEntity::class.java) else null
            mView?.doList(rows ?: emptyList())
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
            mView?.doList(emptyList())
        })
    }
}
