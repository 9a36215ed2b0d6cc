/*
 * Shows one shop's goods in a paged list that can be sorted by three headers and switched between
 * a two-column grid and a single-column list. The shop id from the arguments, the sort code in
 * order and the page number in mPageIndex go to the presenter in loadData. Results come back
 * through doList into doSuc, which fills whichever adapter adapterType currently selects. Every
 * header tap, pull-to-refresh, empty-view tap, layout toggle and RxBus event 213 goes through
 * refresh, so page 1 is requested again. Event 1331 only redraws the current rows.
 */
package com.app.mall.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.app.mall.R
import com.app.mall.contract.JXDJShopGoodsListContract
import com.app.mall.presenter.JXDJShopGoodsListPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAppFragment
import com.frame.common.entity.HdkGoodsEntityNew
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.getHdkNewBean
import com.frame.common.ui.adapter.ComGoodsListH2ItemAdapter
import com.frame.common.ui.adapter.ComGoodsListH3ItemAdapter
import com.frame.common.ui.adapter.ComGoodsListH4ItemAdapter
import com.frame.common.ui.adapter.ComGoodsListHItemAdapter
import com.frame.common.ui.adapter.ComGoodsListItem2Adapter
import com.frame.common.ui.adapter.ComGoodsListItem3Adapter
import com.frame.common.ui.adapter.ComGoodsListItem4Adapter
import com.frame.common.ui.adapter.ComGoodsListItemAdapter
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
import app.ui.DefaultLoadMoreView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.mall_fragment_jxdj_shop_goods_list.*
import java.lang.ref.WeakReference

/**
 * 聚享店铺内商品的listFrag
 */
class JXDJShopGoodsListFragment : BaseAppFragment<JXDJShopGoodsListPresenter>(), JXDJShopGoodsListContract.View {

