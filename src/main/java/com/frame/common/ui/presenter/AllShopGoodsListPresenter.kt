package com.frame.common.ui.presenter

import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.http.CommonServerApi
import com.frame.common.ui.contract.AllShopGoodsListContract
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.Goods
import com.frame.core.http.RetrofitUtil
import io.reactivex.functions.Consumer

/**
 * Keyword search of the "all" tab, 10 rows a page. The code names no search endpoint of its own
 * for this tab, so it runs the Taobao search (selectDtkSearchGoods) and hands the rows on as
 * [Goods]; a failed page reaches the view as null.
 */
class AllShopGoodsListPresenter : BaseAppPresenter(), AllShopGoodsListContract.Presenter {
    private var mView: AllShopGoodsListContract.View? = null

    /** Page-1 asks so far: the answer to an ask that a later page-1 ask (a new word, sort or refresh) replaced is dropped. */
    private var asks = 0

    override fun attachView(baseView: AllShopGoodsListContract.View?) {
        mView = baseView
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    /**
     * sortName "1" sorts by the column of the second button, "2" by the third; sort "2" is
     * ascending and "1" descending; an empty sortName keeps the default order. isBizSceneId
     * searches the whole pool instead of the selected goods.
     */
    fun getGoodsList(page: Int, keyWord: String?, sort: String?, sortName: String?, isBizSceneId: Boolean) {
        if (page < 2) mView?.showLoading(true)
        val ask = if (page < 2) ++asks else asks
        val param = DtkGoodsEntity.DtkGoodsParam()
        param.bizSceneId = if (isBizSceneId) "2" else "1"
        param.pageId = page.toString()
        param.pageSize = "10"
        param.keyWords = keyWord
        param.sort = when (sortName) {
            "1" -> if (sort == "2") "2" else "3"
            "2" -> if (sort == "2") "4" else "5"
            else -> ""
        }
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).selectDtkSearchGoods(param), Consumer { response ->
            if (ask != asks) return@Consumer
            mView?.hideLoading()
            if (!response.isOk) {
                mView?.showToast(response.message)
                mView?.getGoodsList(null)
                return@Consumer
            }
            val rows = ArrayList<Goods>()
            response.data?.list?.forEach { rows.add(toGoods(it)) }
            mView?.getGoodsList(rows)
        }, Consumer {
            if (ask != asks) return@Consumer
            mView?.hideLoading()
            mView?.showToast(it.message)
            mView?.getGoodsList(null)
        })
    }

    private fun toGoods(item: DtkGoodsEntity): Goods = Goods(
        goodsId = item.goodsId,
        icon = item.mainPic,
        title = item.title ?: item.dtitle,
        price = item.originalPrice,
        nowPrice = item.actualPrice,
        couponPrice = item.couponPrice,
        sales = item.monthSales,
        shopName = item.shopName,
        rate = item.commissionRate,
        couponUrl = item.couponClickUrl,
        pltType = "TAOBAO",
        guildText = item.guildText,
        specialText = item.specialText,
        shareComis = MoneyCaltHelper.getDtkGoodsShareMoney(item),
        userFeeEntity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.TAOBAO, item),
    )
}
