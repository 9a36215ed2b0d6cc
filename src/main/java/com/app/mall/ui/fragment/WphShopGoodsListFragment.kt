/*
 * Shows one shop's goods list in a paged RecyclerView. The list is single-column or a two-column
 * staggered grid. initView reads the Bundle written by newInstance, then builds the list around
 * the lazily chosen mAdapter. refresh and loadData ask the presenter for page mPageIndex. The
 * presenter answers through doList, and doSuc then advances mPageIndex and decides whether
 * load-more ends. RxBus events from elsewhere can redraw, reload or toggle the list's scroll
 * control until ON_DESTROY.
 */
package com.app.mall.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAppFragment
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.GoodsRulesEntity
import com.frame.common.entity.GridListEntity
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.ui.adapter.ComGoodsListH2ItemAdapter
import com.frame.common.ui.adapter.ComGoodsListH3ItemAdapter
import com.frame.common.ui.adapter.ComGoodsListH4ItemAdapter
import com.frame.common.ui.adapter.ComGoodsListHItemAdapter
import com.frame.common.ui.adapter.ComGoodsListItem2Adapter
import com.frame.common.ui.adapter.ComGoodsListItem3Adapter
import com.frame.common.ui.adapter.ComGoodsListItem4Adapter
import com.frame.common.ui.adapter.ComGoodsListItemAdapter
import com.frame.common.ui.contract.WphShopGoodsListContract
import com.frame.common.ui.presenter.WphShopGoodsListPresenter
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.NestRecyclerView
import com.frame.core.common.RxBus
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.AppOrderFromUtils
import com.frame.core.utils.GsonUtils
import com.frame.core.widget.EmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import app.ui.DefaultLoadMoreView

import io.reactivex.android.schedulers.AndroidSchedulers

import java.lang.ref.WeakReference
import kotlin.math.abs

/**
 * 唯品会店铺商品列表
 */
