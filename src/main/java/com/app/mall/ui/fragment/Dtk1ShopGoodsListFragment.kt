/*
 * Shows a paged, pull-to-refresh list of goods for one list id, with a layout and item adapter
 * chosen from the fragment arguments and from global AppComUtils settings. newInstance stores the
 * arguments, and initView reads them before building the RecyclerView, adapter and listeners.
 * Refresh, the empty view and load-more set pageIndex and then call getDatas, which asks the
 * presenter for that page. The presenter answers through doList, which replaces the rows on page 1
 * and appends them on later pages. RxBus events redraw or reload the list or toggle scroll
 * control, and an item click routes to goods detail.
 */
package com.app.mall.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.app.mall.R
import com.app.mall.contract.FQBShopGoodsListContract
import com.app.mall.presenter.FQBShopGoodsListPresenter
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
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.lang.ref.WeakReference

/**
 * 平台商品
 */
open class Dtk1ShopGoodsListFragment : BaseAppFragment<FQBShopGoodsListPresenter>(),
    FQBShopGoodsListContract.View {

    /**
     * Overwritten in initView with the "id" argument converted to a string.
     */
    private var listId: String = "7"
    /**
     * One-based page sent with each request; doList treats any value of 1 or less as a first page
     * and replaces the data.
     */
    private var pageIndex = 1
    private var mAdapter: BaseQuickAdapter<DtkGoodsEntity,BaseViewHolder>? = null
    /**
     * Read from the "FROM" argument; when true, initRecyclerView disables pull-to-refresh.
     */
    private var isFromSecond = false
    /**
     * Read from "actStatus"; true picks the one-column layout and the H adapters unless the coupon
     * case applies.
     */
    private var isSingle = false

    companion object {
        /**
         * Stores only "id", so "FROM" and "actStatus" read as false and the list is two-column
         * staggered.
         */
        fun newInstance(type: String): Dtk1ShopGoodsListFragment {
            val args = Bundle()
            val fragment = Dtk1ShopGoodsListFragment()
            args.putString("id", type)
            fragment.arguments = args
            return fragment
        }

        /**
         * A null isFromSecond is stored as false; actStatus is true only for type exactly "1", so
         * "2" or "" give false.
         */
        fun newInstance(id: String, type: String, isFromSecond: Boolean?): Dtk1ShopGoodsListFragment {
            val args = Bundle()
            val fragment = Dtk1ShopGoodsListFragment()
            args.putString("id", id)
            args.putBoolean("FROM", isFromSecond ?: false)
            args.putBoolean("actStatus", type == "1")
            fragment.arguments = args
            return fragment
        }
    }


    override fun getFragmentLayoutId(): Int = R.layout.mall_fragment_dtk2_shop_goods_list2

    override fun createPresenter() = FQBShopGoodsListPresenter()

    override fun getPlatType(): String = MoneyCaltHelper.Platfroms.TAOBAO.name

    /**
     * Sends the current listId and pageIndex, so callers must set pageIndex before calling.
     */
    private fun getDatas() {
        mPresenter?.getGoodsList("",listId,pageIndex)
    }

    /**
     * Reloads from page 1 rather than continuing the current paging.
     */
    override fun getNewData() {
        super.getNewData()
        refresh()
    }

    /**
     * Needs the fragment view to exist, because every getView()!! here throws otherwise; initView
     * calls it after super.initView.
     */
    private fun initRecyclerView() {
        (getView()!!.findViewById(R.id.swipeLayout) as SmartRefreshLayout?)?.setEnableRefresh(!isFromSecond)
        // Stays a one-column grid only when isSingle is true and needGetUserCoupon is false; every
        // other case swaps in a two-column staggered manager.
        var fqbNoSimpleLayoutManager: RecyclerView.LayoutManager = GridLayoutManager(mContext, 1)
        //如果是领取成功的页面显示相关商品 需要两列的
        getView()!!.findViewById<NestRecyclerView>(R.id.rvList)?.let{
            // The coupon check comes first, so it overrides isSingle.
            if (AppComUtils.needGetUserCoupon()){
                //如果是领取成功的页面显示相关商品 需要两列的
                fqbNoSimpleLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                (fqbNoSimpleLayoutManager as StaggeredGridLayoutManager).gapStrategy =
                    StaggeredGridLayoutManager.GAP_HANDLING_NONE
            }else if (!isSingle) {
                fqbNoSimpleLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                (fqbNoSimpleLayoutManager as StaggeredGridLayoutManager).gapStrategy =
                    StaggeredGridLayoutManager.GAP_HANDLING_NONE
            }
            it.layoutManager = fqbNoSimpleLayoutManager
        }

        // The adapter follows the same precedence as the layout manager: coupon, then isSingle
        // with listHType 1, 2, 3 or any other value, then listType 1, 2 or any other value.
        mAdapter = if (AppComUtils.needGetUserCoupon()){
            ComGoodsListItemAdapter(2) //如果是领取成功的页面显示相关商品 需要两列的
        }else{
            if (isSingle){
                if (AppComUtils.listHType==1){
                    ComGoodsListH3ItemAdapter()
                }else if (AppComUtils.listHType==2){
                    ComGoodsListH2ItemAdapter()
                }else if (AppComUtils.listHType==3){
                    ComGoodsListH4ItemAdapter()
                }else{
                    ComGoodsListHItemAdapter()
                }

            }else {
                if (AppComUtils.listType==1){
                    ComGoodsListItem3Adapter()
                }else if (AppComUtils.listType==2){
                    ComGoodsListItem4Adapter()
                }else {
                    ComGoodsListItem2Adapter()
                }
            }
        }
        // Load-more increments the page before fetching, so the resulting doList call sees
        // pageIndex above 1 and appends.
        mAdapter!!.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            pageIndex += 1
            getDatas()
        }, getView()!!.findViewById<NestRecyclerView>(R.id.rvList))

        (getView()!!.findViewById(R.id.swipeLayout) as SmartRefreshLayout?)?.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refresh()
            }
        })
        getView()!!.findViewById<NestRecyclerView>(R.id.rvList)?.adapter = mAdapter
        val emptyView = EmptyView(mContext)
        mAdapter?.setEmptyView(emptyView)
        emptyView.setOnClickListener {
            // Clears the inherited isPullFreshOrLoadMore flag before retrying from page 1.
            isPullFreshOrLoadMore = false
            refresh()
        }

        mAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                itemClick(adapter,view,position)
            }
        })
    }

    /**
     * position indexes the adapter's data list; a null entity leaves goodsIds and the json source
     * null.
     */
    private fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int){
        val entity =  baseQuickAdapter!!.data.get(position) as DtkGoodsEntity?
        val weakReference = WeakReference<Context>(requireContext())
        val bean = AppSkipGoodsDetailBean()
        bean.goodsIds = entity?.goodsId
        bean.pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
        // The detail bean carries the entity converted by getDtkNewBean and serialized by Gson.
        bean.json = Gson().toJson(entity?.getDtkNewBean())
        MallRouterManager.routerToGoodsDetail(weakReference,bean)
    }

    /**
     * Resetting to 1 makes the next doList replace the list instead of appending to it.
     */
    private fun refresh() {
        pageIndex = 1
        getDatas()
    }


    override fun initView(rootView: View?, savedInstanceState: Bundle?) {
        // Arguments are read before super.initView and initRecyclerView so that the layout and
        // adapter choice see these flags.
        listId  = arguments?.getString("id").toString()
        isFromSecond = arguments?.getBoolean("FROM",false)?:false
        isSingle = arguments?.getBoolean("actStatus",false)?:false
        super.initView(rootView, savedInstanceState)
        initRecyclerView()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun registerEvent() {
        super.registerEvent()
        // Events arrive on the main thread, and the subscription is disposed at ON_DESTROY.
        RxBus.getInstance()
            .toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            )
            .subscribe(Consumer { event: RxBusEvent<*> ->
                when (event.code) {
                    // Codes 101 and 1331 only redraw a non-empty list; if the redraw throws, page
                    // 1 is reloaded instead.
                    101 -> {
                        if (mAdapter != null && !mAdapter!!.data.isNullOrEmpty()) {
                            try {
                                if (mAdapter != null) {
                                    mAdapter!!.notifyDataSetChanged()
                                }
                            } catch (e: Exception) {
                                refresh() //更新数据列表错误了，重刷数据
                                e.printStackTrace()
                            }
                        }
                    }
                    // Code 213 reloads the list from page 1.
                    213 -> {
                        refresh()
                    }
                    // Scroll control is turned on only when the event data equals 1; any other
                    // value turns it off.
                    1326 -> if (event.data == 1) {
                        (getView()!!.findViewById(R.id.rvList) as NestRecyclerView?)?.isStartControl = true
                    } else {
                        (getView()!!.findViewById(R.id.rvList) as NestRecyclerView?)?.isStartControl = false

                    }
                    1331 ->
                        if (mAdapter != null && !mAdapter!!.data.isNullOrEmpty()) {
                            try {
                                if (mAdapter != null) {
                                    mAdapter!!.notifyDataSetChanged()
                                }
                            } catch (e: Exception) {
                                refresh() //更新数据列表错误了，重刷数据
                                e.printStackTrace()
                            }
                        }
                    else ->{}
                }
            })

    }


    /**
     * Title lists from the presenter are ignored here.
     */
    override fun doTitleList(list: List<DtkGoodsEntity>) {

    }

    /**
     *处理商品列表数据
     */
    override fun doList(rows: List<DtkGoodsEntity>) {
        // The refresh spinner and the load-more indicator are stopped before the rows are applied,
        // whatever page they belong to.
        getView()!!.findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.finishRefresh()
        mAdapter?.loadMoreComplete()
        //如果是第一页数据，则替换全部数据
        if (pageIndex <= 1) {
            mAdapter?.setNewData(rows)
            // A non-empty first page shorter than pageSize2 ends load-more; for example, if
            // pageSize2 were 20, 12 rows would end it, while an empty page lets the adapter show
            // the empty view.
            if (rows.isNotEmpty() && rows.size < AppComUtils.pageSize2) mAdapter?.loadMoreEnd(false)
            // After a replace, the list scrolls back to the top.
            getView()!!.findViewById<NestRecyclerView>(R.id.rvList).smoothScrollToPosition(0)
        } else {
            // Later pages are appended only when their row count is strictly greater than
            // pageSize; otherwise load-more is ended and addData is not called.
            if (rows.isNotEmpty() && rows.size > AppComUtils.pageSize) {
                mAdapter?.addData(rows)
            } else {
                //显示没有更多数据
                mAdapter?.loadMoreEnd(false)
            }
        }
    }

}
