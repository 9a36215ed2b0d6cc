/*
 * Shows a paged goods list with pull-to-refresh for the category id passed in its arguments. Three
 * header buttons sort it, and a toggle switches between a two-column grid and a one-column list.
 * Clicks and events set the order, page or layout; refresh() resets the page and loadData() asks
 * the presenter for it. The presenter answers through doList, which passes rows to doSuc to fill
 * whichever adapter adapterType selects. mPageIndex, order, cid and adapterType are read by every
 * request, so they must be set before refresh() runs.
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
import com.app.mall.contract.PYDQShopGoodsListContract
import com.app.mall.presenter.PYDQShopGoodsListPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.ui.DefaultLoadMoreView
import com.frame.common.base.BaseAppFragment
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.HdkGoodsEntityNew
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
import com.frame.common.utils.getHdkNewBean
import com.frame.core.common.RxBus
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.ShapeUtils
import com.frame.core.widget.EmptyView
import com.google.gson.Gson
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.mall_fragment_pydq_shop_goods_list.*
import java.lang.ref.WeakReference

/**
 * desc   : 商品列表
 */
open class PYDQShopGoodsListFragment : BaseAppFragment<PYDQShopGoodsListPresenter>(), PYDQShopGoodsListContract.View {

    /**
     * Page number sent with the next request; refresh() puts it back to 1 and doSuc raises it by
     * one after each page it accepts.
     */
    private var mPageIndex = 1

    /**
     * Category id sent with every request, filled from the "id" argument each time
     * initRecyclerView runs.
     */
    private var cid = ""
    /**
     * Sort code passed to the presenter, "1" to "5"; only the header clicks change it, and
     * isCheckUI maps it onto the header highlight.
     */
    private var order = "1"
    /**
     * True selects the grid and mAdapter, false the one-column list and mAdapter1; doSuc reads it
     * to know which adapter gets the rows.
     */
    private var adapterType = true

    private fun initOnclick() {
        llCheck1.setOnClickListener {
            order = "1"
            isCheckUI(order)
            // isPullFreshOrLoadMore is cleared before each sort-driven refresh, as the empty-view
            // click and event 213 also do.
            isPullFreshOrLoadMore = false
            refresh()
        }
        llCheck2.setOnClickListener {
            // Each tap flips between "3" and "2"; from any other order the first tap gives "3", so
            // this button's up arrow lights first.
            order = if (order == "3") {
                "2"
            } else {
                "3"
            }
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }
        llCheck3.setOnClickListener {
            // Same toggle for the third button: the first tap gives "4" (down arrow imgCheck32),
            // the next "5" (up arrow imgCheck31).
            order = if (order == "4") {
                "5"
            } else {
                "4"
            }
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }
        llAdapter.setOnClickListener {
            // Switching layout rebuilds the RecyclerView setup and refetches from page 1, since
            // the newly attached adapter may hold rows from an older order or none at all.
            adapterType = !adapterType
            initRecyclerView(adapterType)
            refresh()
        }
    }