    companion object {

        /**
         * Stores cid under the key "id". initRecyclerView later reads that key into type. A null
         * cid therefore reaches the presenter as the text "null", because a null String? turns
         * into "null" through toString().
         */
        fun newInstance(cid: String?): JXDJShopGoodsListFragment {
            val bundle = Bundle()
            val fragment = JXDJShopGoodsListFragment()
            bundle.putString("id", cid)
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * The grid-mode adapter, built once on first access. The coupon check wins over listType.
     * listType 0, 1 or 2 picks one of three item layouts, and any other value falls back to the
     * same one as 0. Because the value is lazy, later changes to these settings do not swap the
     * adapter while this fragment lives.
     */
    private val mAdapter: BaseQuickAdapter<HdkGoodsEntityNew, BaseViewHolder> by lazy {
        if (AppComUtils.needGetUserCoupon()) {
            ComGoodsListItemAdapter()
        } else {
            when (AppComUtils.listType) {
                0 -> ComGoodsListItem2Adapter()
                1 -> ComGoodsListItem3Adapter()
                2 -> ComGoodsListItem4Adapter()
                else -> ComGoodsListItem2Adapter()
            }
        }
    }

    /**
     * The single-column adapter, also built once. listHType 0 to 3 picks a row layout, and any
     * other value uses the same one as 0.
     */
    private val mAdapter1: BaseQuickAdapter<HdkGoodsEntityNew, BaseViewHolder> by lazy {
        when (AppComUtils.listHType) {
            0 -> ComGoodsListHItemAdapter()
            1 -> ComGoodsListH2ItemAdapter()
            2 -> ComGoodsListH3ItemAdapter()
            3 -> ComGoodsListH4ItemAdapter()
            else -> ComGoodsListHItemAdapter()
        }
    }

    /**
     * The page that the next loadData requests. refresh sets it back to 1, and doSuc raises it by
     * one each time it accepts a page, so load-more asks for the following page.
     */
    private var mPageIndex = 1
    /**
     * Sort code sent to the presenter: "1" for the first header, "2"/"3" for the second and
     * "4"/"5" for the third. isCheckUI highlights whichever header owns the code.
     */
    private var order = "1"
    /**
     * Filled from the "id" argument in initRecyclerView before any request is made.
     */
    private var type = ""
    /**
     * True means the two-column grid backed by mAdapter, false means the single list backed by
     * mAdapter1. doSuc uses it to decide which adapter receives results.
     */
    private var adapterType = true

    override fun createPresenter(): JXDJShopGoodsListPresenter {
        return JXDJShopGoodsListPresenter()
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_jxdj_shop_goods_list
    }

    override fun getNewData() {
        super.getNewData()
        // Restarts from page 1 instead of continuing from the current page.
        refresh()
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // initRecyclerView must run first: it sets type and the adapters. isCheckUI("1") then
        // matches the starting value of order.
        initRecyclerView(adapterType)
        initOnclick()
        isCheckUI("1")
    }

    /**
     * Each header stores a new sort code, recolours the headers and reloads page 1.
     */
    private fun initOnclick() {
        llCheck1.setOnClickListener {
            order = "1"
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }
        llCheck2.setOnClickListener {
            // Alternates within the second header. From "1" a tap gives "3", the next tap gives
            // "2", then "3" again.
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
            // From any code other than "4" a tap gives "4", and tapping again gives "5".
            order = if (order == "4") {
                "5"
            } else {
                "4"
            }
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }
        // Flips the layout, rebinds the RecyclerView to the other adapter and reloads page 1, so
        // the newly shown adapter gets fresh data.
        llAdapter.setOnClickListener {
            adapterType = !adapterType
            initRecyclerView(adapterType)
            refresh()
        }
    }

    //true为多列样式
    private fun initRecyclerView(adapterType: Boolean) {
        // Re-read on every call, including each layout toggle. A missing arguments bundle throws
        // here.
        type = arguments!!.getString("id").toString()
        //刷新监听
        swipeLayout.setOnRefreshListener {
            refresh()
        }
        if (adapterType) {
            val layoutManager = GridLayoutManager(mContext, 2)
            // Uses a staggered two-column layout with gap handling off when coupons are needed or
            // getListManagerType() is true. Otherwise it uses a plain two-column grid.
            rvList.layoutManager = if (AppComUtils.needGetUserCoupon()) {
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
                    gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
                }
            } else {
                if (AppComUtils.getListManagerType()) {
                    StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
                        gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
                    }
                } else {
                    GridLayoutManager(mContext, 2)
                }
            }
            rvList.adapter = mAdapter
            // Load-more requests mPageIndex, which doSuc has already advanced past the last
            // accepted page.
            mAdapter.setOnLoadMoreListener({
                loadData()
            }, rvList)
            // From the BaseQuickAdapter library: stops the load-more footer from firing when the
            // rows do not fill the screen.
            mAdapter.disableLoadMoreIfNotFullPage()
            // When the list is empty this view is shown, and tapping it reloads page 1.
            val view = EmptyView(mContext)
            mAdapter.emptyView = view
            view.setOnClickListener {
                isPullFreshOrLoadMore = false
                refresh()
            }
            mAdapter.setOnItemClickListener { baseQuickAdapter, view, i ->
                itemClick(baseQuickAdapter, view, i)
            }
            mAdapter.setLoadMoreView(DefaultLoadMoreView())
        } else {
            // List mode: one column with mAdapter1, wired the same way as the grid branch.
            val layoutManager = GridLayoutManager(mContext, 1)
            rvList.layoutManager = layoutManager
            rvList.adapter = mAdapter1
            mAdapter1.setOnLoadMoreListener({
                loadData()
            }, rvList)
            mAdapter1.disableLoadMoreIfNotFullPage()
            val view = EmptyView(mContext)
            mAdapter1.emptyView = view
            view.setOnClickListener {
                isPullFreshOrLoadMore = false
                refresh()
            }
            mAdapter1.setOnItemClickListener { baseQuickAdapter, view, i ->
                itemClick(baseQuickAdapter, view, i)
            }
            mAdapter1.setLoadMoreView(DefaultLoadMoreView())
        }
    }

