/*
 * Shows a paged, pull-to-refresh two-column list of goods entities and opens a goods detail page
 * when a row is tapped. initView picks the layout manager and adapter from AppComUtils settings,
 * and wires pull-to-refresh, load-more and empty-view taps to onRefresh or mPresenter.getDatas.
 * Each page arrives in doList with a cursor that is stored in minId and sent with the next
 * load-more request. A bus event with code 1331 redraws the current rows until the fragment is
 * destroyed.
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
import com.app.mall.contract.HdkShopGoodsListContract
import com.app.mall.presenter.HdkShopGoodsListNewPresenterImpl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAppFragment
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
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.layout_hdk_new.*
import java.lang.ref.WeakReference

class HdkShopGoodsListNewFragment : BaseAppFragment<HdkShopGoodsListContract.PresenterNew>(), HdkShopGoodsListContract.ViewNew {

    var mAdapter: BaseQuickAdapter<HdkGoodsEntityNew, BaseViewHolder>? = null
    /**
     * Paging cursor, where "1" stands for the first page. onRefresh resets it, doList overwrites
     * it and the load-more listener sends it.
     */
    var minId: String = "1"

    override fun doList(minId: String, dataList: List<HdkGoodsEntityNew>) {
        // Storing the cursor first means the next load-more asks for the page after this one.
        this.minId = minId
        swipeLayout.finishRefresh()
        // The branch tests the cursor passed in, not the one that was requested. "1" replaces
        // every row through setNewData, and any other value appends through addData.
        when (minId) {
            "1" -> mAdapter?.setNewData(dataList)
            else -> mAdapter?.addData(dataList)
        }
        mAdapter?.loadMoreComplete()
        // A page with fewer than 4 items, for example 3, is treated as the last one.
        // loadMoreEnd(false) stops further load-more calls and keeps the end view visible.
        if (dataList.size < 4) {
            mAdapter?.loadMoreEnd(false)
        }
    }

    companion object {
        fun newInstance(): HdkShopGoodsListNewFragment {
            return HdkShopGoodsListNewFragment()
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.layout_hdk_new
    }

    override fun getNewData() {
        super.getNewData()
        onRefresh()
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        swipeLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                this@HdkShopGoodsListNewFragment.onRefresh()
            }
        })
        // The 2-column grid is the default, and it stays in use whenever needGetUserCoupon is
        // true. Otherwise getListManagerType chooses between a staggered grid and a plain grid.
        var layoutManager: RecyclerView.LayoutManager = GridLayoutManager(mContext, 2)
        if (!AppComUtils.needGetUserCoupon()) {
            if (AppComUtils.getListManagerType()) {
                // With GAP_HANDLING_NONE the staggered grid does not shift items around to close
                // gaps between columns.
                layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                (layoutManager as StaggeredGridLayoutManager?)!!.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE)
            } else {
                layoutManager = GridLayoutManager(mContext, 2)
            }
        }
        rvList.layoutManager = layoutManager as RecyclerView.LayoutManager?
        mAdapter = if (AppComUtils.needGetUserCoupon()) {
            ComGoodsListItemAdapter(2)
        } else when (AppComUtils.listType) {
            1 -> ComGoodsListItem3Adapter()
            2 -> ComGoodsListItem4Adapter()
            else -> ComGoodsListItem2Adapter()
        }
        rvList.adapter = mAdapter
        // Load-more sends the current minId, so it relies on doList having stored the cursor from
        // the previous page.
        mAdapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { mPresenter.getDatas(minId) }, rvList)
        val view = EmptyView(mContext)
        mAdapter?.setEmptyView(view)
        view.setOnClickListener {
            // Clears the base class flag isPullFreshOrLoadMore before a tap on the empty view
            // reloads from the first page.
            isPullFreshOrLoadMore = false
            onRefresh() //没数据重新加载
        }
        mAdapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { baseQuickAdapter, view, position ->
            itemClick(baseQuickAdapter, view, position)
        }
        mAdapter?.setLoadMoreView(DefaultLoadMoreView())
    }

    fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The tapped row is cast to HdkGoodsEntityNew. If that entity is null, goodsIds stays null
        // and the JSON is built from a null value.
        val hgen = baseQuickAdapter!!.getData()[position] as HdkGoodsEntityNew?
        val reference = WeakReference(mContext)
        val bean = AppSkipGoodsDetailBean()
        bean.goodsIds = hgen?.itemid
        // The detail bean is tagged with the HDK platform name and carries the converted entity as
        // JSON. The context reaches the router wrapped in a WeakReference.
        bean.pltType = MoneyCaltHelper.Platfroms.HDK.name
        bean.json = Gson().toJson(hgen?.getHdkNewBean())
        MallRouterManager.routerToGoodsDetail(reference, bean)
    }

    fun itemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }

    override fun onRefresh() {
        // Resetting the cursor means the request is for the first page, whatever page the list had
        // reached.
        minId = "1"
        mPresenter.getDatas(minId)
    }

    override fun createPresenter(): HdkShopGoodsListNewPresenterImpl {
        return HdkShopGoodsListNewPresenterImpl()
    }

    override fun getPlatType(): String {
        return MoneyCaltHelper.Platfroms.TAOBAO.name
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun registerEvent() {
        super.registerEvent()
        // Events are handled on the main thread, and AutoDispose ends the subscription at
        // ON_DESTROY.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : Consumer<RxBusEvent<*>> {
                    override fun accept(event: RxBusEvent<*>) {
                        when (event.code) {
                            1331 -> {
                                try {
                                    mAdapter?.let {
                                        // With null or empty data, the return leaves accept
                                        // without redrawing anything.
                                        if (it.data.isNullOrEmpty())
                                            return
                                        mAdapter?.notifyDataSetChanged()
                                    }
                                } catch (e: Exception) {
                                    // If the redraw throws, the list is reloaded from the first
                                    // page and the stack trace is printed.
                                    onRefresh()
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                })
    }
}
