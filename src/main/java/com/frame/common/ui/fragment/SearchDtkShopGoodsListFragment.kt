/*
 * Shows a two-column, paged list of search results for one keyword, with three sort headers and a
 * coupon switch, and opens a goods detail page when an item is tapped. Header or switch taps,
 * swipe refresh, RxBus keyword events and getNewData all go through refresh(), which resets
 * mPageIndex to 1 and requests that page. Scrolling to the end calls loadData() for the current
 * mPageIndex. Results come back through doList or doListNull, and doList hands rows to doSuc,
 * which filters, replaces or appends adapter data and advances mPageIndex. The order string is the
 * shared sort state: click handlers set it, isCheckUI paints it and loadData sends it.
 */
package com.frame.common.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.R
import com.frame.common.base.BaseAppFragment
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.ui.adapter.ComGoodsListItem2Adapter
import com.frame.common.ui.adapter.ComGoodsListItem3Adapter
import com.frame.common.ui.adapter.ComGoodsListItem4Adapter
import com.frame.common.ui.adapter.ComGoodsListItemAdapter
import com.frame.common.ui.contract.DtkShopGoodsListContract
import com.frame.common.ui.presenter.DtkShopGoodsListPresenter
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.getDtkNewBean
import com.frame.core.common.RxBus
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.AppOrderFromUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.ShapeUtils
import com.frame.core.widget.EmptyView
import com.google.gson.Gson
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import app.ui.DefaultLoadMoreView
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.mall_fragment_double_shop_goods_list_search.*
import java.lang.ref.WeakReference

