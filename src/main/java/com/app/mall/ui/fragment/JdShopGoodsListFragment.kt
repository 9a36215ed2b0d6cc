/*
 * Shows a paged list of JD goods mixed with ads, and opens a goods detail page when an item is
 * tapped. The fragment arguments and global flags in AppComUtils pick the layout, the layout
 * manager and the item adapter. refresh() and load-more both go through loadData() to the
 * presenter, which returns rows through doListWithAd() into doSuc(). doSuc() then replaces or
 * extends the adapter data and advances mPageIndex. RxBus events redraw or reload the list, and
 * the list's scroll delta is passed to onScrollEvent once scrolling stops.
 */
package com.app.mall.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.DefaultLoadMoreView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseAdapterWithAd
import com.frame.common.base.BaseAppFragment
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.GoodsRulesEntity
import com.frame.common.entity.GridListEntity
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.ui.adapter.ComGoodsListH2ItemAdAdapter
import com.frame.common.ui.adapter.ComGoodsListH3ItemAdAdapter
import com.frame.common.ui.adapter.ComGoodsListHItemAdAdapter
import com.frame.common.ui.adapter.ComGoodsListIH4temAdAdapter
import com.frame.common.ui.adapter.ComGoodsListItem2AdAdapter
import com.frame.common.ui.adapter.ComGoodsListItem3AdAdapter
import com.frame.common.ui.adapter.ComGoodsListItem4AdAdapter
import com.frame.common.ui.adapter.ComGoodsListItemAdAdapter
import com.frame.common.ui.adapter.JdShopAdapter
import com.frame.common.ui.contract.JdShopGoodsListContract
import com.frame.common.ui.presenter.JdShopGoodsListPresenter
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.NestRecyclerView
import com.frame.core.common.RxBus
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.AppOrderFromUtils
import com.frame.core.utils.GsonUtils
import com.frame.core.widget.EmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

open class JdShopGoodsListFragment : BaseAppFragment<JdShopGoodsListPresenter>(), JdShopGoodsListContract.View {

    /**
     * Assigned only in initRecyclerView(), so doSuc() and the RxBus handlers must not run before
     * initView().
     */
    private lateinit var mAdapter: BaseAdapterWithAd<JdGoodsEntity>

    /**
     * Page number sent with the next request. A value of 1 means the next result replaces the list
     * instead of being appended.
     */
    private var mPageIndex = 1

    private var catId: String = ""

    /**
     * "1" gives the two-column staggered grid, and "2" gives a single column with isSingleAd set.
     * Any other value, including the "" left by newInstance(), gives a single column without it.
     */
    private var idFlag: String = ""

    private var needAd = false

    /**
     * Passed unchanged to the constructor of each item adapter.
     */
    private var fromType = 0

    /**
     * When true, pull-to-refresh is switched off in initRecyclerView().
     */
    private var isFromSecond = false

    /**
     * Read from the "CHAT_ID" argument. When true, a tap records the home goods list as the order
     * source before routing.
     */
    private var isFromMall = false

    /** Told the list's last scroll delta once scrolling stops. */
    var onScrollEvent: OnScrollEvent? = null

    /**
     * A fun interface, so callers can assign a lambda to onScrollEvent.
     */
    fun interface OnScrollEvent {
        fun onScrolled(dy: Int)
    }

