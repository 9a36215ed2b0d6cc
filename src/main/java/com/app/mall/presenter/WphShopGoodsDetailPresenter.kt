/*
 * Drives the WPH goods detail screen through network tasks started with startTask, and reports
 * each result to mView. getShopDetail first queries the collect state. It then loads the goods
 * record, feeds its banners and detail images to the view, and finally requests the converted link
 * through getGoodsToUrl. getToThirdApp checks login and authorization before toApp either routes
 * to the share screen or converts the link, which ToAppResponseConsumer and ToAppResponseRunnable
 * complete. attachView and detachView set and clear mView.
 */
package com.app.mall.presenter

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.MallApp
import com.app.mall.contract.WphShopGoodsDetailContract
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.frame.common.entity.MallCollectEntity
import com.frame.common.entity.TaskParm
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.GoodsChainLoadingDialog
import com.frame.core.utils.GlideImageUtil
import com.google.gson.Gson
import com.google.gson.JsonParser

import app.base.BasePresenter
import app.goods.share.ShareImageHelper

import io.reactivex.functions.Consumer

import org.json.JSONException

class WphShopGoodsDetailPresenter : BasePresenter(), WphShopGoodsDetailContract.Presenter {
    /**
     * Saved by getToThirdApp so the authorization callback can read them back; a second call
     * before that callback replaces them.
     */
    private var mActivity: Activity? = null
    private var goodsId: String? = null
    private var type = 1
    private var adCode: String? = null
    private var wphGoodsEntity: WphGoodsEntity? = null
    /**
     * Null before attachView and after detachView; every callback checks it, so late responses
     * reach no view.
     */
    var mView: WphShopGoodsDetailContract.View? = null
    override fun detachView() {
        mView = null
        super.detachView()
    }