    /**
     * The parameter is a sort code, not the shop id. It shadows the field of the same name. The
     * selected header's text gets ShapeUtils.color when isNeedChange() is true and fixed red
     * otherwise. The other headers turn dark grey.
     */
    private fun isCheckUI(type: String) {
        tvCheck1.setTextColor(
            ShapeUtil.parseColor(
                if (type == "1") {
                    if (ShapeUtils.isNeedChange()) {
                        ShapeUtils.color
                    } else {
                        "#FC0338"
                    }
                } else {
                    "#FF333333"
                }
            )
        )
        tvCheck2.setTextColor(
            ShapeUtil.parseColor(
                if (type == "2" || type == "3") {
                    if (ShapeUtils.isNeedChange()) {
                        ShapeUtils.color
                    } else {
                        "#FC0338"
                    }
                } else {
                    "#FF333333"
                }
            )
        )
        tvCheck3.setTextColor(
            ShapeUtil.parseColor(
                if (type == "4" || type == "5") {
                    if (ShapeUtils.isNeedChange()) {
                        ShapeUtils.color
                    } else {
                        "#FC0338"
                    }
                } else {
                    "#FF333333"
                }
            )
        )

        // Arrow mapping: "1" lights imgCheck1's down arrow, "3" and "2" light the up and down
        // arrows of the second header, and "5" and "4" light the up and down arrows of the third.
        // With isNeedChange() the red image is also tinted through changeIvColor.
        if (ShapeUtils.isNeedChange()) {
            if (type == "1") {
                imgCheck1.setImageResource(R.mipmap.mall_ic_down_red)
                ShapeUtils.changeIvColor(
                    imgCheck1,
                    1
                )
            } else {
                imgCheck1.setImageResource(R.mipmap.mall_ic_down_black)
            }
        } else {
            imgCheck1.setImageResource(if (type == "1") R.mipmap.mall_ic_down_red else R.mipmap.mall_ic_down_black)
        }

        if (ShapeUtils.isNeedChange()) {
            if (type == "3") {
                imgCheck21.setImageResource(R.mipmap.mall_ic_up_red)
                ShapeUtils.changeIvColor(
                    imgCheck21,
                    1
                )
            } else {
                imgCheck21.setImageResource(R.mipmap.mall_ic_up_black)
            }
        } else {
            imgCheck21.setImageResource(if (type == "3") R.mipmap.mall_ic_up_red else R.mipmap.mall_ic_up_black)
        }

        if (ShapeUtils.isNeedChange()) {
            if (type == "2") {
                imgCheck22.setImageResource(R.mipmap.mall_ic_down_red)
                ShapeUtils.changeIvColor(
                    imgCheck22, 1
                )
            } else {
                imgCheck22.setImageResource(R.mipmap.mall_ic_down_black)
            }
        } else {
            imgCheck22.setImageResource(if (type == "2") R.mipmap.mall_ic_down_red else R.mipmap.mall_ic_down_black)
        }

        if (ShapeUtils.isNeedChange()) {
            if (type == "5") {
                imgCheck31.setImageResource(R.mipmap.mall_ic_up_red)
                ShapeUtils.changeIvColor(
                    imgCheck31, 1
                )
            } else {
                imgCheck31.setImageResource(R.mipmap.mall_ic_up_black)
            }
        } else {
            imgCheck31.setImageResource(if (type == "5") R.mipmap.mall_ic_up_red else R.mipmap.mall_ic_up_black)
        }

        if (ShapeUtils.isNeedChange()) {
            if (type == "4") {
                imgCheck32.setImageResource(R.mipmap.mall_ic_down_red)
                ShapeUtils.changeIvColor(
                    imgCheck32, 1
                )
            } else {
                imgCheck32.setImageResource(R.mipmap.mall_ic_down_black)
            }
        } else {
            imgCheck32.setImageResource(if (type == "4") R.mipmap.mall_ic_down_red else R.mipmap.mall_ic_down_black)
        }
    }

