/*
 * Builds the mall home page from server configuration. init stores the activity, then starts
 * getShopUI and the clipboard check in superTurnTheChain. getShopUI chains two requests: the King
 * Kong list is cached in SPUtils, then the shop UI configuration is parsed into ShopUIEntity items
 * and passed through dealWithShopUI. dealWithShopUI hands them to ShopConfigHelper and calls the
 * view once for each part it finds. The stored activity is used only to post marquee results to
 * the UI thread, and stopHandler clears it.
 */
package com.app.mall.presenter

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.view.View

import com.app.mall.MallApp
import com.app.mall.contract.MallContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.SuperChainEntity
import com.frame.common.http.CommonServerApi
import com.frame.common.utils.ShopConfigHelper
import com.frame.common.widget.MarqueeTextView
import com.frame.core.entity.RequestParams
import com.frame.core.entity.ShopUIEntity
import com.frame.core.http.RetrofitUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.SPUtils
import com.google.gson.Gson

import app.goods.share.ShareImageHelper

import io.reactivex.functions.Consumer

/**
 * Loads the mall home configuration (modules, search bar, category bar) and the King Kong
 * categories, keeps them in ShopConfigHelper and hands each part to MallFragment.
 */
class MallPresenter : BaseAppPresenter(), MallContract.Presenter {

    private var mView: MallContract.View? = null
    /**
     * This is set by init and cleared only by stopHandler, not by detachView. While it is null,
     * getMarqueeData results are dropped.
     */
    private var mActivity: Activity? = null

    override fun attachView(view: MallContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun init(mActivity: Activity) {
        this.mActivity = mActivity
        getShopUI()
        superTurnTheChain(mActivity)
    }

    override fun getShopUI() {
        // hideLoading is called only in requestShopUI's callbacks. Both outcomes of the King Kong
        // call must therefore lead into requestShopUI, or the loading indicator would stay
        // visible.
        mView?.showLoading()
        startTask(MallApp.getInstance().service.getKinKongList(RequestParams()), Consumer {
            if (it.isOk) {
                // Only an ok reply overwrites the cache, so a reply that is not ok keeps the value
                // stored earlier.
                SPUtils.put("SHOP_UI_KING_KONG_INFO", Gson().toJson(it.data))
            }
            // The shop UI request starts only after this reply, so the King Kong info is stored
            // before the configuration is handled.
            requestShopUI()
        }, Consumer { requestShopUI() })
    }

    private fun requestShopUI() {
        startTask(MallApp.getInstance().service.getShopUI(ShopUIEntity.param()), Consumer {
            mView?.hideLoading()
            if (it.isOk) {
                // If parsing gives null, it becomes an empty list, so dealWithShopUI still runs
                // with no types to match.
                dealWithShopUI(GsonUtils.jsonToArrayList(it.data, ShopUIEntity::class.java) ?: ArrayList())
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    private fun dealWithShopUI(list: List<ShopUIEntity>) {
        // ShopConfigHelper receives the list before searchTopConfig, shopBgConfig and
        // newGuidConfig are read from it below.
        ShopConfigHelper.setShopConfig(list)
        ShopConfigHelper.searchTopConfig?.let { mView?.doTopSearch(it) }
        // Only the first entry of a type is used, so duplicate entries of that type are ignored.
        list.firstOrNull { it.type == "CarouselPictures" }?.let { mView?.doCarouselPictures(it) }
        val categoryBar = list.firstOrNull { it.type == "HeadCategoryBar" }
        when {
            !categoryBar?.list.isNullOrEmpty() -> mView?.doHeadCategoryBar(categoryBar!!)
            !ShopConfigHelper.shopBgConfig?.box?.img.isNullOrEmpty() -> mView?.doSingleShopConfig(ShopConfigHelper.shopBgConfig!!)
            else -> mView?.doHeadNoCategoryBar()
        }
        if (ShopConfigHelper.newGuidConfig != null) {
            mView?.showNewGuide()
        }
    }

    /**
     * Turns a goods link left on the clipboard into its rebate link, once per start (SplashActivity
     * sets selectPasteBoard, MallFragment.doSuper clears it).
     */
    override fun superTurnTheChain(mActivity: Activity) {
        // A missing key reads as false, so the check runs only once the flag has been set to true.
        if (SPUtils.get("selectPasteBoard", false) != true) return
        val clipboard = mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        // Only the text of the first clip item is read. If there is no clip or it has no items,
        // the result is null and the method returns.
        val content = clipboard?.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString()
        if (content.isNullOrBlank()) return
        val param = SuperChainEntity.param()
        param.content = content
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).superTurnTheChain(param), Consumer {
            if (it.isOk) {
                val showData = it.data?.showData
                // The view receives showData and whether it is null. A reply that is not ok calls
                // no view method, and a failed call is only printed.
                mView?.doSuper(showData, showData == null, true)
            }
        }, Consumer { it.printStackTrace() })
    }

    fun getMarqueeData(mqvView: MarqueeTextView?) {
        // Both callbacks post to the UI thread through mActivity. Before init or after
        // stopHandler, nothing runs and the marquee keeps its current visibility.
        ShareImageHelper.getInstance().fetchMarqueeConfig("1", Consumer { data ->
            mActivity?.runOnUiThread {
                // The marquee is hidden when there is no data, when the status is anything but 1,
                // or when the content is empty.
                if (data == null || data.status != 1 || data.content.isNullOrEmpty()) {
                    mqvView?.visibility = View.GONE
                } else {
                    mqvView?.visibility = View.VISIBLE
                    mqvView?.setData(data)
                }
            }
        }, Consumer { mActivity?.runOnUiThread { mqvView?.visibility = View.GONE } })
    }

    /**
     * The entity is passed back unchanged with the list, so the view can match the words to the
     * configuration they were requested for.
     */
    fun getSearchQueeDatas(entity: ShopUIEntity) {
        startTask(MallApp.getInstance().service.appsearchQueeList(RequestParams()), Consumer {
            mView?.doSearchQuery(entity, if (it.isOk) it.data else ArrayList())
        }, Consumer {
            mView?.doSearchQuery(entity, ArrayList())
        })
    }

    fun stopHandler() {
        // Only the activity reference is cleared. Requests still in flight complete, but their
        // marquee updates are dropped.
        mActivity = null
    }
}
