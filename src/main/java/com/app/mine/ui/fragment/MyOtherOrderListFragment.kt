/*
 * Shows one settlement-status slice of orders in a pull-to-refresh list with load-more paging. The
 * status id from the arguments and the current filter go into every presenter getList call. The
 * presenter answers through doList, which passes the rows to doSuc. doSuc either replaces or
 * appends the adapter data and advances mPageIndex. refresh resets the page to 1. An RxBus event
 * with code 25 swaps the filter and refreshes.
 */
package com.app.mine.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.DefaultLoadMoreView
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
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.mine_fragment_my_order_list.*

/**
 * @property mPageIndex Int
 * @property type String
 * @property status String
 * @property filterParm OrderFilterParm?
 */
open class MyOtherOrderListFragment : BaseFragment<MyOrderListPresenter>(),
    MyOrderListContract.View {
    // Holds the next page to request. A value of 1 means the next result replaces the list, and
    // doSuc increments it after each page it accepts.
    private var mPageIndex = 1
    // Sent to getList as the type. newInstance sets it to "" for All or to "2", "3" or "4" for the
    // other tabs.
    private var type = ""
    private var status = ""
    // Only the RxBus filter event sets this. While it is null, every filter argument to getList is
    // null.
    private var filterParm: OrderFilterParm? = null
    // Gives the non-null field an initial value; initRecyclerView replaces it before use.
    private var mAdapter: FenOrderAdapter = FenOrderAdapter(null)
    override fun getFragmentLayoutId(): Int = R.layout.mine_fragment_my_order_list

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()
    }

    /**
     * RecyclerView
     */
    private fun initRecyclerView() {
        swipeLayout.setOnRefreshListener {
            refresh()
        }

        rvList.layoutManager = LinearLayoutManager(mContext)
        mAdapter = FenOrderAdapter(null)
        mAdapter.setType(2)
        rvList.adapter = mAdapter
        // Load-more calls loadData without resetting mPageIndex, so it asks for the page that
        // doSuc last advanced to.
        mAdapter?.setOnLoadMoreListener({
            loadData()
        }, rvList)
        // Keeps load-more from firing when the first page does not fill the screen.
        mAdapter?.disableLoadMoreIfNotFullPage()
        val emptyView = EmptyView(mContext)
        mAdapter?.emptyView = emptyView
        emptyView.setOnClickListener {
            isPullFreshOrLoadMore = false
            refresh()
        }
        mAdapter?.setLoadMoreView(DefaultLoadMoreView())
        // The first load starts as soon as the view is built.
        refresh()
    }

    /**
     * 加载数据
     */
    private fun loadData() {
        // Ends any pull-to-refresh spinner before the request goes out.
        swipeLayout?.finishRefresh()
        val parm = filterParm
        // The filter fields come from the latest filter event. The last three arguments are fixed
        // to "2" for every call from this fragment.
        mPresenter?.getList(mPageIndex,
            parm?.keyWords,
            parm?.plat,
            parm?.joinActType,
            parm?.startDate,
            parm?.endDate,
            type, "2", "2","2")
    }

    /**
     * refresh
     */
    private fun refresh() {
        mPageIndex = 1
        loadData()
    }

    /**
     * 加载数据
     * @param rows List<GoodsEntityWithAd<OrderEntity>>
     */
    override fun doList(rows: List<GoodsEntityWithAd<OrderEntity>>) {
        val size = rows.size
        // With mPageIndex 3 and 10 rows the result is 5; with 7 rows it stays 3. doSuc receives
        // this as totalPageCount and only compares it with zero.
        val pageIndexNext = if (size >= 10) {
            mPageIndex + 2
        } else {
            mPageIndex
        }
        doSuc(rows, pageIndexNext)
    }

    /**
     *  成功
     * @param rows List<GoodsEntityWithAd<OrderEntity>>
     * @param totalPageCount Int
     */
    fun doSuc(rows: List<GoodsEntityWithAd<OrderEntity>>, totalPageCount: Int) {
        swipeLayout?.finishRefresh()
        mAdapter.loadMoreComplete()
        // On the first page the rows replace the list, and the page advances even when the rows
        // are empty. A short page ends load-more.
        if (mPageIndex == 1) {
            mPageIndex++
            mAdapter.setNewData(rows)
            if (rows != null && !rows.isEmpty()) {
                //分页数据少于每页数量
                if (rows.size < AppComUtils.pageSize2) {
                    mAdapter.loadMoreEnd(false)
                }
            }
        } else {
            // A zero count also replaces the list, just as the first page does.
            if (totalPageCount == 0) {
                mAdapter.setNewData(rows)
                if (rows != null && !rows.isEmpty()) {
                    if (rows.size < AppComUtils.pageSize2) mAdapter.loadMoreEnd(
                        false
                    ) //分页数据少于每页数量
                }
            } else if (rows != null && !rows.isEmpty()
                && rows.size > AppComUtils.pageSize
            ) {
                    mPageIndex++
                    mAdapter.addData(rows)
            } else {
                mAdapter.loadMoreEnd(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an "id" argument, Kotlin's toString on null stores the text "null" rather than
        // an empty string.
        type = arguments?.getString("id").toString()
    }

    override fun getOrderSetting(data: OrderExpandConfigEntity?) {
    }

    override fun getOrderExpandConfig(data: OrderExpandConfigEntity?) {
    }

    override fun onPayParms(data: OrderExpandConfigEntity?, payType: Int) {
    }

    override fun doWithdraw(entity: WithdrawEntity) {
    }

    /**
     * 获得突破跳转次数
     * @param data String
     */
    override fun getOrderExpandTimes(data: String) {
    }

    @SuppressLint("SetTextI18n")
    override fun registerEvent() {
        // Events arrive on the main thread, and the subscription is disposed at ON_DESTROY.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe { rxBusEvent ->
                when (rxBusEvent.code) {
                    25 -> {
                        // The nullable cast lets a null payload clear the filter before the list
                        // reloads from page 1.
                        filterParm = rxBusEvent.data as OrderFilterParm?
                        isPullFreshOrLoadMore = false
                        refresh()
                    }
                }
            }
    }

    companion object {
        fun newInstance(status: Int): MyOtherOrderListFragment {
            val bundle = Bundle()
            val fragment = MyOtherOrderListFragment()
            //id  全部=0 待结算=1  已结算=2  已失效=3
            var id = ""
            // Any status outside 0–3 leaves id empty, which is the same as All.
            when (status) {
                0 -> id = ""
                1 -> id = "2"
                2 -> id = "3"
                3 -> id = "4"
            }
            bundle.putString("id", id)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createPresenter(): MyOrderListPresenter = MyOrderListPresenter()

}
