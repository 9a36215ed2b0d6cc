/*
 * Drives the JD goods detail and share pages. A detail load first asks for the collect state, then
 * looks the goods up through selectJdGoodsListPage by sku id and takes the first row. Only when
 * that row exists does it feed the view the goods and images, then chain the promotion link with
 * the best coupon's link. Link requests skip logged-out users, and opening JD or collecting
 * prompts for login.
 */
package com.app.mall.presenter

import android.app.Activity
import android.content.Context

import com.app.mall.MallApp
import com.app.mall.contract.JdShopGoodsDetailContract
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.http.CommonServerApi
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.Goods
import com.frame.core.http.RetrofitUtil
import com.frame.core.utils.GlideImageUtil

import app.base.BasePresenter
import app.goods.share.ShareImageHelper

import io.reactivex.functions.Consumer

/**
 * The JD goods detail and share pages: the goods (a one-row page of selectJdGoodsListPage by sku id) with its
 * pictures, collect state, the promotion link, and opening JD through ShareImageHelper.
 */
class JdShopGoodsDetailPresenter : BasePresenter(), JdShopGoodsDetailContract.Presenter {
    /**
     * The field is public, and detach clears it before the base class detaches.
     */
    var mView: JdShopGoodsDetailContract.View? = null

    override fun attachView(view: JdShopGoodsDetailContract.View?) {
        mView = view
    }

    override fun detachView() {
        mView = null
        super.detachView()
    }

    override fun getShopDetail(goodIds: String, mActivity: Activity) {
        // A plain detail load is the search with isFrom set to false.
        getGoodsListSearch(goodIds, mActivity, false)
    }

    override fun getGoodsListSearch(goodIds: String, mActivity: Activity, isFrom: Boolean?) {
        mView?.showLoading()
        // The collect state is requested before the goods lookup and does not wait for it.
        selectWhetherCollect(goodIds)
        val param = JdGoodsEntity.param()
        param.skuIds = goodIds
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).selectJdGoodsListPage(param), Consumer {
            mView?.hideLoading()
            // The rows are nested in data.data. An empty row list is handled like a failed reply:
            // a toast and no link request.
            val entity = it.data?.data?.firstOrNull()
            if (!it.isOk || entity == null) {
                mView?.showToast(it.message)
                return@Consumer
            }
            mView?.doGoodsDetail(entity)
            // The image URLs are wrapped in entities with only img set. The same list feeds both
            // the image list and the detail-image list.
            val images = (entity.imageInfo?.imageList ?: ArrayList()).map { img -> JdGoodsEntity().apply { this.img = img.url } }
            mView?.doImgList(images)
            mView?.doDetImgList(images)
            mView?.doImg(images.joinToString("") { g -> "<img src=\"" + GlideImageUtil.getNewImagePath(g.img) + "\"/>" })
            // The coupon link is that of the first coupon whose isBest is "1". If none matches it
            // is an empty string.
            val couponUrl = entity.couponInfo?.couponList?.firstOrNull { c -> "1" == c.isBest }?.link ?: ""
            // A null context here means a logged-out user is skipped without a prompt.
            getGoodsToUrl(null, goodIds, couponUrl, isFrom)
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    /**
     * Asks for the promotion link only for a logged-in user; a null context asks nobody to log in.
     */
    override fun getGoodsToUrl(context: Context?, goods: String, couponUrl: String, isFrom: Boolean?) {
        // A prompt appears only when a context is given; getGoodsListSearch passes null.
        if (!checkUserLogin(context, context != null)) {
            return
        }
        val param = JdGoodsEntity.param()
        param.materialId = goods
        param.couponUrl = couponUrl
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).selectJdOutUrl(param), Consumer {
            // The link is nested in data.data, and a missing link or a thrown error leaves the
            // view untouched.
            val link = it.data?.data
            if (it.isOk && link != null) {
                mView?.doGoodsToUrl(link)
            }
        }, Consumer { it.printStackTrace() })
    }

    /**
     * The collect state is requested for the JD platform, and errors show as a toast.
     */
    private fun selectWhetherCollect(goodsId: String) = askCollected(MoneyCaltHelper.Platfroms.JD, goodsId, { mView?.doIsCollect(it) }, { mView?.showToast(it) })

    override fun getToThirdApp(mActivity: Activity, materialId: String, couponUrl: String?, type: Int, isJx: Boolean?) {
        if (!checkUserLogin(mActivity, true)) {
            return
        }
        val goods = Goods()
        goods.goodsId = materialId
        // The material id fills both goodsId and materialId. The scene and promotion arguments are
        // empty strings.
        goods.materialId = materialId
        goods.couponUrl = couponUrl
        goods.pltType = MoneyCaltHelper.Platfroms.JD.name
        ShareImageHelper.getInstance().jumpToGoods(mActivity, goods, "", "", Consumer { }, Consumer { mView?.showToast(it.message) })
    }

    /**
     * A doType of 1 means collect, and any other value means drop. The view gets the new state on
     * success.
     */
    override fun insertGoodsCollect(context: Context?, goodsId: String, doType: Int) =
        collectGoods(context, MoneyCaltHelper.Platfroms.JD, goodsId, doType == 1, { mView?.doIsCollect(it) }, { mView?.showToast(it) })
}