    private fun initRecyclerView(checkType: Boolean) {
        // Re-read on every call; newInstance stores it under "id". Missing arguments throw at !!,
        // while a missing key becomes the text "null" through toString.
        cid = arguments!!.getString("id").toString()
        swipeLayout.setOnRefreshListener { refresh() }
        // Grid branch: two equal columns by default, replaced by a two-column staggered layout
        // when either AppComUtils flag is set; GAP_HANDLING_NONE stops items being moved between
        // columns to fill gaps.
        if (checkType) {
            var layoutManager: RecyclerView.LayoutManager = GridLayoutManager(mContext, 2)
            if (AppComUtils.needGetUserCoupon()) {
                layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            } else if (AppComUtils.getListManagerType()) {
                layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            }
            rvList.layoutManager = layoutManager
            rvList.adapter = mAdapter

            // Load-more, the empty view and the click listener are attached again on every layout
            // switch; load-more calls loadData with the current mPageIndex and is turned off while
            // the items do not fill the list.
            mAdapter.setOnLoadMoreListener({ loadData() }, rvList)
            mAdapter.disableLoadMoreIfNotFullPage()
            val emptyView = EmptyView(mContext)
            mAdapter.emptyView = emptyView
            emptyView.setOnClickListener { isPullFreshOrLoadMore = false;refresh() }
            mAdapter.setOnItemClickListener { adapter, view, position ->
                itemClick(adapter, view, position)
            }
            mAdapter.loadMoreView = DefaultLoadMoreView()
        } else {
            // List branch: a one-column GridLayoutManager with mAdapter1, wired the same way as
            // the grid branch.
            val layoutManager = GridLayoutManager(mContext, 1)
            rvList.layoutManager = layoutManager
            rvList.adapter = mAdapter1

            mAdapter1.setOnLoadMoreListener({ loadData() }, rvList)
            mAdapter1.disableLoadMoreIfNotFullPage()
            val emptyView = EmptyView(mContext)
            mAdapter1.emptyView = emptyView
            emptyView.setOnClickListener { isPullFreshOrLoadMore = false;refresh() }
            mAdapter1.setOnItemClickListener { adapter, view, position ->
                itemClick(adapter, view, position)
            }
            mAdapter1.loadMoreView = DefaultLoadMoreView()
        }
    }

    /**
     * Highlights the header button for the given order: tvCheck1 for "1", tvCheck2 for "2" or "3",
     * tvCheck3 for "4" or "5". The active colour comes from ShapeUtils.color when
     * ShapeUtils.isNeedChange() is true, otherwise from a fixed value.
     */
    private fun isCheckUI(order: String) {
        tvCheck1.setTextColor(if (order == "1") {
            if (ShapeUtils.isNeedChange())
                ShapeUtil.parseColor(ShapeUtils.color)
            else
                ShapeUtil.parseColor("#FC0338")
        } else {
            ShapeUtil.parseColor("#FF333333")
        })
        tvCheck2.setTextColor(if (order == "2" || order == "3") {
            if (ShapeUtils.isNeedChange()) ShapeUtil.parseColor(ShapeUtils.color)
            else ShapeUtil.parseColor("#FC0338")
        } else {
            ShapeUtil.parseColor("#FF333333")
        })
        tvCheck3.setTextColor(if (order == "4" || order == "5") {
            if (ShapeUtils.isNeedChange()) ShapeUtil.parseColor(ShapeUtils.color)
            else ShapeUtil.parseColor("#FC0338")
        } else {
            ShapeUtil.parseColor("#FF333333")
        })
        // Each arrow gets its red icon only for its own order code, and under a theme change that
        // icon is also passed to ShapeUtils.changeIvColor; every other arrow is set back to black.
        if (ShapeUtils.isNeedChange()) {
            if (order == "1") {
                imgCheck1.setImageResource(R.mipmap.mall_ic_down_red)
                ShapeUtils.changeIvColor(imgCheck1, 1)
            } else {
                imgCheck1.setImageResource(R.mipmap.mall_ic_down_black)

            }
        } else {
            imgCheck1.setImageResource(if (order == "1") R.mipmap.mall_ic_down_red else R.mipmap.mall_ic_down_black)
        }
        if (ShapeUtils.isNeedChange()) {
            if (order == "3") {
                imgCheck21.setImageResource(R.mipmap.mall_ic_up_red)
                ShapeUtils.changeIvColor(imgCheck21, 1)
            } else {
                imgCheck21.setImageResource(R.mipmap.mall_ic_up_black)
            }

        } else {
            imgCheck21.setImageResource(if (order == "3") R.mipmap.mall_ic_up_red else R.mipmap.mall_ic_up_black)
        }
        if (ShapeUtils.isNeedChange()) {
            if (order == "2") {
                imgCheck22.setImageResource(R.mipmap.mall_ic_down_red)
                ShapeUtils.changeIvColor(imgCheck22, 1)
            } else {
                imgCheck22.setImageResource(R.mipmap.mall_ic_down_black)
            }

        } else {
            imgCheck22.setImageResource(if (order == "2") R.mipmap.mall_ic_down_red else R.mipmap.mall_ic_down_black)
        }
        if (ShapeUtils.isNeedChange()) {
            if (order == "5") {
                imgCheck31.setImageResource(R.mipmap.mall_ic_up_red)
                ShapeUtils.changeIvColor(imgCheck31, 1)
            } else {
                imgCheck31.setImageResource(R.mipmap.mall_ic_up_black)
            }

        } else {
            imgCheck31.setImageResource(if (order == "5") R.mipmap.mall_ic_up_red else R.mipmap.mall_ic_up_black)
        }
        if (ShapeUtils.isNeedChange()) {
            if (order == "4") {
                imgCheck32.setImageResource(R.mipmap.mall_ic_down_red)
                ShapeUtils.changeIvColor(imgCheck32, 1)
            } else {
                imgCheck32.setImageResource(R.mipmap.mall_ic_down_black)
            }

        } else {
            imgCheck32.setImageResource(if (order == "4") R.mipmap.mall_ic_down_red else R.mipmap.mall_ic_down_black)
        }
    }

