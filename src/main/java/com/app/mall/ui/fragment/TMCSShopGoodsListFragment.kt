/*
 * Shows a paged goods list that a presenter fills page by page, and opens each tapped item in the
 * goods detail screen. initView reads two flags from the arguments, then builds the list (layout
 * manager and adapter chosen from those flags and AppComUtils settings) and subscribes to bus
 * events. getNewData, pull to refresh or the empty view restart at page 1, and the adapter's
 * load-more callback requests mPageIndex. Results come back through doList, which estimates a page
 * count and hands off to doSuc to replace or append rows. Outside refresh, only doSuc moves
 * mPageIndex forward, so a page that never arrives is requested again.
 */
package com.app.mall.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.app.mall.R
import com.app.mall.contract.TMCSShopGoodsListContract
import com.app.mall.presenter.TMCSShopGoodsListPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAppFragment
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.ui.adapter.ComGoodsListH2ItemAdapter
import com.frame.common.ui.adapter.ComGoodsListH3ItemAdapter
import com.frame.common.ui.adapter.ComGoodsListH4ItemAdapter
import com.frame.common.ui.adapter.ComGoodsListHItemAdapter
import com.frame.common.ui.adapter.ComGoodsListItem2Adapter
import com.frame.common.ui.adapter.ComGoodsListItem3Adapter
import com.frame.common.ui.adapter.ComGoodsListItem4Adapter
import com.frame.common.ui.adapter.ComGoodsListItemAdapter
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.getDtkNewBean
import com.frame.common.widget.NestRecyclerView
import com.frame.core.common.RxBus
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.AppComUtils
import com.frame.core.widget.EmptyView
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import app.ui.DefaultLoadMoreView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

class TMCSShopGoodsListFragment : BaseAppFragment<TMCSShopGoodsListPresenter>(), TMCSShopGoodsListContract.View {

    /**
     * Set once in initRecyclerView, which runs before registerEvents, so the bus handlers can read
     * it.
     */
    private lateinit var mAdapter: BaseQuickAdapter<DtkGoodsEntity, BaseViewHolder>
    /**
     * Page number the next loadData call requests; refresh resets it to 1 and doSuc advances it.
     */
    private var mPageIndex = 1
    private var isFromSecond: Boolean =false //作为第二页显示
    private var isSingle: Boolean =false //单列列表

