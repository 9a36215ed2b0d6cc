/*
 * Shows a paged, pull-to-refresh list of PDD goods mixed with ad entries, fed by
 * PddShopGoodsListPresenter. The factory methods pack settings into arguments. initView unpacks
 * them, and then initRecyclerView picks a one- or two-column layout and a matching item adapter.
 * refresh resets the page index and list id, and loadData asks the presenter for the current page.
 * The presenter answers through doListWithAd, which hands the rows to doSuc to replace or append
 * data and advance mPageIndex. Item taps route to the goods detail screen, and RxBus events can
 * redraw, reload or toggle scroll control until the fragment is destroyed.
 */
package com.app.mall.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.DefaultLoadMoreView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseAdapterWithAd
import com.frame.common.base.BaseAppFragment
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.GoodsRulesEntity
import com.frame.common.entity.GridListEntity
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.ui.adapter.ComGoodsListH2ItemAdAdapter
import com.frame.common.ui.adapter.ComGoodsListH3ItemAdAdapter
import com.frame.common.ui.adapter.ComGoodsListHItemAdAdapter
import com.frame.common.ui.adapter.ComGoodsListIH4temAdAdapter
import com.frame.common.ui.adapter.ComGoodsListItem2AdAdapter
import com.frame.common.ui.adapter.ComGoodsListItem3AdAdapter
import com.frame.common.ui.adapter.ComGoodsListItem4AdAdapter
import com.frame.common.ui.adapter.ComGoodsListItemAdAdapter
import com.frame.common.ui.contract.PddShopGoodsListContract
import com.frame.common.ui.presenter.PddShopGoodsListPresenter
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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

