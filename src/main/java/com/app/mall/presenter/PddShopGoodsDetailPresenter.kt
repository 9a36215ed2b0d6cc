/*
 * Serves the PDD detail and share screens. getShopDetail starts the collect-state query and the
 * detail request side by side. After a good detail reply, it feeds the gallery to the banner,
 * image list and HTML views, then asks for the user's promotion link. Collecting and the collect
 * check use BasePresenter's askCollected and collectGoods with the PDD platform. Buying goes
 * through ShareImageHelper.jumpToGoods, and sharing navigates to the share activity. Both require
 * checkUserLogin to pass with the activity and true.
 */
package com.app.mall.presenter

import android.app.Activity
import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.MallApp
import com.app.mall.contract.PddShopGoodsDetailContract
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.entity.TaskParm
import com.frame.common.http.CommonServerApi
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.Goods
import com.frame.core.entity.RequestParams
import com.frame.core.http.RetrofitUtil
import com.frame.core.utils.GlideImageUtil

import app.base.BasePresenter
import app.goods.share.ShareImageHelper

import io.reactivex.functions.Consumer

/**
 * The PDD goods detail and share pages: the goods with its gallery and video, collect state, the
 * promotion link, the PDD low-price rule, and opening PDD through ShareImageHelper.
 */
class PddShopGoodsDetailPresenter : BasePresenter(), PddShopGoodsDetailContract.Presenter {
    /**
     * This is public and cleared in detachView before super.detachView runs. Every call on it uses
     * ?., so later replies are ignored.
     */
    var mView: PddShopGoodsDetailContract.View? = null

    override fun attachView(view: PddShopGoodsDetailContract.View?) {
        mView = view
    }

    override fun detachView() {
        mView = null
        super.detachView()
    }

    override fun getShopDetail(mActivity: Activity, goodIds: String, isSearch: Boolean?) {
        mView?.showLoading()
        // The collect-state query does not wait for the detail, so doIsCollect can arrive before
        // or after doGoodsDetail.
        selectWhetherCollect(goodIds)
        val param = PddGoodsEntity.param()
        param.goods_sign = goodIds
        startTask(MallApp.getInstance().service.selectPddGoodsDetail(param), Consumer {
            mView?.hideLoading()
            val entity = it.data
            // A reply that is not ok, or one with no data, shows its message and stops there, so
            // no gallery views are fed and no promotion link is requested.
            if (!it.isOk || entity == null) {
                mView?.showToast(it.message)
                return@Consumer
            }
            mView?.doGoodsDetail(entity)
            // Each gallery URL is wrapped in a PddGoodsEntity with only img set, and a null
            // gallery becomes empty. The same list feeds the banner and the image list.
            val gallery = (entity.goods_gallery_urls ?: ArrayList()).map { url -> PddGoodsEntity().apply { img = url } }
            mView?.doBannerList(gallery, entity.video_url)
            mView?.doImgList(gallery)
            // One img tag is joined per picture with no separator. For example, two URLs give two
            // adjacent img tags, and an empty gallery gives "".
            mView?.doImg(gallery.joinToString("") { g -> "<img src=\"" + GlideImageUtil.getNewImagePath(g.img) + "\"/>" })
            // The link is requested only after a good detail reply, never from a failed one.
            getGoodsToUrl(goodIds)
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    private fun getGoodsToUrl(goodsId: String) {
        // Here the check is called with no activity and false, while the buy and share paths pass
        // the activity and true.
        if (!checkUserLogin(null, false)) {
            return
        }
        val param = PddGoodsEntity.param()
        // The list parameter carries the single goods id.
        param.setGoods_sign_list(goodsId)
        startTask(MallApp.getInstance().service.selectPddOutUrl(param), Consumer {
            // the goods' links are the first entry of the generated list, as ShareImageHelper.resolveShareUrl reads them
            val link = it.data?.goods_promotion_url_generate_response?.goods_promotion_url_list?.firstOrNull()
            // A reply that is not ok, or an empty URL list, calls no view method.
            if (it.isOk && link != null) {
                mView?.doGoodsToUrl(link)
            }
        }, Consumer { it.printStackTrace() })
    }

    /**
     * The answer goes to doIsCollect, and an error message goes to a toast.
     */
    private fun selectWhetherCollect(goodsId: String) = askCollected(MoneyCaltHelper.Platfroms.PDD, goodsId, { mView?.doIsCollect(it) }, { mView?.showToast(it) })

    override fun getToThirdApp(mActivity: Activity, goodIds: String) {
        if (!checkUserLogin(mActivity, true)) {
            return
        }
        // The goods carries only the id and the PDD platform name. The two string arguments are
        // empty, and the success callback does nothing.
        val goods = Goods()
        goods.goodsId = goodIds
        goods.pltType = MoneyCaltHelper.Platfroms.PDD.name
        ShareImageHelper.getInstance().jumpToGoods(mActivity, goods, "", "", Consumer { }, Consumer { mView?.showToast(it.message) })
    }

    override fun goToSharePage(mActivity: Activity?, goodsId: String) {
        if (!checkUserLogin(mActivity, true)) {
            return
        }
        ARouter.getInstance().build("/mall/PDDShopGoodsDetailShareActivity")
            .withString("id", goodsId)
            .navigation()
    }

    /**
     * A moduleType of 1 is passed as true, and every other value as false.
     */
    override fun insertGoodsCollect(context: Context?, goodsId: String, moduleType: Int) =
        collectGoods(context, MoneyCaltHelper.Platfroms.PDD, goodsId, moduleType == 1, { mView?.doIsCollect(it) }, { mView?.showToast(it) })

    override fun checkPddLowpriceSetting() {
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).appselectPddRegulation(RequestParams()), Consumer {
            // The rule reaches the view only when the reply is ok with data. Otherwise nothing is
            // shown, and a failed call is only printed.
            if (it.isOk && it.data != null) {
                mView?.doLowpriceWarn(it.data)
            }
        }, Consumer { it.printStackTrace() })
    }

    fun updateShareTimes() {
        // Both callbacks are empty, so the outcome of this update is not reported anywhere.
        startTask(MallApp.getInstance().service.updateTaskTimes(TaskParm("fxrw", "fxrw01")), Consumer { }, Consumer { })
    }
}
