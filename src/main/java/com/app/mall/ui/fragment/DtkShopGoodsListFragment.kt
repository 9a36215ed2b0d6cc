/*
 * Shows a paged list of goods either as a two-column staggered grid or as a single-column list,
 * and sorts it by one of three tabs. The factory methods put category ids and flags into the
 * arguments. initView copies them into fields, builds the list once through initRecyclerView, and
 * wires the sort tabs. Every reload goes refresh → loadData → presenter, and the presenter's page
 * comes back through doListWithAd into doSucWithAd, which fills whichever adapter adapterType
 * selects. An RxBus subscription that lasts until ON_DESTROY reloads or redraws the list when
 * certain event codes arrive.
 */
package com.app.mall.ui.fragment

import com.app.mall.setGone
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.DefaultLoadMoreView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseAdapterWithAd
import com.frame.common.base.BaseAppFragment
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.ui.adapter.ComGoodsListH2ItemAdAdapter
import com.frame.common.ui.adapter.ComGoodsListH3ItemAdAdapter
import com.frame.common.ui.adapter.ComGoodsListHItemAdAdapter
import com.frame.common.ui.adapter.ComGoodsListIH4temAdAdapter
import com.frame.common.ui.adapter.ComGoodsListItem2AdAdapter
import com.frame.common.ui.adapter.ComGoodsListItem3AdAdapter
import com.frame.common.ui.adapter.ComGoodsListItem4AdAdapter
import com.frame.common.ui.adapter.ComGoodsListItemAdAdapter
import com.frame.common.ui.contract.DtkShopGoodsListContract
import com.frame.common.ui.presenter.DtkShopGoodsListPresenter
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.ToActivityUtils
import com.frame.common.utils.getDtkNewBean
import com.frame.common.widget.NestRecyclerView
import com.frame.core.common.RxBus
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.entity.ToActivityEntity
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.AppOrderFromUtils
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.ShapeUtils
import com.frame.core.widget.EmptyView
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

/**
 * List screen for the TAOBAO platform type. Its presenter's mDataSourceType decides which platform
 * name item clicks send to the goods detail route.
 */
open class DtkShopGoodsListFragment : BaseAppFragment<DtkShopGoodsListPresenter>(), DtkShopGoodsListContract.View {

    companion object {
        /**
         * Category screen with two ids; "id2" is stored empty. No layout, ad or source flags are
         * set, so initView falls back to false for each: grid layout, no ads, and no order-source
         * tagging on click.
         */
        fun newInstance(cid: String?, subcid: String): DtkShopGoodsListFragment {
            val mArguments = Bundle()
            val fragment = DtkShopGoodsListFragment()
            mArguments.putString("id", cid)
            mArguments.putString("id1", subcid)
            mArguments.putString("id2", "")
            fragment.arguments = mArguments
            return fragment
        }

        /**
         * Entry with no category ids, so the llCheck sort bar's visibility is computed from an
         * empty cid. isSingle starts the single-column list, and fromType reaches every adapter
         * constructor; a null fromType is stored as 0. "FROM" true makes itemClick tag the order
         * source.
         */
        fun newInstanceForMainIdex(needShowAd: Boolean, isSingle: Boolean, fromType: Int? = 0): DtkShopGoodsListFragment {
            val mArguments = Bundle()
            val fragment = DtkShopGoodsListFragment()
            mArguments.putString("id", "")
            mArguments.putString("id1", "")
            mArguments.putString("id2", "")
            mArguments.putBoolean("type", needShowAd)
            mArguments.putBoolean("BOOLEAN_TYPE", isSingle)
            mArguments.putInt("BOOLEAN_TYPE2", fromType ?: 0)
            mArguments.putBoolean("FROM", true)
            fragment.arguments = mArguments
            return fragment
        }

        /**
         * Same arguments as newInstanceForMainIdex, plus "CHAT_ID" true. In initView that sets the
         * presenter's mDataSourceType to 2, so taps route with the HDK platform name.
         */
        fun newInstanceHdkForMainIdex(needShowAd: Boolean, isSingle: Boolean, fromType: Int? = 0): DtkShopGoodsListFragment {
            val mArguments = Bundle()
            val fragment = DtkShopGoodsListFragment()
            mArguments.putString("id", "")
            mArguments.putString("id1", "")
            mArguments.putString("id2", "")
            mArguments.putBoolean("type", needShowAd)
            mArguments.putBoolean("BOOLEAN_TYPE", isSingle)
            mArguments.putInt("BOOLEAN_TYPE2", fromType ?: 0)
            mArguments.putBoolean("FROM", true)
            mArguments.putBoolean("CHAT_ID", true)
            fragment.arguments = mArguments
            return fragment
        }

        /**
         * Category screen with three ids and "CHAT_ID" true, so it loads from data source 2 and
         * routes taps as HDK.
         */
        fun newHdkInstance(cid: String?, subcid: String, secondCid: String?): DtkShopGoodsListFragment {
            val mArguments = Bundle()
            val fragment = DtkShopGoodsListFragment()
            mArguments.putString("id", cid)
            mArguments.putString("id1", subcid)
            mArguments.putString("id2", secondCid)
            mArguments.putBoolean("CHAT_ID", true)
            fragment.arguments = mArguments
            return fragment
        }

        /**
         * Category screen with three ids. A null secondCid is stored as is and becomes "" when
         * initView reads it.
         */
        fun newInstance(cid: String?, subcid: String, secondCid: String?): DtkShopGoodsListFragment {
            val mArguments = Bundle()
            val fragment = DtkShopGoodsListFragment()
            mArguments.putString("id", cid)
            mArguments.putString("id1", subcid)
            mArguments.putString("id2", secondCid)
            fragment.arguments = mArguments
            return fragment
        }
    }

