/*
 * Shows a two-column, paged list of goods for one category id and opens a goods detail page when a
 * row is tapped. initView reads the id from the arguments written by newInstance, then
 * initRecyclerView picks the layout manager and row adapter from AppComUtils settings. refresh
 * sets mPageIndex back to 1, and loadData asks the presenter for that page. The presenter answers
 * through doList, which hands the rows to doSuc to replace or extend the adapter data and move
 * mPageIndex on. Bus events and getNewData start a new refresh from outside.
 */
package com.app.mall.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.DefaultLoadMoreView
import com.app.mall.R
import com.app.mall.contract.GYZQShopGoodsListContract
import com.app.mall.presenter.GYZCShopGoodsListPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAppFragment
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.HdkGoodsEntityNew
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
import com.frame.core.widget.EmptyView
import com.google.gson.Gson
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.mall_fragment_gyzc_shop_goods_list.*
import java.lang.ref.WeakReference

/**
 * describe: 商品列表
 */
open class GYZCShopGoodsListFragment : BaseAppFragment<GYZCShopGoodsListPresenter>(),
    GYZQShopGoodsListContract.View {
    /**
     * Set only in initRecyclerView, which doSuc and the bus handler rely on; as a lateinit it
     * throws if data arrives before that setup has run.
     */
    private lateinit var mAdapter: BaseQuickAdapter<HdkGoodsEntityNew, BaseViewHolder>
    /**
     * Next page to request. A value of 1 means the following result replaces the list, and doSuc
     * moves it up after each page it shows.
     */
    private var mPageIndex = 1
    /**
     * Category id sent with every page request, read from the arguments in initView.
     */
    private var cid: String = ""

    private fun initRecyclerView() {
        swipeLayout.setOnRefreshListener {
            refresh()
        }

        val layoutManager: RecyclerView.LayoutManager
        // Both the coupon setting and the list-manager setting give a staggered two-column grid;
        // GAP_HANDLING_NONE keeps items where they were laid out instead of shifting them to close
        // gaps.
        if (AppComUtils.needGetUserCoupon()) {
            layoutManager = StaggeredGridLayoutManager(
                2,
                StaggeredGridLayoutManager.VERTICAL
            )
            layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        } else if (AppComUtils.getListManagerType()) {
            layoutManager = StaggeredGridLayoutManager(
                2,
                StaggeredGridLayoutManager.VERTICAL
            )
            layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        } else {
            layoutManager = GridLayoutManager(mContext, 2)
        }

        rvList.layoutManager = layoutManager

        // The coupon setting overrides listType: with it on, ComGoodsListItemAdapter is used
        // whatever listType holds; otherwise listType 2 and 1 get their own adapters and any other
        // value falls back to ComGoodsListItem2Adapter.
        mAdapter =
            if (AppComUtils.needGetUserCoupon()) {
                ComGoodsListItemAdapter()
            } else {
                when (AppComUtils.listType) {
                    2 -> {
                        ComGoodsListItem4Adapter()
                    }
                    1 -> {
                        ComGoodsListItem3Adapter()
                    }
                    else -> {
                        ComGoodsListItem2Adapter()
                    }
                }
            }
        rvList.adapter = mAdapter
        // Passing rvList binds load-more to this list; reaching the end calls loadData with the
        // mPageIndex that doSuc last advanced.
        mAdapter.setOnLoadMoreListener({ loadData() }, rvList)
        // Asks the adapter to hold back load-more while the items do not fill the visible list.
        mAdapter.disableLoadMoreIfNotFullPage()
        val emptyView = EmptyView(mContext)
        mAdapter.emptyView = emptyView
        // Tapping the empty view clears the inherited isPullFreshOrLoadMore flag and reloads from
        // page 1.
        emptyView.setOnClickListener {
            this.isPullFreshOrLoadMore = false
            refresh()
        }
        // The clicked row is cast to a nullable entity. Its item id and its getHdkNewBean form,
        // serialised with Gson, go to the detail route under the HDK platform, with the context
        // held only weakly.
        mAdapter.setOnItemClickListener { baseQuickAdapter, _, position ->
            val hgen: HdkGoodsEntityNew? =
                baseQuickAdapter.data[position] as HdkGoodsEntityNew?

            MallRouterManager.routerToGoodsDetail(
                WeakReference(mContext), AppSkipGoodsDetailBean().apply {
                    goodsIds = hgen?.itemid
                    pltType = MoneyCaltHelper.Platfroms.HDK.name
                    json = Gson().toJson(hgen?.getHdkNewBean())
                }
            )
        }
        mAdapter.setLoadMoreView(DefaultLoadMoreView())
    }

    /**
     * Requests the page in mPageIndex; the presenter's answer comes back through doList.
     */
    private fun loadData() {
        mPresenter?.getGoodsList(mPageIndex, cid)
    }


    /**
     * Restarting at page 1 makes the next doSuc replace the list instead of appending to it.
     */
    private fun refresh() {
        mPageIndex = 1
        loadData()
    }

    /*接口返回数据成功*/
    override fun doList(rows: List<HdkGoodsEntityNew>) {
        // The second argument only steers doSuc's later-page branch: 10 or more rows pass
        // mPageIndex + 2 (12 rows on page 3 give 5), and fewer pass mPageIndex unchanged. Since
        // mPageIndex is at least 1, this never passes 0, so pages after the first always reach the
        // append check.
        doSuc(rows, if (rows.size >= 10) mPageIndex + 2 else mPageIndex)
    }

    override fun doTitleList(list: List<DtkGoodsEntity>) {

    }

    /*加载成功数据*/
    fun doSuc(rows: List<HdkGoodsEntityNew>, totalPageCount: Int) {
        // swipeLayout is a synthetic view lookup that yields null once the view is gone, so a late
        // response is dropped before any view is touched.
        if (swipeLayout == null) {
            return
        }
        swipeLayout?.finishRefresh()
        // Clears the loading footer before deciding whether more pages exist.
        mAdapter.loadMoreComplete()
        // First page: the rows replace the list and the index moves to 2. A non-empty page shorter
        // than pageSize2 ends load-more, while an empty page leaves the empty view showing.
        if (mPageIndex == 1) {
            mPageIndex++
            mAdapter.setNewData(rows)
            if (rows.isNotEmpty() && (rows.size < AppComUtils.pageSize2))
                mAdapter.loadMoreEnd(false)
        } else {
            // A totalPageCount of 0 treats a later page like a first one, replacing the data
            // without moving the index.
            if (totalPageCount == 0) {
                mAdapter.setNewData(rows)
                if (rows.isNotEmpty() && (rows.size < AppComUtils.pageSize2))
                    mAdapter.loadMoreEnd(false)
            }/*判断是否有下一页*/ else {
            // Later pages are appended, and the index advanced, only when more than pageSize rows
            // arrive; a page of pageSize rows or fewer is not added and ends load-more.
            if (rows.isNotEmpty() && rows.size > AppComUtils.pageSize) {
                mPageIndex++
                mAdapter.addData(rows)
            } else
                mAdapter.loadMoreEnd(false)
        }
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_gyzc_shop_goods_list
    }

    companion object {
        /**
         * 定义一个方法传递值
         */
        fun newInstance(cid: String): GYZCShopGoodsListFragment {
            val myFragment = GYZCShopGoodsListFragment()
            val bundle = Bundle()
            // Stored under "id", the key that initView reads back.
            bundle.putString("id", cid)
            myFragment.arguments = bundle
            return myFragment
        }
    }

    /**
     * Base-class hook for a fresh load; it always restarts from page 1.
     */
    override fun getNewData() {
        super.getNewData()
        refresh()
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // If the arguments or the key are absent, toString turns the null into the text "null",
        // which is then sent as cid. It is set before super.initView so the id is already in place
        // while the base setup runs.
        cid = arguments?.getString("id").toString()
        super.initView(view, savedInstanceState)
        initRecyclerView()
    }

    /**
     * Reports the Taobao platform name to the base class.
     */
    override fun getPlatType(): String {
        return MoneyCaltHelper.Platfroms.TAOBAO.name
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun registerEvent() {
        // Bus events are handled on the main thread, and the subscription ends at ON_DESTROY. Code
        // 213 reloads from page 1. Code 1331 redraws the rows already held, does nothing when the
        // list is empty, and falls back to a full reload if redrawing throws.
        RxBus.getInstance()
            .toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe { t ->
                when (t.code) {
                    213 -> {
                        isPullFreshOrLoadMore = false
                        refresh()
                    }
                    1331 -> {
                        val mDatas = mAdapter.data
                        if (mDatas.isNotEmpty()) {
                            try {
                                mAdapter.notifyDataSetChanged()
                            } catch (e: Exception) {
                                refresh()
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
    }

    override fun createPresenter(): GYZCShopGoodsListPresenter {
        return GYZCShopGoodsListPresenter()
    }


}
