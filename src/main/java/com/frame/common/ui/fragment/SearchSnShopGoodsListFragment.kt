/*
 * Shows a paged, sortable search result list of SN-platform goods for one keyword. initView reads
 * the keyword and flag from the arguments, builds the list adapter and wires the sort tabs, the
 * coupon switch, pull-to-refresh and RxBus events. Each of these resets mPageIndex to 1 through
 * refresh() and asks the presenter for a page using the shared fields mPageIndex, keyWord, order
 * and isCoupon. Results arrive through doList, which passes them to doSuc; doSuc either replaces
 * or appends the adapter data and advances mPageIndex. Tapping a row serializes that entity and
 * routes to the goods detail screen.
 */
package com.frame.common.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.DefaultLoadMoreView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.R
import com.frame.common.base.BaseAppFragment
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.GoodsRulesEntity
import com.frame.common.entity.GridListEntity
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.ui.adapter.ComGoodsListH2ItemAdapter
import com.frame.common.ui.adapter.ComGoodsListH3ItemAdapter
import com.frame.common.ui.adapter.ComGoodsListH4ItemAdapter
import com.frame.common.ui.adapter.ComGoodsListHItemAdapter
import com.frame.common.ui.contract.SnShopGoodsListContract
import com.frame.common.ui.presenter.SnShopGoodsListPresenter
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.common.RxBus
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.AppOrderFromUtils
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.ShapeUtils
import com.frame.core.widget.EmptyView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.mall_fragment_sn_shop_goods_list_search.*
import java.lang.ref.WeakReference

