/*
 * A paged list of withdrawal records. Pull-to-refresh, tapping the empty view and RxBus event 25
 * all call refresh, which resets mPageIndex to 1 and loads again. Scrolling to the end calls
 * loadData for the current mPageIndex. WithdrawPresenter returns each page through doList, which
 * hands it to doSuc. doSuc replaces the list for page 1 or appends later pages, advances
 * mPageIndex and ends load-more when a page comes back short.
 */
package com.app.mine.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.mine.R
import com.app.mine.contract.WithdrawContract
import com.app.mine.entity.ComissionStaticEntity
import com.app.mine.entity.WithdrawEntity
import com.app.mine.presenter.WithdrawPresenter
import com.app.mine.ui.adapter.WithdrawRecordAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.UserInfo
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.AppComUtils
import com.frame.core.widget.EmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import app.ui.DefaultLoadMoreView

import io.reactivex.android.schedulers.AndroidSchedulers

class WithdrawRecordListFragment : BaseFragment<WithdrawPresenter>(), WithdrawContract.View {

    /**
     * Next page to request; reset to 1 by refresh and advanced by doSuc only after a page is
     * accepted.
     */
    private var mPageIndex: Int = 1
    /**
     * Placeholder so the field is never null; initRecyclerView replaces it with the adapter that
     * is attached.
     */
    private var mAdapter: WithdrawRecordAdapter = WithdrawRecordAdapter(null)

    private fun initRecyclerView() {
        val swipeLayout = requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)
        swipeLayout.setOnRefreshListener {
            refresh()
        }
        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(mContext)
        mAdapter = WithdrawRecordAdapter(null)
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = mAdapter
        mAdapter.setOnLoadMoreListener({
            loadData()
        }, requireView().findViewById<RecyclerView>(R.id.rvList))
        // Keeps load-more from firing at once when the first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage()
        val empty = EmptyView(mContext)
        mAdapter.emptyView = empty
        empty.setOnClickListener { refresh() }
        mAdapter.setLoadMoreView(DefaultLoadMoreView())
        // Loads the first page as soon as the view is set up.
        refresh()
    }


    private fun loadData() {
        val swipeLayout = requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)
        if (swipeLayout != null) {
            swipeLayout.finishRefresh()
        }

        // The request carries only the page number; no filter applies here.
        mPresenter?.getList(mPageIndex)
    }

    private fun refresh() {
        mPageIndex = 1
        loadData()
    }

    /**
     * totalSize is not used. The page count is guessed from the row count: 10 or more rows gives
     * mPageIndex + 2, fewer gives mPageIndex, so the value is at least 1.
     */
    override fun doList(list: List<WithdrawEntity>, totalSize: Int) {
        doSuc(list, if (list.size >= 10) mPageIndex + 2 else mPageIndex)
    }

    fun doSuc(rows: List<WithdrawEntity>, totalPageCount: Int) {
        val swipeLayout = requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)
        if (swipeLayout != null) {
            swipeLayout.finishRefresh()
        }
        mAdapter.loadMoreComplete()
        // Page 1 replaces all rows. A non-empty page shorter than AppComUtils.pageSize2 ends
        // load-more, and an empty one leaves the EmptyView showing.
        if (mPageIndex == 1) {
            mPageIndex++
            mAdapter.setNewData(rows)
            if (rows.isNotEmpty() && rows.size < AppComUtils.pageSize2) {
                mAdapter.loadMoreEnd(false)
            }
        } else if (totalPageCount == 0) {
            mAdapter.setNewData(rows)
            if (rows.isNotEmpty() && rows.size < AppComUtils.pageSize2) {
                mAdapter.loadMoreEnd(false)
            }
        } else {
            // A later page is appended only if it has more than AppComUtils.pageSize rows.
            // Otherwise its rows are dropped and load-more ends.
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
        return R.layout.mine_fragment_withdraw_list
    }

    override fun createPresenter(): WithdrawPresenter {
        return WithdrawPresenter()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()
    }


    @SuppressLint("SetTextI18n")
    override fun registerEvent() {

        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe {
                val code = it.code
                when (code) {
                    // Event 25 reloads the records from the first page.
                    25 -> {
                        refresh()
                    }
                }
            }
    }

    override fun doSuc() {

    }

    companion object {
        fun newInstance(): WithdrawRecordListFragment {
            val fragment = WithdrawRecordListFragment()

            return fragment
        }
    }

    override fun doIsUserInfo(userInfo: UserInfo?) {
    }

    override fun doIsComissionStatic(entity: ComissionStaticEntity?) {
    }

}