    companion object {

        /**
         * Sets only "id", so idFlag ends up empty and the list shows one column without a single
         * ad.
         */
        fun newInstance(cat_id: String): JdShopGoodsListFragment {
            val bundle = Bundle()
            val fragment = JdShopGoodsListFragment()
            bundle.putString("id", cat_id)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Nullable parameters fall back to false and 0 when they are stored in the bundle.
         */
        fun newInstanceForMainIndex(needAd: Boolean, isSingle: Boolean, isFromSecond: Boolean? = false, fromType: Int? = 0): JdShopGoodsListFragment {
            val bundle = Bundle()
            val fragment = JdShopGoodsListFragment()
            bundle.putString("id", "")
            bundle.putString("id2", if (isSingle) "2" else "1")
            bundle.putBoolean("type", needAd)
            bundle.putBoolean("FROM", isFromSecond ?: false)
            bundle.putInt("BOOLEAN_TYPE2", fromType ?: 0)
            // A null isFromSecond fails this check, so "CHAT_ID" is left out even though "FROM" is
            // stored as false.
            if (isFromSecond == false) {
                bundle.putBoolean("CHAT_ID", true)
            }
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * The same needGetUserCoupon() flag also picks ComGoodsListItemAdAdapter for the two-column
     * list.
     */
    override fun getFragmentLayoutId(): Int {
        return if (AppComUtils.needGetUserCoupon()) {
            R.layout.mall_fragment_jd_shop_goods_list3
        } else {
            R.layout.mall_fragment_jd_shop_goods_list2
        }
    }

    override fun createPresenter(): JdShopGoodsListPresenter {
        return JdShopGoodsListPresenter()
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // All arguments are copied into fields before initRecyclerView(), which reads idFlag,
        // fromType and isFromSecond to build the list.
        catId = arguments?.getString("id") ?: ""
        idFlag = arguments?.getString("id2") ?: ""
        fromType = arguments?.getInt("BOOLEAN_TYPE2", 0) ?: 0
        needAd = arguments?.getBoolean("type") ?: false
        isFromSecond = arguments?.getBoolean("FROM") ?: false
        isFromMall = arguments?.getBoolean("CHAT_ID") ?: false
        super.initView(view, savedInstanceState)
        initRecyclerView()
    }

    /**
     * Always restarts from page 1 after the base class work.
     */
    override fun getNewData() {
        super.getNewData()
        refresh()
    }

    private fun initRecyclerView() {
        if (isFromSecond) {
            view!!.findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.setEnableRefresh(false)
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refresh()
            }
        })
        view!!.findViewById<NestRecyclerView>(R.id.rvList).apply {
            // idFlag is checked twice with the same test, so the layout manager and the adapter
            // family always match.
            layoutManager = if ("1" == idFlag) {
                StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
            } else {
                GridLayoutManager(mContext, 1)
            }
            if ("1" == idFlag) {
                mAdapter = if (AppComUtils.needGetUserCoupon()) {
                    ComGoodsListItemAdAdapter(2, fromType)
                } else {
                    when (AppComUtils.listType) {
                        1 -> {
                            ComGoodsListItem3AdAdapter(fromType)
                        }
                        2 -> {
                            ComGoodsListItem4AdAdapter(fromType)
                        }
                        else -> {
                            ComGoodsListItem2AdAdapter(fromType)
                        }
                    }
                }
            } else {
                mAdapter = when (AppComUtils.listHType) {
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
            // This is set after whichever adapter the branches above chose, so it applies to every
            // variant.
            mAdapter.isSingleAd = ("2" == idFlag)
            (mAdapter as? JdShopAdapter)?.jdType = if ("1" == idFlag) {
                1
            } else {
                0
            }
            adapter = mAdapter
            mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    loadData()
                }
            }, this)
            // This runs after setOnLoadMoreListener(), which was given this RecyclerView.
            mAdapter.disableLoadMoreIfNotFullPage()
            val emptyView = EmptyView(mContext)
            mAdapter.emptyView = emptyView
            emptyView.setOnClickListener {
                // Clears the base-class pull or load-more flag, so a reload started from the empty
                // view counts as neither.
                isPullFreshOrLoadMore = false
                refresh()
            }

            mAdapter.setOnItemClickListener { baseQuickAdapter, itemView, i ->
                itemClick(baseQuickAdapter, itemView, i)
            }
            mAdapter.setLoadMoreView(DefaultLoadMoreView())
            // Holds the dy of the most recent onScrolled() call. Its sign shows the direction of
            // the last movement.
            var scrollDy = 0
            view!!.findViewById<NestRecyclerView>(R.id.rvList)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    scrollDy = dy
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            // A zero delta is not reported, so an idle state without vertical
                            // movement stays silent.
                            if (scrollDy != 0) {
                                onScrollEvent?.onScrolled(scrollDy)
                            }
                        }
                    }
                }
            })
        }
    }

    private fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (isFromMall) {
            AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeGoodsList)
        }
        // Items are cast to GoodsEntityWithAd. Their goodsData supplies the sku id and the JSON
        // passed to the detail page.
        val bean = baseQuickAdapter!!.data[position] as GoodsEntityWithAd<JdGoodsEntity>
        val entity = bean.goodsData
        MallRouterManager.routerToGoodsDetail(WeakReference(requireContext()),AppSkipGoodsDetailBean().apply {
            goodsIds =entity?.skuId
            pltType =MoneyCaltHelper.Platfroms.JD.name
            json =GsonUtils.toJSON(entity)
        })
    }

    private fun loadData() {
        // Ends any running pull-to-refresh animation before the request, including requests made
        // by load-more.
        view!!.findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.finishRefresh()
        mPresenter?.getGoodsListType(mPageIndex, catId, needAd)
    }

    /**
     * Resetting to 1 makes doSuc() replace the adapter data instead of appending to it.
     */
    private fun refresh() {
        mPageIndex = 1
        loadData()
    }

    /**
     * These contract callbacks have empty bodies. In this class, rows reach the adapter only
     * through doListWithAd().
     */
    override fun doList(rows: List<JdGoodsEntity>) {
    }

    override fun doGridList(list: List<GridListEntity>) {

    }

    override fun doGridRules(rules: GoodsRulesEntity?) {
    }


    override fun doListWithAd(rows: List<GoodsEntityWithAd<JdGoodsEntity>>) {
        // For example, 12 rows on page 1 give 1 + 1 + 1 = 3, while 8 rows give 1. On later pages
        // the value is at least mPageIndex, so it is not 0 here.
        doSuc(rows, if (rows.size >= 10) {
            mPageIndex + 1 + 1
        } else {
            mPageIndex
        })
    }

    override fun doBannerList(list: List<BannerListEntity>?) {

    }
    override fun doTitleList() {
    }
    override fun doTitleList(list: List<JdGoodsEntity>) {
    }
    /**
     * Gives the same platform name that itemClick() sends as pltType.
     */
    override fun getPlatType(): String {
        return MoneyCaltHelper.Platfroms.JD.name
    }

    /**
     * Ends the refresh and the load-more spinner first, so both states are cleared whichever
     * branch follows.
     */
    open fun doSuc(rows: List<GoodsEntityWithAd<JdGoodsEntity>>, totalPageCount: Int) {
        view!!.findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.finishRefresh()
        mAdapter.loadMoreComplete()
        // First page: for example, 8 rows move mPageIndex from 1 to 2 and replace the data.
        // Load-more then ends if 8 is below pageSize2. An empty first page also replaces the data,
        // so the EmptyView shows.
        if (mPageIndex == 1) {
            mPageIndex++
            mAdapter.setNewData(rows)
            if (rows.isNotEmpty() && rows.size < AppComUtils.pageSize2) mAdapter.loadMoreEnd(false)
        } else {
            // A caller that passes 0 makes a later page replace the list instead of extending it.
            if (totalPageCount == 0) {
                mAdapter.setNewData(rows)
                if (rows.isNotEmpty() && rows.size < AppComUtils.pageSize2) mAdapter.loadMoreEnd(false)
            } else {
                // Rows are appended and the page advances only when the result has more rows than
                // AppComUtils.pageSize. A smaller or equal result ends load-more and is not added.
                if (rows.isEmpty() || rows.size <= AppComUtils.pageSize) {
                    mAdapter.loadMoreEnd(false)
                } else {
                    mPageIndex++
                    mAdapter.addData(rows)
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun registerEvent() {
        // Events are handled on the main thread, and the subscription is disposed at ON_DESTROY.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)?.observeOn(AndroidSchedulers.mainThread())
            ?.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            ?.subscribe {
                when (it.code) {
                    101 -> {// redraw the items already loaded
                        // If the redraw throws, the handler falls back to a full reload from page
                        // 1.
                        if (mAdapter.data.isNotEmpty()) {
                            try {
                                mAdapter.notifyDataSetChanged()
                            } catch (e: Exception) {
                                refresh()
                                e.printStackTrace()
                            }
                        }
                    }
                    1331 -> {// redraw the items already loaded
                        if (mAdapter.data.isNotEmpty()) {
                            try {
                                mAdapter.notifyDataSetChanged()
                            } catch (e: Exception) {
                                refresh()
                                e.printStackTrace()
                            }
                        }
                    }
                    213 -> {// reload from the first page
                        refresh()
                    }
                    1326 -> {
                        // Only a data value of 1 turns isStartControl on. Any other value,
                        // including null, turns it off.
                        if (it.data == 1) {
                            view!!.findViewById<NestRecyclerView>(R.id.rvList)?.isStartControl = true
                        } else {
                            view!!.findViewById<NestRecyclerView>(R.id.rvList)?.isStartControl = false
                        }
                    }
                }
            }
    }

}