class WphShopGoodsListFragment : BaseAppFragment<WphShopGoodsListPresenter>(),
    WphShopGoodsListContract.View {


    private var isSingle: Boolean = true//是否单列
    /**
     * Set from the CHAT_ID argument; when true, a tap records homeGoodsList as the order source
     * before opening details.
     */
    private var isFromMall: Boolean = false
    private var isFromSecond: Boolean = false
    /**
     * Passed unchanged to whichever item adapter mAdapter picks.
     */
    private var fromType: Int = 0


    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_wph_shop_goods_list2
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // Arguments are read before anything touches mAdapter, because its lazy initializer reads
        // isSingle and fromType on first access. A missing id turns into the text "null" through
        // toString().
        jxCode = arguments?.getString("id").toString()
        channelType = arguments?.getString("id1").toString()
        fromType = arguments?.getInt("BOOLEAN_TYPE2", 0) ?: 0
        isSingle = arguments?.getBoolean("BOOLEAN_TYPE", true) ?: true
        isFromSecond = arguments?.getBoolean("FROM") ?: false
        isFromMall = arguments?.getBoolean("CHAT_ID") ?: false
        super.initView(view, savedInstanceState)
        initRecyclerView()
    }

    override fun getNewData() {
        super.getNewData()
        refresh()
    }

    private fun initRecyclerView() {
        if (isFromSecond) {
            // Only pull-to-refresh is switched off here; the listener below is still attached and
            // load-more still works.
            requireView().findViewById<SmartRefreshLayout?>(R.id.swipeLayout)?.setEnableRefresh(false)
        }
        requireView().findViewById<SmartRefreshLayout?>(R.id.swipeLayout)?.setOnRefreshListener { refreshLayout ->
            refresh()
        }
        // The two-column staggered manager is always built but is used only when isSingle is
        // false.
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL)
        staggeredGridLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        requireView().findViewById<NestRecyclerView>(R.id.rvList).layoutManager =
            if (isSingle) LinearLayoutManager(requireContext())
            else staggeredGridLayoutManager


        requireView().findViewById<NestRecyclerView>(R.id.rvList).adapter = mAdapter
        mAdapter.setOnLoadMoreListener({ loadData() },
            requireView().findViewById(R.id.rvList)
        )
        // Turns load-more off while the first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage()
        mAdapter.emptyView =
            EmptyView(mContext).apply { setOnClickListener { isPullFreshOrLoadMore = false;refresh() } }
        mAdapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            itemClick(
                baseQuickAdapter,
                view,
                i
            )
        }
        mAdapter.setLoadMoreView(DefaultLoadMoreView())


        // Holds the dy of the previous onScrolled call, so a change in scroll speed is compared
        // rather than the speed itself.
        var distance = 0//用于记录上一次滚动的距离
        requireView().findViewById<NestRecyclerView>(R.id.rvList)?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // A steady scroll with dy 5 then 5 stays silent; dy 5 then 7 differs by 2 and
                // posts event 1303.
                if (abs(distance - dy) > 1) {
                    //变距大于1才发送事件
                    RxBus.getInstance().post(RxBusEvent<Any>(1303))
                }
                distance = dy
            }
        })


    }


    private fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (isFromMall) {
            AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeGoodsList)
        }
        //商品详情
        (baseQuickAdapter!!.data[position] as WphGoodsEntity?).let {
            MallRouterManager.routerToGoodsDetail(
                WeakReference(requireContext()),
                AppSkipGoodsDetailBean().apply {
                    goodsIds = it?.goodsId
                    adCode = it?.adCode
                    pltType = MoneyCaltHelper.Platfroms.WPH.name
                    json = GsonUtils.toJSON(it)
                }
            )
        }
    }

    private fun refresh() {
        // Resets paging so that doSuc takes its first-page branch and replaces the list instead of
        // appending.
        mPageIndex = 1;
        loadData()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun registerEvent() {
        // Listens to every RxBusEvent on the main thread; the subscription is disposed
        // automatically at ON_DESTROY.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe { rxBusEvent ->
                when (rxBusEvent.code) {
                    // Redraws the existing rows only when there are some; if the redraw throws,
                    // the list reloads from page 1 instead.
                    101, 1331 -> {
                        if (mAdapter.data.isNotEmpty()) {
                            try {
                                mAdapter.notifyDataSetChanged()

                            } catch (e: Exception) {
                                refresh()
                                e.printStackTrace()
                            }
                        }
                    }

                    213 -> refresh()

                    1326 -> {
                        // Data equal to 1 turns on the list's isStartControl; any other value
                        // turns it off.
                        if (rxBusEvent.data == 1) {
                            requireView().findViewById<NestRecyclerView>(R.id.rvList)?.isStartControl = true
                        } else {
                            requireView().findViewById<NestRecyclerView>(R.id.rvList)?.isStartControl = false
                        }
                    }
                }
            }

    }

    /**
     * This is the next page to request. It starts at 1 and goes up only after a successful page in
     * doSuc.
     */
    private var mPageIndex = 1//页码
    private var jxCode: String = ""
    private var channelType: String = ""
    private fun loadData() {
        mPresenter?.getGoodsListType(mPageIndex, jxCode, channelType)
    }

    /**
     * These contract callbacks are left empty; this fragment reacts only to doList.
     */
    override fun doTitleList(list: List<WphGoodsEntity>) {

    }

    override fun doTitleList() {

    }

    override fun doGridRules(rules: GoodsRulesEntity?) {

    }

    override fun doGridList(list: List<GridListEntity>) {

    }

    override fun doBannerList(list: List<BannerListEntity>?) {

    }

    override fun getPlatType(): String {
        return MoneyCaltHelper.Platfroms.WPH.name
    }

    override fun doList(rows: List<WphGoodsEntity>?) {
        // A full page of 20 or more rows passes mPageIndex + 2 as the page count, otherwise
        // mPageIndex. For example, 20 rows on page 3 gives 5. A null list throws at rows!!.
        val sum: Int = if (rows!!.size >= 20) {
            mPageIndex + 2
        } else {
            mPageIndex
        }
        doSuc(rows, sum)
    }

    override fun createPresenter(): WphShopGoodsListPresenter {
        return WphShopGoodsListPresenter()
    }


    fun doSuc(data: List<WphGoodsEntity>, totalPageCount: Int) {
        // Both the refresh spinner and the load-more footer are stopped first, whatever branch
        // follows.
        requireView().findViewById<SmartRefreshLayout?>(R.id.swipeLayout)?.finishRefresh()
        mAdapter.loadMoreComplete()


        // On page 1 the rows replace the list and mPageIndex becomes 2. A non-empty page shorter
        // than pageSize2 ends load-more.
        if (mPageIndex == 1) {
            mPageIndex++
            mAdapter.setNewData(data)
            if (data.isNotEmpty() && data.size < AppComUtils.pageSize2) {
                mAdapter.loadMoreEnd(false)
            }
        } else {
            // doList never passes 0 for a page above 1, so this branch runs only for other callers
            // of doSuc.
            if (totalPageCount == 0) {
                mAdapter.setNewData(data)
                if (data.isNotEmpty() && data.size < AppComUtils.pageSize2) {
                    mAdapter.loadMoreEnd(false)
                }
            } else {
                // Only a page with more than pageSize rows is appended and advances mPageIndex. An
                // empty or shorter page just ends load-more.
                if (data.isEmpty() || data.size <= AppComUtils.pageSize) {
                    mAdapter.loadMoreEnd(false)
                } else {
                    mPageIndex++
                    mAdapter.addData(data)
                }
            }
        }
    }


    /**
     * The adapter is chosen once, on first access. isSingle picks between the H family and the
     * grid family, and the global listHType or listType picks the variant. For example, isSingle
     * false with listType 2 gives ComGoodsListItem4Adapter.
     */
    private val mAdapter: BaseQuickAdapter<WphGoodsEntity, BaseViewHolder> by lazy {
        when {
            isSingle -> {
                when (AppComUtils.listHType) {
                    1 -> ComGoodsListH2ItemAdapter(fromType)
                    2 -> ComGoodsListH3ItemAdapter(fromType)
                    3 -> ComGoodsListH4ItemAdapter(fromType)
                    else -> ComGoodsListHItemAdapter(fromType)
                }
            }
            else -> {
                when (AppComUtils.listType) {
                    1 -> ComGoodsListItem3Adapter(fromType = fromType)
                    2 -> ComGoodsListItem4Adapter(fromType)
                    3 -> ComGoodsListItemAdapter(fromType = fromType)
                    else -> ComGoodsListItem2Adapter(fromType)
                }
            }
        }
    }

    companion object {
        /**
         * This overload writes only id and id1, so the fragment falls back to single-column,
         * fromType 0, and both FROM and CHAT_ID false.
         */
        fun newInstance(
            jxCode: String,
            channelType: String?
        ): WphShopGoodsListFragment {
            val fragment = WphShopGoodsListFragment()
            val args = Bundle().apply {
                putString("id", jxCode)
                putString("id1", channelType)
            }
            fragment.arguments = args
            return fragment
        }

        fun newInstance(
            jxCode: String,
            channelType: String?,
            isSingle: Boolean,
            isFromSecond: Boolean? = false,
            fromType: Int? = 0
        ): WphShopGoodsListFragment {
            val fragment = WphShopGoodsListFragment()
            val args = Bundle().apply {
                putString("id", jxCode)
                putString("id1", channelType)
                putBoolean("BOOLEAN_TYPE", isSingle)
                putInt("BOOLEAN_TYPE2", fromType ?: 0)
                putBoolean("FROM", isFromSecond == true)
                // CHAT_ID is written only when isFromSecond is exactly false. A null isFromSecond
                // stores FROM as false but leaves CHAT_ID unset.
                if (isFromSecond == false) {
                    putBoolean("CHAT_ID", true)

                }
            }
            fragment.arguments = args
            return fragment
        }
    }

}
