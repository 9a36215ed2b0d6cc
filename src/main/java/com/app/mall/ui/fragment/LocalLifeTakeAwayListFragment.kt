/*
 * Shows a paged list of take-away entries that LocalLifePresenter fetches, driven by one mutable
 * LocalLifeListParam. onCreate builds that param from the "isOrigin" JSON argument and reads catId
 * from "reportId". getData writes the paging cursor and category into the param and calls the
 * presenter, whose reply arrives in localLifeTakeElmAwayList. That callback stores the next cursor
 * and passes the rows to doSucNew. RxBus events 101, 1237 and 1232 clear the paging state and
 * reload only while the page is visible, and setUserVisibleHint loads only when no page has
 * arrived yet.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Lifecycle

import com.app.mall.R
import com.app.mall.contract.LocalLifeContract
import com.app.mall.entity.LocalLifeElmEntity
import com.app.mall.entity.LocalLifeEntity
import com.app.mall.entity.LocalLifeListParam
import com.app.mall.entity.LocalLifeNavEntity
import com.app.mall.entity.LocalLifeSecDataEntity
import com.app.mall.entity.LocalLifeSecEntity
import com.app.mall.entity.LocalLifeSecItemEntity
import com.app.mall.presenter.LocalLifePresenter
import com.app.mall.ui.adapter.LocalLifeTakeAwayElmAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseListFragment
import com.frame.common.constants.CommonHttpConst
import com.frame.common.entity.LocalLifeNearbyEntity
import com.frame.common.entity.LoginInfo
import com.frame.core.common.RxBus
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.WxHelper
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import app.goods.share.ShareImageHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class LocalLifeTakeAwayListFragment : BaseListFragment<LocalLifeElmEntity, LocalLifePresenter>(), LocalLifeContract.View {

    /**
     * Shared request state, changed in place by getData and by the event handlers, so each request
     * carries the cursor and coordinates left by earlier steps.
     */
    private var localLifeListParam: LocalLifeListParam? = null
    private var nearbyDatas: ArrayList<LocalLifeNearbyEntity>? = arrayListOf()
    /**
     * Set to false on each item tap and to true when a page arrives; event 1237 reloads only while
     * it is false.
     */
    var isAuth = false
    private var catId: String? = null
    /**
     * Cursor returned with the last page; getData copies it into the param only when it is
     * non-empty, and the resets set it to an empty string.
     */
    private var nextParams: String? = null
    /**
     * Becomes true once any page has arrived, so later visibility changes do not reload; every
     * event reset clears it.
     */
    private var isLoad = false
    /**
     * Copy of userVisibleHint, used to decide whether an event reload runs now or waits for the
     * page to be shown.
     */
    private var isVisibleToUser = false
    override fun getAdapter(): LocalLifeTakeAwayElmAdapter {
        return LocalLifeTakeAwayElmAdapter()
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_local_life_take_away_list_layout
    }

    override fun createPresenter(): LocalLifePresenter {
        return LocalLifePresenter()
    }

    override fun useRefreshView(): Boolean? {
        return false
    }

    override fun firstLoad(): Boolean {
        return false
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        registerEvents()
        onClickListener()
        // Loads at once when no catId was passed, or when the pager made this the shown page before
        // it was attached (that hint found no context to load with). Otherwise the first request is
        // left to setUserVisibleHint.
        if (LocalStringUtils.isEmpty(catId) || isVisibleToUser) {
            getData()

        }
    }

    private fun onClickListener() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The keys match newInstance: "reportId" carries the type and "isOrigin" carries the JSON
        // content.
        catId = arguments?.getString("reportId")
        // A fresh LocalLifeListParam is used when parsing returns null; its lng and lat are then
        // copied into longitude and latitude.
        localLifeListParam = GsonUtils.parseJSON(arguments?.getString("isOrigin"), LocalLifeListParam::class.java) ?: LocalLifeListParam()
        localLifeListParam?.longitude = localLifeListParam?.lng
        localLifeListParam?.latitude = localLifeListParam?.lat
        localLifeListParam?.firstCategories = (catId)
        localLifeListParam?.sessionId = ""
        localLifeListParam?.pageSize = 20.toString()
        localLifeListParam?.sortType = "normal"
        super.onCreate(savedInstanceState)
    }


    override fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Nothing happens unless the login check returns true.
        if (!LoginInfo.getInstance().isToLogin(requireActivity())) {
            return
        }
        // The safe cast can yield null, and then a null wx_path is passed on below.
        val item = (getmAdapter().data[position] as? LocalLifeElmEntity)
        isAuth = false
        // Only a true result from the authorization check opens the item's wx_path with WxHelper;
        // a failure shows its message as a toast.
        ShareImageHelper.getInstance().checkAuthorizationWithCache(requireActivity(), true, false, false,
                Consumer {
                    if (it) {
                        WxHelper.getInstance().openWxMIniProgram(mContext, 4, item?.link?.wx_path, CommonHttpConst.weiXinAppID)
                    }
                },
                Consumer { ToastUtil.showShortToast(mContext, it.message) })
    }

    override fun itemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }


    /**
     * Does nothing if the param is null. It copies a non-empty cursor into both pageResultKey and
     * sessionId, and re-applies catId because the resets clear firstCategories. For example, after
     * a reset with catId "5", it sends pageIndex "1", empty cursor fields and firstCategories "5".
     */
    override fun getData() {
        localLifeListParam?.let { localLifeListParam ->
            nextParams?.run {
                if (!isNullOrEmpty()) {
                    localLifeListParam.pageResultKey = nextParams
                    localLifeListParam.sessionId = (nextParams)
                }

            }
            catId?.run {
                if (!isNullOrEmpty()) {
                    localLifeListParam.materialId = (catId)
                    localLifeListParam.firstCategories = (catId)
                }

            }
            localLifeListParam.pageIndex = (pageIndex.toString())
            mPresenter.getLocalLifeTakeAwayList(localLifeListParam)


        }

    }


    /**
     * 获取短链接
     */
    override fun getShortLink(data: String?) {
    }

    override fun localLifeNearby(datas: ArrayList<LocalLifeNearbyEntity>?) {
        nearbyDatas = datas
    }

    override fun localLifeBanner(data: ArrayList<LocalLifeEntity>?) {
    }

    override fun localLifeCapsule(data: ArrayList<LocalLifeEntity>?) {
    }

    override fun localLifeList(data: ArrayList<LocalLifeSecEntity>?) {
    }

    override fun localLifeNav(data: ArrayList<LocalLifeNavEntity>?) {
    }

    override fun localLifeSecSkill(data: ArrayList<LocalLifeEntity>?) {
    }

    override fun localLifeSecSkillList(data: ArrayList<LocalLifeSecDataEntity>?) {
    }

    override fun localLifeTakeAwayList(data: ArrayList<LocalLifeSecItemEntity>?, nextParams: String?) {

    }

    /**
     * Marks a page as loaded and keeps the cursor for the next getData. If pageIndex reads 2 after
     * doSucNew, the list scrolls back to the top.
     */
    override fun localLifeTakeElmAwayList(data: ArrayList<LocalLifeElmEntity>?, nextParams: String?) {
        isAuth = true
        isLoad = true
        this.nextParams = nextParams
        doSucNew(data)
        if (pageIndex == 2) {
            rvList?.scrollToPosition(0)
        }
    }

    /**
     * Event handlers run on the main thread, and the subscription is disposed at ON_DESTROY, so
     * they can still fire while the view is gone.
     */
    fun registerEvents() {
        //注册事件
        RxBus.getInstance()
                .toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe {
                    when (it.code) {
                        // Full reset: page 1, no cursor and no category. Because getData restores
                        // a non-empty catId, only an empty catId leads to an uncategorised
                        // request.
                        101 -> {
                            pageIndex = (1)
                            isLoad = false
                            nextParams = ""
                            localLifeListParam?.sessionId = ""
                            localLifeListParam?.pageResultKey = ""
                            localLifeListParam?.firstCategories = ""

                            if (isVisibleToUser) {
                                getData()
                            }
                        }
                        1237 -> {

                            // Performs the same reset as 101, but only while no page has arrived
                            // since the last item tap.
                            if (!isAuth) {
                                pageIndex = (1)
                                isLoad = false
                                nextParams = ""
                                localLifeListParam?.pageResultKey = ""
                                localLifeListParam?.firstCategories = ""
                                localLifeListParam?.sessionId = ""
                                if (isVisibleToUser) {
                                    getData()
                                }

                            }


                        }
                        // Resets the paging state. If the event carries a LocalLifeListParam, its
                        // lat and lng become the new coordinates; otherwise the reload keeps the
                        // current ones.
                        1232 -> {
                            isLoad = false
                            pageIndex = (1)
                            nextParams = ""
                            localLifeListParam?.pageResultKey = ""
                            localLifeListParam?.firstCategories = ""
                            localLifeListParam?.sessionId = ""
                            (it.data as? LocalLifeListParam)?.let { param ->
                                catId?.run {
                                    if (!isNullOrEmpty()) {
                                        localLifeListParam?.materialId = (catId)
                                        localLifeListParam?.firstCategories = (catId)
                                    }

                                }
                                localLifeListParam?.latitude = param.lat
                                localLifeListParam?.longitude = param.lng
                                if (isVisibleToUser) {
                                    getData()
                                }


                            } ?: run {
                                if (isVisibleToUser) {
                                    getData()
                                }

                            }
                        }
                    }
                }
    }

    /**
     * The stored flag is read back from userVisibleHint rather than taken from the argument.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = userVisibleHint
        // Loads only once attached and before any page has arrived; a hint that comes before
        // attachment leaves the load to initView.
        if (isVisibleToUser && context != null && !isLoad) {
            getData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        @JvmStatic
        fun newInstance(type: String?, content: String?): LocalLifeTakeAwayListFragment {
            val fragment = LocalLifeTakeAwayListFragment()
            val args = Bundle()
            args.putString("reportId", type)
            args.putString("isOrigin", content)
            fragment.arguments = args

            return fragment
        }
    }
}
