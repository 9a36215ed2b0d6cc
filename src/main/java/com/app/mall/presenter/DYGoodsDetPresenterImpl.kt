package com.app.mall.presenter

import android.app.Activity
import android.content.Context
import app.base.BasePresenter
import com.app.mall.MallApp
import com.frame.common.entity.DYGoodsDetEntityNew
import com.frame.common.ui.contract.DYDataContract
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.AppSkipGoodsDetailBean
import io.reactivex.functions.Consumer

/**
 * The Douyin goods detail page: the goods with its pictures, the collect state, collecting, and
 * sharing the resolved Douyin link through MallRouterManager.
 */
class DYGoodsDetPresenterImpl : BasePresenter(), DYDataContract.DYGoodsDetPresenter {
    private var mView: DYDataContract.DYGoodsDetView? = null

    override fun attachView(view: DYDataContract.DYGoodsDetView?) {
        mView = view
    }

    override fun detachView() {
        mView = null
        super.detachView()
    }

    override fun getGoodsDet(goodsId: String?) {
        selectWhetherCollect(goodsId ?: "")
        startTask(MallApp.getInstance().service.getDYGoodsDet(mapOf("product_id" to (goodsId ?: ""))), Consumer {
            val goods = it.data?.data?.firstOrNull()
            if (!it.isOk || goods == null) {
                mView?.showToast(it.message)
                return@Consumer
            }
            mView?.onGoodsDet(goods)
            mView?.doDetImgList(goods.douyin_images ?: ArrayList())
        }, Consumer { mView?.showToast(it.message) })
    }

    private fun selectWhetherCollect(goodsId: String) = askCollected(MoneyCaltHelper.Platfroms.DY, goodsId, { mView?.doIsCollect(it) }, { mView?.showToast(it) })

    /**
     * Collects the goods when collect is true, else removes it; the view follows on success.
     */
    fun toggleCollectGoods(context: Context?, goodsId: String, collect: Boolean) =
        collectGoods(context, MoneyCaltHelper.Platfroms.DY, goodsId, collect, { mView?.doIsCollect(it) }, { mView?.showToast(it) })

    /**
     * Type 1 shares the link to WeChat, type 2 to QQ.
     */
    fun shareAction(type: Int, activity: Activity, item: DYGoodsDetEntityNew?, shareLink: String?) {
        val goods = AppSkipGoodsDetailBean()
        goods.product_title = item?.product_title
        goods.coupon_price = item?.coupon_price
        goods.shop_name = item?.shop_name
        goods.item_pic = item?.item_pic
        MallRouterManager.shareAction(type, activity, goods, shareLink)
    }
}
