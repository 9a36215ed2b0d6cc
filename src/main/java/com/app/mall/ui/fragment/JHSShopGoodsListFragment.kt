/*
 * Shows a paged list of goods on the TAOBAO platform in a RecyclerView, with pages fetched by a
 * presenter and handed back through doList. initView reads the fragment arguments into flags
 * first, and initRecyclerView then picks the layout manager and adapter from those flags and
 * AppComUtils settings. refresh resets the page to 1, and loadData asks the presenter for the
 * current page. doSuc either replaces or appends the rows and advances mPageIndex. Bus events
 * redraw the list or toggle start control on rvList, and scrolling posts event 1303 when the
 * fragment was opened with the FROM flag.
 */
package com.app.mall.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.DefaultLoadMoreView
import com.app.mall.R
import com.app.mall.contract.JHSShopGoodsListContract
import com.app.mall.presenter.JHSShopGoodsListPresenter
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
import com.frame.core.common.RxBus
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.ShapeUtils
import com.frame.core.widget.EmptyView
import com.google.gson.Gson
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.mall_activity_goods_list_tmjx2.*
import java.lang.ref.WeakReference

class JHSShopGoodsListFragment : BaseAppFragment<JHSShopGoodsListPresenter>(),
    JHSShopGoodsListContract.View {

    /**
     * Page number sent with the next request. refresh resets it to 1, and doSuc increments it only
     * after a page is accepted, so load-more asks for the following page.
     */
    private var mPageIndex: Int = 1

    /**
     * Read from the "FROM" argument; only when it is true does scrolling post event 1303.
     */
    private var isFromSecond: Boolean = false
    /**
     * Read from "actStatus", which newInstance sets to true only for type "1". It disables
     * pull-to-refresh and selects the single-column layout unless needGetUserCoupon takes
     * precedence.
     */
    private var isSingle: Boolean = false
    private var mAdapter: BaseQuickAdapter<DtkGoodsEntity, BaseViewHolder>? =
        null

    companion object {

        /**
         * This overload stores no "FROM" or "actStatus", so initView falls back to false for both
         * flags.
         */
        @JvmStatic
        fun newInstance(): JHSShopGoodsListFragment {
            val fragment = JHSShopGoodsListFragment()
            val bundle = Bundle()
            bundle.putInt("FRAGMENT_EXTRA_TYPE", 1)
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun newInstance(type: String, isFromSecond: Boolean?): JHSShopGoodsListFragment {
            val fragment = JHSShopGoodsListFragment()
            val bundle = Bundle()
            bundle.putInt("FRAGMENT_EXTRA_TYPE", 1)
            // A null isFromSecond is stored as false.
            bundle.putBoolean("FROM", isFromSecond?:false)
            bundle.putBoolean("actStatus", type == "1")
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_activity_goods_list_tmjx2
    }

    override fun createPresenter(): JHSShopGoodsListPresenter {
        return JHSShopGoodsListPresenter()
    }

    override fun getPlatType(): String {
        return MoneyCaltHelper.Platfroms.TAOBAO.name
    }

    /**
     * Every request for new data restarts from the first page.
     */
    override fun getNewData() {
        super.getNewData()
        refresh()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun registerEvent() {
        super.registerEvent()
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            )
            .subscribe(object : Consumer<RxBusEvent<*>> {
                override fun accept(action: RxBusEvent<*>) {
                    when (action.code) {
                        // 1331 redraws the current rows only when the adapter already holds data.
                        // If notifying throws, the list is reloaded from page 1 instead.
                        1331 -> {
                            mAdapter?.run {
                                if (!this.data.isNullOrEmpty()) {
                                    try {
                                        mAdapter?.notifyDataSetChanged()
                                    } catch (e: Exception) {
                                        refresh()
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }

                        // 1326 turns start control on only when its data is 1; any other value
                        // turns it off.
                        1326 -> {
                            if (action.data == 1) {
                                rvList?.setStartControl(true)
                            } else {
                                rvList?.setStartControl(false)
                            }
                        }
                    }
                }
            })
    }

    private fun refresh() {
        mPageIndex = 1
        loadData()
    }

    private fun loadData() {
        mPresenter?.getGoodsList(mPageIndex)
    }

    private fun initOnclick() {

    }

    /**
     * The flags must be read before super.initView and initRecyclerView, because the layout and
     * adapter choice depend on isSingle.
     */
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        isFromSecond = arguments?.getBoolean("FROM", false)?:false
        isSingle = arguments?.getBoolean("actStatus", false)?:false
        super.initView(view, savedInstanceState)
        initOnclick()
        initRecyclerView()
        ShapeUtils.run {
            if (isNeedChange()){
                changeViewBackground(llLayout, 3, 0)
            }
        }
    }

    private fun initRecyclerView() {
        swipeLayout?.setEnableRefresh(!isSingle)
        swipeLayout?.setOnRefreshListener {
            refresh()
        }
        // needGetUserCoupon is checked before isSingle. Both the coupon branch and the fallback
        // branch give a two-column vertical staggered grid with gap handling disabled.
        rvList.layoutManager =
            when {
                AppComUtils.needGetUserCoupon() -> {
                    StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL)
                        .apply {
                            gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
                        }
                }
                isSingle -> {
                    val manager = GridLayoutManager(mContext, 1)
                    manager
                }
                else -> {
                    StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL)
                        .apply {
                            gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
                        }
                }
            }
        // The adapter follows the same precedence as the layout. The coupon case uses
        // ComGoodsListItemAdapter(2); single mode picks by listHType 1, 2 or 3, else a default;
        // otherwise it picks by listType 1 or 2, else a default.
        mAdapter = when {
            AppComUtils.needGetUserCoupon() -> {
                ComGoodsListItemAdapter(2)
            }
            isSingle -> {
                when (AppComUtils.listHType) {
                    1 -> {
                        ComGoodsListH3ItemAdapter()
                    }
                    2 -> {
                        ComGoodsListH2ItemAdapter()
                    }
                    3 -> {
                        ComGoodsListH4ItemAdapter()
                    }
                    else -> {
                        ComGoodsListHItemAdapter()
                    }
                }
            }
            else -> {
                when (AppComUtils.listType) {
                    1 -> {
                        ComGoodsListItem3Adapter()
                    }
                    2 -> {
                        ComGoodsListItem4Adapter()
                    }
                    else -> {
                        ComGoodsListItem2Adapter()
                    }
                }
            }
        }
        rvList?.adapter = mAdapter
        // Load-more reuses loadData with the current mPageIndex, which doSuc has already advanced
        // past the last accepted page.
        mAdapter?.setOnLoadMoreListener({
            loadData()
        }, rvList)
        mAdapter?.disableLoadMoreIfNotFullPage()
        val view = EmptyView(mContext)
        mAdapter?.setEmptyView(view)
        // Tapping the empty view clears isPullFreshOrLoadMore and then reloads from page 1.
        view.setOnClickListener {
            isPullFreshOrLoadMore = false
            refresh()
        }
        mAdapter?.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                itemClick(adapter, view, position)
            }
        mAdapter?.setLoadMoreView(DefaultLoadMoreView())

        // Captured by the scroll listener, so it persists between onScrolled callbacks.
        var lastDy = 0

        // 纵向滑动距离变化时发送事件
        rvList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // lastDy keeps the previous dy, so 1303 is posted only when dy changes by more than 1
                // between callbacks. For example, 0 then 5 posts, but 5 then 6 does not.
                if (Math.abs(lastDy - dy) > 1 && isFromSecond) {
                    RxBus.getInstance().post(RxBusEvent<Any>(1303))
                }
                lastDy = dy
            }
        })
    }

    /**
     * position indexes the adapter's data directly. The entity is cast as nullable, so goodsIds
     * and json may be null when the row is null. A null adapter throws NullPointerException.
     */
    private fun itemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter != null) {
            val entity = adapter.data[position] as DtkGoodsEntity?
            MallRouterManager.routerToGoodsDetail(
                WeakReference(requireContext()), AppSkipGoodsDetailBean().apply {
                    goodsIds = entity?.goodsId
                    pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                    json = Gson().toJson(entity?.getDtkNewBean())
                }
            )
        } else {
            throw NullPointerException()
        }
    }

    private fun doSuc(rows: List<DtkGoodsEntity>, totalPageCount: Int) {
        // Both the refresh and load-more indicators are stopped first, so they finish whichever
        // branch follows.
        swipeLayout?.finishRefresh()
        mAdapter?.loadMoreComplete()
        // The first page replaces all data and moves mPageIndex to 2. A non-empty page with fewer
        // rows than pageSize2 ends load-more, while an empty page leaves the empty view showing.
        if (mPageIndex == 1) {
            mPageIndex++
            mAdapter?.setNewData(rows)
            if (rows.isNotEmpty() && rows.size < AppComUtils.pageSize2) {
                mAdapter?.loadMoreEnd(false)
            }
        } else {
            // For later pages, a totalPageCount of 0 replaces the data. Otherwise rows are
            // appended, and the page advanced, only when there are more than pageSize of them; any
            // smaller or empty page ends load-more.
            if (totalPageCount == 0) {
                mAdapter?.setNewData(rows)
                if (rows.isNotEmpty() && rows.size < AppComUtils.pageSize2) {
                    mAdapter?.loadMoreEnd(false)
                }
            } else {
                if (rows.isNotEmpty() && rows.size > AppComUtils.pageSize) {
                    mPageIndex++
                    mAdapter?.addData(rows)
                } else {
                    mAdapter?.loadMoreEnd(false)
                }
            }
        }
    }

    override fun doList(rows: List<DtkGoodsEntity>) {
        val listData = rows
        // totalPageCount is derived from the row count and the page. For example, page 2 with 10
        // rows gives 10 >= 2 and passes 4, while page 3 with 2 rows gives 2 < 3 and passes 3.
        doSuc(listData, if (listData.size >= mPageIndex) mPageIndex + 2 else mPageIndex)
    }

}
