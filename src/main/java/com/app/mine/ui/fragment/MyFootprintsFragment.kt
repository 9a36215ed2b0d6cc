/*
 * Shows the user's browsing footprints as a paged goods list grouped under date headers, with a
 * pinned date label (tvDataTime) that follows the first visible row. The base list fragment calls
 * getData with a page number. That page is stored in mAskedPage and passed to the presenter, whose
 * answer comes back through doList. doList resets the list on a first page, trims a repeated date
 * header and hands the rows on to doSucNew. Resuming, unhiding, becoming user-visible and doSuc
 * all call refresh. Tapping a row opens a goods detail screen chosen by the row's merchantType.
 */
package com.app.mine.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.R
import com.app.mine.contract.MyFootprintsContract
import com.app.mine.presenter.MyFootprintsPresenter
import com.frame.common.base.BaseAdapterWithAd
import com.frame.common.base.BaseMulNewListFragment
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.MallCollectEntity
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.ui.adapter.ComGoodsListH2ItemAdAdapter
import com.frame.common.ui.adapter.ComGoodsListH3ItemAdAdapter
import com.frame.common.ui.adapter.ComGoodsListHItemAdAdapter
import com.frame.common.ui.adapter.ComGoodsListIH4temAdAdapter
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.getDtkNewBean
import com.frame.common.utils.getDyNewBean
import com.frame.common.utils.getHdkNewBean
import com.frame.common.utils.getJdNewBean
import com.frame.common.utils.getKlNewBean
import com.frame.common.utils.getPddNewBean
import com.frame.common.utils.getSnNewBean
import com.frame.common.utils.getWphNewBean
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.GsonUtils
import com.google.gson.Gson
import app.config.common.kit.ReviewUtils
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic

/**
 * Each row is a GoodsEntityWithAd<MallCollectEntity>. Both doList and the scroll listener read a
 * row's date text from adEntity.picPath when adEntity is set, and otherwise from
 * goodsData.dateHead.
 */