open class SearchDtkShopGoodsListFragment : BaseAppFragment<DtkShopGoodsListPresenter>(),
    DtkShopGoodsListContract.View {
    /**
     * Next page to request: refresh sets it to 1, and doSuc adds one after the first page and
     * after each appended page.
     */
    private var mPageIndex = 1
    /**
     * Sort code sent with every request; the header taps set it to "1" through "5".
     */
    private var order = "1"
    /**
     * Search keyword, taken from the "id" argument and replaced by RxBus code 26 events.
     */
    private var keyWord = ""
    override fun doList(list: List<DtkGoodsEntity>) {
        // A full page (10 or more) means more pages may follow
        val isFullPage = list.size >= 10
        if (mPageIndex == 1) {
            rvList?.scrollToPosition(0)
        }
        // The second argument is mPageIndex + 2 for a full page and mPageIndex otherwise; e.g.
        // page 1 with 12 rows passes 3, and with 4 rows passes 1.
        doSuc(list, if (isFullPage) mPageIndex + 2 else mPageIndex)
    }

    override fun doListNull() {
        // mPageIndex is still 1 when the first page returned nothing, so the list is cleared and a
        // toast is shown; for later pages the load-more footer switches to its end state.
        if (mPageIndex < 2) {
            mAdapter.setNewData(null)
            showToast("未搜索到数据")
        } else {
            mAdapter.loadMoreEnd(false)
        }

    }


    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_double_shop_goods_list_search
    }

    override fun getNewData() {
        super.getNewData()
        // An empty keyword leaves the list untouched until a code 26 event supplies one.
        if (keyWord.isNotEmpty()) {
            isPullFreshOrLoadMore = false
            refresh()
        }
    }

    override fun getPlatType(): String {
        return MoneyCaltHelper.Platfroms.TAOBAO.name
    }

    /**
     * Chosen once in initRecyclerView; it is lateinit, so any use before initView has run throws.
     */
    private lateinit var mAdapter: BaseQuickAdapter<DtkGoodsEntity, BaseViewHolder>
    /**
     * Set by the switch. It is never sent to the presenter, so rows without coupons are only
     * dropped on the client, in doSuc.
     */
    private var isCoupon = false
    private var isBizSceneId = false
    /**
     * From the "type" argument; when true, itemClick records an order source before opening the
     * detail page.
     */
    private var isGuessLike = false

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // Arguments are read before super.initView, so the keyword and flags already hold their
        // values during base-class setup; the keys match those written by newInstance.
        isBizSceneId = arguments?.getBoolean("id2", false) ?: false
        isGuessLike = arguments?.getBoolean("type", false) ?: false
        keyWord = arguments?.get("id") as? String ?: ""
        super.initView(view, savedInstanceState)
        initRecyclerView()
        initOnclick()
        // Paints the headers for the default order "1".
        isCheckUI("1")
    }

    private fun initOnclick() {
        llCheck1.setOnClickListener {
            order = "1"
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }
        // Toggles between "3" and "2": from any other order the first tap gives "3", the next
        // gives "2", then "3" again.
        llCheck2.setOnClickListener {
            if (order != "3") {
                order = "3"
            } else {
                order = "2"
            }
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }
        // Same toggle with "4" first, then "5".
        llCheck3.setOnClickListener {
            if (order != "4") {
                order = "4"
            } else {
                order = "5"
            }
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }
        // Only the client-side filter changes, but the list still reloads from page 1 so that the
        // filter also applies to rows already shown.
        mSwitchFinger.setOnSwitchStateChangeListener { isOn, isUserSetting ->
            isCoupon = isOn
            isPullFreshOrLoadMore = false
            refresh()
        }

    }


    private fun initRecyclerView() {
        // The indicator closes right after the request starts; doSuc closes it again when data
        // arrives.
        swipeLayout.setOnRefreshListener {
            refresh()
            swipeLayout?.finishRefresh()
        }
        // Every layout uses two columns; coupon mode also turns off gap handling on the staggered
        // grid.
        rvList.layoutManager = if (AppComUtils.needGetUserCoupon()) {
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).also {
                it.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            }
        } else {
            if (AppComUtils.getListManagerType()) {
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            } else {
                GridLayoutManager(mContext, 2)
            }
        }
        // The same coupon check wins first, then listType 1 and 2 pick their own adapters, and any
        // other value falls back to ComGoodsListItem2Adapter.
        mAdapter = if (AppComUtils.needGetUserCoupon()) {
            ComGoodsListItemAdapter(1, 1)
        } else {
            when (AppComUtils.listType) {
                1 -> {
                    ComGoodsListItem3Adapter(type = 1)
                }
                2 -> {
                    ComGoodsListItem4Adapter(1)
                }
                else -> {
                    ComGoodsListItem2Adapter(1)
                }
            }
        }
        rvList.adapter = mAdapter
        // Load more reuses loadData with mPageIndex, which doSuc has already moved to the next
        // page.
        mAdapter.setOnLoadMoreListener({
            loadData()
        }, rvList)
        mAdapter.disableLoadMoreIfNotFullPage()
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, i: Int ->
            itemClick(baseQuickAdapter, view, i)
        }
        mAdapter.setLoadMoreView(DefaultLoadMoreView())
    }

    /**
     * The header owning the code gets the highlight color: "1" the first, "2" or "3" the second,
     * "4" or "5" the third. The color is ShapeUtils.color when isNeedChange() is true and a fixed
     * color otherwise; the other headers use a dark color.
     */
    private fun isCheckUI(isCheck: String?) {
        tvCheck1.setTextColor(
            ShapeUtil.parseColor(
                if (isCheck == "1") {
                    if (ShapeUtils.isNeedChange()) ShapeUtils.color else "#FC0338"
                } else {
                    "#FF333333"
                }
            )
        )
        tvCheck2.setTextColor(
            ShapeUtil.parseColor(
                if (isCheck == "2" || isCheck == "3") {
                    if (ShapeUtils.isNeedChange()) ShapeUtils.color else "#FC0338"
                } else {
                    "#FF333333"
                }
            )
        )
        tvCheck3.setTextColor(
            ShapeUtil.parseColor(
                if (isCheck == "4" || isCheck == "5") {
                    if (ShapeUtils.isNeedChange()) ShapeUtils.color else "#FC0338"
                } else {
                    "#FF333333"
                }
            )
        )

        // Each arrow turns red for exactly one code, and is tinted by changeIvColor when
        // isNeedChange() is true: first arrow for "1", the second header's up arrow for "3" and
        // its down arrow for "2", the third header's up arrow for "5" and its down arrow for "4".
        if (ShapeUtils.isNeedChange()) {
            if (isCheck == "1") {
                imgCheck1.setImageResource(R.mipmap.common_ic_down_red)
                ShapeUtils.changeIvColor(imgCheck1, 1)
            } else {
                imgCheck1.setImageResource(R.mipmap.common_ic_down_black)
            }
        } else {
            imgCheck1.setImageResource(
                if (isCheck == "1") {
                    R.mipmap.common_ic_down_red
                } else {
                    R.mipmap.common_ic_down_black
                }
            )
        }

        if (ShapeUtils.isNeedChange()) {
            if (isCheck == "3") {
                imgCheck21.setImageResource(R.mipmap.common_ic_up_red)
                ShapeUtils.changeIvColor(imgCheck21, 1)
            } else {
                imgCheck21.setImageResource(R.mipmap.common_ic_up_black)
            }
        } else {
            imgCheck21.setImageResource(
                if (isCheck == "3") {
                    R.mipmap.common_ic_up_red
                } else {
                    R.mipmap.common_ic_up_black
                }
            )
        }

        if (ShapeUtils.isNeedChange()) {
            if (isCheck == "2") {
                imgCheck22.setImageResource(R.mipmap.common_ic_down_red)
                ShapeUtils.changeIvColor(imgCheck22, 1)
            } else {
                imgCheck22.setImageResource(R.mipmap.common_ic_down_black)
            }
        } else {
            imgCheck22.setImageResource(
                if (isCheck == "2") {
                    R.mipmap.common_ic_down_red
                } else {
                    R.mipmap.common_ic_down_black
                }
            )
        }

        if (ShapeUtils.isNeedChange()) {
            if (isCheck == "5") {
                imgCheck31.setImageResource(R.mipmap.common_ic_up_red)
                ShapeUtils.changeIvColor(imgCheck31, 1)
            } else {
                imgCheck31.setImageResource(R.mipmap.common_ic_up_black)
            }
        } else {
            imgCheck31.setImageResource(
                if (isCheck == "5") {
                    R.mipmap.common_ic_up_red
                } else {
                    R.mipmap.common_ic_up_black
                }
            )
        }
        if (ShapeUtils.isNeedChange()) {
            if (isCheck == "4") {
                imgCheck32.setImageResource(R.mipmap.common_ic_down_red)
                ShapeUtils.changeIvColor(imgCheck32, 1)
            } else {
                imgCheck32.setImageResource(R.mipmap.common_ic_down_black)
            }
        } else {
            imgCheck32.setImageResource(
                if (isCheck == "4") {
                    R.mipmap.common_ic_down_red
                } else {
                    R.mipmap.common_ic_down_black
                }
            )
        }


    }


    private fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
        val data = baseQuickAdapter!!.data[i] as? DtkGoodsEntity

        // Only the guess-like variant records couponSearchDialog as the order source before
        // navigating.
        if (isGuessLike) {
            AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.couponSearchDialog)
        }

        MallRouterManager.routerToGoodsDetail(
            WeakReference(requireContext()),
            AppSkipGoodsDetailBean().apply {
                goodsIds = data?.goodsId
                pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                json = Gson().toJson(data?.getDtkNewBean())
            }
        )


    }


    override fun refresh() {
        // Every reload also resets the presenter's minId to "1" before the request goes out.
        mPageIndex = 1
        mPresenter?.minId = "1"
        loadData()
    }

    private fun loadData() {
        // Sends the current page, keyword, sort code and isBizSceneId; the answer arrives later
        // through doList or doListNull.
        mPresenter?.getSearchGoodsList(mPageIndex, keyWord, order, isBizSceneId)
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun registerEvent() {
        // The subscription lasts until the fragment's ON_DESTROY.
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
            .subscribe { rxBusEvent ->
                if (rxBusEvent.code == 26) {
                    val type = rxBusEvent.data1 as Int
                    // Only events whose data1 is 1 take data as the new keyword and reload from
                    // page 1.
                    if (type == 1) {
                        keyWord = rxBusEvent.data as String
                        isPullFreshOrLoadMore = false
                        refresh()
                    }
                } else if (rxBusEvent.code == 1331) {
                    // Code 1331 redraws the existing rows without fetching again; if the redraw
                    // throws, the list reloads from page 1 instead.
                    val oldData = mAdapter.data
                    if (oldData.isNotEmpty()) {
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


    override fun createPresenter(): DtkShopGoodsListPresenter {
        return DtkShopGoodsListPresenter()
    }


    private fun doSuc(rows: List<DtkGoodsEntity>, totalPageCount: Int) {
        swipeLayout?.finishRefresh()
        mAdapter.loadMoreComplete()
        var mGoodsList: List<DtkGoodsEntity> = rows
        // Example with the switch on: rows with couponTotalNum "5", "0", null and "" keep only the
        // "5" row.
        if (rows.isNotEmpty() && isCoupon) {
            // Only keep goods that still have coupons left
            val goodsList: MutableList<DtkGoodsEntity> = ArrayList()
            rows.forEach {
                var userCouponFalg = true
                if (it.couponTotalNum.isNullOrEmpty()) {
                    userCouponFalg = false
                }
                if (null == it.couponTotalNum || it.couponTotalNum.equals("0")) {
                    userCouponFalg = false
                }
                if (userCouponFalg) {
                    goodsList.add(it)
                }
            }
            mGoodsList = goodsList
        }
        // First page: the data is replaced and mPageIndex moves to 2. A short non-empty page,
        // below AppComUtils.pageSize2, ends load more right away.
        if (mPageIndex == 1) {
            mPageIndex += 1
            mAdapter.setNewData(mGoodsList)
            if (mGoodsList.isEmpty()) {
                mAdapter.setEmptyView(EmptyView(mContext))
            }
            if (mGoodsList.isNotEmpty() && mGoodsList.size < AppComUtils.pageSize2) {
                mAdapter.setEmptyView(EmptyView(mContext))
                mAdapter.loadMoreEnd(false)
            }
        } else if (totalPageCount == 0) {
            mAdapter.setNewData(mGoodsList)
            if (mGoodsList.isEmpty()) {
                mAdapter.setEmptyView(EmptyView(mContext))
            }
            if (mGoodsList.isNotEmpty() && mGoodsList.size < AppComUtils.pageSize2) {
                mAdapter.loadMoreEnd(false)
            }
        } else {
            // The unfiltered row count, compared with AppComUtils.pageSize, decides whether to
            // append and advance, but only the filtered rows are added; otherwise the footer shows
            // its end state.
            if (rows.isNotEmpty() && rows.size > AppComUtils.pageSize) {
                mPageIndex += 1
                mAdapter.addData(mGoodsList)
            } else {
                mAdapter.loadMoreEnd(false)
            }
        }
    }

    companion object {

        /**
         * Stores the keyword and both flags under the keys initView reads; a null isGuessLike is
         * stored as false.
         */
        fun newInstance(keyWord: String, isBizSceneId: Boolean, isGuessLike: Boolean? = false):
                SearchDtkShopGoodsListFragment {
            val fragment = SearchDtkShopGoodsListFragment()
            val args = Bundle()
            args.putString("id", keyWord)
            args.putBoolean("id2", isBizSceneId)
            args.putBoolean("type", isGuessLike ?: false)
            fragment.arguments = args
            return fragment
        }
    }

    override fun doBannerList(list: List<BannerListEntity>) {
    }
}
