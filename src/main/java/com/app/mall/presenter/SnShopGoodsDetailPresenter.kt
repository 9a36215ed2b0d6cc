/*
 * Serves the Suning detail screen. Each goods is named by a supplier code (skuId) and a commodity
 * code (spu). getShopDetail1 starts the collect-state query, then loads the detail and, when an
 * activity was given through initContext, makes a second detail query for the picture list.
 * Collect, collect check and buying all use the "spu-skuId" id from goodsIdOf. The promotion link
 * comes from CommonServerApi for a logged-in user only.
 */
package com.app.mall.presenter

import android.app.Activity
import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.MallApp
import com.app.mall.contract.SnShopGoodsDetailContract
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.http.CommonServerApi
import com.frame.core.entity.Goods
import com.frame.core.http.RetrofitUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.GlideImageUtil

import app.base.BasePresenter
import app.goods.share.ShareImageHelper

import io.reactivex.functions.Consumer

/**
 * The Suning goods detail page: the goods of a supplier and commodity code with its pictures and
 * collect state; buying opens Suning through ShareImageHelper, type 2 opens the share page.
 */
class SnShopGoodsDetailPresenter : BasePresenter(), SnShopGoodsDetailContract.Presenter {
    var mView: SnShopGoodsDetailContract.View? = null
    /**
     * This is set only by initContext and cleared in detachView. Without it, getShopDetail1 never
     * loads the pictures.
     */
    private var mActivity: Activity? = null

    override fun attachView(view: SnShopGoodsDetailContract.View?) {
        mView = view
    }

    override fun detachView() {
        mView = null
        mActivity = null
        super.detachView()
    }

    fun initContext(activity: Activity) {
        mActivity = activity
    }

    override fun getShopDetail(skuId: String, spu: String) {
        // This is getShopDetail1 with isSearch set to false.
        getShopDetail1(skuId, spu, false)
    }

    override fun getShopDetail1(skuId: String, spu: String, isSearch: Boolean?) {
        mView?.showLoading()
        // The collect check uses the joined id: spu "100" and skuId "200" give "100-200".
        selectWhetherCollect(goodsIdOf(skuId, spu))
        val param = SnGoodsEntity.param()
        // skuId is sent as supplierCode and spu as commodityCode, the same mapping used in
        // getImgList and in getGoodsToUrl's merchant and commodity codes.
        param.supplierCode = skuId
        param.commodityCode = spu
        startTask(MallApp.getInstance().service.commodityDetailQuery(param), Consumer {
            mView?.hideLoading()
            val entity = it.data
            if (!it.isOk || entity == null) {
                mView?.showToast(it.message)
                return@Consumer
            }
            mView?.doGoodsDetail(entity)
            // The pictures come from a second call to the same query with the same codes, made
            // only after a good detail reply.
            mActivity?.let { activity -> getImgList(activity, skuId, spu) }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    override fun getImgList(mActivity: Activity, skuId: String, spu: String) {
        val param = SnGoodsEntity.param()
        param.supplierCode = skuId
        param.commodityCode = spu
        startTask(MallApp.getInstance().service.commodityDetailQuery(param), Consumer {
            // imageUrlList is a comma-separated string with empty parts dropped: "a,,b" gives
            // ["a", "b"]. A null list gives an empty list.
            val urls = it.data?.imageUrlList?.split(",")?.filter { url -> url.isNotEmpty() } ?: ArrayList()
            // Each URL is wrapped in a WphGoodsEntity with width and height both 1.0.
            mView?.doImgList(urls.map { url -> WphGoodsEntity().apply { link = url; width = 1.0; height = 1.0 } })
            // One img tag is joined per URL with no separator, and an empty list gives "".
            mView?.doImg(urls.joinToString("") { url -> "<img src=\"" + GlideImageUtil.getNewImagePath(url) + "\"/>" })
        }, Consumer { it.printStackTrace() })
    }

    /** The user's promotion link of the goods (its wapExtendUrl); only for a logged-in user. */
    fun getGoodsToUrl(skuId: String, spu: String) {
        if (!checkUserLogin(null, false)) {
            return
        }
        val param = SnGoodsEntity.param()
        param.setMertCode(skuId)
        param.setCommCode(spu)
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).storepromotionurlQuery(param), Consumer {
            // On an ok reply, the data is parsed as JSON into an SnGoodsEntity. A parse that gives
            // null, or a reply that is not ok, calls no view method.
            val link = if (it.isOk) GsonUtils.parseJSON(it.data, SnGoodsEntity::class.java) else null
            if (link != null) mView?.doGoodsToUrl(link)
        }, Consumer { it.printStackTrace() })
    }

    /** The Suning goods id as ShareImageHelper reads it: commodity code (spu) - supplier code (skuId). */
    private fun goodsIdOf(skuId: String, spu: String) = "$spu-$skuId"

    /**
     * The answer goes to doIsCollect, and an error message goes to a toast.
     */
    private fun selectWhetherCollect(goodsId: String) = askCollected(MoneyCaltHelper.Platfroms.SN, goodsId, { mView?.doIsCollect(it) }, { mView?.showToast(it) })

    override fun getToThirdApp(mActivity: Activity, skuId: String, spu: String, homeType: Int) {
        if (!checkUserLogin(mActivity, true)) {
            return
        }
        // homeType 2 opens the share page, with spu as "id" and skuId as "id1", and skips the app
        // jump. Every other value jumps to the goods.
        if (homeType == 2) {
            ARouter.getInstance().build("/mall/SNShopGoodsDetailShareActivity")
                .withString("id", spu)
                .withString("id1", skuId)
                .navigation()
            return
        }
        val goods = Goods()
        goods.goodsId = goodsIdOf(skuId, spu)
        goods.pltType = MoneyCaltHelper.Platfroms.SN.name
        ShareImageHelper.getInstance().jumpToGoods(mActivity, goods, "", "", Consumer { }, Consumer { mView?.showToast(it.message) })
    }

    /**
     * A doType of 1 is passed as true, and every other value as false.
     */
    override fun insertGoodsCollect(context: Context, skuId: String, spu: String, doType: Int) =
        collectGoods(context, MoneyCaltHelper.Platfroms.SN, goodsIdOf(skuId, spu), doType == 1, { mView?.doIsCollect(it) }, { mView?.showToast(it) })
}