    companion object {
        @JvmStatic
        fun newInstance(): TMCSShopGoodsListFragment {
            val fragment = TMCSShopGoodsListFragment()
            val bundle = Bundle()
            bundle.putInt("FRAGMENT_EXTRA_TYPE", 1)
            fragment.setArguments(bundle)
            return fragment
        }

        @JvmStatic
        fun newInstance(type:String, isFromSecond:Boolean?): TMCSShopGoodsListFragment {
            val fragment = TMCSShopGoodsListFragment()
            val bundle = Bundle()
            bundle.putInt("FRAGMENT_EXTRA_TYPE", 1)
            bundle.putBoolean("FROM", isFromSecond ?:false)
            // Only type "1" sets actStatus, which initView reads as isSingle.
            bundle.putBoolean("actStatus", type == "1")
            fragment.setArguments(bundle)
            return fragment
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_activity_goods_list_tmjx2
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // Read before initRecyclerView, because the refresh switch, the layout and the adapter
        // choice all depend on these flags.
        isFromSecond = arguments?.getBoolean("FROM", false)?:false
        isSingle = arguments?.getBoolean("actStatus", false)?:false
        initOnclick()
        initRecyclerView()
        registerEvents()
    }

    override fun getNewData() {
        super.getNewData()
        refresh()
    }

    private fun initOnclick() {
    }

    private fun initRecyclerView() {

        // Pull to refresh is off in second-page mode, so a reload can then come only from
        // getNewData or the empty view.
        view?.findViewById<SmartRefreshLayout?>(R.id.swipeLayout) ?.setEnableRefresh(!isFromSecond)

        view?.findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.setOnRefreshListener { refresh() }

        //设置主列表适配器
        var manager:RecyclerView.LayoutManager = GridLayoutManager(mContext, 1) //竖向
        view?.findViewById<NestRecyclerView?>(R.id.rvList)?.run {
            // The list stays a one-column grid only when it is single and needGetUserCoupon is
            // false; otherwise it becomes a two-column staggered grid.
            if (AppComUtils.needGetUserCoupon() ||!isSingle) {
                manager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL).also {
                     it.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
                }
            }
            layoutManager = manager
        }
        // needGetUserCoupon overrides isSingle and selects ComGoodsListItemAdapter, matching the
        // staggered layout above. Otherwise listHType 1, 2 or 3 picks H3, H2 or H4 for single
        // lists, and listType 1 or 2 picks Item3 or Item4 for grids; any other value falls back to
        // H or Item2.
        mAdapter = if (AppComUtils.needGetUserCoupon()) {
            ComGoodsListItemAdapter()
        } else {
            if(isSingle){
                if (AppComUtils.listHType == 1) {
                    ComGoodsListH3ItemAdapter()
                } else  if (AppComUtils.listHType == 2) {
                    ComGoodsListH2ItemAdapter()
                }else   if (AppComUtils.listHType == 3) {
                    ComGoodsListH4ItemAdapter()
                } else {
                    ComGoodsListHItemAdapter()
                }
            }else {
                if (AppComUtils.listType == 1) {
                    ComGoodsListItem3Adapter()
                } else  if (AppComUtils.listType == 2) {
                    ComGoodsListItem4Adapter()
                } else {
                    ComGoodsListItem2Adapter()
                }
            }
        }

        view?.findViewById<NestRecyclerView?>(R.id.rvList)?.setAdapter(mAdapter)
        // Each load-more request asks for the current mPageIndex, which doSuc has already moved
        // past the last page shown.
        mAdapter.setOnLoadMoreListener({
            loadData()
        }, view?.findViewById<NestRecyclerView?>(R.id.rvList))
        mAdapter.disableLoadMoreIfNotFullPage()
        val emptyView = EmptyView(mContext)
        mAdapter.setEmptyView(emptyView)
        // Clears the inherited isPullFreshOrLoadMore flag before reloading page 1 from the empty
        // state.
        emptyView.setOnClickListener {
            isPullFreshOrLoadMore = false
            refresh()
        }
        mAdapter.setOnItemClickListener { adapter, view, position -> itemClick(adapter, view, position) }
        mAdapter.setLoadMoreView(DefaultLoadMoreView())
        // Holds the dy of the previous scroll callback and is shared by the listener below.
        var distance = 0
        view?.findViewById<NestRecyclerView?>(R.id.rvList)?.run {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Posts 1303 only in second-page mode, and only when dy changes by more than 1
                    // between callbacks; for example, dy 5 then 3 posts, while 5 then 4 does not.
                    if (Math.abs(distance - dy) > 1 && isFromSecond)  RxBus.getInstance().post(RxBusEvent<Any>(1303))
                    distance = dy
                }
            })
        }
    }

    private fun itemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // The cast allows a null row; the bean then carries a null id.
        val entity = adapter.data[position] as DtkGoodsEntity?
        val xjCpsGoodsDetailBean = AppSkipGoodsDetailBean()
        xjCpsGoodsDetailBean.goodsIds = entity?.goodsId
        xjCpsGoodsDetailBean.pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
        val dtkDetailBean = if (entity != null) entity.getDtkNewBean() else null
        // Gson writes the converted entity as JSON; with a null entity, this is the string null.
        xjCpsGoodsDetailBean.json = Gson().toJson(dtkDetailBean)
        // requireContext throws if the fragment is no longer attached.
        MallRouterManager.routerToGoodsDetail(WeakReference(requireContext()), xjCpsGoodsDetailBean)
    }

    private fun loadData() {
        mPresenter?.getGoodsList(mPageIndex)
    }

    private fun refresh() {
        mPageIndex = 1
        loadData()
    }

    override fun getPlatType(): String {
        return MoneyCaltHelper.Platfroms.TAOBAO.name
    }

    /**
     * Ends both the refresh and the load-more indicators first, so neither stays visible whichever
     * branch runs.
     */
    private fun doSuc(rows: List<DtkGoodsEntity>, totalPageCount: Int) {
        view?.findViewById<SmartRefreshLayout?>(R.id.swipeLayout)?.finishRefresh()
        mAdapter.loadMoreComplete()
        // First page: replace the data and point at page 2. An empty result leaves the empty view
        // showing, and a short non-empty page ends paging at once.
        if (mPageIndex == 1) {
            mPageIndex++
            mAdapter.setNewData(rows)
            if (rows.isNotEmpty() && rows.size < AppComUtils.pageSize2) {
                mAdapter.loadMoreEnd(false)
            }
        } else {
            if (totalPageCount == 0) {
                mAdapter.setNewData(rows)
                if (rows.isNotEmpty() && rows.size < AppComUtils.pageSize2) {
                    mAdapter.loadMoreEnd(false)
                }
            } else {
                // Later pages are appended only when they hold more than pageSize rows. A page
                // with exactly pageSize rows or fewer ends paging, and mPageIndex stays put.
                if (rows.isNotEmpty() && rows.size > AppComUtils.pageSize) {
                    mPageIndex++
                    mAdapter.addData(rows)
                } else {
                    mAdapter.loadMoreEnd(false)
                }
            }
        }
    }

    override fun doList(rows: List<DtkGoodsEntity>) {
        // Both upper branches give mPageIndex + 2. For example, 12 rows on page 3 gives 5, while 4
        // rows on page 3 gives 3.
        val totalPageCount: Int = if (rows.size >= 20) {
            mPageIndex + 2
        } else if (rows.size >= 10) {
            mPageIndex + 2
        } else {
            mPageIndex
        }
        doSuc(rows, totalPageCount)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun registerEvents() {
        // Handled on the main thread and disposed at ON_DESTROY, so the handlers can touch views
        // and the adapter.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(Consumer<RxBusEvent<*>> { rxBusEvent ->
                    when (rxBusEvent.code) {
                        1331 -> {
                            val dataList = mAdapter.data
                            // Redraws existing rows only; if the redraw throws, the inherited
                            // onRefresh is called instead.
                            if (dataList.isNotEmpty()) {
                                try {
                                    mAdapter.notifyDataSetChanged()
                                } catch (e: Exception) {
                                    onRefresh()
                                    e.printStackTrace()
                                }
                            }
                        }
                        // Any data other than 1, including null, turns start control off.
                        1326 -> if (rxBusEvent.data == 1) {
                            view?.findViewById<NestRecyclerView?>(R.id.rvList)?.setStartControl(true)
                        } else {
                            view?.findViewById<NestRecyclerView?>(R.id.rvList)?.setStartControl(false)
                        }
                    }
                })
    }

    /**
     * Supplies the presenter whose getGoodsList results return through doList.
     */
    override fun createPresenter(): TMCSShopGoodsListPresenter {
        return TMCSShopGoodsListPresenter()
    }
}
