/*
 * A paged order list that stays empty until an order filter arrives on the RxBus under code 125.
 * After that it asks MyOrderListPresenter for pages, using the filter's keywords, platform,
 * activity type and date range plus the status id from the arguments. Pull-to-refresh, tapping the
 * empty view and a new filter all go through refresh, which resets mPageIndex to 1. Scrolling to
 * the end goes through loadData. Results come back through doList into doSuc, which replaces or
 * appends rows, advances mPageIndex and ends load-more.
 */
package com.app.mine.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.mine.R
import com.app.mine.contract.MyOrderListContract
import com.app.mine.entity.OrderEntity
import com.app.mine.entity.OrderFilterParm
import com.app.mine.entity.WithdrawEntity
import com.app.mine.presenter.MyOrderListPresenter
import com.app.mine.ui.adapter.FenOrderAdapter
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.OrderExpandConfigEntity
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.AppComUtils
import com.frame.core.widget.EmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import app.ui.DefaultLoadMoreView

import io.reactivex.android.schedulers.AndroidSchedulers

class SearchOtherOrderListFragment : BaseFragment<MyOrderListPresenter>(), MyOrderListContract.View {

    /**
     * Status id read from the "id" argument in onCreate and sent as the type argument of every
     * getList call.
     */
    private var type = ""
    /**
     * Next page to request; refresh sets it back to 1 and doSuc increments it only after a page is
     * accepted.
     */
    private var mPageIndex: Int = 1
    /**
     * Starts as a placeholder so the field is never null; initRecyclerView swaps in the adapter
     * that is actually attached.
     */
    private var mAdapter: FenOrderAdapter = FenOrderAdapter(null)
    private var status = ""
    /**
     * Stays null until a code-125 event arrives; while it is null, refresh only stops the spinner
     * and makes no request.
     */
    private var filterParm: OrderFilterParm? = null
    private var isExpand = false

    private fun initRecyclerView() {
        val swipeLayout = requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)
        swipeLayout.setOnRefreshListener {
            refresh()
        }
        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(mContext)
        mAdapter = FenOrderAdapter(null)
        mAdapter.setType(2)
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = mAdapter
        // Load-more is tied to rvList, so reaching the bottom calls loadData with the current
        // mPageIndex.
        mAdapter.setOnLoadMoreListener({
            loadData()
        }, requireView().findViewById<RecyclerView>(R.id.rvList))
        // With this call, a first page too short to fill the screen does not immediately fire
        // load-more.
        mAdapter.disableLoadMoreIfNotFullPage()
        val empty = EmptyView(mContext)
        mAdapter.emptyView = empty
        empty.setOnClickListener { refresh() }
        mAdapter.setLoadMoreView(DefaultLoadMoreView())
        // On first layout filterParm is usually still null, so this just stops any refresh
        // indicator.
        refresh()
    }


    private fun loadData() {
        val swipeLayout = requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)
        if (swipeLayout != null) {
            swipeLayout.finishRefresh()
        }
        // Copied into a local so that the nullable field is read once for all the arguments below.
        val filterParm = this.filterParm
        mPresenter?.getList(mPageIndex, filterParm?.keyWords, filterParm?.plat, filterParm?.joinActType, filterParm?.startDate, filterParm?.endDate, type, "2", "2", "2")
    }

    private fun refresh() {
        mPageIndex = 1
        // Without a filter there is nothing to search, so the refresh gesture is ended instead of
        // sending an empty query.
        if (filterParm == null) {
            requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.finishRefresh()
            return
        }
        loadData()
    }

    override fun doList(rows: List<GoodsEntityWithAd<OrderEntity>>) {
        // A guessed page count: 10 or more rows gives mPageIndex + 2 (page 1 gives 3), fewer gives
        // mPageIndex. Because mPageIndex starts at 1, the value passed is at least 1.
        doSuc(rows, if (rows.size >= 10) mPageIndex + 2 else mPageIndex)
    }

    /**
     * Handles both the first page and later pages. Page 1 replaces the list. Each later page is
     * appended only if it has more than AppComUtils.pageSize rows; otherwise its rows are not
     * added and load-more ends.
     */
    fun doSuc(rows: List<GoodsEntityWithAd<OrderEntity>>, totalPageCount: Int) {
        val swipeLayout = requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)
        if (swipeLayout != null) {
            swipeLayout.finishRefresh()
        }
        // Clears the loading footer first, so a later loadMoreEnd can replace it with the end
        // state.
        mAdapter.loadMoreComplete()
        if (mPageIndex == 1) {
            mPageIndex++
            mAdapter.setNewData(rows)
            // A short but non-empty first page means there is nothing further to load. An empty
            // first page shows the EmptyView.
            if (rows.isNotEmpty() && rows.size < AppComUtils.pageSize2) {
                mAdapter.loadMoreEnd(false)
            }
        } else if (totalPageCount == 0) {
            mAdapter.setNewData(rows)
            if (rows.isNotEmpty() && rows.size < AppComUtils.pageSize2) {
                mAdapter.loadMoreEnd(false)
            }
        } else {
            if (rows.isNotEmpty() && rows.size > AppComUtils.pageSize) {
                mPageIndex++
                mAdapter.addData(rows)
            } else {
                mAdapter.loadMoreEnd(false)
            }
        }
    }

    override fun doWithdraw(entity: WithdrawEntity) {
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mine_fragment_my_order_list
    }

    override fun createPresenter(): MyOrderListPresenter {
        return MyOrderListPresenter()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments come from newInstance.
        type = arguments?.getString("id").toString()
        isExpand = arguments?.getBoolean("isExpand") ?: false
    }

    override fun getOrderExpandTimes(data: String) {
    }

    override fun getOrderExpandConfig(data: OrderExpandConfigEntity?) {
    }

    override fun getOrderSetting(data: OrderExpandConfigEntity?) {
    }

    @SuppressLint("SetTextI18n")
    override fun registerEvent() {

        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe {
                val code = it.code
                // Code 125 carries the new OrderFilterParm (or null). Applying it restarts the
                // list from page 1.
                if(code==125){
                    this.filterParm = it.data as OrderFilterParm?
                    refresh()
                }
            }
    }

    override fun onPayParms(data: OrderExpandConfigEntity?, payType: Int) {
    }

    companion object {
        /**
         * Maps the tab status to the id sent to the server. For example, 0 gives "", 1 gives "2",
         * 2 gives "3", 3 gives "4", and any other value gives "". A null isExpand is stored as
         * false.
         */
        fun newInstance(status: Int, isExpand: Boolean? = null): SearchOtherOrderListFragment {
            val args = Bundle()
            val fragment = SearchOtherOrderListFragment()
            val id = when (status) {
                0 -> ""
                1 -> "2"
                2 -> "3"
                3 -> "4"
                else -> ""
            }
            args.putString("id", id)
            args.putBoolean("isExpand", isExpand ?: false)
            fragment.arguments = args
            return fragment
        }
    }

}
