/*
 * Serves DtkShopGoodsDetailContract.View for one Taobao goods. getShopDetail starts three requests
 * together (collect state, detail, similar goods), and a successful detail then asks for the
 * rebate link. getShopDetail1 repeats only the detail and link steps, without the detail pictures.
 * The other methods answer single view actions, and each result reaches the view through mView,
 * which detachView clears.
 */
package com.app.mall.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.MallApp
import com.app.mall.contract.DtkShopGoodsDetailContract
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.TaskParm
import com.frame.common.http.CommonServerApi
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.Goods
import com.frame.core.entity.RequestParams
import com.frame.core.http.RetrofitUtil
import com.frame.core.utils.GlideImageUtil
import com.google.gson.Gson
import com.google.gson.JsonParser

import app.base.BasePresenter
import app.goods.share.ShareImageHelper

import io.reactivex.functions.Consumer

/**
 * The Taobao goods detail and share pages: the goods with its pictures, collect state, rebate link,
 * similar goods and price history, and opening Taobao through ShareImageHelper.
 */
class DtkShopGoodsDetailPresenter : BasePresenter(), DtkShopGoodsDetailContract.Presenter {
    var mView: DtkShopGoodsDetailContract.View? = null

    override fun attachView(view: DtkShopGoodsDetailContract.View?) {
        mView = view
    }

    override fun detachView() {
        mView = null
        super.detachView()
    }

    override fun getShopDetail(mActivity: Activity, goodIds: String, bizSceneId: String, promotionType: String, isFromSearch: Boolean) {
        selectWhetherCollect(goodIds)
        requestDetail(goodIds, bizSceneId, promotionType, isFromSearch, true)
        getGoodsLikeList(goodIds)
    }

    override fun getShopDetail1(goodIds: String, bizSceneId: String, promotionType: String, isFromSearch: Boolean) {
        requestDetail(goodIds, bizSceneId, promotionType, isFromSearch, false)
    }