class PddShopGoodsListFragment :
    BaseAppFragment<PddShopGoodsListPresenter>(), PddShopGoodsListContract.View {
    /**
     * Category id sent with every load; it is empty for instances built by
     * newInstanceForMainIndex.
     */
    private var catId = ""
    private var type = 0
    /**
     * A value of 1 gives a two-column staggered grid; any other value gives one column with an
     * adapter chosen by AppComUtils.listHType.
     */
    private var typeFlag = 0
    private var fromType = 0
    private var needAd = false
    private var isFromSecond = false
    /**
     * Page requested by the next loadData; refresh resets it to 1 and doSuc advances it after each
     * accepted page.
     */
    private var mPageIndex = 1
    private var isFromMall = false
    /**
     * Assigned in initRecyclerView, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: BaseAdapterWithAd<PddGoodsEntity>

    companion object {
        // Leaves CHAT_ID and the ad and origin flags unset, so initView falls back to a single
        // column, needAd false and isFromMall false.
        fun newInstance(cat_id: String, type: Int): PddShopGoodsListFragment {
            val bundle = Bundle()
            val pddShopGoodsListFragment = PddShopGoodsListFragment()
            bundle.putString("id", cat_id)
            bundle.putInt("id1", type)
            pddShopGoodsListFragment.arguments = bundle
            return pddShopGoodsListFragment
        }


        fun newInstanceForMainIndex(
            needAd: Boolean,
            isSingle: Boolean,
            isFromSecond: Boolean? = false,
            fromType: Int? = 0
        ): PddShopGoodsListFragment {
            val bundle = Bundle()
            val pddShopGoodsListFragment = PddShopGoodsListFragment()
            bundle.putString("id", "")
            bundle.putInt("id1", 0)
            // A non-single list stores 1, which initView reads as typeFlag and turns into a
            // two-column grid.
            bundle.putInt("CHAT_ID", if (!isSingle) 1 else 0)
            bundle.putBoolean("type", needAd)
            bundle.putBoolean("FROM", isFromSecond ?: false)
            bundle.putInt("BOOLEAN_TYPE2", fromType ?: 0)
            // Only an explicit false marks the list as coming from the mall. A null isFromSecond
            // stores FROM as false but leaves BOOLEAN_TYPE unset, so isFromMall stays false.
            if (isFromSecond == false) {
                bundle.putBoolean("BOOLEAN_TYPE", true)
            }
            pddShopGoodsListFragment.arguments = bundle
            return pddShopGoodsListFragment
        }

    }

    /**
     * The grid, banner and rule callbacks of the contract are ignored by this list.
     */
    override fun doGridList(list: MutableList<out GridListEntity>) = Unit

    override fun doBannerList(list: MutableList<out BannerListEntity>?) = Unit

    override fun doGridRules(rules: GoodsRulesEntity?) = Unit


    private fun initRecyclerView() {
        // Second-level lists lose pull-to-refresh, although the refresh listener below is still
        // attached.
        if (isFromSecond) requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)
            .setOnRefreshListener { refresh() }
        val rvList: RecyclerView = requireView().findViewById(R.id.rvList)
        val layoutManager =
            StaggeredGridLayoutManager(if (typeFlag == 1) 2 else 1, RecyclerView.VERTICAL)
        rvList.layoutManager = layoutManager

        // For the grid, the coupon check wins over listType; for example, listType 2 with
        // needGetUserCoupon true still gives ComGoodsListItemAdAdapter.
        mAdapter = when {
            typeFlag == 1 -> {
                when {
                    AppComUtils.needGetUserCoupon() -> {
                        ComGoodsListItemAdAdapter(fromType = fromType)
                    }

                    AppComUtils.listType == 1 -> {
                        ComGoodsListItem3AdAdapter(fromType)
                    }

                    AppComUtils.listType == 2 -> {
                        ComGoodsListItem4AdAdapter(fromType)
                    }

                    else -> {
                        ComGoodsListItem2AdAdapter(fromType)
                    }
                }
            }

            else ->
                when (AppComUtils.listHType) {
                    1 -> {
                        ComGoodsListH2ItemAdAdapter(fromType)
                    }

                    2 -> {
                        ComGoodsListH3ItemAdAdapter(fromType)
                    }

                    3 -> {
                        ComGoodsListIH4temAdAdapter(fromType)
                    }

                    else -> {
                        ComGoodsListHItemAdAdapter(fromType)
                    }
                }
        }
        mAdapter.setAdItemType(typeFlag == 1)
        rvList.adapter = mAdapter
        // Load-more reuses loadData with the page index that doSuc has already advanced, so page 1
        // is followed by a request for page 2.
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            loadData()
        }, rvList)

        val mEmptyView = EmptyView(mContext)
        mAdapter.emptyView = mEmptyView
        // Tapping the empty view clears the inherited isPullFreshOrLoadMore flag before reloading
        // from page 1.
        mEmptyView.setOnClickListener {
            isPullFreshOrLoadMore = false
            refresh()
        }
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { baseQuickAdapter, view, position ->
            itemClick(baseQuickAdapter, view, position)
        }
        mAdapter.setLoadMoreView(DefaultLoadMoreView())
        val para = IntArray(1)
        para[0] = 0
        requireView().findViewById<NestRecyclerView>(R.id.rvList)?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                para[0] = para[0] + newState
            }
        })

    }


    private fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (isFromMall) {
            AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeGoodsList)
        }
        // The non-null assertion and the cast assume the adapter holds GoodsEntityWithAd items,
        // which is what setNewData and addData put there.
        val item = baseQuickAdapter!!.data[position] as GoodsEntityWithAd<PddGoodsEntity>
        val goodsData = item.getGoodsData()
        MallRouterManager
            .routerToGoodsDetail(
                WeakReference(requireContext()),
                AppSkipGoodsDetailBean().apply {
                    // goods_sign is read with a safe call, so a missing goods entry gives a null
                    // goodsIds.
                    goodsIds = goodsData?.goods_sign
                    pltType = MoneyCaltHelper.Platfroms.PDD.name
                    json = GsonUtils.toJSON(goodsData)
                })
    }

    override fun getNewData() {
        super.getNewData()
        refresh()
    }

    private fun refresh() {
        // loadData sends both values, so the next request starts at page 1 with an empty list id.
        mPageIndex = 1
        mListId = ""
        loadData()
    }

    private fun loadData() {
        // Uses whatever mPageIndex and mListId hold at call time; if mPresenter is null, nothing
        // is requested.
        mPresenter?.getGoodsListType(mPageIndex, catId, mListId, needAd)
    }

    override fun getPlatType(): String = MoneyCaltHelper.Platfroms.PDD.name


    override fun createPresenter(): PddShopGoodsListPresenter {
        return PddShopGoodsListPresenter()
    }

    override fun doTitleList() {

    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_pdd_shop_goods_list2
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // Arguments must be read before initRecyclerView, because its layout and adapter choice
        // depend on typeFlag and fromType.
        catId = arguments?.getString("id") ?: ""
        type = arguments?.getInt("id1") ?: 0
        typeFlag = arguments?.getInt("CHAT_ID") ?: 0
        fromType = arguments?.getInt("BOOLEAN_TYPE2") ?: 0
        needAd = arguments?.getBoolean("type") ?: false
        isFromSecond = arguments?.getBoolean("FROM") ?: false
        isFromMall = arguments?.getBoolean("BOOLEAN_TYPE") ?: false
        super.initView(view, savedInstanceState)

        initRecyclerView()
    }

    /**
     * List id returned with the latest page and sent back on the next load.
     */
    private var mListId = ""
    /**
     * Rows without ads are not shown here; within this fragment, only doListWithAd fills the list.
     */
    override fun doList(rows: MutableList<out PddGoodsEntity>, listId: String) {

    }

    override fun doListWithAd(list: MutableList<GoodsEntityWithAd<PddGoodsEntity>>, listId: String) {
        mListId = listId
        // A page of 10 or more rows reports a count two beyond the current index; a smaller page
        // reports the index itself. For example, 12 rows while mPageIndex is 3 give 5, and 4 rows
        // give 3.
        doSuc(list, if (list.size >= 10) mPageIndex + 2 else mPageIndex)
    }

    override fun doTitleList(list: MutableList<out PddGoodsEntity>) {

    }

    /**
     * The refresh spinner and the load-more footer are both stopped first, so every answer ends
     * the pending state whichever branch follows.
     */
    fun doSuc(rows: MutableList<GoodsEntityWithAd<PddGoodsEntity>>, totalPageCount: Int) {
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.finishRefresh()
        mAdapter.loadMoreComplete()
        // The first page replaces the data and moves the index to 2. A non-empty page shorter than
        // pageSize2 ends load-more at once, while an empty page just installs the empty list.
        if (mPageIndex == 1) {
            mPageIndex++
            mAdapter.setNewData(rows)
            if (rows.isNotEmpty() && rows.size < AppComUtils.pageSize2) {
                mAdapter.loadMoreEnd(false)
            }
        } else {
            when {
                totalPageCount == 0 -> {
                    mAdapter.setNewData(rows)
                    if (rows.isNotEmpty() && rows.size < AppComUtils.pageSize2) {
                        mAdapter.loadMoreEnd(false)
                    }
                }

                // A later page is appended, and the index advanced, only when it holds more than
                // pageSize rows; otherwise load-more is ended.
                rows.size > AppComUtils.pageSize -> {
                    mPageIndex++
                    mAdapter.addData(rows)
                }

                else -> {
                    mAdapter.loadMoreEnd(false)
                }
            }
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun registerEvent() {
        // Events are observed on the main thread and the subscription is disposed at ON_DESTROY,
        // so the handlers can touch views until then.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(object : Consumer<RxBusEvent<*>> {
                @SuppressLint("NotifyDataSetChanged")
                override fun accept(data: RxBusEvent<*>) {
                    when (data.code) {
                        101, 1331 -> {
                            // Redraws only when there is data; if notifyDataSetChanged throws, the
                            // list is reloaded from page 1 instead.
                            if (mAdapter.data.isNotEmpty()) {
                                try {
                                    mAdapter.notifyDataSetChanged()
                                } catch (e: Exception) {
                                    refresh()
                                    e.printStackTrace()
                                }
                            }

                        }

                        // Code 213 reloads the list from page 1.
                        213 -> {
                            refresh()
                        }

                        1326 -> {
                            // setStartControl gets true only for payload 1; any other value,
                            // including null, passes false.
                            if (data.data == 1) {
                                requireView().findViewById<NestRecyclerView>(R.id.rvList)?.setStartControl(true)
                            } else {
                                requireView().findViewById<NestRecyclerView>(R.id.rvList)?.setStartControl(false)
                            }
                        }
                    }
                }
            })
    }
}
