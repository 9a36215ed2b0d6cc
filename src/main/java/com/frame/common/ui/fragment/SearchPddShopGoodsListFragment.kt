/*
 * Shows PDD goods search results for a keyword in a pull-to-refresh, load-more list with three
 * sort tabs and a coupon-only switch. The keyword comes from the fragment arguments or from an
 * RxBus event. Every filter change resets the page to 1 and asks PddShopGoodsListPresenter for
 * goods through loadData. The presenter answers through doListWithAd, which records the listId and
 * passes the rows to doSuc; there invalid goods are filtered out, and the adapter is replaced on
 * page 1 or appended to on later pages. mPageIndex, order, isCoupon, keyWord and listId are shared
 * state, all read together on each request.
 */
package com.frame.common.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.R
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
import com.frame.common.ui.contract.PddShopGoodsListContract
import com.frame.common.ui.presenter.PddShopGoodsListPresenter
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

import app.ui.DefaultLoadMoreView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.lang.ref.WeakReference

import kotlinx.android.synthetic.main.mall_fragment_pdd_shop_goods_list_search.*

class SearchPddShopGoodsListFragment : BaseAppFragment<PddShopGoodsListPresenter>(), PddShopGoodsListContract.View {


    // Reloads from page 1 only when a keyword is known; with an empty keyword nothing is
    // requested.
    override fun getNewData() {
        super.getNewData()
        if (keyWord.isNotEmpty()) {
            this.isPullFreshOrLoadMore = false
            refresh()
        }
    }