    private fun requestDetail(goodIds: String, bizSceneId: String, promotionType: String, isFromSearch: Boolean, withPictures: Boolean) {
        mView?.showLoading()
        val param = DtkGoodsDetailEntity.param()
        param.goodsId = goodIds
        startTask(MallApp.getInstance().service.selectDtkGoodsDetails(param), Consumer {
            mView?.hideLoading()
            val entity = it.data
            if (!it.isOk || entity == null) {
                mView?.showToast(it.message)
                return@Consumer
            }
            mView?.doGoodsDetail(entity)
            // imgs is a comma list of pictures; detailPics a JSON array of {img}, else imgs stand in.
            val imgs = entity.imgs?.split(",")?.filter { img -> img.isNotEmpty() } ?: ArrayList()
            mView?.doBannerList(imgs, entity.video)
            if (withPictures) {
                // Each element of the detailPics array is read as a DtkGoodsDetailEntity and only
                // its img is kept; elements without an img are skipped.
                val pics = if (entity.detailPics.isNullOrEmpty()) imgs else
                    JsonParser().parse(entity.detailPics).asJsonArray.mapNotNull { pic -> Gson().fromJson(pic, DtkGoodsDetailEntity::class.java).img }
                if (pics.isNotEmpty()) {
                    mView?.doImgList(pics)
                    // The pictures become one HTML string of img tags with no separator, each path
                    // mapped through GlideImageUtil.getNewImagePath; for example, [a, b] gives
                    // <img src="A"/><img src="B"/>, where A and B are the mapped paths.
                    mView?.doImg(pics.joinToString("") { url -> "<img src=\"" + GlideImageUtil.getNewImagePath(url) + "\"/>" })
                }
            }
            // The rebate link is requested only after the detail has arrived, so a failed detail
            // never asks for it.
            getGoodsToUrl(goodIds, bizSceneId, promotionType, isFromSearch)
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    override fun getGoodsToUrl(goods: String, bizSceneId: String, promotionType: String, isFromSearch: Boolean) {
        // Without a logged-in user the link is skipped without notice, and doGoodsToUrl is never
        // called.
        if (!checkUserLogin(null, false)) {
            return
        }
        val param = DtkGoodsEntity.DtkGoodsParam()
        param.goodsId = goods
        startTask(MallApp.getInstance().service.selectDtkPrivilegeLink(param), Consumer {
            // Only an ok answer with data reaches the view; a non-ok answer or an error leaves the
            // view unchanged.
            if (it.isOk && it.data != null) {
                mView?.doGoodsToUrl(it.data)
            }
        }, Consumer { it.printStackTrace() })
    }

    private fun selectWhetherCollect(goodsId: String) = askCollected(MoneyCaltHelper.Platfroms.TAOBAO, goodsId, { mView?.doIsCollect(it) }, { mView?.showToast(it) })

    /**
     * doType 1 passes collect = true to collectGoods and any other value passes false; results go
     * to doIsCollect and messages go to showToast.
     */
    override fun insertGoodsCollect(context: Context, goodsId: String, doType: Int) =
        collectGoods(context, MoneyCaltHelper.Platfroms.TAOBAO, goodsId, doType == 1, { mView?.doIsCollect(it) }, { mView?.showToast(it) })

    override fun getGoodsLikeList(id: String) {
        val param = DtkGoodsEntity.DtkGoodsParam()
        param.goodsId = id
        // Only the goods id is set, so the page and its size stay at the param's defaults.
        startTask(MallApp.getInstance().service.getDtkCnxhGoodsList(param), Consumer {
            mView?.doLikeList(if (it.isOk) it.data ?: ArrayList() else ArrayList())
        }, Consumer { mView?.doLikeList(ArrayList()) })
    }

    /**
     * Type 2 opens the share page; any other type opens the goods in Taobao once logged in.
     */
    override fun getOpenThirdApp(mActivity: Activity, goodsId: String, tyoe: Int, bizSceneId: String, promotionType: String) {
        // Both branches need a login; here checkUserLogin gets the activity and true, unlike the
        // check in getGoodsToUrl.
        if (!checkUserLogin(mActivity, true)) {
            return
        }
        if (tyoe == 2) {
            // promotionType is not passed on to the share page; only the goods id and bizSceneId
            // are.
            ARouter.getInstance().build("/mall/DtkShopGoodsDetailShareActivity")
                .withString("id", goodsId)
                .withString("id2", bizSceneId)
                .navigation()
            return
        }
        val goods = Goods()
        goods.goodsId = goodsId
        goods.pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
        // Success needs no handling here; only a failure reports back, as a toast.
        ShareImageHelper.getInstance().jumpToGoods(mActivity, goods, bizSceneId, promotionType, Consumer { }, Consumer { mView?.showToast(it.message) })
    }

    override fun checkTBLowpriceSetting() {
        // Uses CommonServerApi created through RetrofitUtil instead of MallApp's service; a
        // failure gives the view null, the same as a non-ok answer.
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).appselectTbRegulation(RequestParams()), Consumer {
            mView?.doLowPriceTips(if (it.isOk) it.data else null)
        }, Consumer { mView?.doLowPriceTips(null) })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    fun appDtkPriceHistory(id: String?, goodsId: String?) {
        val param = DtkGoodsDetailEntity.param()
        param.id = id
        param.goodsId = goodsId
        startTask(MallApp.getInstance().service.appDtkPriceHistory(param), Consumer {
            mView?.dtkPriceHistoryList(if (it.isOk) it.data else null)
        }, Consumer { mView?.dtkPriceHistoryList(null) })
    }

    fun updateShareTimes() {
        // Both consumers ignore the result, so the view hears nothing either way.
        startTask(MallApp.getInstance().service.updateTaskTimes(TaskParm("fxrw", "fxrw01")), Consumer { }, Consumer { })
    }
}
