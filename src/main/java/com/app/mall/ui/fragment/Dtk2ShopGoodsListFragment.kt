/*
 * Shows a paged goods list in a fragment, either as a single-column linear list or a two-column
 * staggered grid, with the item adapter picked from global settings in AppComUtils. initView reads
 * the launch flags from the arguments before it builds the list, because the layout, the adapter
 * and the requests all depend on them. Pages are requested through the presenter with pageIndex
 * and needAd, and the results come back through doList. Scroll positions are published as RxBus
 * events, and registerEvent listens on the same bus to redraw, reload or toggle the list's scroll
 * control.
 */
package com.app.mall.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.app.mall.R
import com.app.mall.presenter.Dtk2ShopGoodsListPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseAdapterWithAd
import com.frame.common.base.BaseAppFragment
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.ui.adapter.ComGoodsListH2ItemAdAdapter
import com.frame.common.ui.adapter.ComGoodsListH3ItemAdAdapter
import com.frame.common.ui.adapter.ComGoodsListHItemAdAdapter
import com.frame.common.ui.adapter.ComGoodsListIH4temAdAdapter
import com.frame.common.ui.adapter.ComGoodsListItem2AdAdapter
import com.frame.common.ui.adapter.ComGoodsListItem3AdAdapter
import com.frame.common.ui.adapter.ComGoodsListItem4AdAdapter
import com.frame.common.ui.adapter.ComGoodsListItemAdAdapter
import com.app.mall.contract.Dtk2ShopGoodsListContract
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.getDtkNewBean
import com.frame.core.code.RxCodeConstants
import com.frame.core.common.RxBus
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.AppOrderFromUtils
import com.frame.core.widget.EmptyView
import com.google.gson.Gson
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.mall_fragment_dtk2_shop_goods_list2.view.*
import java.lang.ref.WeakReference