    companion object {

        /**
         * Stores the keyword under "id" and the guess-like flag under "type". initView reads the
         * same keys back, so both places must change together. A null isGuessLike is stored as
         * false.
         */
        fun newInstance(keyWord: String, isGuessLike: Boolean? = false): SearchPddShopGoodsListFragment {
            val args = Bundle()
            val fragment = SearchPddShopGoodsListFragment()
            args.putString("id", keyWord)
            args.putBoolean("type", isGuessLike?:false)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getPlatType(): String {
        return MoneyCaltHelper.Platfroms.PDD.name
    }

    // Assigned once in initRecyclerView to one of four layout variants chosen by
    // AppComUtils.listHType.
    private lateinit var mAdapter: BaseAdapterWithAd<PddGoodsEntity>

    // The 1-based page sent with each request; refresh resets it to 1, and doSuc advances it after
    // a page is accepted.
    private var mPageIndex: Int = 1
    private var isCoupon: Boolean = false//是否只搜索优惠券
    private var isGuessLike: Boolean = false//是否猜你喜欢跳转
    private var keyWord: String = ""//搜索关键词

    // Sort code sent to the presenter. "1" is the default tab, "2" and "3" belong to the second
    // tab, and "4" and "5" belong to the third; isCheckUI highlights the tab and arrow from this
    // value.
    private var order = "1"
    // Token returned with each result page and sent back with the next request; it stays empty
    // until the first response.
    private var listId: String = ""

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_pdd_shop_goods_list_search
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // Arguments are read before super.initView, so keyWord and isGuessLike already hold their
        // values when the base setup runs.
        isGuessLike = arguments?.getBoolean("type") ?: false
        keyWord = arguments?.getString("id") ?: ""
        super.initView(view, savedInstanceState)
        initRecyclerView()
        initOnclick()

        // Paints the default tab's highlight to match the initial order of "1".
        isCheckUI("1") //默认选中综合
    }


    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun registerEvent() {
        // Listens for app-wide events on the main thread until ON_DESTROY.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(Consumer { rxBusEvent ->
                if (rxBusEvent.code == 26) {
                    // Code 26 with data1 of 2 carries a new keyword in data, and the search
                    // restarts at page 1 with it. The casts throw if the payload types differ.
                    if (rxBusEvent.data1 as Int == 2) {
                        keyWord = rxBusEvent.data as String
                        this.isPullFreshOrLoadMore = false
                        refresh()
                    }
                } else if (rxBusEvent.code == 1331) {
                    // Code 1331 only rebinds items already shown; if rebinding throws, the list is
                    // reloaded from page 1 instead.
                    if (mAdapter.data.isNotEmpty()) {
                        try {
                            mAdapter.notifyDataSetChanged()
                        } catch (e: Exception) {
                            refresh()
                            e.printStackTrace()
                        }
                    }

                }
            });
    }

    override fun createPresenter(): PddShopGoodsListPresenter {
        return PddShopGoodsListPresenter()
    }

    private fun initOnclick() {
        llCheck1.setOnClickListener {
            order = "1"
            isCheckUI(order)
            this.isPullFreshOrLoadMore = false
            refresh()
        }
        llCheck2.setOnClickListener {
            // Toggles between "3" and "2"; coming from any other tab, the first tap gives "3",
            // e.g. "1" -> "3" -> "2" -> "3".
            order = if (order == "3") {
                "2"
            } else {
                "3"
            }
            isCheckUI(order)
            this.isPullFreshOrLoadMore = false
            refresh()
        }
        llCheck3.setOnClickListener {
            // The same toggle for the third tab, starting at "4": "1" -> "4" -> "5" -> "4".
            order = if (order == "4") {
                "5"
            } else {
                "4"
            }
            isCheckUI(order)
            this.isPullFreshOrLoadMore = false
            refresh()
        }

        // Flipping the coupon-only switch restarts from page 1 with the new isCoupon.
        mSwitchFinger.setOnSwitchStateChangeListener { isChecked, _ ->
            isCoupon = isChecked
            this.isPullFreshOrLoadMore = false
            refresh()
        }
    }

    private fun initRecyclerView() {
        // The refresh indicator is closed right after the request is sent; doSuc closes it again
        // when data arrives.
        swipeLayout.setOnRefreshListener {
            refresh()
            swipeLayout?.finishRefresh()
        }
        rvList.layoutManager = LinearLayoutManager(mContext)
        rvList.isNestedScrollingEnabled = false
        // Values 1, 2 and 3 each map to a specific adapter; any other value falls back to
        // ComGoodsListHItemAdAdapter.
        mAdapter = when (AppComUtils.listHType) {
            1 -> {
                ComGoodsListH2ItemAdAdapter(1)
            }
            2 -> {
                ComGoodsListH3ItemAdAdapter(1)
            }
            3 -> {
                ComGoodsListIH4temAdAdapter(1)
            }
            else -> {
                ComGoodsListHItemAdAdapter(1)
            }
        }
        rvList.adapter = mAdapter
        // Load-more calls loadData without resetting mPageIndex, so it fetches whichever page
        // doSuc last advanced to.
        mAdapter.setOnLoadMoreListener({ loadData() }, rvList)
        mAdapter.disableLoadMoreIfNotFullPage()

        mAdapter.setOnItemClickListener { adapter, view, position ->
            itemClick(adapter, view, position)
        }

        mAdapter.setLoadMoreView(DefaultLoadMoreView())
    }

    private fun isCheckUI(type: String) {
        // The active tab uses ShapeUtils.color when ShapeUtils.isNeedChange() is true, otherwise
        // the fixed highlight; inactive tabs get the neutral color. Tab 2 is active for "2" or
        // "3", and tab 3 for "4" or "5".
        tvCheck1.setTextColor(ShapeUtil.parseColor(if (type == "1") if (ShapeUtils.isNeedChange()) ShapeUtils.color else "#FC0338" else "#FF333333"))
        tvCheck2.setTextColor(ShapeUtil.parseColor(if (type == "2" || type == "3") if (ShapeUtils.isNeedChange()) ShapeUtils.color else "#FC0338" else "#FF333333"))
        tvCheck3.setTextColor(ShapeUtil.parseColor(if (type == "4" || type == "5") if (ShapeUtils.isNeedChange()) ShapeUtils.color else "#FC0338" else "#FF333333"))

        // With a theme color, the red arrow is tinted through changeIvColor; without one, the
        // plain red or black icon is used. The same pattern repeats for each arrow below.
        if (ShapeUtils.isNeedChange()){
            if (type=="1"){
                imgCheck1.setImageResource(R.mipmap.common_ic_down_red)
                ShapeUtils.changeIvColor(imgCheck1,1)
            }else{
                imgCheck1.setImageResource(R.mipmap.common_ic_down_black)
            }
        }else{
            imgCheck1.setImageResource(if (type == "1") R.mipmap.common_ic_down_red else R.mipmap.common_ic_down_black)
        }

        // The second tab's up arrow lights for "3", and its down arrow in the next block lights
        // for "2".
        if (ShapeUtils.isNeedChange()){
            if (type=="3"){
                imgCheck21.setImageResource(R.mipmap.common_ic_up_red)
                ShapeUtils.changeIvColor(imgCheck21,1)
            }else{
                imgCheck21.setImageResource(R.mipmap.common_ic_up_black)
            }
        }else{
            imgCheck21.setImageResource(if (type == "3") R.mipmap.common_ic_up_red else R.mipmap.common_ic_up_black)
        }

        if (ShapeUtils.isNeedChange()){
            if (type=="2"){
                imgCheck22.setImageResource(R.mipmap.common_ic_down_red)
                ShapeUtils.changeIvColor(imgCheck22,1)
            }else{
                imgCheck22.setImageResource(R.mipmap.common_ic_down_black)
            }
        }else{
            imgCheck22.setImageResource(if (type == "2") R.mipmap.common_ic_down_red else R.mipmap.common_ic_down_black)
        }

        // The third tab's up arrow lights for "5", and its down arrow in the next block lights for
        // "4".
        if (ShapeUtils.isNeedChange()){
            if (type=="5"){
                imgCheck31.setImageResource(R.mipmap.common_ic_up_red)
                ShapeUtils.changeIvColor(imgCheck31,1)
            }else{
                imgCheck31.setImageResource(R.mipmap.common_ic_up_black)
            }
        }else{
            imgCheck31.setImageResource(if (type == "5") R.mipmap.common_ic_up_red else R.mipmap.common_ic_up_black)
        }


        if (ShapeUtils.isNeedChange()){
            if (type=="4"){
                imgCheck32.setImageResource(R.mipmap.common_ic_down_red)
                ShapeUtils.changeIvColor(imgCheck32,1)
            }else{
                imgCheck32.setImageResource(R.mipmap.common_ic_down_black)
            }
        }else{
            imgCheck32.setImageResource(if (type == "4") R.mipmap.common_ic_down_red else R.mipmap.common_ic_down_black)
        }
    }

    private fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Rows are wrapped in GoodsEntityWithAd; data is the wrapped goods, and it is null when
        // the row or its goods is missing.
        val adEntity = baseQuickAdapter?.data?.get(position) as? GoodsEntityWithAd<*>
        val data = adEntity?.goodsData as PddGoodsEntity?
        if (isGuessLike) {
            // Arrivals from a guess-like jump tag the order source before routing.
            AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.couponSearchDialog)
        }
        // The detail page receives goods_sign as its id, the PDD platform, and the whole entity
        // serialized to JSON.
        MallRouterManager.routerToGoodsDetail(
            WeakReference(requireContext()),
            AppSkipGoodsDetailBean().apply {
                goodsIds = data?.goods_sign
                pltType = MoneyCaltHelper.Platfroms.PDD.name
                json = GsonUtils.toJSON(data)
            }
        )
    }

    private fun loadData() {
        // Every request carries the current page, keyword, sort code, listId and coupon flag, so
        // any of them changed before this call takes effect.
        mPresenter?.getGoodsListSearch(mPageIndex, keyWord, order, listId, isCoupon)
    }

    private fun refresh() {
        mPageIndex = 1
        loadData()
    }


    // Left empty; results for this screen arrive through doListWithAd.
    override fun doList(list: MutableList<out PddGoodsEntity>, listId: String) {

    }

    override fun doListWithAd(list: MutableList<GoodsEntityWithAd<PddGoodsEntity>>, listId: String) {
        // Ten or more raw rows count as a possible next page; e.g. 10 rows make isHaveNext true.
        val isHaveNext = list.size >= 10
        this.listId = listId
        if (mPageIndex == 1) {
            // The first page scrolls the list back to the top before its contents are replaced.
            rvList?.scrollToPosition(0)
            doSuc(list, if (isHaveNext) mPageIndex + 2 else mPageIndex)
        } else {
            doSuc(list, if (isHaveNext) mPageIndex + 2 else mPageIndex)
        }
    }

    override fun doTitleList(list: MutableList<out PddGoodsEntity>) {

    }

    override fun doGridRules(rules: GoodsRulesEntity?) {

    }

    override fun doGridList(list: MutableList<out GridListEntity>) {

    }

    override fun doBannerList(list: MutableList<out BannerListEntity>?) {

    }

    override fun doTitleList() {

    }

    fun doSuc(rows: List<GoodsEntityWithAd<PddGoodsEntity>>, totalPageCount: Int) {
        // Both loading indicators are closed first, whatever the result.
        swipeLayout?.finishRefresh()
        mAdapter.loadMoreComplete()

        val mList = ArrayList<GoodsEntityWithAd<PddGoodsEntity>>()
        if (rows.isNotEmpty()) {
            for (item in rows) {
                // Type 1 items are kept only when goods_sign and goods_name are both non-null and
                // non-empty; every other type passes through unchanged. E.g. 12 rows with two type
                // 1 goods lacking goods_sign leave 10.
                if (item.itemType == 1) {
                    if (item.goodsData?.goods_sign != null && (item.goodsData?.goods_sign?.isNotEmpty() == true) && item.goodsData?.goods_name != null && (item.goodsData?.goods_name?.isNotEmpty() == true)) {
                        mList.add(item)
                    }
                } else {
                    mList.add(item)
                }
            }
        }

        // On later pages, the rows are appended and mPageIndex advanced only when more than
        // AppComUtils.pageSize filtered items remain; otherwise load-more is marked ended.
        if (mPageIndex != 1) {//如果不是第一页
            if (mList.size > AppComUtils.pageSize) {
                mPageIndex++
                mAdapter.addData(mList)
            } else {
                mAdapter.loadMoreEnd(false)
            }
        } else {
            // Page 1 replaces the list and moves mPageIndex to 2, so the next load-more asks for
            // page 2.
            mAdapter.setNewData(mList)
            mPageIndex++
            if (rows.isEmpty()) {
                // An empty raw response shows the empty view.
                mAdapter.emptyView = EmptyView(mContext)
            }


            // A non-empty first page with fewer than AppComUtils.pageSize2 raw rows ends
            // load-more; the check counts rows, not the filtered list.
            if (rows.isNotEmpty() && rows.size < AppComUtils.pageSize2) {
                mAdapter.loadMoreEnd(false)
            }

        }
    }
}
