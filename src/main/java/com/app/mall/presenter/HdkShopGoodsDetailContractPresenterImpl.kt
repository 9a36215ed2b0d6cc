/*
 * Drives the HDK goods detail page. getShopDetail first asks for the collect state, then loads the
 * detail. Only when the detail succeeds does it feed the view the goods, banners, image list and
 * an HTML image block. It then chains the similar-goods list and the rebate link. The collect
 * state and the rebate link are fetched only for a logged-in user, without prompting; opening the
 * goods prompts for login instead. Price history, low-price tips and the marquee are independent
 * calls made by the view.
 */
package com.app.mall.presenter

import android.app.Activity
import android.content.Context
import android.view.View

import com.app.mall.MallApp
import com.app.mall.contract.HdkShopGoodsDetailContract
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.http.CommonServerApi
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.MarqueeTextView
import com.frame.core.entity.Goods
import com.frame.core.entity.RequestParams
import com.frame.core.http.RetrofitUtil
import com.frame.core.utils.GlideImageUtil

import app.base.BasePresenter
import app.goods.share.ShareImageHelper

import io.reactivex.functions.Consumer

/**
 * The HDK goods detail page: the goods with its pictures and video, collect state, rebate link,
 * similar goods and price history; buying opens Taobao.
 */
class HdkShopGoodsDetailContractPresenterImpl : BasePresenter(), HdkShopGoodsDetailContract.Presenter {
    /**
     * The field is public, and detach clears it before the base class detaches.
     */
    var mView: HdkShopGoodsDetailContract.View? = null

    override fun attachView(view: HdkShopGoodsDetailContract.View?) {
        mView = view
    }

    override fun detachView() {
        mView = null
        super.detachView()
    }

    override fun getShopDetail(goodIds: String, bizSceneId: String, promotionType: String) {
        mView?.showLoading()
        // The collect state is requested alongside the detail with no context, so a logged-out
        // user sees no login prompt and gets no state.
        checkGoodsIsCollect(null, goodIds)
        val param = DtkGoodsDetailEntity.param()
        param.goodsId = goodIds
        startTask(MallApp.getInstance().service.selectHdkGoodsDetails(param), Consumer {
            mView?.hideLoading()
            val entity = it.data
            // Either failure, a non-ok reply or null data, only shows a toast. Neither the similar
            // goods nor the link are then fetched.
            if (!it.isOk || entity == null) {
                mView?.showToast(it.message)
                return@Consumer
            }
            mView?.doGoodsDetail(entity)
            // taobao_image is a comma-separated list with empty entries dropped, so
            // "a.jpg,,b.jpg," gives [a.jpg, b.jpg]. A null value gives an empty list.
            val pics = entity.taobao_image?.split(",")?.filter { url -> url.isNotEmpty() } ?: ArrayList()
            // Each URL is wrapped in an entity with only img set. The same list feeds both the
            // banner, together with the video URL, and the image list.
            val banners = pics.map { url -> DtkGoodsDetailEntity().apply { img = url } }
            mView?.doBannerList(banners, entity.videourl)
            mView?.doImgList(banners)
            // The img tags are joined with no separator, and each path first passes through
            // GlideImageUtil.getNewImagePath.
            mView?.doImg(pics.joinToString("") { url -> "<img src=\"" + GlideImageUtil.getNewImagePath(url) + "\"/>" })
            // Both follow-up calls use the ids passed in, not values from the reply.
            getGoodsLikeList(goodIds)
            getGoodsToUrl(goodIds, bizSceneId, promotionType)
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    override fun getGoodsToUrl(goods: String, bizScene: String, promotionType: String) {
        // The login check is silent, so a logged-out user gets no link and no prompt.
        if (!checkUserLogin(null, false)) {
            return
        }
        val param = DtkGoodsEntity.DtkGoodsParam()
        param.goodsId = goods
        startTask(MallApp.getInstance().service.selectDtkPrivilegeLink(param), Consumer {
            // A thrown error is only printed, and the view hears nothing.
            if (it.isOk && it.data != null) {
                mView?.doGoodsToUrl(it.data)
            }
        }, Consumer { it.printStackTrace() })
    }

    /**
     * The collect state is requested for the HDK platform, and errors show as a toast.
     */
    override fun checkGoodsIsCollect(context: Context?, goodIds: String) = askCollected(MoneyCaltHelper.Platfroms.HDK, goodIds, { mView?.doIsCollect(it) }, { mView?.showToast(it) })

    /**
     * A doType of 1 means collect, and any other value means drop. On success the view gets that
     * new state.
     */
    override fun insertGoodsCollect(context: Context, goodsId: String, doType: Int) =
        collectGoods(context, MoneyCaltHelper.Platfroms.HDK, goodsId, doType == 1, { mView?.doIsCollect(it) }, { mView?.showToast(it) })

    override fun getGoodsLikeList(id: String) {
        val param = DtkGoodsEntity.DtkGoodsParam()
        param.goodsId = id
        startTask(MallApp.getInstance().service.getDtkCnxhGoodsList(param), Consumer {
            mView?.doLikeList(if (it.isOk) it.data ?: ArrayList() else ArrayList())
        }, Consumer { mView?.doLikeList(ArrayList()) })
    }

    override fun getOpenThirdApp(mActivity: Activity, goodsId: String, type: Int, bizSceneId: String, promotionType: String) {
        // Here the activity is passed, so a logged-out user is asked to log in and nothing opens.
        if (!checkUserLogin(mActivity, true)) {
            return
        }
        val goods = Goods()
        goods.goodsId = goodsId
        // The goods handed to ShareImageHelper carries only its id, tagged as the Taobao platform.
        // The success callback does nothing.
        goods.pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
        ShareImageHelper.getInstance().jumpToGoods(mActivity, goods, bizSceneId, promotionType, Consumer { }, Consumer { mView?.showToast(it.message) })
    }

    override fun checkTBLowpriceSetting() {
        // This request goes through CommonServerApi from RetrofitUtil rather than the mall
        // service. A failure yields null tips.
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).appselectTbRegulation(RequestParams()), Consumer {
            mView?.doLowPriceTips(if (it.isOk) it.data else null)
        }, Consumer { mView?.doLowPriceTips(null) })
    }

    override fun appDtkPriceHistory(id: String?, goodId: String?) {
        val param = DtkGoodsDetailEntity.param()
        param.id = id
        param.goodsId = goodId
        startTask(MallApp.getInstance().service.appDtkPriceHistory(param), Consumer {
            mView?.dtkPriceHistoryList(if (it.isOk) it.data else null)
        }, Consumer { mView?.dtkPriceHistoryList(null) })
    }

    override fun getMarqueeData(mActivity: Activity?, mqvView: MarqueeTextView, type: String?) {
        // Both callbacks switch to the activity's UI thread before touching the view. With a null
        // activity the view is left as it was.
        ShareImageHelper.getInstance().fetchMarqueeConfig(type, Consumer { data ->
            mActivity?.runOnUiThread {
                // The marquee shows only for status 1 with non-empty content. A null config or any
                // other case hides it.
                if (data == null || data.status != 1 || data.content.isNullOrEmpty()) {
                    mqvView.visibility = View.GONE
                } else {
                    mqvView.visibility = View.VISIBLE
                    mqvView.setData(data)
                }
            }
        }, Consumer { mActivity?.runOnUiThread { mqvView.visibility = View.GONE } })
    }
}