    /**
     * Opens goods detail for the tapped row. The router receives the item id, the HDK platform
     * name and the row converted by getHdkNewBean as JSON. The context is wrapped in a
     * WeakReference. A null adapter throws at the !!.
     */
    private fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val hgen = baseQuickAdapter!!.data[position] as HdkGoodsEntityNew?
        MallRouterManager.routerToGoodsDetail(
            WeakReference(mContext),
            AppSkipGoodsDetailBean().apply {
                goodsIds = hgen?.itemid
                pltType = MoneyCaltHelper.Platfroms.HDK.name
                json = Gson().toJson(hgen?.let { it.getHdkNewBean() })
            })
    }

    private fun loadData() {
        // Nothing is requested if mPresenter is null.
        mPresenter?.getGoodsList(mPageIndex, type, order)
    }

    private fun refresh() {
        mPageIndex = 1
        loadData()
    }

    override fun doList(rows: List<HdkGoodsEntityNew>) {
        // Turns the page size into the count doSuc expects. On page 2, 10 or more rows give 4 and
        // 7 rows give 2. doSuc only checks whether this value is 0.
        doSuc(rows, if (rows.size >= 10) mPageIndex + 2 else mPageIndex)
    }

    /**
     * Finishes the pull-refresh animation and clears the loading footer before changing data. On
     * page 1 it replaces the rows and advances the index. It marks the end when a non-empty page
     * is shorter than pageSize2. An empty first page leaves the empty view showing without an end
     * mark.
     */
    fun doSuc(rows: List<HdkGoodsEntityNew>, totalPageCount: Int) {
        swipeLayout?.finishRefresh()
        if (adapterType) {
            mAdapter.loadMoreComplete()
            if (mPageIndex == 1) {
                mPageIndex++
                mAdapter.setNewData(rows)
                if ((!rows.isNullOrEmpty() && rows.size < AppComUtils.pageSize2)) {
                    mAdapter.loadMoreEnd(false)//表示该次没有更多数据
                }
            } else {
                // A later page replaces the rows when totalPageCount is 0. It appends and advances
                // only when it has strictly more rows than pageSize. A page of exactly pageSize
                // rows, or an empty page, ends loading.
                when {
                    totalPageCount == 0 -> {
                        mAdapter.setNewData(rows)
                        if ((!rows.isNullOrEmpty() && rows.size < AppComUtils.pageSize2)) {
                            mAdapter.loadMoreEnd(false)//表示该次没有更多数据
                        }
                    }
                    !rows.isNullOrEmpty() && rows.size > AppComUtils.pageSize -> {
                        mPageIndex++
                        mAdapter.addData(rows)
                    }
                    else -> {
                        mAdapter.loadMoreEnd(false)
                    }
                }
            }
        } else {
            mAdapter1.loadMoreComplete()
            if (mPageIndex == 1) {
                mPageIndex++
                mAdapter1.setNewData(rows)
                if ((!rows.isNullOrEmpty() && rows.size < AppComUtils.pageSize2)) {
                    mAdapter1.loadMoreEnd(false)//表示该次没有更多数据
                }
            } else {
                when {
                    totalPageCount == 0 -> {
                        mAdapter1.setNewData(rows)
                        if ((!rows.isNullOrEmpty() && rows.size < AppComUtils.pageSize2)) {
                            mAdapter1.loadMoreEnd(false)//表示该次没有更多数据
                        }
                    }
                    !rows.isNullOrEmpty() && rows.size > AppComUtils.pageSize -> {
                        mPageIndex++
                        mAdapter1.addData(rows)
                    }
                    else -> {
                        mAdapter1.loadMoreEnd(false)
                    }
                }
            }
        }
    }

    /**
     * Reports the TAOBAO platform name to the base class, while itemClick sends HDK to the detail
     * page.
     */
    override fun getPlatType() = MoneyCaltHelper.Platfroms.TAOBAO.name

    @SuppressLint("NotifyDataSetChanged")
    override fun registerEvent() {
        // Events are handled on the main thread, and the subscription is disposed at ON_DESTROY.
        RxBus.getInstance().toObservable(RxBusEvent::class.java).observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                Consumer<RxBusEvent<*>> { event ->
                    when (event.code) {
                        // Reloads from page 1.
                        213 -> {
                            isPullFreshOrLoadMore = false
                            refresh()
                        }
                        // Redraws only adapters that already hold rows. Reading mAdapter1.data
                        // creates that lazy adapter even if list mode was never shown. If a redraw
                        // throws, page 1 is requested again.
                        1331 -> {
                            //刷新适配器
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
                    }
                })
    }


}