class SearchSnShopGoodsListFragment :  BaseAppFragment<SnShopGoodsListPresenter>(),
        SnShopGoodsListContract.View {

    companion object {
        /**
         * The keyword is stored under "id" and the flag under "type"; a null flag is stored as
         * false, so initView always finds a Boolean.
         */
        fun newInstance(keyWord: String, isGuessLike: Boolean? = false): SearchSnShopGoodsListFragment {
            val args = Bundle()
            val fragment = SearchSnShopGoodsListFragment()
            args.putString("id", keyWord)
            if (isGuessLike == null) {
                args.putBoolean("type", false)
            } else {
                args.putBoolean("type", isGuessLike)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Next page to request: refresh() sets it to 1, and doSuc increments it after each accepted
     * page, so after the first page it holds 2.
     */
    private var mPageIndex = 1
    private var keyWord = ""
    /**
     * Sort code sent unchanged to the presenter: "1" from the first tab, "2"/"3" toggled by the
     * second, "4"/"5" toggled by the third.
     */
    private var order = "1"
    private var isCoupon = false
    private var isGuessLike = false

    private lateinit var mAdapter: BaseQuickAdapter<SnGoodsEntity, BaseViewHolder>

    override fun getPlatType(): String {
        return MoneyCaltHelper.Platfroms.SN.name
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_sn_shop_goods_list_search
    }

    override fun createPresenter(): SnShopGoodsListPresenter {
        return SnShopGoodsListPresenter()
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun registerEvent() {
        // Events are handled on the main thread, and the subscription is disposed automatically at
        // ON_DESTROY.
        RxBus.getInstance()
                .toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe { rxBusEvent ->
                    if (26 == rxBusEvent.code) {
                        // Only code 26 events whose data1 equals 5 take a new keyword from data
                        // and reload from page 1.
                        val refreshPos = rxBusEvent.data1 as Int
                        if (refreshPos == 5) {
                            keyWord = rxBusEvent.data as String
                            isPullFreshOrLoadMore = false
                            refresh()
                        }
                    } else if (1331 == rxBusEvent.code) {
                        // Code 1331 only redraws the rows already loaded; if the notify throws, it
                        // falls back to a full reload from page 1.
                        val mList = mAdapter.data
                        if (mList.isNotEmpty()) {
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

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // The safe call yields null only when there are no arguments, and that case becomes false.
        isGuessLike = if (arguments?.getBoolean("type") == null) {
            false
        } else {
            arguments?.getBoolean("type")!!
        }

        // A missing "id" leaves the keyword empty, and then getNewData issues no request.
        keyWord = arguments?.getString("id") ?: ""
        super.initView(view, savedInstanceState)
        initRecyclerView()
        initOnclick()
        // Highlights the first tab to match the initial order "1".
        isCheckUI("1")
    }

    /**
     * With an empty keyword nothing is requested until a code 26 event supplies one.
     */
    override fun getNewData() {
        super.getNewData()
        if (keyWord.isNotEmpty()) {
            isPullFreshOrLoadMore = false
            refresh()
        }
    }

    /**
     * 监听事件
     */
    private fun initOnclick() {
        // The first tab always sets order "1", even when it is already selected, and reloads.
        llCheck1.setOnClickListener {
            order = "1"
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }

        llCheck2.setOnClickListener {
            // Alternates between "3" and "2"; from any other order the first tap gives "3", e.g.
            // "1" -> "3" -> "2" -> "3".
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
            // Alternates between "4" and "5"; from any other order the first tap gives "4".
            order = if (order == "4") {
                "5"
            } else {
                "4"
            }
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }

        // The switch state becomes the coupon filter, and the list restarts at page 1.
        mSwitchFinger.setOnSwitchStateChangeListener { isOn, _ ->
            isCoupon = isOn
            isPullFreshOrLoadMore = false
            refresh()
        }
    }

    private fun initRecyclerView() {
        // The indicator is closed right after the request is issued, and doSuc closes it again
        // when the results arrive.
        swipeLayout.setOnRefreshListener {
            refresh()
            swipeLayout?.finishRefresh()
        }
        val manager = LinearLayoutManager(mContext)

        rvList.layoutManager = manager
        // The row layout is chosen once from the global AppComUtils.listHType; values other than
        // 1, 2 and 3 use ComGoodsListHItemAdapter.
        mAdapter = when {
            AppComUtils.listHType == 1 -> {
                ComGoodsListH2ItemAdapter(1)
            }
            AppComUtils.listHType == 2 -> {
                ComGoodsListH3ItemAdapter(1)
            }
            AppComUtils.listHType == 3 -> {
                ComGoodsListH4ItemAdapter(1)
            }
            else -> {
                ComGoodsListHItemAdapter(1)
            }
        }
        rvList.adapter = mAdapter
        // Load-more requests mPageIndex as it stands, which doSuc has already advanced past the
        // last page shown.
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            loadData()
        }, rvList)
        // Keeps load-more from firing when the first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage()
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, parentView, position ->
            itemClick(adapter, parentView, position)
        }
        mAdapter.setLoadMoreView(DefaultLoadMoreView())
    }

    /**
     * Tab 1 is active for "1", tab 2 for "2" or "3" and tab 3 for "4" or "5"; the arrow icons
     * follow the same mapping.
     */
    private fun isCheckUI(type: String) {
        // The active tab uses the theme colour when ShapeUtils.isNeedChange() is set, otherwise
        // "#FC0338". Inactive tabs use "#FF333333".
        tvCheck1.setTextColor(
                ShapeUtil.parseColor(
                        when {
                            type == "1" -> {
                                if (ShapeUtils.isNeedChange()) {
                                    ShapeUtils.color
                                } else {
                                    "#FC0338"
                                }
                            }
                            else -> "#FF333333"
                        }
                )
        )

        tvCheck2.setTextColor(
                ShapeUtil.parseColor(
                        when {
                            type == "2" || type == "3" -> {
                                if (ShapeUtils.isNeedChange()) {
                                    ShapeUtils.color
                                } else {
                                    "#FC0338"
                                }
                            }
                            else -> "#FF333333"
                        }
                )
        )

        tvCheck3.setTextColor(
                ShapeUtil.parseColor(
                        when {
                            type == "4" || type == "5" -> {
                                if (ShapeUtils.isNeedChange()) {
                                    ShapeUtils.color
                                } else {
                                    "#FC0338"
                                }
                            }
                            else -> "#FF333333"
                        }
                )
        )

        // When the theme flag is set, the red icon is also re-tinted by changeIvColor; without the
        // flag it keeps its own red.
        if (ShapeUtils.isNeedChange()) {
            if (type == "1") {
                imgCheck1.setImageResource(R.mipmap.common_ic_down_red)
                ShapeUtils.changeIvColor(imgCheck1, 1)
            } else {
                imgCheck1.setImageResource(R.mipmap.common_ic_down_black)
            }
        } else {
            imgCheck1.setImageResource(
                    if (type == "1") {
                        R.mipmap.common_ic_down_red
                    } else {
                        R.mipmap.common_ic_down_black
                    }
            )
        }

        //红色下 IC
        if (ShapeUtils.isNeedChange()) {
            if (type == "3" || type == "2") {
                imgCheck2.setImageResource(R.mipmap.common_ic_down_red)
                ShapeUtils.changeIvColor(imgCheck2, 1)
            } else {
                imgCheck2.setImageResource(R.mipmap.common_ic_down_black)
            }
        } else {
            imgCheck2.setImageResource(
                    if (type == "3" || type == "2") {
                        R.mipmap.common_ic_down_red
                    } else {
                        R.mipmap.common_ic_down_black
                    }
            )
        }

        // The third tab has two arrows: the up arrow imgCheck31 lights for "5" and the down arrow
        // imgCheck32 for "4".
        if (ShapeUtils.isNeedChange()) {
            if (type == "5") {
                imgCheck31.setImageResource(R.mipmap.common_ic_up_red)
                ShapeUtils.changeIvColor(imgCheck31, 1)
            } else {
                imgCheck31.setImageResource(R.mipmap.common_ic_up_black)
            }
        } else {
            imgCheck31.setImageResource(
                    if (type == "5") {
                        R.mipmap.common_ic_up_red
                    } else {
                        R.mipmap.common_ic_up_black
                    }
            )
        }

        if (ShapeUtils.isNeedChange()) {
            if (type == "4") {
                imgCheck32.setImageResource(R.mipmap.common_ic_down_red)
                ShapeUtils.changeIvColor(imgCheck32, 1)
            } else {
                imgCheck32.setImageResource(R.mipmap.common_ic_down_black)
            }
        } else {
            imgCheck32.setImageResource(
                    if (type == "4") {
                        R.mipmap.common_ic_down_red
                    } else {
                        R.mipmap.common_ic_down_black
                    }
            )
        }
    }

    private fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // position indexes the adapter data directly; the nullable cast lets the code and supplier
        // fields below become null.
        val goods = baseQuickAdapter!!.data[position] as SnGoodsEntity?
        //添加订单来源统计
        if (isGuessLike) {
            AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.couponSearchDialog)
        }

        val bean = AppSkipGoodsDetailBean()
        bean.commodityCodes = goods?.commodityInfo?.commodityCode
        bean.supplierCodes = goods?.commodityInfo?.supplierCode
        bean.pltType = MoneyCaltHelper.Platfroms.SN.name

        // The whole entity is serialized so the detail screen receives the full row data.
        bean.json = GsonUtils.toJSON(goods)

        // Passes the context inside a WeakReference to the router.
        MallRouterManager.routerToGoodsDetail(WeakReference(requireContext()), bean)
    }

    private fun loadData() {
        mPresenter?.getGoodsListSearch(mPageIndex, keyWord, order, isCoupon)
    }

    /**
     * Only the page index is reset here; callers set isPullFreshOrLoadMore themselves before
     * calling.
     */
    private fun refresh() {
        mPageIndex = 1
        loadData()
    }


    //======================================================================================
    ////                                                               请求结果回调
    //========================================================================================

    override fun doList(rows: List<SnGoodsEntity>) {
        // A non-empty page reports a total of mPageIndex + 2 to doSuc, e.g. rows on page 1 give 3;
        // an empty page reports mPageIndex itself.
        val hasData = rows.isNotEmpty()
        if (mPageIndex == 1) {
            // A first page always scrolls back to the top, so a new sort or filter starts at row
            // 0.
            rvList?.scrollToPosition(0)
        }
        this.doSuc(
            rows,
            if (hasData) mPageIndex + 2 else mPageIndex
        )
    }

    /**
     * Both refresh and load-more requests end here, so the refresh indicator and the load-more
     * spinner are closed first.
     */
    fun doSuc(rows: List<SnGoodsEntity>, totalPageCount: Int) {
        swipeLayout?.finishRefresh()
        mAdapter.loadMoreComplete()
        when {
            // For the first page the list is replaced and the index moves to 2. An empty result
            // shows EmptyView, and a non-empty page shorter than pageSize2 ends load-more at once.
            mPageIndex == 1 -> {
                mPageIndex++
                mAdapter.setNewData(rows)
                if (rows.isEmpty()) {
                    mAdapter.emptyView = EmptyView(mContext)
                }
                if (rows.isNotEmpty() &&
                    rows.size < AppComUtils.pageSize2
                ) {
                    // Passing false keeps the load-more footer visible, so it shows the end view.
                    mAdapter.loadMoreEnd(false)
                }
            }
            totalPageCount == 0 -> {
                mAdapter.setNewData(rows)
                if (rows.isEmpty()) {
                    mAdapter.emptyView = EmptyView(mContext)
                }
                if (rows.isNotEmpty() &&
                    rows.size < AppComUtils.pageSize2
                ) {
                    mAdapter.loadMoreEnd(false)
                }
            }
            else -> {
                // Later pages are appended, and the index advanced, only when they hold more rows
                // than AppComUtils.pageSize. Otherwise load-more is ended and those rows are not
                // added.
                when {
                    rows.isNotEmpty()
                            && rows.size > AppComUtils.pageSize -> {
                        mPageIndex++
                        mAdapter.addData(rows)
                    }
                    else -> {
                        mAdapter.loadMoreEnd(false)
                    }
                }
            }
        }
    }

    /**
     * The title, grid, rules and banner callbacks of the contract are not used by this list and do
     * nothing here.
     */
    override fun doTitleList(list: List<SnGoodsEntity>) {

    }

    override fun doGridList(list: List<GridListEntity>) {

    }

    override fun doGridRules(rules: GoodsRulesEntity?) {

    }

    override fun doTitleList() {

    }

    override fun doBannerList(list: List<BannerListEntity>?) {

    }

    //======================================================================================
    ////                                                               请求结果回调
    //========================================================================================
}
