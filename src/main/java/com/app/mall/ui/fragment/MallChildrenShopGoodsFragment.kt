/*
 * Shows a paged goods list in a fragment, either as a single-column list or as a two-column
 * staggered grid, based on its arguments and the AppComUtils layout settings. The companion
 * factories write the arguments, and initRecyclerView reads them during initView. refresh and
 * load-more ask the presenter for a page. The presenter answers through doDtkList, which estimates
 * a page count and hands the rows to doSuc, and doSuc replaces or appends them and advances
 * pageIndex. Item clicks open a goods detail page whose platform depends on dataType. RxBus events
 * then redraw, reload or change the list's scroll control until ON_DESTROY.
 */
package com.app.mall.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import app.ui.DefaultLoadMoreView

import com.app.mall.R
import com.app.mall.contract.MallChildren1Contract
import com.app.mall.presenter.MallChildren1Presenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseAdapterWithAd
import com.frame.common.base.BaseAppFragment
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.common.ui.adapter.ComGoodsListH2ItemAdAdapter
import com.frame.common.ui.adapter.ComGoodsListH3ItemAdAdapter
import com.frame.common.ui.adapter.ComGoodsListHItemAdAdapter
import com.frame.common.ui.adapter.ComGoodsListIH4temAdAdapter
import com.frame.common.ui.adapter.ComGoodsListItem2AdAdapter
import com.frame.common.ui.adapter.ComGoodsListItem3AdAdapter
import com.frame.common.ui.adapter.ComGoodsListItem4AdAdapter
import com.frame.common.ui.adapter.ComGoodsListItemAdAdapter
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.getDtkNewBean
import com.frame.common.utils.getHdkNewBean
import com.frame.common.widget.NestRecyclerView
import com.frame.core.common.RxBus
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.entity.KittehListEntity
import com.frame.core.entity.TenBillionListEntity
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.AppOrderFromUtils
import com.frame.core.widget.EmptyView
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.lang.ref.WeakReference

/**
 * 商城商品列表
 */
class MallChildrenShopGoodsFragment : BaseAppFragment<MallChildren1Presenter>(), MallChildren1Contract.View {

    /**
     * Read from the "type" argument and copied into the presenter's mDataSourceType; the values 1
     * and 3 route clicks as TAOBAO, and any other value routes them as HDK.
     */
    private var dataType = 1

    /**
     * Assigned only in initRecyclerView, so doSuc or an event handler running before initView
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: BaseAdapterWithAd<DtkHdkGoodsEntityWithShopUI>

    private var needShowAd = false//是否需要显示广告

    /***
     * 数据渲染处理
     */
    private fun doSuc(rows: List<GoodsEntityWithAd<DtkHdkGoodsEntityWithShopUI>>, totalPageCount: Int) {
        // Clears the adapter's loading state first, so the footer can accept another load-more
        // request or the end state set below.
        mAdapter.loadMoreComplete()
        // Page 1 replaces the whole list, which is how refresh drops the rows it already holds.
        if (mPresenter?.pageIndex == 1) {
            mAdapter.setNewData(rows)
        } else {
            // doDtkList passes 0 here only when pageIndex reads 0 or null and fewer than 10 rows
            // came back; in that case the rows replace the list instead of being appended.
            if (totalPageCount == 0) {
                mAdapter.setNewData(rows)
            } else {
                mAdapter.addData(rows)
            }
        }
        // Example: pageIndex 3 with 9 rows gives a total of 3, and 3 >= 3 ends load-more; with 10
        // rows the total is 5, so more pages may still load.
        val count: Int = mPresenter?.pageIndex ?: 0
        if (count >= totalPageCount)
            mAdapter.loadMoreEnd(false)

        // Advances even after the last page; refresh puts it back to 1.
        mPresenter?.pageIndex = (mPresenter?.pageIndex ?: 0) + 1//加载下一页
    }


