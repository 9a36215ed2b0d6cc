/*
 * Shows a paged list of Taobao goods inside a pull-to-refresh layout. Pages are requested from the
 * presenter one at a time, and each result replaces the list, is appended to it or ends loading.
 * initView reads the "FROM" and "actStatus" arguments before initRecyclerView uses them to pick
 * the layout manager and item adapter. refresh resets mPageIndex to 1 and loadData requests that
 * index; rows come back through doList, and doSuc moves the index forward only when it accepts a
 * page. RxBus events switch nested scrolling or redraw the items.
 */
package com.app.mall.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.app.mall.R
import com.app.mall.contract.TMJXShopGoodsListContract
import com.app.mall.presenter.TMJXShopGoodsListPresenter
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
import com.frame.core.utils.ShapeUtils
import com.frame.core.widget.EmptyView
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import app.ui.DefaultLoadMoreView
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import io.reactivex.android.schedulers.AndroidSchedulers

import java.lang.ref.WeakReference
import kotlin.math.abs

class TMJXShopGoodsListFragment : BaseAppFragment<TMJXShopGoodsListPresenter>(), TMJXShopGoodsListContract.View {
    /**
     * Next page to request: starts at 1, is reset by refresh and is incremented only inside doSuc.
     */
    private var mPageIndex = 1

    /**
     * Set from "FROM"; when true, pull-to-refresh is turned off and scrolling posts event 1303.
     */
    private var isFromSecond = false
    /**
     * Set from "actStatus", which the factory makes true only for type "1"; it selects the linear
     * layout and the single-row item adapters.
     */
    private var isSingle = false
    /**
     * Assigned once in initRecyclerView, so any earlier call reaches it as null and does nothing.
     */
    private var mAdapter: BaseQuickAdapter<DtkGoodsEntity, BaseViewHolder>? = null

