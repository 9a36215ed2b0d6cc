/*
 * Shows goods search results in a two-column staggered grid, loaded page by page through the
 * presenter with ads merged into each page. A new keyword (from the arguments or an RxBus code 26
 * event), a sort tap, the coupon switch or a pull-down each call refresh. refresh bumps the
 * refresh counter, resets the page index to 1 and requests page 1 with the current keyword and
 * sort fields. Results arrive in getGoodsList and go on to doSuc, which has ShareImageHelper merge
 * ads; only that asynchronous callback moves mPageIndex and replaces or appends adapter rows. Item
 * taps open either the ad's target or a goods detail screen built for the goods' platform.
 */
package com.frame.common.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.R
import com.frame.common.base.BaseAdapterWithAd
import com.frame.common.base.BaseAppFragment
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.ui.adapter.ComGoodsListItem2AdAdapter
import com.frame.common.ui.adapter.ComGoodsListItem3AdAdapter
import com.frame.common.ui.adapter.ComGoodsListItem4AdAdapter
import com.frame.common.ui.adapter.ComGoodsListItemAdAdapter
import com.frame.common.ui.contract.AllShopGoodsListContract
import com.frame.common.ui.presenter.AllShopGoodsListPresenter
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.ToActivityUtils
import com.frame.common.utils.getDtkNewBean
import com.frame.common.utils.getDyNewBean
import com.frame.common.utils.getJdNewBean
import com.frame.common.utils.getPddNewBean
import com.frame.common.utils.getSnNewBean
import com.frame.common.utils.getWphNewBean
import com.frame.core.common.RxBus
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.entity.Goods
import com.frame.core.entity.ToActivityEntity
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.AppOrderFromUtils
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.ShapeUtils
import com.frame.core.widget.EmptyView
import com.frame.core.widget.UISwitchButton
import com.google.gson.Gson
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import app.goods.share.ShareImageHelper
import app.ui.DefaultLoadMoreView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.mall_fragment_dtk_shop_goods_list_search.*
import java.lang.ref.WeakReference

/**
 * <pre>
 *     work   :  搜索结果适用的页面
 * </pre>
 */
