/*
 * Shows a paged list of goods for one cid and type, requesting pages from the presenter and
 * feeding the results into the adapter. Loads start from view setup, pull-to-refresh, the
 * adapter's load-more callback, becoming visible, or RxBus event 31, and each one passes
 * pageIndex. Results come back through doList, which calls doSuc to replace or extend the list and
 * advance pageIndex. Once the first results arrive, isLoad stops visibility changes and event 31
 * from loading again.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.app.mall.R
import com.app.mall.contract.FQBShopGoodsListContract
import com.app.mall.presenter.FQBShopGoodsListPresenter
import com.app.mall.ui.adapter.FQBShopAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.getDtkNewBean
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.AppComUtils
import com.frame.core.widget.EmptyView
import com.google.gson.Gson
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.mall_fragment_fqb_shop_goods_list.*

import java.lang.ref.WeakReference

/**
 * FQBShopGoodsListFragment
 * 商品列表
 */
open class FQBShopGoodsListFragment : BaseFragment<FQBShopGoodsListPresenter>(), FQBShopGoodsListContract.View {

    /**
     * Replaced in initRecyclerView by an adapter built with isSingle, so this instance only lives
     * until the view is set up.
     */
    private var mAdapter = FQBShopAdapter(null)

    private var cid = ""
    private var type = ""
    /**
     * The next page to request. At 1 the next response replaces the list, and doSuc increments it
     * after each page it accepts.
     */
    private var pageIndex = 1
    /**
     * Set by doList or by an event-31 load. While true, visibility changes and event 31 request
     * nothing.
     */
    private var isLoad: Boolean = false
    private var isVisibleUser: Boolean = false
    private var isFromSecond = false
    private var isSingle = true