class Dtk2ShopGoodsListFragment :
    BaseAppFragment<Dtk2ShopGoodsListPresenter>(),
    Dtk2ShopGoodsListContract.View {

    /**
     * One-based page counter: load-more increments it, while pull-to-refresh, an empty-view tap
     * and event 213 reset it to 1; doList treats any value below 2 as the first page.
     */
    private var pageIndex: Int = 1
    /**
     * Assigned only in initRecyclerView, so doList and the event handlers would throw
     * UninitializedPropertyAccessException if they ran before initView.
     */
    private lateinit var mAdapter: BaseAdapterWithAd<DtkGoodsEntity>
    /**
     * Read from the "type" argument and passed to the presenter on every page request.
     */
    private var needAd: Boolean = false
    /**
     * Read from "BOOLEAN_TYPE2" and handed to most adapter constructors.
     */
    private var fromType: Int = 0
    /**
     * Read from "BOOLEAN_TYPE" and used to choose both the layout manager and the adapter family.
     */
    private var isSingleList: Boolean = false
    /**
     * Read from "FROM"; only newInstanceForMainIndex sets it to true, and itemClick then records
     * the home goods list as the order source.
     */
    private var isFromSecond: Boolean = false

    private fun initRecyclerView() {
        requireView().rvList.layoutManager = if (isSingleList) LinearLayoutManager(requireContext()) else StaggeredGridLayoutManager(
            2,
            StaggeredGridLayoutManager.VERTICAL
        ).apply {
            // With GAP_HANDLING_NONE the staggered grid does not move items around to close gaps
            // between its columns.
            gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        }
        // Single lists choose by listHType (1, 2 or 3, else the default). Grids check
        // needGetUserCoupon first, so with listType 2 and that check true the adapter is
        // ComGoodsListItemAdAdapter(3), with a fixed 3 in place of fromType.
        mAdapter =
            if (isSingleList) {
                when {
                    AppComUtils.listHType == 1 -> {
                        ComGoodsListH3ItemAdAdapter(fromType)
                    }
                    AppComUtils.listHType == 2 -> {
                        ComGoodsListH2ItemAdAdapter(fromType)
                    }
                    AppComUtils.listHType == 3 -> {
                        ComGoodsListIH4temAdAdapter(fromType)
                    }
                    else -> {
                        ComGoodsListHItemAdAdapter(fromType)
                    }
                }
            } else {
                when {
                    AppComUtils.needGetUserCoupon() -> {
                        ComGoodsListItemAdAdapter(3)
                    }
                    AppComUtils.listType == 1 -> {
                        ComGoodsListItem3AdAdapter(fromType)
                    }
                    AppComUtils.listType == 2 -> {
                        ComGoodsListItem4AdAdapter(fromType)
                    }
                    else -> {
                        ComGoodsListItem2AdAdapter(fromType)
                    }
                }
            }
        requireView().rvList.adapter = mAdapter
        mAdapter.setAdItemType(isSingleList)
        // The page is incremented before the fetch, so the answer reaches doList with pageIndex of
        // at least 2 and is appended.
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            pageIndex++
            getNewData()
        }, requireView().rvList)
        // Tapping the empty view restarts from page 1 and also clears the inherited
        // isPullFreshOrLoadMore flag, which the pull-to-refresh handler leaves alone.
        val emptyView = EmptyView(mContext)
        mAdapter.emptyView = emptyView
        emptyView.setOnClickListener {
            pageIndex = 1
            isPullFreshOrLoadMore = false
            getNewData()
        }
        // Running total of vertical scroll, captured by the listener below and changed only in
        // onScrolled.
        var scrollY = 0
        requireView().rvList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //当前为触摸滑动
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    //当前为自动滑动
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //停止滑动
                    if (scrollY < 200) {
                        RxBus.getInstance().post(RxBusEvent(RxCodeConstants.ACT_HOME_PAGE, false))
                    }
                }
                // StaggeredGridLayoutManager does not extend LinearLayoutManager, so this block
                // runs only in single-list mode, and on every state change rather than only when
                // the list goes idle.
                if (null != recyclerView.layoutManager && recyclerView.layoutManager is LinearLayoutManager) {//显示top
                    val position =
                        (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    if (position == 0) {
                        RxBus.getInstance()
                            .post(RxBusEvent(RxCodeConstants.ACT_HOME_PAGE_SHOW, false))
                    } else {
                        RxBus.getInstance()
                            .post(RxBusEvent(RxCodeConstants.ACT_HOME_PAGE_SHOW, true))
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: three scrolls of 80 px give 80, 160, then 240, and only the third
                // crosses 200 and posts true; every later positive total above 200 posts it again.
                scrollY += dy
                //向下滑
                if (scrollY > 200) {
                    RxBus.getInstance().post(RxBusEvent(RxCodeConstants.ACT_HOME_PAGE, true))
                }
            }


        })
        mAdapter.setOnItemClickListener { baseQuickAdapter, view, position ->
            itemClick(baseQuickAdapter, view, position)
        }
    }

    /**
     * The as? cast yields null for an element of any other type, and a null adapter or null data
     * also leaves entity null.
     */
    fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        var entity: GoodsEntityWithAd<DtkGoodsEntity>? = null
        if (baseQuickAdapter != null && baseQuickAdapter.data != null) {
            entity = baseQuickAdapter.data[position] as? GoodsEntityWithAd<DtkGoodsEntity>
        }
        // item type 2 is an ad entry and does not open the goods detail
        if (entity?.itemType == 2) {
            return
        }
        if (isFromSecond) {
            AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeGoodsList)
        }
        MallRouterManager.routerToGoodsDetail(
            WeakReference(requireContext()),
            AppSkipGoodsDetailBean().apply {
                // The platform is always TAOBAO here, and json carries the Gson serialization of
                // the bean from getDtkNewBean.
                goodsIds = entity?.goodsData?.goodsId
                pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                json = Gson().toJson(entity?.goodsData?.getDtkNewBean())
            }
        )
    }

    /**
     * The refresh and load-more indicators are stopped before branching. On page 1 the rows
     * replace the list; on a later page an empty result ends load-more, and a non-empty one is
     * appended.
     */
    override fun doList(rows: List<GoodsEntityWithAd<DtkGoodsEntity>>) {
        requireView().swipeLayout?.finishRefresh()
        mAdapter.loadMoreComplete()
        if (pageIndex < 2) {
            mAdapter.setNewData(rows)
        } else if (rows.isEmpty()) {
            mAdapter.loadMoreEnd()
        } else {
            mAdapter.addData(rows)
        }
    }

    companion object {
        /**
         * Creates the fragment with empty arguments, so every flag reads false and fromType reads
         * 0.
         */
        fun newInstance(): Dtk2ShopGoodsListFragment {
            val args = Bundle()
            val fragment = Dtk2ShopGoodsListFragment()
            fragment.arguments = args
            return fragment
        }

        fun newInstanceForMainIndex(
            needAd: Boolean,
            isSingle: Boolean,
            fromType: Int? = 0
        ): Dtk2ShopGoodsListFragment {
            val args = Bundle()
            val fragment = Dtk2ShopGoodsListFragment()
            fragment.arguments = args
            val newFragment = Dtk2ShopGoodsListFragment()
            // Sets the argument keys that initView reads: needAd under "type", isSingle under
            // "BOOLEAN_TYPE", and fromType under "BOOLEAN_TYPE2" with null stored as 0. "FROM" is
            // always true.
            val mBundle = Bundle()
            mBundle.putBoolean("type", needAd)
            mBundle.putBoolean("BOOLEAN_TYPE", isSingle)
            mBundle.putInt("BOOLEAN_TYPE2", fromType ?: 0)
            mBundle.putBoolean("FROM", true)
            newFragment.arguments = mBundle
            return newFragment
        }

    }


    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_dtk2_shop_goods_list2
    }

    override fun createPresenter(): Dtk2ShopGoodsListPresenter = Dtk2ShopGoodsListPresenter()

    override fun getNewData() {
        super.getNewData()
        // Sends the current pageIndex, so callers must set the page before they call this; the
        // safe call skips the request when no presenter is attached.
        mPresenter?.getGoodsList(pageIndex, needAd)
    }

    override fun getPlatType(): String {
        return MoneyCaltHelper.Platfroms.TAOBAO.name
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // The flags must be read before initRecyclerView runs, because it uses isSingleList and
        // fromType.
        needAd = arguments?.getBoolean("type") ?: false
        fromType = arguments?.getInt("BOOLEAN_TYPE2", 0) ?: 0
        isSingleList = arguments?.getBoolean("BOOLEAN_TYPE") ?: false
        isFromSecond = arguments?.getBoolean("FROM") ?: false
        super.initView(view, savedInstanceState)
        initRecyclerView()
        // Pull-to-refresh resets to page 1, so doList replaces the data instead of appending it.
        requireView().swipeLayout?.setOnRefreshListener {
            pageIndex = 1
            getNewData()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun registerEvent() {
        // Events are handled on the main thread, and the subscription is disposed when the
        // fragment reaches ON_DESTROY.
        RxBus.getInstance()
            .toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
                )
            )
            .subscribe(Consumer { rxBusEvent ->
                when (rxBusEvent.code) {
                    // redraw the items already loaded
                    101, 1331 -> {
                        // A redraw is attempted only when items are loaded; if
                        // notifyDataSetChanged throws, the handler falls back to reloading from
                        // page 1.
                        if (mAdapter.data.isNotEmpty()) {
                            try {
                                mAdapter.notifyDataSetChanged()
                            } catch (e: Exception) {
                                pageIndex = 1
                                getNewData()
                                e.printStackTrace()
                            }
                        }
                    }
                    // reload from the first page
                    213 -> {
                        pageIndex = 1
                        getNewData()
                    }
                    // switch the nested scroll control of the list
                    1326 -> {
                        // The event data is compared with the Int 1, so any other value, null
                        // included, turns the control off.
                        if (rxBusEvent.data == 1) {
                            view?.rvList?.setStartControl(true)
                        } else {
                            view?.rvList?.setStartControl(false)
                        }
                    }
                }
            })
    }
}