    override fun getPlatType(): String {
        return MoneyCaltHelper.Platfroms.TAOBAO.name
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_activity_goods_list_tmjx2
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // Read before initRecyclerView because both flags decide the layout there; with no
        // arguments both stay false.
        arguments?.let {
            isFromSecond = it.getBoolean("FROM", false)
            isSingle = it.getBoolean("actStatus", false)
        }

        initOnclick()
        initRecyclerView()
        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeViewBackground(requireView().findViewById<LinearLayout>(R.id.llLayout), 3, 0)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun registerEvent() {
        super.registerEvent()
        // The subscription is disposed at ON_DESTROY, and events are observed on the main thread
        // because the handlers touch views.
        RxBus.getInstance().let {
            it.toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe {
                    when (it.code) {
                        // Data 1 turns setStartControl on for the list; any other value turns it
                        // off.
                        1326 -> {
                            if (it.data == 1) {
                                requireView().findViewById<NestRecyclerView>(R.id.rvList)?.setStartControl(true)
                            } else
                                requireView().findViewById<NestRecyclerView>(R.id.rvList)?.setStartControl(false)
                        }

                        // Redraws every row only when the adapter holds data; if
                        // notifyDataSetChanged throws, the list reloads from page 1.
                        1331 -> {
                            if (mAdapter != null && mAdapter!!.data != null && !mAdapter!!.data!!.isEmpty()) {
                                try {
                                    mAdapter?.notifyDataSetChanged()
                                } catch (e: Exception) {
                                    refresh()
                                    e.printStackTrace()
                                }

                            }
                        }
                    }
                }
        }
    }


    override fun createPresenter(): TMJXShopGoodsListPresenter {
        return TMJXShopGoodsListPresenter()
    }

    /**
     * Stops the refresh indicator and the load-more spinner first, then decides how the rows are
     * used. On page 1 the rows replace the list and the index moves to 2. A non-empty first page
     * shorter than pageSize2 also ends load-more, while an empty first page leaves load-more as it
     * is.
     */
    private fun doSuc(rows: List<DtkGoodsEntity>, totalPageCount: Int) {
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.run { finishRefresh() }
        mAdapter?.loadMoreComplete()
        if (mPageIndex == 1) {
            mPageIndex++
            mAdapter?.setNewData(rows)
            if (!rows.isNullOrEmpty()) {
                if (rows.size < AppComUtils.pageSize2) {
                    mAdapter?.loadMoreEnd(false)
                }
            }
        } else {
            // A total of zero is treated like a first page: the rows replace the list and the
            // index stays unchanged.
            if (totalPageCount == 0) {
                mAdapter?.setNewData(rows)
                if (!rows.isNullOrEmpty()) {
                    if (rows.size < AppComUtils.pageSize2) {
                        mAdapter?.loadMoreEnd(false)
                    }
                }
            } else {
                // Rows are appended and the index advanced only when the page holds strictly more
                // than pageSize items; otherwise no rows are added and load-more is marked ended.
                if (!rows.isNullOrEmpty() && rows.size > AppComUtils.pageSize) {
                    mPageIndex++
                    mAdapter?.addData(rows)
                } else {
                    mAdapter?.loadMoreEnd(false)
                }
            }
        }

    }

    /**
     * Derives the page total from the row count. For example, on page 3, 8 rows give a total of 3
     * and 20 rows give 5. Both values are at least 1, so later pages go to the append branch of
     * doSuc.
     */
    override fun doList(rows: List<DtkGoodsEntity>) {
        val size = rows.size
        doSuc(rows, if (size < 10) mPageIndex else (mPageIndex + 2))
    }

    private fun initRecyclerView() {
        // When opened from a second level the pull gesture is turned off; otherwise a pull
        // restarts from page 1.
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.setEnableRefresh(!isFromSecond)
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.setOnRefreshListener(OnRefreshListener {
            refresh()
        })
        // Uses a two-column grid when needGetUserCoupon is true. Otherwise it uses a two-column
        // staggered grid with gap handling set to none, or a single linear column when isSingle.
        requireView().findViewById<NestRecyclerView>(R.id.rvList)?.apply {
            layoutManager = if (AppComUtils.needGetUserCoupon())
                GridLayoutManager(requireContext(), 2)
            else {
                if (!isSingle) StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                    .apply { gapStrategy = 0 }
                else LinearLayoutManager(mContext)
            }
        }
        // The adapter choice follows the same branches as the layout: listHType 1, 2 or 3 picks a
        // single-row adapter, and listType 1 or 2 picks a grid adapter. Any other value falls to
        // the last adapter of each branch.
        mAdapter = if (AppComUtils.needGetUserCoupon())
            ComGoodsListItemAdapter()
        else {
            if (isSingle) {
                if (AppComUtils.listHType == 1) {
                    ComGoodsListH3ItemAdapter()
                } else if (AppComUtils.listHType == 2) {
                    ComGoodsListH2ItemAdapter()
                } else if (AppComUtils.listHType == 3) {
                    ComGoodsListH4ItemAdapter()
                } else
                    ComGoodsListHItemAdapter()
            } else if (AppComUtils.listType == 1)
                ComGoodsListItem3Adapter()
            else if (AppComUtils.listType == 2) {
                ComGoodsListItem4Adapter()
            } else
                ComGoodsListItem2Adapter()

        }

        requireView().findViewById<NestRecyclerView>(R.id.rvList)?.adapter = mAdapter
        // Load-more requests mPageIndex, which doSuc has already advanced.
        // disableLoadMoreIfNotFullPage keeps load-more from firing when the first page does not
        // fill the list.
        mAdapter?.setOnLoadMoreListener({
            loadData()
        }, requireView().findViewById<NestRecyclerView>(R.id.rvList))
        mAdapter?.disableLoadMoreIfNotFullPage()

        // Tapping the empty view clears isPullFreshOrLoadMore and reloads page 1.
        val emptyView = EmptyView(mContext)
        mAdapter?.emptyView = emptyView
        emptyView.setOnClickListener(View.OnClickListener {
            isPullFreshOrLoadMore = false
            refresh()
        })
        // Opens goods detail with the item's goodsId, the Taobao platform and the item converted
        // by getDtkNewBean as JSON; a null item gives a null id.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val mdata = adapter.data[position] as DtkGoodsEntity?
            MallRouterManager.routerToGoodsDetail(
                WeakReference<Context>(requireContext()),
                AppSkipGoodsDetailBean().apply {
                    goodsIds = mdata?.goodsId
                    pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                    json = Gson().toJson(mdata?.getDtkNewBean())
                }
            )
        }
        mAdapter?.setLoadMoreView(DefaultLoadMoreView())
        // Holds the dy of the previous scroll callback. Event 1303 is posted when dy differs from
        // it by more than 1, for example 0 then 5, but not 5 then 6.
        var distance = 0
        requireView().findViewById<NestRecyclerView>(R.id.rvList)?.apply {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (abs(distance - dy) > 1) {
                        if (isFromSecond)
                            RxBus.getInstance()
                                .post(RxBusEvent<Any>(1303))
                    }
                    distance = dy
                }
            })
        }
    }

    /**
     * Results arrive asynchronously through doList, not as a return value.
     */
    private fun loadData() {
        mPresenter?.getGoodsList(mPageIndex)
    }

    private fun refresh() {
        mPageIndex = 1
        loadData()
    }

    /**
     * A new-data request always restarts from the first page.
     */
    override fun getNewData() {
        super.getNewData()
        refresh()
    }

    private fun initOnclick() {

    }


    /**
     * The no-argument factory stores only the extra type, so both flags default to false. The
     * second factory turns a null isFromSecond into false.
     */
    companion object {
        @JvmStatic
        fun newInstance(): TMJXShopGoodsListFragment {
            val fragment = TMJXShopGoodsListFragment()
            val data = Bundle()
            data.putInt("FRAGMENT_EXTRA_TYPE", 1)
            fragment.arguments = data
            return fragment
        }

        @JvmStatic
        fun newInstance(type: String, isFromSecond: Boolean?): TMJXShopGoodsListFragment {
            val fragment = TMJXShopGoodsListFragment()
            val data = Bundle()
            data.putInt("FRAGMENT_EXTRA_TYPE", 1)
            data.putBoolean("FROM", isFromSecond ?: false)
            data.putBoolean("actStatus", type == "1")
            fragment.arguments = data
            return fragment
        }
    }
}