class SearchAllShopGoodsListFragment : BaseAppFragment<AllShopGoodsListPresenter>(),
    AllShopGoodsListContract.View {

    /**
     * Assigned once in initRecyclerView. It is lateinit, so the RxBus 1331 handler and doSuc's
     * callback would throw if they reached it before initView ran.
     */
    private lateinit var mAdapter: BaseAdapterWithAd<Goods>
    /**
     * Page to request next. It stays 1 until the first page's ad callback runs, and while it is 1
     * the next result replaces the list. Each later callback that accepts rows moves it up by one.
     */
    private var mPageIndex = 1

    /**
     * Offset handed to ShareImageHelper for ad placement. For example, pages 2 and 3 with 20 raw
     * rows each pass 20 and then 40, while page 1 passes 0.
     */
    private var loadedItemSize: Int = 0

    /** Counts the refreshes: rows whose ads come after a later refresh (a new word or sort) are dropped. */
    private var refreshes = 0
    /**
     * An empty keyword keeps getNewData from requesting anything until the arguments or a code 26
     * event supply one.
     */
    private var keyWord = ""
    private var isBizSceneId = false
    /**
     * Only read on item taps, to set the order source; it is not sent with the request.
     */
    private var isGuessLike = false
    private var sort = ""
    private var sortName = ""
    /**
     * Selected sort button and direction: "1" is the default, "2"/"3" the second button and
     * "4"/"5" the third. isCheckUI turns it into highlighted text and arrows.
     */
    private var order = "1"

    /**
     * Part of the contract; this screen takes its results through getGoodsList and does nothing
     * here.
     */
    override fun doList(list: MutableList<Goods>) {
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_dtk_shop_goods_list_search
    }

    override fun getGoodsList(data: ArrayList<Goods>?) {
        // cond holds for a null or empty answer, or for a first page under 10 rows. Example: a
        // first page of 6 rows gives doSuc(rows, 1), while a first page of 20 rows gives
        // doSuc(rows, 3).
        val cond = data == null || data.isEmpty() || (mPageIndex <= 1 && data.size < 10)
        // refresh already scrolled to the top; this repeats it when the first page's answer
        // arrives.
        if (mPageIndex == 1) {
            rvList?.scrollToPosition(0)
        }
        doSuc(data, if (cond) mPageIndex else mPageIndex + 2)
    }

    override fun getNewData() {
        super.getNewData()
        // Without a keyword nothing is requested, so the list stays as it is.
        if (keyWord.isNotEmpty()) {
            isPullFreshOrLoadMore = false
            refresh()
        }
    }


    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun registerEvent() {
        // Events are handled on the main thread and the subscription ends at ON_DESTROY. Code 26
        // with data1 equal to 0 sets a new keyword and reloads from page 1. Code 1331 redraws the
        // rows already shown.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(Consumer<RxBusEvent<*>> { rxBusEvent ->
                if (rxBusEvent.code == 26) {
                    // data1 and data are cast directly, so a code 26 event must carry an Int in
                    // data1 and a String in data.
                    if (rxBusEvent.data1 as Int == 0) {
                        keyWord = rxBusEvent.data as String
                        isPullFreshOrLoadMore = false
                        refresh()
                    }
                } else if (rxBusEvent.code == 1331) {
                    val data = mAdapter.data
                    if (data.isNotEmpty()) {
                        try {
                            mAdapter.notifyDataSetChanged()
                        } catch (e: Exception) {
                            // If the redraw throws, the list is rebuilt by a full reload from page
                            // 1, which also invalidates any pending ad callback.
                            refresh()
                            e.printStackTrace()
                        }
                    }
                }
            })
    }

    override fun createPresenter(): AllShopGoodsListPresenter {
        return AllShopGoodsListPresenter()
    }

    /**
     * Second argument is only compared with 0 below. The adapter is replaced on page 1 or when it
     * is 0, and appended to on later pages. mPageIndex advances only inside the async callback, so
     * load-more is reopened there too: the footer asks the next page only once the index has moved.
     */
    private fun doSuc(rows: ArrayList<Goods>?, totalPageCount: Int) {
        swipeLayout?.finishRefresh()
        // Snapshot of the counter before the asynchronous ad merge. Example: refreshes is 3 here,
        // the user taps a sort and it becomes 4, so the late callback sees 3 != 4 and returns
        // without touching the adapter or page index.
        val refreshesAtCall = refreshes
        // Page 1 resets the offset to 0 and does not add its own rows. Later pages add their raw
        // row count, before ads are merged, and pass that total to loadGoodsWithAdByLoadedSize.
        if (mPageIndex <= 1) {
            loadedItemSize = 0
        } else {
            loadedItemSize += rows?.size ?: 0
        }
        // Ad merging answers later through the Consumer. All adapter and page-index changes happen
        // there, none directly after this call.
        ShareImageHelper.getInstance()
            .loadGoodsWithAdByLoadedSize(2, loadedItemSize, rows, Consumer { goodsEntityWithAds ->
                if (refreshesAtCall != refreshes) return@Consumer
                // Settles the pending load-more footer before any branch decides whether paging
                // continues.
                mAdapter.loadMoreComplete()
                // First page: the index moves to 2 and the list is replaced. A null or empty
                // result shows an EmptyView and skips loadMoreEnd. A non-empty result with fewer
                // merged rows than AppComUtils.pageSize2 closes paging.
                if (mPageIndex == 1) {
                    mPageIndex++
                    mAdapter.setNewData(goodsEntityWithAds)
                    if (goodsEntityWithAds == null || goodsEntityWithAds.isEmpty()) {
                        mAdapter.emptyView = EmptyView(mContext)
                    }
                    //小于欲加载第二页的条数  关闭自动加载
                    if (goodsEntityWithAds != null && goodsEntityWithAds.isNotEmpty() && goodsEntityWithAds.size < AppComUtils.pageSize2) {
                        mAdapter.loadMoreEnd(false)
                    }
                } else if (totalPageCount == 0) {
                    mAdapter.setNewData(goodsEntityWithAds)
                    if (goodsEntityWithAds == null || goodsEntityWithAds.isEmpty()) {
                        mAdapter.emptyView = EmptyView(mContext)
                    }
                    //小于欲加载第二页的条数  关闭自动加载
                    if (goodsEntityWithAds != null && goodsEntityWithAds.isNotEmpty() && goodsEntityWithAds.size < AppComUtils.pageSize2) {
                        mAdapter.loadMoreEnd(false)
                    }
                } else if (goodsEntityWithAds != null && goodsEntityWithAds.size > AppComUtils.pageSize) {
                    mPageIndex++
                    mAdapter.addData(goodsEntityWithAds)
                } else {
                    // A null or shorter later page ends paging, and its rows are not added.
                    mAdapter.loadMoreEnd(false)
                }
            })
    }


    companion object {
        /**
         * The keys "id", "id2" and "type" are the ones initView reads back; a null isGuessLike is
         * stored as false.
         */
        fun newInstance(
            keyWord: String,
            isBizSceneId: Boolean,
            isGuessLike: Boolean? = false
        ): SearchAllShopGoodsListFragment {
            val args = Bundle()
            val fragment = SearchAllShopGoodsListFragment()
            args.putString("id", keyWord)
            args.putBoolean("id2", isBizSceneId)
            args.putBoolean("type", isGuessLike ?: false)
            fragment.arguments = args
            return fragment
        }
    }


    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // Arguments are copied into fields before super.initView, so they are already set when the
        // base class runs its own setup.
        isBizSceneId = arguments?.getBoolean("id2", false) ?: false
        isGuessLike = arguments?.getBoolean("type", false) ?: false
        val keyWordFilter =
            (arguments?.get("id") as? String) ?: ""
        keyWord = keyWordFilter
        super.initView(view, savedInstanceState)
        // llCheck starts hidden. isCheckUI("1") then marks the default sort, matching order's
        // initial value.
        llCheck.visibility = View.GONE
        initRecyclerView()
        initOnclick()
        isCheckUI("1")
    }

    private fun initOnclick() {
        // Returns to the default order with empty sort fields. Like every sort tap, it reloads
        // from page 1 through refresh.
        llCheck1.setOnClickListener {
            sort = ""
            sortName = ""
            order = "1"
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }

        // The second button toggles. From any order except "3", a tap picks "3" with sort "1";
        // tapping again picks "2" with sort "2", and sortName stays "1". Example: order "1" → tap
        // → "3" lights the up arrow imgCheck21 → tap → "2" lights the down arrow imgCheck22.
        llCheck2.setOnClickListener {
            if (order == "3") {
                sort = "2"
                sortName = "1"
                order = "2"
            } else {
                sort = "1"
                sortName = "1"
                order = "3"
            }
            isPullFreshOrLoadMore = false
            isCheckUI(order)
            refresh()
        }

        // The third button mirrors this with sortName "2". The first tap picks "4" (sort "2", down
        // arrow imgCheck32) and a second tap picks "5" (sort "1", up arrow imgCheck31).
        llCheck3.setOnClickListener {
            if (order == "4") {
                sort = "1"
                sortName = "2"
                order = "5"
            } else {
                sort = "2"
                sortName = "2"
                order = "4"
            }
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }

        mSwitchFinger.setOnSwitchStateChangeListener(object :
            UISwitchButton.OnSwitchStateChangeListener {
            override fun onSwitchStateChange(isOn: Boolean, isOff: Boolean) {
                // The switch's on state goes into isCoupon, and refresh then drops any ad callback
                // still pending from the old list.
                isCoupon = isOn
                isPullFreshOrLoadMore = false
                refresh()
            }
        })
    }

    /**
     * Written only by the coupon switch listener.
     */
    private var isCoupon = false


    private fun initRecyclerView() {
        // Pull-to-refresh reloads from page 1 and closes the spinner at once; doSuc calls
        // finishRefresh again when results arrive.
        swipeLayout.setOnRefreshListener {
            refresh()
            swipeLayout?.finishRefresh()
        }

        // 瀑布流
        val layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // GAP_HANDLING_NONE keeps the grid from moving items between columns on its own. Instead,
        // span assignments are cleared on each scroll state change, so the next layout spreads
        // items of uneven height again.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        rvList.layoutManager = layoutManager
        rvList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                layoutManager.invalidateSpanAssignments()
            }
        })
        // needGetUserCoupon takes precedence over listType. Otherwise listType 1 picks the Item3
        // adapter, 2 the Item4 adapter, and any other value the Item2 adapter.
        if (AppComUtils.needGetUserCoupon()) {
            mAdapter = ComGoodsListItemAdAdapter(1, 1)
        } else {
            mAdapter = when (AppComUtils.listType) {
                1 -> {
                    ComGoodsListItem3AdAdapter(1)
                }
                2 -> {
                    ComGoodsListItem4AdAdapter(1)
                }
                else -> {
                    ComGoodsListItem2AdAdapter(1)
                }
            }

        }

        rvList.adapter = mAdapter
        // Load-more sends the current mPageIndex, which the previous ad callback has already
        // advanced, so it fetches the next unseen page.
        mAdapter.setOnLoadMoreListener(
            {
                loadData()
            },
            rvList
        )
        // Load-more stays off while the loaded rows do not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage()
        mAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                itemClick(adapter, view, position)
            }
        mAdapter.setLoadMoreView(DefaultLoadMoreView())
    }

    /**
     * type is an order value from "1" to "5". The matching button's text takes ShapeUtils.color
     * when isNeedChange is true, otherwise a fixed red, and the other buttons turn dark gray.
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

        tvCheck3.setTextColor(ShapeUtil.parseColor(if (type == "4" || type == "5") {
            if (ShapeUtils.isNeedChange()) {
                ShapeUtils.color
            } else {
                "#FC0338"
            }
        } else {
            "#FF333333"
        }))


        // Each arrow turns red only for its own order value and is tinted by changeIvColor in the
        // themed case. Button 1 has one arrow; buttons 2 and 3 use an up arrow for "3"/"5" and a
        // down arrow for "2"/"4".
        if (ShapeUtils.isNeedChange()) {
            if (type == "1") {
                imgCheck1.setImageResource(R.mipmap.common_ic_down_red)
                ShapeUtils.changeIvColor(imgCheck1, 1)
            } else {
                imgCheck1.setImageResource(R.mipmap.common_ic_down_black)
            }
        } else {
            imgCheck1.setImageResource(if (type == "1") R.mipmap.common_ic_down_red else R.mipmap.common_ic_down_black)
        }

        if (ShapeUtils.isNeedChange()) {
            if (type == "3") {
                imgCheck21.setImageResource(R.mipmap.common_ic_up_red)
                ShapeUtils.changeIvColor(imgCheck21, 1)
            } else {
                imgCheck21.setImageResource(R.mipmap.common_ic_up_black)
            }
        } else {
            imgCheck21.setImageResource(if (type == "3") R.mipmap.common_ic_up_red else R.mipmap.common_ic_up_black)
        }

        if (ShapeUtils.isNeedChange()) {
            if (type == "2") {
                imgCheck22.setImageResource(R.mipmap.common_ic_down_red)
                ShapeUtils.changeIvColor(imgCheck22, 1)
            } else {
                imgCheck22.setImageResource(R.mipmap.common_ic_down_black)
            }
        } else {
            imgCheck22.setImageResource(if (type == "2") R.mipmap.common_ic_down_red else R.mipmap.common_ic_down_black)
        }

        if (ShapeUtils.isNeedChange()) {
            if (type == "5") {
                imgCheck31.setImageResource(R.mipmap.common_ic_up_red)
                ShapeUtils.changeIvColor(imgCheck31, 1)
            } else {
                imgCheck31.setImageResource(R.mipmap.common_ic_up_black)
            }
        } else {
            imgCheck31.setImageResource(if (type == "5") R.mipmap.common_ic_up_red else R.mipmap.common_ic_up_black)
        }

        if (ShapeUtils.isNeedChange()) {
            if (type == "4") {
                imgCheck32.setImageResource(R.mipmap.common_ic_down_red)
                ShapeUtils.changeIvColor(imgCheck32, 1)
            } else {
                imgCheck32.setImageResource(R.mipmap.common_ic_down_black)
            }
        } else {
            imgCheck32.setImageResource(if (type == "4") R.mipmap.common_ic_down_red else R.mipmap.common_ic_down_black)
        }

    }

    private fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Rows are GoodsEntityWithAd wrappers: itemType 2 marks an ad, and any other type carries
        // a Goods in goodsData.
        val ad = baseQuickAdapter!!.data[position] as GoodsEntityWithAd<*>
        // For a guess-like list, the order source is set before either kind of navigation.
        if (isGuessLike) {
            AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.couponSearchDialog)
        }
        // item type 2 is an advertisement entry
        if (ad.itemType == 2) {
            val adEntity = ad.adEntity

            // Ad taps parse skipPlat as ToActivityEntity JSON and pass it to ToActivityUtils,
            // without the double-click check.
            val toActivityEntity =
                GsonUtils.parseJSON(adEntity.skipPlat, ToActivityEntity::class.java)
            ToActivityUtils.toActivity(activity!!, toActivityEntity)
        } else {
            val goods = ad.goodsData as Goods
            // Only goods taps are throttled: a second tap in quick succession returns here.
            if (ClickUtils.isFastDoubleClick()) {
                return
            }
            val platType = goods.pltType
            // A null pltType, or a platform with no branch, ends in the empty else, so the tap
            // does nothing.
            when ((if (platType == null) null else MoneyCaltHelper.parsePlatform(platType))) {
                // Taobao, HDK and DTK goods all open as TAOBAO with the DTK-form bean.
                MoneyCaltHelper.Platfroms.TAOBAO, MoneyCaltHelper.Platfroms.HDK, MoneyCaltHelper.Platfroms.DTK -> {
                    // Each branch wraps the context in a WeakReference for the router. It fills an
                    // AppSkipGoodsDetailBean with the id, the platform name and the goods
                    // converted to that platform's bean as JSON.
                    val mContext = WeakReference(requireContext())
                    val bean = AppSkipGoodsDetailBean().apply {
                        goodsIds = goods.goodsId
                        pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                        json = Gson().toJson(goods.getDtkNewBean())
                    }
                    MallRouterManager.routerToGoodsDetail(
                        mContext, bean
                    )
                }
                MoneyCaltHelper.Platfroms.JD -> {
                    val mContext = WeakReference(requireContext())
                    val bean = AppSkipGoodsDetailBean().apply {
                        goodsIds = goods.goodsId
                        pltType = MoneyCaltHelper.Platfroms.JD.name
                        json = Gson().toJson(goods.getJdNewBean())
                    }
                    MallRouterManager.routerToGoodsDetail(mContext, bean)
                }
                MoneyCaltHelper.Platfroms.PDD -> {
                    val mContext = WeakReference(requireContext())
                    val bean = AppSkipGoodsDetailBean().apply {
                        goodsIds = goods.goodsId
                        pltType = MoneyCaltHelper.Platfroms.PDD.name
                        json = GsonUtils.toJSON(goods.getPddNewBean())
                    }

                    MallRouterManager.routerToGoodsDetail(
                        mContext, bean
                    )
                }
                //唯品会
                MoneyCaltHelper.Platfroms.WPH -> {
                    val mContext = WeakReference(requireContext())
                    val bean = AppSkipGoodsDetailBean().apply {
                        goodsIds = goods.goodsId
                        // WPH goods also pass their adCode.
                        adCode = goods.adCode
                        pltType = MoneyCaltHelper.Platfroms.WPH.name
                        json = GsonUtils.toJSON(goods.getWphNewBean())
                    }

                    MallRouterManager.routerToGoodsDetail(
                        mContext, bean
                    )
                }
                //苏宁
                MoneyCaltHelper.Platfroms.SN -> {
                    val mContext = WeakReference(requireContext())
                    val bean = AppSkipGoodsDetailBean().apply {
                        // SN goods are identified by commodity and supplier codes instead of
                        // goodsId.
                        commodityCodes = goods.commodityCode
                        supplierCodes = goods.supplierCode
                        pltType = MoneyCaltHelper.Platfroms.SN.name
                        json = GsonUtils.toJSON(goods.getSnNewBean())
                    }

                    MallRouterManager.routerToGoodsDetail(
                        mContext, bean
                    )
                }
                //抖音
                MoneyCaltHelper.Platfroms.DY -> {
                    val mContext = WeakReference(requireContext())
                    val bean = AppSkipGoodsDetailBean().apply {
                        goodsIds = goods.goodsId
                        // DY sends platName, where the other branches send the enum name.
                        pltType = MoneyCaltHelper.Platfroms.DY.platName
                        json = Gson().toJson(goods.getDyNewBean())
                    }
                    MallRouterManager.routerToGoodsDetail(mContext, bean)
                }
                else -> {}
            }
        }

    }

    fun refresh() {
        // Bumping refreshes first makes any ad callback still pending from an earlier request
        // ignore its result. Resetting the page to 1 then lets the next answer replace the list.
        refreshes++
        mPageIndex = 1
        rvList?.scrollToPosition(0)
        loadData()
    }

    private fun loadData() {
        // The fields are read at call time, so each refresh or load-more asks with the latest
        // keyword and sort.
        mPresenter?.getGoodsList(mPageIndex, keyWord, sort, sortName, isBizSceneId)
    }
}