    /**
     * Grid adapter, assigned only when the grid layout is built, either at start or by the
     * llAdapter toggle. Before that it is uninitialized, which is why getData checks
     * isInitialized.
     */
    private lateinit var mAdapter: BaseAdapterWithAd<DtkGoodsEntity>
    /**
     * Single-column adapter, assigned only when the list layout is built. It follows the same
     * lifecycle rule as mAdapter.
     */
    private lateinit var mAdapter1: BaseAdapterWithAd<DtkGoodsEntity>

    private var cid = ""
    private var subcid = ""
    private var secondCid = ""
    private var keyWord = ""
    /**
     * Page number the next loadData requests. refresh resets it to 1, and doSucWithAd raises it
     * after each page it accepts.
     */
    private var mPageIndex = 1
    private var needShowAd = false
    /**
     * Set from "FROM". When true, itemClick records homeGoodsList as the order source before
     * navigating.
     */
    private var isFromSecond = false
    /**
     * Also selects the live adapter: true means mAdapter is live, false means mAdapter1. initView
     * starts it as !isSingleList, and the llAdapter click flips it.
     */
    var adapterType = true//true 商品列表   false   商品列表2
    private var isSingleList = false
    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_dtk_shop_goods_list2
    }

    override fun getPlatType(): String {
        return MoneyCaltHelper.Platfroms.TAOBAO.name
    }

    /**
     * The arguments are read before anything else here. That way mDataSourceType and fromType are
     * set before initRecyclerView builds the adapters and its refresh sends the first request.
     */
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        isSingleList = arguments?.getBoolean("BOOLEAN_TYPE", false) ?: false
        adapterType = !isSingleList
        // fromType is declared further down this class. It has to hold its value before any
        // adapter is constructed, because each adapter constructor receives it.
        fromType = arguments?.getInt("BOOLEAN_TYPE2", 0) ?: 0
        cid = arguments?.getString("id") ?: ""
        subcid = arguments?.getString("id1") ?: ""
        secondCid = arguments?.getString("id2") ?: ""
        needShowAd = arguments?.getBoolean("type", false) ?: false
        isFromSecond = arguments?.getBoolean("FROM", false) ?: false
        // Only "CHAT_ID" changes the presenter's source. When it is false, mDataSourceType keeps
        // whatever value the presenter gives it.
        var isFrom = arguments?.getBoolean("CHAT_ID", false) ?: false
        if (isFrom) {
            mPresenter?.mDataSourceType = 2
        }
        super.initView(view, savedInstanceState)
        initRecyclerView(adapterType)
        initOnclick()
        // Highlights the first tab to match the starting order of "1".
        isCheckUI("1")

    }

    /**
     * Wires the three sort tabs and the layout toggle. Each sort tab sets order, repaints the
     * tabs, clears isPullFreshOrLoadMore and reloads from page 1.
     */
    private fun initOnclick() {
        requireView().findViewById<LinearLayout>(R.id.llCheck1).setOnClickListener {
            order = "1"
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }
        requireView().findViewById<LinearLayout>(R.id.llCheck2).setOnClickListener {
            // The second tab alternates between "3" and "2". Coming from any other tab gives "3",
            // so the sequence is "1" → "3" → "2" → "3".
            order = if (order == "3") {
                "2"
            } else {
                "3"
            }
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }
        requireView().findViewById<LinearLayout>(R.id.llCheck3).setOnClickListener {
            // The third tab alternates between "4" and "5". Coming from any other tab gives "4",
            // so pressing it twice from "1" gives "4" and then "5".
            order = if (order == "4") {
                "5"
            } else {
                "4"
            }
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }
        // Switches between grid and list without a new request. It takes the live adapter's items
        // before flipping adapterType, hands them to a new adapter of the other kind, and leaves
        // mPageIndex untouched so the next load-more carries on with the following page.
        requireView().findViewById<LinearLayout>(R.id.llAdapter).setOnClickListener {
            var tempList = if (adapterType) {
                mAdapter.data
            } else {
                mAdapter1.data
            }
            adapterType = !adapterType
            if (adapterType) {//双列
                // GAP_HANDLING_NONE stops the staggered grid from moving items to fill column
                // gaps. The toggle path always sets it, while initRecyclerView sets it only when
                // needGetUserCoupon is true.
                val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE)
                requireView().findViewById<NestRecyclerView>(R.id.rvList).setLayoutManager(layoutManager)
                // The grid adapter is picked as follows: ComGoodsListItemAdAdapter(3, fromType)
                // when needGetUserCoupon is true, otherwise Item3 for listType 1, Item4 for
                // listType 2, and Item2 for any other value.
                mAdapter = if (AppComUtils.needGetUserCoupon()) {
                    ComGoodsListItemAdAdapter(3, fromType)
                } else {
                    if (AppComUtils.listType == 1) {
                        ComGoodsListItem3AdAdapter(fromType)
                    } else if (AppComUtils.listType == 2) {
                        ComGoodsListItem4AdAdapter(fromType)
                    } else {
                        ComGoodsListItem2AdAdapter(fromType)
                    }
                }
                requireView().findViewById<NestRecyclerView>(R.id.rvList).setAdapter(mAdapter)
                mAdapter.setNewData(tempList)
                // Load-more calls loadData, which requests mPageIndex, the page after the last one
                // accepted.
                mAdapter.setOnLoadMoreListener({ loadData() }, requireView().findViewById<NestRecyclerView>(R.id.rvList))
                // Makes the adapter not trigger load-more while its items do not fill the screen,
                // so a short list does not ask for another page.
                mAdapter.disableLoadMoreIfNotFullPage()
                // Each toggle makes a fresh empty view. Tapping it clears isPullFreshOrLoadMore
                // and reloads from page 1.
                val emptyView = EmptyView(mContext)
                mAdapter.setEmptyView(emptyView)
                emptyView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        isPullFreshOrLoadMore = false
                        refresh()
                    }
                })
                mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                    itemClick(adapter, view, position)
                }
                mAdapter.setLoadMoreView(DefaultLoadMoreView())
            } else {
                val layoutManager = LinearLayoutManager(mContext)
                requireView().findViewById<NestRecyclerView>(R.id.rvList).setLayoutManager(layoutManager)
                // The list adapter is picked by listHType: 1 gives H2, 2 gives H3, 3 gives IH4,
                // and any other value gives the plain H adapter.
                mAdapter1 = if (AppComUtils.listHType == 1) {
                    ComGoodsListH2ItemAdAdapter(fromType)
                } else if (AppComUtils.listHType == 2) {
                    ComGoodsListH3ItemAdAdapter(fromType)
                } else if (AppComUtils.listHType == 3) {
                    ComGoodsListIH4temAdAdapter(fromType)
                } else {
                    ComGoodsListHItemAdAdapter(fromType)
                }
                // Only the list adapter receives isSingleList as its ad item type; the grid
                // adapter never gets this call.
                mAdapter1.setAdItemType(isSingleList)
                requireView().findViewById<NestRecyclerView>(R.id.rvList).setAdapter(mAdapter1)
                mAdapter1.setNewData(tempList)
                mAdapter1.setOnLoadMoreListener({ loadData() }, requireView().findViewById<NestRecyclerView>(R.id.rvList))
                mAdapter1.disableLoadMoreIfNotFullPage()
                val emptyView = EmptyView(mContext)
                mAdapter1.setEmptyView(emptyView)
                emptyView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        isPullFreshOrLoadMore = false
                        refresh()
                    }
                })
                mAdapter1.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                    itemClick(adapter, view, position)
                }
                mAdapter1.setLoadMoreView(DefaultLoadMoreView())
            }
        }
    }

    /**
     * Builds the starting layout and adapter from type, then sends the first request. The adapter
     * is assigned before refresh, because doSucWithAd writes into whichever adapter adapterType
     * names.
     */
    private fun initRecyclerView(type: Boolean) {
        // The sort bar's visibility depends on whether cid is non-empty; it is decided once, here.
        requireView().findViewById<LinearLayout>(R.id.llCheck).visibility = setGone(!cid.isNullOrEmpty())
        // Pull-to-refresh reloads from page 1. doSucWithAd calls finishRefresh when the page
        // arrives.
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout).setOnRefreshListener(OnRefreshListener {
            refresh()//下拉刷新
        })
        if (type) {
            // The manager is rebuilt with GAP_HANDLING_NONE only when needGetUserCoupon is true;
            // otherwise the default gap strategy stays.
            var layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            if (AppComUtils.needGetUserCoupon()) {
                layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE)
            }

            requireView().findViewById<NestRecyclerView>(R.id.rvList).setLayoutManager(layoutManager)
            // Uses the same grid adapter choice as the llAdapter toggle.
            mAdapter = if (AppComUtils.needGetUserCoupon()) {
                ComGoodsListItemAdAdapter(3, fromType)
            } else {
                if (AppComUtils.listType == 1) {
                    ComGoodsListItem3AdAdapter(fromType)
                } else if (AppComUtils.listType == 2) {
                    ComGoodsListItem4AdAdapter(fromType)
                } else {
                    ComGoodsListItem2AdAdapter(fromType)
                }
            }
            requireView().findViewById<NestRecyclerView>(R.id.rvList).setAdapter(mAdapter)
            mAdapter.setOnLoadMoreListener({ loadData() }, requireView().findViewById<NestRecyclerView>(R.id.rvList))
            mAdapter.disableLoadMoreIfNotFullPage()
            val emptyView = EmptyView(mContext)
            mAdapter.setEmptyView(emptyView)
            emptyView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    isPullFreshOrLoadMore = false
                    refresh()
                }
            })
            mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                itemClick(adapter, view, position)
            }
            mAdapter.setLoadMoreView(DefaultLoadMoreView())
        } else {
            val layoutManager = LinearLayoutManager(mContext)
            requireView().findViewById<NestRecyclerView>(R.id.rvList).setLayoutManager(layoutManager)
            // Uses the same listHType choice as the llAdapter toggle.
            mAdapter1 = if (AppComUtils.listHType == 1) {
                ComGoodsListH2ItemAdAdapter(fromType)
            } else if (AppComUtils.listHType == 2) {
                ComGoodsListH3ItemAdAdapter(fromType)
            } else if (AppComUtils.listHType == 3) {
                ComGoodsListIH4temAdAdapter(fromType)
            } else {
                ComGoodsListHItemAdAdapter(fromType)
            }
            mAdapter1.setAdItemType(isSingleList)
            requireView().findViewById<NestRecyclerView>(R.id.rvList).setAdapter(mAdapter1)
            mAdapter1.setOnLoadMoreListener({ loadData() }, requireView().findViewById<NestRecyclerView>(R.id.rvList))
            mAdapter1.disableLoadMoreIfNotFullPage()
            val emptyView = EmptyView(mContext)
            mAdapter1.setEmptyView(emptyView)
            emptyView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    isPullFreshOrLoadMore = false
                    refresh()
                }
            })
            mAdapter1.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                itemClick(adapter, view, position)
            }
            mAdapter1.setLoadMoreView(DefaultLoadMoreView())
        }
        // First request, sent once the adapter and its listeners are in place.
        refresh()//刷新数据
        val recyclerView = requireView().findViewById<NestRecyclerView>(R.id.rvList)
        if (recyclerView != null) {
            // Posts RxBus event 1303 whenever dy differs from the previous dy by more than 1. For
            // dy values 5, 5, 6, 10 (starting from 0) it posts on the first 5 (change 5) and on 10
            // (change 4), but not on the second 5 (change 0) or on 6 (change 1).
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                var distance = 0
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (Math.abs(distance - dy) > 1) {
                        RxBus.getInstance().post(RxBusEvent<Any>(1303))
                    }
                    distance = dy
                }
            })
        }
    }

    // sort order code passed to the goods list request
    private var order = "1"
    /**
     * Highlights the tab that owns the order: 1 for the first, 2 or 3 for the second, 4 or 5 for
     * the third. When ShapeUtils.isNeedChange() is set, the themed color replaces the fixed red and
     * changeIvColor tints the red arrow.
     */
    private fun isCheckUI(order: String?) {
        requireView().findViewById<TextView>(R.id.tvCheck1).setTextColor(ShapeUtil.parseColor(if (order == "1") {
            if (ShapeUtils.isNeedChange()) {
                ShapeUtils.color
            } else {
                "#FC0338"
            }
        } else {
            "#FF333333"
        }))
        // Orders "2" and "3" both highlight the second tab, so switching between them leaves the
        // text color alone and changes only the arrows.
        requireView().findViewById<TextView>(R.id.tvCheck2).setTextColor(ShapeUtil.parseColor(if (order == "2" || order == "3") {
            if (ShapeUtils.isNeedChange()) {
                ShapeUtils.color
            } else {
                "#FC0338"
            }
        } else {
            "#FF333333"
        }))
        requireView().findViewById<TextView>(R.id.tvCheck3).setTextColor(ShapeUtil.parseColor(if (order == "4" || order == "5") {
            if (ShapeUtils.isNeedChange()) {
                ShapeUtils.color
            } else {
                "#FC0338"
            }
        } else {
            "#FF333333"
        }))

        // Picks the arrow images. imgCheck1 turns red for "1", the up arrow imgCheck21 for "3" and
        // the down arrow imgCheck22 for "2", so the second tab shows direction. imgCheck3 turns
        // red for both "4" and "5", so the third tab shows no direction. When a theme is in
        // effect, each red arrow is also tinted.
        if (ShapeUtils.isNeedChange()) {
            if (order == "1") {
                requireView().findViewById<ImageView>(R.id.imgCheck1).setImageResource(R.mipmap.mall_ic_down_red)
                ShapeUtils.changeIvColor(requireView().findViewById<ImageView>(R.id.imgCheck1), 1)
            } else {
                requireView().findViewById<ImageView>(R.id.imgCheck1).setImageResource(R.mipmap.mall_ic_down_black)
            }
        } else {
            requireView().findViewById<ImageView>(R.id.imgCheck1).setImageResource(if (order == "1") R.mipmap.mall_ic_down_red else R.mipmap.mall_ic_down_black)
        }

        if (ShapeUtils.isNeedChange()) {
            if (order == "3") {
                requireView().findViewById<ImageView>(R.id.imgCheck21).setImageResource(R.mipmap.mall_ic_up_red)
                ShapeUtils.changeIvColor(requireView().findViewById<ImageView>(R.id.imgCheck21), 1)
            } else {
                requireView().findViewById<ImageView>(R.id.imgCheck21).setImageResource(R.mipmap.mall_ic_up_black)
            }
        } else {
            requireView().findViewById<ImageView>(R.id.imgCheck21).setImageResource(if (order == "3") R.mipmap.mall_ic_up_red else R.mipmap.mall_ic_up_black)
        }

        if (ShapeUtils.isNeedChange()) {
            if (order == "2") {
                requireView().findViewById<ImageView>(R.id.imgCheck22).setImageResource(R.mipmap.mall_ic_down_red)
                ShapeUtils.changeIvColor(requireView().findViewById<ImageView>(R.id.imgCheck22), 1)
            } else {
                requireView().findViewById<ImageView>(R.id.imgCheck22).setImageResource(R.mipmap.mall_ic_down_black)
            }
        } else {
            requireView().findViewById<ImageView>(R.id.imgCheck22).setImageResource(if (order == "2") R.mipmap.mall_ic_down_red else R.mipmap.mall_ic_down_black)
        }

        if (ShapeUtils.isNeedChange()) {
            if (order == "4" || order == "5") {
                requireView().findViewById<ImageView>(R.id.imgCheck3).setImageResource(R.mipmap.mall_ic_down_red)
                ShapeUtils.changeIvColor(requireView().findViewById<ImageView>(R.id.imgCheck3), 1)
            } else {
                requireView().findViewById<ImageView>(R.id.imgCheck3).setImageResource(R.mipmap.mall_ic_down_black)
            }
        } else {
            requireView().findViewById<ImageView>(R.id.imgCheck3).setImageResource(if (order == "4" || order == "5") R.mipmap.mall_ic_down_red else R.mipmap.mall_ic_down_black)
        }


    }

    /**
     * Opens the tapped entry. A bare DtkGoodsEntity goes straight to goods detail. A
     * GoodsEntityWithAd is fetched from the live adapter: itemType 2 opens the ad's target, and
     * any other type opens goods detail. mDataSourceType 1 routes with TAOBAO and
     * requireContext(); any other value routes with HDK and mContext.
     */
    fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (isFromSecond) {
            // The order source is recorded before both goods and ad navigation.
            AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeGoodsList)
        }
        // position indexes the data of the adapter that reported the click, and baseQuickAdapter
        // is asserted non-null.
        var item = baseQuickAdapter!!.data[position]
        if (item is DtkGoodsEntity) {
            if (mPresenter?.mDataSourceType == 1) {
                MallRouterManager.routerToGoodsDetail(WeakReference(requireContext()), AppSkipGoodsDetailBean().apply {
                    goodsIds = item.goodsId
                    pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                    // The detail bean carries the goods id, the platform name and a Gson JSON of
                    // getDtkNewBean() for the target screen.
                    json = Gson().toJson(item.getDtkNewBean())
                })
            } else {
                MallRouterManager.routerToGoodsDetail(WeakReference(mContext), AppSkipGoodsDetailBean().apply {
                    goodsIds = item.goodsId
                    pltType = MoneyCaltHelper.Platfroms.HDK.name
                    json = Gson().toJson(item.getDtkNewBean())
                })
            }
        } else if (item is GoodsEntityWithAd<*>) {
            if (adapterType) {
                // Fetched again from the adapter adapterType names. That is the adapter whose
                // click listener is live, because each toggle replaces the list's adapter.
                val adapterItem = mAdapter.getItem(position) as GoodsEntityWithAd<DtkGoodsEntity>?
                if (adapterItem != null) {
                    // itemType 2 marks an ad entry; every other type wraps goodsData.
                    if (adapterItem.itemType != 2) {//数据
                        val item = adapterItem.goodsData
                        if (mPresenter?.mDataSourceType == 1) {
                            MallRouterManager.routerToGoodsDetail(WeakReference(requireContext()), AppSkipGoodsDetailBean().apply {
                                goodsIds = item?.goodsId
                                pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                                json = Gson().toJson(item?.getDtkNewBean())
                            })
                        } else {
                            MallRouterManager.routerToGoodsDetail(WeakReference(mContext), AppSkipGoodsDetailBean().apply {
                                goodsIds = item?.goodsId
                                pltType = MoneyCaltHelper.Platfroms.HDK.name
                                json = Gson().toJson(item?.getDtkNewBean())
                            })
                        }
                    } else {
                        // An ad's skipPlat JSON is parsed into a ToActivityEntity, which decides
                        // the destination; activity is asserted non-null.
                        ToActivityUtils.toActivity(activity!!, GsonUtils.parseJSON<ToActivityEntity>(adapterItem.adEntity.skipPlat, ToActivityEntity::class.java))
                    }
                }
            } else {
                // Same lookup for the list layout, with the same itemType rule.
                val adapterItem = mAdapter1.getItem(position) as GoodsEntityWithAd<DtkGoodsEntity>?
                if (adapterItem != null) {
                    if (adapterItem.itemType != 2) {//数据
                        val item = adapterItem.goodsData
                        if (mPresenter?.mDataSourceType == 1) {
                            MallRouterManager.routerToGoodsDetail(WeakReference(requireContext()), AppSkipGoodsDetailBean().apply {
                                goodsIds = item?.goodsId
                                pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                                json = Gson().toJson(item?.getDtkNewBean())
                            })
                        } else {
                            MallRouterManager.routerToGoodsDetail(WeakReference(mContext), AppSkipGoodsDetailBean().apply {
                                goodsIds = item?.goodsId
                                pltType = MoneyCaltHelper.Platfroms.HDK.name
                                json = Gson().toJson(item.getDtkNewBean())
                            })
                        }
                    } else {
                        ToActivityUtils.toActivity(activity!!, GsonUtils.parseJSON<ToActivityEntity>(adapterItem.adEntity.skipPlat, ToActivityEntity::class.java))
                    }
                }
            }
        }

    }

    override fun createPresenter(): DtkShopGoodsListPresenter {
        return DtkShopGoodsListPresenter()
    }

    /**
     * Restarts paging. The page goes back to 1 and the presenter's minId to "1", then loadData
     * runs. Pull-to-refresh, the sort tabs, the empty view, event 213 and a failed redraw in
     * getData all come through here.
     */
    override fun refresh() {
        mPageIndex = 1
        mPresenter?.minId = "1"
        loadData()
    }
    /**
     * Adapter variant flag from "BOOLEAN_TYPE2", given to every adapter constructor.
     */
    private var fromType :Int=0
    /**
     * Sends the current page, keyWord (initialized to ""), the three category ids, the sort order
     * and needShowAd. The result comes back through doListWithAd.
     */
    fun loadData() {
        mPresenter?.getGoodsList(mPageIndex, keyWord, cid, subcid, secondCid, order, needShowAd = needShowAd)
    }

    /**
     * Left empty, as are doBannerList and doListNull. Of these callbacks, only doListWithAd
     * changes the list.
     */
    override fun doList(rows: MutableList<out DtkGoodsEntity>) {
    }

    override fun doBannerList(banners: MutableList<out BannerListEntity>) {
    }

    override fun doListNull() {
    }

    /**
     * Turns the page size into a page count. With 10 or more rows it is mPageIndex + 2, otherwise
     * mPageIndex: on page 3, 12 rows give 5 and 4 rows give 3. mPageIndex never drops below 1, so
     * this count is never 0, and later pages always take doSucWithAd's append branch.
     */
    override fun doListWithAd(rows: MutableList<GoodsEntityWithAd<DtkGoodsEntity>>) {
        doSucWithAd(rows, if (rows.size >= 10) mPageIndex + 2 else mPageIndex)
    }

    /**
     * Applies a page to the live adapter. Page 1 replaces the data and moves mPageIndex to 2;
     * load-more ends if the page is smaller than pageSize2 and not empty. A later page is appended
     * and moves the index forward only when it has more rows than pageSize; otherwise nothing is
     * added and load-more ends. An empty first page clears the list so the empty view shows.
     */
    fun doSucWithAd(rows: MutableList<GoodsEntityWithAd<DtkGoodsEntity>>, totalPageCount: Int) {
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.finishRefresh()
        hideLoading()
        if (adapterType) {
            // The loading footer is reset first, so the loadMoreEnd calls below start from a
            // finished state.
            mAdapter.loadMoreComplete()
            if (mPageIndex == 1) {
                mPageIndex++
                mAdapter.setNewData(rows)
                if (rows.size < AppComUtils.pageSize2 && rows.isNullOrEmpty().not()) {
                    mAdapter.loadMoreEnd(false)
                }
            } else {
                // A count of 0 replaces the data as on page 1 but keeps mPageIndex where it is.
                if (totalPageCount == 0) {
                    mAdapter.setNewData(rows)
                    if (rows.size < AppComUtils.pageSize2 && rows.isNullOrEmpty().not()) {
                        mAdapter.loadMoreEnd(false)
                    }
                } else {
                    // The test is strictly greater, so a later page of exactly pageSize rows is
                    // not added and ends load-more.
                    if (rows.size > AppComUtils.pageSize) {
                        mPageIndex++
                        mAdapter.addData(rows)
                    } else {
                        mAdapter.loadMoreEnd(false)
                    }
                }
            }
        } else {
            // Mirrors the grid branch for mAdapter1.
            mAdapter1.loadMoreComplete()
            if (mPageIndex == 1) {
                mPageIndex++
                mAdapter1.setNewData(rows)
                if (rows.size < AppComUtils.pageSize2 && rows.isNullOrEmpty().not()) {
                    mAdapter1.loadMoreEnd(false)
                }
            } else {
                if (totalPageCount == 0) {
                    mAdapter1.setNewData(rows)
                    if (rows.size < AppComUtils.pageSize2 && rows.isNullOrEmpty().not()) {
                        mAdapter1.loadMoreEnd(false)
                    }
                } else {
                    if (rows.size > AppComUtils.pageSize) {
                        mPageIndex++
                        mAdapter1.addData(rows)
                    } else {
                        mAdapter1.loadMoreEnd(false)
                    }
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun registerEvent() {
        // Receives bus events on the main thread until ON_DESTROY. Code 213 reloads from page 1.
        // Code 1326 with data 1 calls setStartControl(true) on the list, and any other data calls
        // it with false. Codes 101 and 1331 redraw the items already loaded.
        RxBus.getInstance().toObservable(RxBusEvent::class.java).observeOn(AndroidSchedulers.mainThread()).`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(object : Consumer<RxBusEvent<*>> {
            @Throws(Exception::class)
            override fun accept(rxBusEvent: RxBusEvent<*>) {
                when (rxBusEvent.code) {
                    213 -> {
                        isPullFreshOrLoadMore = false
                        refresh()
                    }
                    1326 -> {
                        if (rxBusEvent.data == 1) {
                            requireView().findViewById<NestRecyclerView>(R.id.rvList)?.setStartControl(true)
                        } else {
                            requireView().findViewById<NestRecyclerView>(R.id.rvList)?.setStartControl(false)
                        }
                    }
                    101, 1331 -> {
                        getData()
                    }
                }
            }

            // redraws whichever list already holds items
            private fun getData() {
                // After a layout toggle both adapters can be initialized, so the adapter that is
                // not on screen is notified too if it still holds items. An empty adapter is
                // skipped.
                if (this@DtkShopGoodsListFragment::mAdapter.isInitialized) {
                    if (mAdapter.data.isNullOrEmpty().not()) {
                        try {
                            mAdapter?.notifyDataSetChanged()
                        } catch (e: Exception) {
                            // If notifying throws, refresh reloads the list from page 1.
                            refresh()
                            e.printStackTrace()
                        }
                    }
                }
                if (this@DtkShopGoodsListFragment::mAdapter1.isInitialized) {
                    if (mAdapter1.data.isNullOrEmpty().not()) {
                        try {
                            mAdapter1?.notifyDataSetChanged()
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