class MyFootprintsFragment : BaseMulNewListFragment<MallCollectEntity, BaseAdapterWithAd<MallCollectEntity>, MyFootprintsPresenter>(),
    MyFootprintsContract.View {
    companion object {
        @JvmStatic
        fun newInstance(parentOrderType: Int): MyFootprintsFragment {
            val fragment = MyFootprintsFragment()
            val args = Bundle()
            args.putInt("CHAT_TYPE", parentOrderType)
            fragment.setArguments(args)

            return fragment
        }
    }

    // First visible item position, used to keep the date header in sync while scrolling
    private var mIndex = 0
    // The page the last load asked for: each answer while it is 1 is a first page, however many hooks asked it.
    private var mAskedPage = 1

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Receives one page of footprints; an answer to a page-1 load is the first page, so the list is
     * scrolled to the top and old rows are dropped before appending.
     */
    override fun doList(list: List<GoodsEntityWithAd<MallCollectEntity>>) {
        // Forcing pageIndex back to 1 makes the reset branch below run for any page-1 answer, even
        // if the base class has already moved pageIndex on. Without it, a second page-1 answer
        // would be appended after the first instead of replacing it.
        if (mAskedPage == 1) pageIndex = 1
        if (pageIndex < 2) {
            rvList?.scrollToPosition(0)
            mAdapter?.data?.clear()
            // The label is cleared so that it is set again from the first row of the new page
            // further down.
            requireView().findViewById<TextView>(R.id.tvDataTime).text = null
        }
        // An empty answer is still handed to doSucNew with an empty list, and the header trimming
        // and label update are skipped. On page 1 the old rows are already cleared by this point.
        if (list.isEmpty()) {
            doSucNew(mutableListOf())
            return
        }

        mAdapter?.data?.let { dataList ->
            if (dataList.isNotEmpty()) {
                // This compares the last shown row's goodsData.dateHead with the first new row's
                // adEntity.picPath. Suppose page 1 ends with goods under date "A" and page 2 opens
                // with header "A". That header row is then removed, so "A" is not shown twice. The
                // removal only happens when the list is an ArrayList at runtime; any other list
                // type is left unchanged.
                dataList[dataList.size - 1].goodsData?.dateHead.let { lastDate ->
                    // Drop the new page's leading date header when it repeats the last one shown
                    if (list[0].adEntity.picPath == lastDate) {
                        (list as? ArrayList)?.removeAt(0)
                    }
                }
            }
        }
        // This check runs again because the removal above may have emptied a one-row page.
        if (list.isNotEmpty()) {
            // The label is set from the first row of every non-empty page, not just page 1. So
            // loading a later page also overwrites it with that page's first date.
            if (list[0].adEntity != null) {
                requireView().findViewById<TextView>(R.id.tvDataTime).text = list[0].adEntity?.picPath
            } else {
                requireView().findViewById<TextView>(R.id.tvDataTime).text = list[0].goodsData?.dateHead
            }
        }

        doSucNew(list)
    }

    /**
     * Any success the presenter reports through doSuc reloads the list through refresh.
     */
    override fun doSuc() {
        refresh()
    }


    override fun createPresenter(): MyFootprintsPresenter {
        return MyFootprintsPresenter()
    }

    /**
     * pageSize is not passed on; the presenter gets only the page number. mAskedPage is recorded
     * before the request so that doList can tell whether the answer belongs to a first-page load.
     */
    override fun getData(pageIndex: Int, pageSize: Int) {
        mAskedPage = pageIndex
        mPresenter?.getList(pageIndex)
    }

    /**
     * 添加布局
     */
    override fun getFragmentLayoutId(): Int {
        return R.layout.mine_activity_my_footprints
    }

    override fun initView(rootView: View?, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)

        // With no arguments, or no "CHAT_TYPE" key, the result is not 1, so the back button stays.
        if (arguments?.getInt("CHAT_TYPE", 0) == 1) {
            hideBack()
        }
        setTitleText("我的足迹")
        // The right-hand "清空" action only asks the presenter to delete. Any change to the list
        // comes later through the presenter's callbacks.
        setRightBlackTitleText("清空", object : View.OnClickListener {
            override fun onClick(v: View?) {
                mPresenter?.deleteGoodsCollect()
            }
        })
        // On every scroll, the first visible row decides the date label. The label is rewritten
        // only when its current text differs, so scrolling within one date group leaves it
        // untouched. The dy > 0 and dy <= 0 branches both write the same value.
        rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                mAdapter?.let { adapter ->
                    if (adapter.data.isNotEmpty()) {
                        val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            // mIndex indexes adapter.data directly. It therefore assumes the
                            // adapter's visible positions match data positions one to one.
                            mIndex = layoutManager.findFirstVisibleItemPosition()
                            if (adapter.data[mIndex].adEntity != null) {
                                if (requireView().findViewById<TextView>(R.id.tvDataTime).text.toString() != adapter.data[mIndex].adEntity.picPath) {
                                    if (dy > 0) {
                                        requireView().findViewById<TextView>(R.id.tvDataTime).text = adapter.data[mIndex].adEntity.picPath
                                    } else {
                                        if (adapter.data[mIndex].adEntity != null) {
                                            requireView().findViewById<TextView>(R.id.tvDataTime).text = adapter.data[mIndex].adEntity.picPath
                                        }

                                    }
                                }

                            } else {
                                if (requireView().findViewById<TextView>(R.id.tvDataTime).text.toString() != adapter.data[mIndex].goodsData.dateHead) {
                                    if (dy > 0) {
                                        requireView().findViewById<TextView>(R.id.tvDataTime).text = adapter.data[mIndex].goodsData.dateHead
                                    } else {
                                        if (adapter.data[mIndex].goodsData != null) {
                                            requireView().findViewById<TextView>(R.id.tvDataTime).text = adapter.data[mIndex].goodsData.dateHead
                                        }
                                    }
                                }

                            }
                        }
                    }

                }
            }
        })

    }

    /**
     * Coming back to this fragment calls refresh. Because refresh goes through getData, this is
     * also where mAskedPage returns to the first page.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        refresh()

    }

    /**
     * Only a change to visible triggers a reload; hiding the fragment does nothing here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refresh()
        }
    }

    /**
     * When this fragment lives in a pager, it reloads whenever the hint reports it as visible to
     * the user.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (userVisibleHint) {
            refresh()
        }
    }

    /**
     * The row's goodsData.merchantType picks both the route and the bean filled for it. A null or
     * unknown type falls through to the empty else branch, so the tap does nothing.
     */
    override fun itemClick(adapter: BaseAdapterWithAd<MallCollectEntity>?, view: View?, position: Int) {
        adapter?.data?.get(position)?.let {
            when (it.goodsData?.merchantType) {
                "PDD" -> {    //拼多多
                    MallRouterManager.routerToGoodsDetail(
                        WeakReference<Context?>(requireContext()),
                        AppSkipGoodsDetailBean().apply {
                            goodsIds = it.goodsData?.goodsId
                            pltType = MoneyCaltHelper.Platfroms.PDD.name
                            json = GsonUtils.toJSON(it.goodsData?.getPddNewBean())
                        }
                    )
                }
                "SN" -> {    //苏宁
                    // Rows of this type carry their goods as JSON in dataOne. The detail bean gets
                    // commodity and supplier codes parsed from it instead of goodsId.
                    val snGoodsEntity = Gson().fromJson<SnGoodsEntity>(it.goodsData?.dataOne, SnGoodsEntity::class.java)
                    MallRouterManager.routerToGoodsDetail(
                        WeakReference<Context?>(requireContext()),
                        AppSkipGoodsDetailBean().apply {
                            commodityCodes = snGoodsEntity?.commodityInfo?.commodityCode
                            supplierCodes = snGoodsEntity?.commodityInfo?.supplierCode
                            pltType = MoneyCaltHelper.Platfroms.SN.name
                            json = GsonUtils.toJSON(it.goodsData?.getSnNewBean())
                        }
                    )
                }
                "TAOBAO" -> {    //淘宝
                    // When ReviewUtils.isShow() is true, ARouter opens a separate detail route and
                    // passes only the goods id. The full bean is built only in the else branch.
                    if (ReviewUtils.isShow()) {
                        ARouter.getInstance().build("/mall/GoodsExamineGoodsDetailActivity")
                            .withString("id", it.goodsData?.goodsId)
                            .navigation()
                    } else {
                        MallRouterManager.routerToGoodsDetail(
                            WeakReference<Context?>(requireContext()),
                            AppSkipGoodsDetailBean().apply {
                                goodsIds = it.goodsData?.goodsId
                                pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                                json = Gson().toJson(it.goodsData?.getDtkNewBean())
                            }
                        )

                    }

                }
                "DOUQUAN" -> {  //抖券 好单库
                    // This type skips MallRouterManager. The parsed HdkGoodsEntity is passed whole
                    // as a Serializable extra named "bean".
                    val bean = Gson().fromJson<HdkGoodsEntity>(it.goodsData?.dataOne, HdkGoodsEntity::class.java)
                    ARouter.getInstance().build("/mall/HdkShopGoodsDetailComActivity").withSerializable("bean", bean).navigation()
                }
                "HDK" -> {  //好单库
                    // As with "TAOBAO", a true ReviewUtils.isShow() sends only the id to its own
                    // route through ARouter.
                    if (ReviewUtils.isShow()) {
                        ARouter.getInstance().build("/mall/GoodsExamineHdkGoodsDetailActivity")
                            .withString("id", it.goodsData?.goodsId)
                            .navigation()


                    } else {
                        MallRouterManager.routerToGoodsDetail(
                            WeakReference<Context?>(requireContext()),
                            AppSkipGoodsDetailBean().apply {
                                goodsIds = it.goodsData?.goodsId
                                pltType = MoneyCaltHelper.Platfroms.HDK.name
                                json = Gson().toJson(it.goodsData?.getHdkNewBean())
                            }
                        )
                    }
                }
                "DY" -> {  //抖音
                    MallRouterManager.routerToGoodsDetail(
                        WeakReference<Context?>(requireContext()),
                        AppSkipGoodsDetailBean().apply {
                            goodsIds = it.goodsData?.goodsId
                            // This branch and "KL" set pltType from platName, while every other
                            // branch uses the enum constant's name.
                            pltType = MoneyCaltHelper.Platfroms.DY.platName
                            json = Gson().toJson(it.goodsData?.getDyNewBean())
                        }
                    )

                }
                "JD" -> {  //京东
                    MallRouterManager.routerToGoodsDetail(
                        WeakReference<Context?>(requireContext()),
                        AppSkipGoodsDetailBean().apply {
                            goodsIds = it.goodsData?.goodsId
                            pltType = MoneyCaltHelper.Platfroms.JD.name
                            json = GsonUtils.toJSON(it.goodsData?.getJdNewBean())
                        }
                    )
                }
                "KL" -> {
                    MallRouterManager.routerToGoodsDetail(
                        WeakReference<Context?>(mContext),
                        AppSkipGoodsDetailBean().apply {
                            goodsIds = it.goodsData?.goodsId
                            pltType = MoneyCaltHelper.Platfroms.KL.platName
                            json = GsonUtils.toJSON(it.goodsData?.getKlNewBean())
                        }
                    )
                }

                "WPH" -> {   //唯品会
                    MallRouterManager.routerToGoodsDetail(
                        WeakReference<Context?>(requireContext()),
                        AppSkipGoodsDetailBean().apply {
                            goodsIds = it.goodsData?.goodsId
                            pltType = MoneyCaltHelper.Platfroms.WPH.name
                            json = GsonUtils.toJSON(it.goodsData?.getWphNewBean())
                        }
                    )
                }

                else -> {}
            }
        }
    }

    override fun getAdapter(): BaseAdapterWithAd<MallCollectEntity> {
        // The row layout comes from AppComUtils.listHType; 1, 2 and 3 pick the H2, H3 and H4
        // adapters, and any other value falls back to the plain H adapter.
        return when (AppComUtils.listHType) {
            1 -> ComGoodsListH2ItemAdAdapter()
            2 -> ComGoodsListH3ItemAdAdapter()
            3 -> ComGoodsListIH4temAdAdapter()
            else -> ComGoodsListHItemAdAdapter()
        }
    }
}