    //item点击
    private fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

        // Assumes every row is an HdkGoodsEntityNew and that position lies inside the adapter's
        // data; a null row goes through with a null id and the JSON text "null".
        val hgen = baseQuickAdapter!!.data[position] as HdkGoodsEntityNew?
        val reference = WeakReference(mContext)
        val bean = AppSkipGoodsDetailBean()
        bean.goodsIds = hgen?.itemid
        // The detail screen is told the goods come from the HDK platform, whatever getPlatType
        // reports for the fragment.
        bean.pltType = MoneyCaltHelper.Platfroms.HDK.name
        bean.json = Gson().toJson(hgen?.getHdkNewBean())
        MallRouterManager.routerToGoodsDetail(reference, bean)
    }

    private fun loadData() {
        // Stops any running pull-to-refresh before the request; the presenter replies through
        // doList.
        swipeLayout?.finishRefresh()
        mPresenter?.getGoodsList(mPageIndex, cid, order)
    }

    //刷新
    private fun refresh() {
        // Only the page is reset; the adapter keeps its rows until doSuc replaces them on page 1.
        mPageIndex = 1
        loadData()
    }

    override fun doList(rows: List<HdkGoodsEntityNew>?) {
        // A page of 10 or more rows reports a count two ahead of the current page, a shorter page
        // the current page itself; e.g. page 1 with 10 rows gives 3, page 2 with 4 rows gives 2.
        // doSuc only tests this count against zero.
        doSuc(rows, if ((rows?.size ?: 0) >= 10) mPageIndex + 2 else mPageIndex)
    }

    /**
     * Fills the active adapter. Page 1 replaces the data and ends load-more when it holds between
     * one and pageSize2 - 1 rows; an empty page 1 leaves load-more open and shows the EmptyView. A
     * later page is added only if it has more than AppComUtils.pageSize rows; otherwise load-more
     * ends and those rows are not shown.
     */
    fun doSuc(rows: List<HdkGoodsEntityNew>?, totalPageCount: Int) {
        swipeLayout?.finishRefresh()

        if (adapterType) {
            mAdapter.loadMoreComplete()
            if (mPageIndex == 1) {
                mPageIndex++
                mAdapter.setNewData(rows)
                if ((rows?.size ?: 0) > 0 && (rows?.size
                                ?: 0) < AppComUtils.pageSize2) mAdapter.loadMoreEnd(false)
            } else {
                // A zero count replaces the data as page 1 does, without moving mPageIndex.
                if (totalPageCount == 0) {
                    mAdapter.setNewData(rows)
                    if ((rows?.size ?: 0) > 0 && (rows?.size
                                    ?: 0) < AppComUtils.pageSize2) mAdapter.loadMoreEnd(false)
                } else {
                    if (rows != null && rows.isNotEmpty() && rows.size > AppComUtils.pageSize) {
                        mPageIndex++
                        mAdapter.addData(rows)
                    } else {
                        mAdapter.loadMoreEnd(false)
                    }
                }
            }
        } else {
            // Same rules as the grid branch, applied to mAdapter1.
            mAdapter1.loadMoreComplete()
            if (mPageIndex == 1) {
                mPageIndex++
                mAdapter1.setNewData(rows)
                if ((rows?.size ?: 0) > 0 && (rows?.size
                                ?: 0) < AppComUtils.pageSize2) mAdapter1.loadMoreEnd(false)
            } else {
                if (totalPageCount == 0) {
                    mAdapter1.setNewData(rows)
                    if ((rows?.size ?: 0) > 0 && (rows?.size
                                    ?: 0) < AppComUtils.pageSize2) mAdapter1.loadMoreEnd(false)
                } else {
                    if (rows != null && rows.isNotEmpty() && rows.size > AppComUtils.pageSize) {
                        mPageIndex++
                        mAdapter1.addData(rows)
                    } else {
                        mAdapter1.loadMoreEnd(false)
                    }
                }
            }
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_pydq_shop_goods_list
    }

    override fun getNewData() {
        // Every fresh-data request from the base class restarts from page 1.
        super.getNewData()
        refresh()
    }

    /**
     * Reports TAOBAO to the base class, while item clicks send HDK to the detail screen.
     */
    override fun getPlatType(): String {
        return MoneyCaltHelper.Platfroms.TAOBAO.name
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // The RecyclerView and adapters are set up before the click handlers that call refresh,
        // and the header starts on order "1" to match the field's default.
        initRecyclerView(adapterType)
        initOnclick()
        isCheckUI("1")
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun registerEvent() {
        // Events are handled on the main thread, and the subscription is disposed at ON_DESTROY.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread()).`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(Consumer { rxBusEvent ->
                    // 213：重新加载列表；1331：只重绘已有数据
                    when (rxBusEvent.code) {
                        213 -> {isPullFreshOrLoadMore = false; refresh()}
                        1331 -> {
                            // Both adapters are checked, since after a layout switch either one
                            // can still hold rows; a failure while redrawing falls back to a full
                            // reload.
                            if (mAdapter.data.isNotEmpty()) {
                                try {
                                    mAdapter.notifyDataSetChanged()
                                } catch (e: Exception) {
                                    refresh()
                                    e.printStackTrace()
                                }
                            }
                            if (mAdapter1.data.isNotEmpty()) {
                                try {
                                    mAdapter1.notifyDataSetChanged()
                                } catch (e: Exception) {
                                    refresh()
                                    e.printStackTrace()
                                }
                            }
                        }
                        else -> Unit
                    }
                })
    }

    override fun createPresenter(): PYDQShopGoodsListPresenter {
        return PYDQShopGoodsListPresenter()
    }

    override fun doTitleList(list: List<DtkGoodsEntity>) {

    }


    companion object {
        /**
         * Stores cid under the "id" key that initRecyclerView reads.
         */
        fun newInstance(cid: String): PYDQShopGoodsListFragment {
            val bundle = Bundle()
            val fragment = PYDQShopGoodsListFragment()
            bundle.putString("id", cid)
            fragment.setArguments(bundle)
            return fragment
        }
    }
    /**
     * Picked once on first access, so later changes to the AppComUtils settings do not swap it.
     * The coupon flag wins, then listType 1 or 2, with ComGoodsListItem2Adapter for any other
     * value.
     */
    private val mAdapter: BaseQuickAdapter<HdkGoodsEntityNew, BaseViewHolder> by lazy {
         when {
        AppComUtils.needGetUserCoupon() -> ComGoodsListItemAdapter(
                2)
        else -> when (AppComUtils.listType) {
            1 -> ComGoodsListItem3Adapter()
            2 -> ComGoodsListItem4Adapter()
            else -> ComGoodsListItem2Adapter()
        }
    }}
    /**
     * Also chosen once on first access, by listHType 1 to 3, with ComGoodsListHItemAdapter as the
     * fallback.
     */
    private val mAdapter1: BaseQuickAdapter<HdkGoodsEntityNew, BaseViewHolder> by lazy { when(AppComUtils.listHType) {
        1->ComGoodsListH2ItemAdapter()
        2->ComGoodsListH3ItemAdapter()
        3->ComGoodsListH4ItemAdapter()
        else -> ComGoodsListHItemAdapter()
    }}
}