    /**
     * Grows by one entry per URL that getBitmap handles, in URL order, and is handed whole to the
     * view after each one.
     */
    private val imgList: MutableList<WphGoodsEntity> = ArrayList()
    /**
     * Loads urls[index], appends its entry and recurses with index + 1, so images load one after
     * another. For two URLs the view gets lists of 1, 2 and again 2 items, the last from the base
     * case index == urls.size.
     */
    private fun getBitmap(activity: Activity, urls: List<String>, index: Int) {
        if (index == urls.size) {
            if (mView != null) {
                mView!!.doImgList(imgList)
            }
            return
        }
        Glide.with(activity)
                .asBitmap()
                .load(urls[index])
                .into(object : SimpleTarget<Bitmap>() {
                    // A failed image still gets an entry, sized 1.0 by 1.0, so the chain goes on
                    // and the list keeps one entry per URL.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        val entity = WphGoodsEntity()
                        entity.link = urls[index]
                        entity.width = 1.0
                        entity.height = 1.0
                        imgList.add(entity)
                        mView?.doImgList(imgList)
                        getBitmap(activity, urls, index + 1)
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) { // 得到Bitmap
                        var width = resource.width.toDouble()
                        var height = resource.height.toDouble()
                        val entity = WphGoodsEntity()
                        entity.link = urls[index]
                        entity.width = width
                        entity.height = height
                        imgList.add(entity)
                        if (mView != null) {
                            mView!!.doImgList(imgList)
                        }
                        getBitmap(activity, urls, index + 1)
                    }
                })
    }

    override fun getShopDetail(goodIds: String, mActivity: Activity, isFromSearch: Boolean?) {
        selectWhetherCollect(goodIds)
        val param = WphGoodsEntity.param()
        param.goodsIds = goodIds
        startTask(MallApp.instance.service.selectByGoodsIdsWithOauth(param)
                , Consumer { stringBaseResponse ->
            run {
                mView?.hideLoading()
                if (stringBaseResponse.isOk) {
                    val parse = JsonParser().parse(stringBaseResponse.data)
                    val jsonArray = parse.asJsonArray
                    // An empty array ends the callback here, so no banner, image or link updates
                    // follow.
                    if (jsonArray.size() == 0) return@run
                    val entity = Gson().fromJson(jsonArray[0], WphGoodsEntity::class.java)
                    wphGoodsEntity = entity
                    mView?.doGoodsDetail(entity)
                    //轮播图,
                    val banners = entity.goodsCarouselPictures
                    if (banners != null && banners.isNotEmpty()) {
                        val bannerList = ArrayList<WphGoodsEntity>()
                        var i = 0
                        val count = banners.size
                        // The view is called inside the loop with the growing list: three banners
                        // give calls with 1, 2 and 3 entries.
                        while (i < count) {
                            val did = WphGoodsEntity()
                            did.link = banners[i]
                            bannerList.add(did)
                            if (mView != null) {
                                mView!!.doBannerList(bannerList)
                            }
                            i++
                        }
                    }
                    var sb = StringBuffer()
                    //详情介绍
                    val dds = entity.goodsDetailPictures
                    if (dds != null && dds.isNotEmpty()) {
                        dds?.let {
                            for (url in it) {
                                // Each detail URL becomes one img tag after
                                // GlideImageUtil.getNewImagePath, so two URLs yield a string of
                                // two consecutive tags.
                                sb = sb.append("<img src=\"" + GlideImageUtil.getNewImagePath(url) + "\"/>")
                            }
                        }
                        if (mView != null) {
                            mView!!.doImg(sb.toString())
                        }
                    }
                    // Reached only after a successful, non-empty detail; the null context makes
                    // getGoodsToUrl call checkUserLogin(null, false).
                    getGoodsToUrl(null, goodIds, isFromSearch)
                } else {
                    mView?.showToast(stringBaseResponse.message)
                }
            }
        }
                , Consumer { throwable ->
            run {
                mView?.hideLoading()
                mView?.showToast(throwable.message)
            }
        })
    }

    /**
     * Affects only requests built after this call; null or empty leaves adCode unset on toApp and
     * getGoodsToUrl requests.
     */
    fun setAdCodes(adCode: String?) {
        this.adCode = adCode
    }

    /**
     * Skipped when checkUserLogin(null, false) fails. Data of exactly "1" shows the item as
     * collected and any other value as not collected; a non-OK response changes nothing.
     */
    private fun selectWhetherCollect(goodsId: String) {
        if (!checkUserLogin(null, false)) {
            return
        }
        val param = MallCollectEntity.param()
        param.merchantType = "WPH"
        param.goodsId = goodsId
        startTask(MallApp.instance.service.selectWhetherCollect(param)
                , Consumer { response ->
            if (response.isOk) {
                mView?.doIsCollect(response.data == "1")
            }
        }
                , Consumer { throwable -> mView?.showToast(throwable.message) })
    }

    /**
     * Continues only if the login check passes. It then runs toApp once the cached authorization
     * check reports true; false does nothing, and an error becomes a toast.
     */
    override fun getToThirdApp(activity: Activity, materialId: String, type: Int) {
        if (!checkUserLogin(activity, true)) {
            return
        }
        mActivity = activity
        goodsId = materialId
        this.type = type
        ShareImageHelper.getInstance().checkAuthorizationWithCache(mActivity, true, false, false, Consumer { res ->
            if (res) {
                toApp(mActivity!!, goodsId!!, this.type)
            }
        }, Consumer { e -> mView?.showToast(e.message) })
    }

    fun updateShareTimes() {
        val taskParm = TaskParm("fxrw", "fxrw01")
        startTask(MallApp.instance.service.updateTaskTimes(taskParm), Consumer { }, Consumer { })
    }

    private fun toApp(mActivity: Activity, materialId: String, type: Int) {
        // Type 2 opens the share screen with the id and makes no request; any other type converts
        // the link.
        if (type == 2) {
            ARouter.getInstance().build("/mall/WPHShopGoodsDetailShareActivity")
                    .withString("id", materialId)
                    .navigation()
            return
        }
        mView?.showLoading()
        val param = WphGoodsEntity.param()
        param.goodsId = materialId
        // Here the trolley flag is always "1"; getGoodsToUrl sets it only for search callers.
        param.setIsTrolley("1")
        if (!adCode.isNullOrEmpty()) {
            param.adCode = adCode
        }
        // Shown before the request; ToAppResponseRunnable dismisses it on a response, and the
        // error consumer below dismisses it on a failure.
        val loadingDialog = GoodsChainLoadingDialog(mActivity)
        loadingDialog.setGoodsPlat(MoneyCaltHelper.Platfroms.WPH)
        loadingDialog.show()
        // Handler() binds to the looper of the thread running toApp, which is where the response
        // consumer posts its work.
        val mHandler = Handler()
        // Success goes to ToAppResponseConsumer; a failure closes the dialog and loading state
        // without a toast.
        startTask(MallApp.instance.service.selectGenByGoodsIdWithOauth(param),
                ToAppResponseConsumer(this@WphShopGoodsDetailPresenter, mHandler, loadingDialog, mActivity),
                Consumer { throwable ->
                    loadingDialog.dismiss()
                    mView?.hideLoading()
                })
    }

    override fun insertGoodsCollect(context: Context?, goodsId: String, doType: Int) {
        if (!checkUserLogin(context, context != null)) {
            return
        }
        val param = MallCollectEntity.param()
        param.merchantType = MoneyCaltHelper.Platfroms.WPH.name
        param.goodsId = goodsId
        startTask(MallApp.instance.service.insertGoodsCollectNew(param)
                , Consumer { stringBaseResponse ->
            if (stringBaseResponse.isOk) {
                // The shown state follows doType, not the response data: 1 shows collected, and
                // any other value shows not collected.
                mView?.doIsCollect(doType == 1)
            } else {
                mView?.showToast(stringBaseResponse.message)
            }
        }
                , Consumer { throwable -> mView?.showToast(throwable.message) })
    }

    fun getGoodsToUrl(context: Context?, goods: String, isFromSearch: Boolean?) {
        if (!checkUserLogin(context, context != null)) {
            return
        }
        val param = WphGoodsEntity.param()
        param.goodsId = goods
        if (!adCode.isNullOrEmpty()) {
            param.adCode = adCode
        }
        if (isFromSearch == true) {
            param.setIsTrolley("1")
        }
        startTask(MallApp.instance.service.selectGenByGoodsIdWithOauth(param)
                , Consumer { stringBaseResponse ->
            try {
                // A non-OK response is dropped without a message; the error consumer and the
                // JSONException branch show the same toast.
                if (stringBaseResponse.isOk) {
                    val entity = Gson().fromJson(stringBaseResponse.data, WphGoodsEntity::class.java)
                    mView?.doGoodsToUrl(entity)
                }
            } catch (e: JSONException) {
                mView?.showToast("转链失败")
            }
        }, Consumer { mView?.showToast("转链失败") })
    }

    override fun attachView(view: WphShopGoodsDetailContract.View?) {
        mView = view
    }
}