    companion object {
        /**
         * A null isFromSecond is stored as false and a null isSingle as true. The bundle keys must
         * match the reads in initRecyclerView.
         */
        fun newInstance(cid: String, type: String, isFromSecond: Boolean? = null, isSingle: Boolean? = null): FQBShopGoodsListFragment {
            val bundle = Bundle()
            val fragment = FQBShopGoodsListFragment()
            bundle.putString("id", cid)
            bundle.putString("id1", type)
            bundle.putBoolean("BOOLEAN_TYPE", isFromSecond ?: false)
            bundle.putBoolean("actStatus", isSingle ?: true)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_fqb_shop_goods_list
    }


    override fun initView(view: View, savedInstanceState: Bundle?) {
        pageIndex = 1
        initRecyclerView()
        swipeLayout?.setOnRefreshListener { refreshlayout ->
            isPullFreshOrLoadMore = false
            // Resetting to 1 makes doSuc replace the list instead of appending.
            pageIndex = 1
            mPresenter?.getGoodsList(cid, type, pageIndex, true)
        }
    }

    override fun registerEvent() {
        RxBus.getInstance().toObservable(RxBusEvent::class.java).observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(Consumer {
                when (it.code) {
                    // carries the type whose list should be loaded
                    31 -> {
                        val data = it.data as String
                        // Only a visible page that has not loaded yet, and whose own type equals
                        // the posted type, reacts. Sibling pages of other types ignore the event.
                        if (isVisibleUser && !isLoad) {
                            if (type == data) {
                                isLoad = true
                                isPullFreshOrLoadMore = false
                                mPresenter?.getGoodsList(cid, type, 1, true)
                            }
                        }
                    }
                    // toggles the nested scroll control of the list
                    1326 -> {
                        // A data value of 1 enables the control, and any other value disables it.
                        if (it.data == 1) {
                            rvList?.setStartControl(true)
                        } else {
                            rvList?.setStartControl(false)
                        }

                    }
                }
            })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Kept so that initRecyclerView can load if the pager made this page visible before the
        // view existed.
        isVisibleUser = isVisibleToUser
        if (isVisibleUser && !isLoad) {
            pageIndex = 1
            isPullFreshOrLoadMore = false
            mPresenter?.getGoodsList(cid, type, 1, true)
        }
    }

    /**
     * 初始化列表
     */
    private fun initRecyclerView() {
        // A missing argument becomes the text "null", not an empty string, so the later
        // isNullOrEmpty check is false for it.
        cid = arguments?.getString("id").toString()
        type = arguments?.getString("id1").toString()
        isFromSecond = arguments?.getBoolean("BOOLEAN_TYPE") ?: false
        isSingle = arguments?.getBoolean("actStatus",true) ?: true
        // Pull-to-refresh is off when the list is opened with isFromSecond.
        swipeLayout?.setEnableRefresh(!isFromSecond)
        // With isSingle the layout is a one-column grid. Otherwise it is a two-column staggered
        // grid with GAP_HANDLING_NONE, so items are not moved to fill gaps.
        val layoutManager = if (isSingle) GridLayoutManager(mContext, 1) else StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
            gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        }
        rvList?.layoutManager = layoutManager
        mAdapter = FQBShopAdapter(null, isSingle)
        mAdapter.setOnLoadMoreListener({
            mPresenter?.getGoodsList(cid, type, pageIndex, true)
        }, rvList)
        mAdapter.setSelect(type)
        rvList?.adapter = mAdapter
        mAdapter.setEmptyView(EmptyView(mContext))
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { baseQuickAdapter, view, i ->
            itemClick(baseQuickAdapter, view, i)
        }
        // Type "1" with an empty cid loads here, and so does the page its pager made visible before
        // the view was there; other lists wait until they become visible or receive event 31.
        if ((type == "1" && cid.isNullOrEmpty()) || isVisibleUser) {
            mPresenter?.getGoodsList(cid, type, pageIndex, true)
        }
        // Holds the previous dy. Event 1303 is posted when consecutive dy values differ by more
        // than 1, for example 5 then 8 posts, but 5 then 6 does not.
        var distance = 0
        rvList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (Math.abs(distance - dy) > 1 && isFromSecond) {
                    // notifies that the list is being scrolled
                    RxBus.getInstance().post(RxBusEvent<Any>(1303))
                }
                distance = dy
            }
        })
    }

    /**
     * item点击
     */
    private fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // If the item is null, goodsId is null and Gson serialises the null bean as "null".
        val item = baseQuickAdapter!!.data[position] as DtkGoodsEntity?
        MallRouterManager.routerToGoodsDetail(
            WeakReference(requireContext()),
            AppSkipGoodsDetailBean().apply {
                goodsIds = item?.goodsId
                pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                json = Gson().toJson(item?.let { it.getDtkNewBean() })
            })
    }

    override fun createPresenter(): FQBShopGoodsListPresenter {
        return FQBShopGoodsListPresenter()
    }

    /**
     * 获取数据
     */
    override fun doList(list: List<DtkGoodsEntity>) {
        // Marks the page as loaded so later visibility or event-31 triggers do not fetch again.
        isLoad = true
        swipeLayout?.finishRefresh()
        doSuc(list)
        // pageIndex is 2 only right after a first page replaced the list, so the view returns to
        // the top.
        if (pageIndex == 2) rvList?.smoothScrollToPosition(0)
    }

    override fun doTitleList(list: List<DtkGoodsEntity>) {
    }


    fun doSuc(rows: List<DtkGoodsEntity>?) {
        mAdapter.loadMoreComplete()
        if (pageIndex == 1) {
            pageIndex++
            mAdapter.setNewData(rows)
            // On the first page, loading ends when it has between 1 and pageSize2 − 1 rows. If
            // pageSize2 were 20, 12 rows end it, while 0 rows leave the empty view with load-more
            // still open.
            if ((rows?.size
                    ?: 0) > 0 && (rows?.size ?: 0) < AppComUtils.pageSize2) mAdapter.loadMoreEnd(
                false
            )
        } else if (rows == null || rows.isEmpty() || rows.size <= AppComUtils.pageSize) {
            mAdapter.loadMoreEnd(false)
        } else {
            pageIndex++
            mAdapter.addData(rows)
        }
    }
}