    /***
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        // Missing arguments fall back to type 1 with every flag false and fromType 0.
        dataType = arguments?.getInt("type") ?: 1
        mPresenter?.mDataSourceType = dataType
        needShowAd = arguments?.getBoolean("BOOLEAN_TYPE", false) ?: false

        // Only the four-argument newInstance writes "FROM" and "CHAT_ID", only newInstanceMall
        // writes "BOOLEAN_TYPE2", and both of those write "actStatus".
        isFromSecond = arguments?.getBoolean("FROM", false) ?: false
        isFromMall = arguments?.getBoolean("CHAT_ID", false) ?: false
        isSingle = arguments?.getBoolean("actStatus", false) ?: false
        fromType = arguments?.getInt("BOOLEAN_TYPE2", 0) ?: 0
        // Only lists opened as second-level switch pull-to-refresh off.
        if (isFromSecond) {
            view?.findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.setEnableRefresh(false)
        }
        // Single-column mode picks its adapter by AppComUtils.listHType and grid mode by listType;
        // unknown values fall to the else branch. For example, grid mode with listType 3 builds
        // ComGoodsListItemAdAdapter(3, fromType).
        mAdapter = when {
            isSingle -> {// 是否单列（一行一个）
                when (AppComUtils.listHType) {
                    1 -> {
                        ComGoodsListH2ItemAdAdapter(fromType)
                    }
                    2 -> {
                        ComGoodsListH3ItemAdAdapter(fromType)
                    }
                    3 -> {
                        ComGoodsListIH4temAdAdapter(fromType)
                    }
                    else -> {
                        ComGoodsListHItemAdAdapter(fromType)
                    }
                }
            }
            else -> {
                when (AppComUtils.listType) {
                    1 -> {
                        ComGoodsListItem3AdAdapter(fromType)
                    }
                    2 -> {
                        ComGoodsListItem4AdAdapter(fromType)
                    }
                    3 -> {
                        ComGoodsListItemAdAdapter(3, fromType)
                    }
                    else -> {
                        ComGoodsListItem2AdAdapter(fromType)
                    }
                }
            }
        }

        mAdapter.setAdItemType(isSingle)

        // Load-more calls loadData with whatever pageIndex doSuc last set, so no page number is
        // computed here.
        mAdapter.setOnLoadMoreListener({
            loadData()
        }, view?.findViewById<NestRecyclerView>(R.id.rvList))
        mAdapter.setEnableLoadMore(true)

        // Tapping the empty view reloads from page 1.
        val emptyView = EmptyView(mContext)
        mAdapter.emptyView = emptyView
        emptyView.setOnClickListener {
            refresh()
        }
        mAdapter.setLoadMoreView(DefaultLoadMoreView())

        // Grid mode uses two vertical spans; GAP_HANDLING_NONE keeps the staggered layout from
        // shifting items to fill gaps.
        view?.findViewById<NestRecyclerView>(R.id.rvList)?.layoutManager = if (isSingle) {
            LinearLayoutManager(requireContext())
        } else {
            //瀑布流
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
                gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            }
        }

        // Throws if the view or rvList is missing, unlike the null-safe lookups around it.
        view!!.findViewById<NestRecyclerView>(R.id.rvList)!!.adapter = mAdapter

        mAdapter.setOnItemClickListener { adapter, view, position ->
            itemClick(adapter, view, position)
        }

        var totalDy = 0
        view?.findViewById<NestRecyclerView>(R.id.rvList)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                totalDy += dy
            }
        })


    }

    /***
     * 列表被点击
     */
    private fun itemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // isFromMall is true only when the four-argument newInstance got an explicit false for
        // isFromSecond; a null there sets neither flag.
        if (isFromMall) {
            //来源跟踪
            AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeGoodsList)
        }
        // The row is cast without a check and read at the clicked position. Types 1 and 3
        // serialize the goods through getDtkNewBean as TAOBAO; every other type uses getHdkNewBean
        // as HDK.
        if (dataType == 1 || dataType == 3) {
            //淘宝
            val goodsData = (adapter!!.data[position] as GoodsEntityWithAd<DtkHdkGoodsEntityWithShopUI>).goodsData
            MallRouterManager.routerToGoodsDetail(
                WeakReference(requireContext()),
                AppSkipGoodsDetailBean().apply {
                    goodsIds = goodsData?.goodsId
                    pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                    json = Gson().toJson(goodsData?.let {
                        it.getDtkNewBean()
                    })

                })
        } else {
            // This branch passes mContext rather than requireContext to the router.
            val goodsData = (adapter!!.data[position] as GoodsEntityWithAd<DtkHdkGoodsEntityWithShopUI>).goodsData
            MallRouterManager.routerToGoodsDetail(
                WeakReference(mContext),
                AppSkipGoodsDetailBean().apply {
                    goodsIds = goodsData?.goodsId
                    pltType = MoneyCaltHelper.Platfroms.HDK.name
                    json = Gson().toJson(goodsData?.let {
                        it.getHdkNewBean()
                    })

                })
        }
    }

    /**
     * Reports TAOBAO whatever dataType holds.
     */
    override fun getPlatType(): String {
        return MoneyCaltHelper.Platfroms.TAOBAO.name
    }


    /***
     * 加载数据
     */
    private fun loadData() {
        // The page to fetch comes from the presenter's own pageIndex and minId; only the ad flag
        // is passed.
        mPresenter?.getDtkGoodsListPage(needShowAd = needShowAd)
    }

    /***
     * 刷新
     */
    private fun refresh() {
        // Both cursors are reset before loading, so the reply arrives with pageIndex 1 and
        // replaces the list in doSuc.
        mPresenter?.pageIndex = 1
        mPresenter?.minId = "1"
        loadData()
    }

    /***
     * 数据回调处理
     */
    override fun doDtkList(rows: List<GoodsEntityWithAd<DtkHdkGoodsEntityWithShopUI>>) {
        // Estimates the page count instead of reading one: a full page of 10 or more rows sets the
        // total two pages past the current one, and a short page sets it equal to the current one,
        // which stops load-more.
        var totalPageCount = mPresenter?.pageIndex ?: 0
        if (rows.size >= 10) {
            totalPageCount += 2
        }
        doSuc(rows, totalPageCount)

    }

    /**
     * These contract callbacks are left empty, so any such data the presenter delivers is ignored
     * here.
     */
    override fun doBrandGoods(data: PPJXGoodsEntity?) {
    }

    override fun getKittehCoinList(list: List<KittehListEntity>?) {
    }

    override fun getTenBillionList(data: List<TenBillionListEntity>?, name: String?) {
    }


    override fun createPresenter(): MallChildren1Presenter {
        // The presenter always gets 0 and an empty string; the page and source type are set on it
        // later.
        return MallChildren1Presenter(0, "")
    }

    /***
     * 返回布局xml文件
     */
    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_children3
    }


    /**
     * A request for new data always restarts from page 1.
     */
    override fun getNewData() {
        super.getNewData()
        refresh()
    }

    /**
     * initRecyclerView looks up rvList and swipeLayout through the fragment's view, so it runs
     * here, where the view has been passed in.
     */
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        initRecyclerView()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun registerEvent() {
        RxBus.getInstance()
            .toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            )
            .subscribe(object : Consumer<RxBusEvent<*>> {
                override fun accept(event: RxBusEvent<*>) {
                    when (event.code) {
                        // Codes 101 and 1331 redraw the rows only when some are shown; if the
                        // redraw throws, the list is reloaded from page 1 instead.
                        101, 1331 -> {
                            if (mAdapter.data.isNotEmpty()) {
                                try {
                                    mAdapter.notifyDataSetChanged()
                                } catch (e: Exception) {
                                    refresh()
                                    e.printStackTrace()
                                }
                            }
                        }
                        // Code 213 reloads from page 1.
                        213 -> {
                            refresh()
                        }
                        // A payload equal to 1 turns start control on for rvList; any other
                        // payload, including null, turns it off.
                        1326 -> {
                            if (event.data == 1) {
                                view?.findViewById<NestRecyclerView>(R.id.rvList)?.setStartControl(true)
                            } else {
                                view?.findViewById<NestRecyclerView>(R.id.rvList)?.setStartControl(false)
                            }

                        }
                    }
                }
            })
    }

    /**
     * Set from "FROM"; when true, pull-to-refresh is disabled.
     */
    private var isFromSecond = false

    private var isFromMall = false//商城首页的

    /***
     * 是否单列
     */
    private var isSingle = false

    /**
     * Passed to every adapter constructor, and stays 0 unless newInstanceMall set it.
     */
    private var fromType = 0

    companion object {
        /**
         * Writes only the type and ad flag, so the list shows as a grid with no source tracking.
         */
        fun newInstance(dataType: Int, needShowAd: Boolean): MallChildrenShopGoodsFragment {
            val fragment = MallChildrenShopGoodsFragment()
            val bundle = Bundle()
            bundle.putInt("type", dataType)
            bundle.putBoolean("BOOLEAN_TYPE", needShowAd)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * A null fromType is stored as 0, and isFromSecond and isFromMall stay false.
         */
        fun newInstanceMall(
            dataType: Int,
            needShowAd: Boolean,
            isSingle: Boolean,
            fromType:Int ?= 0
        ): MallChildrenShopGoodsFragment {
            val fragment = MallChildrenShopGoodsFragment()
            val bundle = Bundle()
            bundle.putInt("type", dataType)
            bundle.putBoolean("BOOLEAN_TYPE", needShowAd)
            bundle.putInt("BOOLEAN_TYPE2", fromType ?: 0)
            bundle.putBoolean("actStatus", isSingle)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * An isFromSecond of false also marks the list as coming from the mall home page; true
         * disables pull-to-refresh instead.
         */
        fun newInstance(
            dataType: Int,
            needShowAd: Boolean,
            isSingle: Boolean,
            isFromSecond: Boolean? = false
        ): MallChildrenShopGoodsFragment {
            val fragment = MallChildrenShopGoodsFragment()
            val bundle = Bundle()
            bundle.putInt("type", dataType)
            bundle.putBoolean("BOOLEAN_TYPE", needShowAd)
            bundle.putBoolean("FROM", isFromSecond ?: false)
            if (isFromSecond == false) {
                bundle.putBoolean("CHAT_ID", true)
            }
            bundle.putBoolean("actStatus", isSingle)
            fragment.arguments = bundle
            return fragment
        }

    }
}
