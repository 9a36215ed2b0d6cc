/*
 * Shows keyword search results for goods on the WPH platform as a paged list, with tabs to order
 * by comprehensive, sales or price. The keyword and a guess-like flag come from the arguments set
 * by newInstance. Sort tabs, pull-to-refresh, getNewData and a bus event all restart from page 1
 * through refresh, and the adapter's load-more calls loadData for the next page. loadData sends
 * page, keyword and order code to the presenter, whose rows come back through doList; doList
 * filters them and hands them to doSuc, which fills or extends the adapter. mPageIndex, order and
 * keyWord are the state every request reads.
 */
package com.frame.common.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.R
import com.frame.common.base.BaseAppFragment
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.GoodsRulesEntity
import com.frame.common.entity.GridListEntity
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.ui.adapter.ComGoodsListH2ItemAdapter
import com.frame.common.ui.adapter.ComGoodsListH3ItemAdapter
import com.frame.common.ui.adapter.ComGoodsListH4ItemAdapter
import com.frame.common.ui.adapter.ComGoodsListHItemAdapter
import com.frame.common.ui.adapter.WphShopAdapter
import com.frame.common.ui.contract.WphShopGoodsListContract
import com.frame.common.ui.presenter.WphShopGoodsListPresenter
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import app.ui.DefaultLoadMoreView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

/**
 * Of the contract callbacks only doList acts on data; the grid, title, rules and banner callbacks
 * are left empty.
 */
class SearchWphShopGoodsListFragment : BaseAppFragment<WphShopGoodsListPresenter>(),
    WphShopGoodsListContract.View {
    override fun getFragmentLayoutId() = R.layout.mall_fragment_wph_shop_goods_list_search

    /**
     * Assigned in initRecyclerView, which initView runs; it is one of four list adapters chosen by
     * AppComUtils.listHType.
     */
    private lateinit var mAdapter: BaseQuickAdapter<WphGoodsEntity, BaseViewHolder>
    /**
     * Set from the "type" argument; its only effect is in itemClick, where it marks the order
     * source before opening a detail page.
     */
    private var isGuessLike = false
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // Both arguments are read before super.initView. A missing bundle or key gives false and
        // an empty keyword.
        isGuessLike = arguments?.getBoolean("type", false) ?: false
        keyWord =
            arguments?.getString("id", "") ?: ""
        super.initView(view, savedInstanceState);
        initRecyclerView()
        initOnclick()
        // Paints the tabs for the default order "1". initView itself sends no request; getNewData
        // and the other refresh paths load the list.
        isCheckUI("1")
    }

    private fun initOnclick() {
        // Each tab sets order, repaints through isCheckUI, clears isPullFreshOrLoadMore and
        // reloads from page 1. Tapping the comprehensive tab while it is already selected still
        // reloads.
        requireView().findViewById<LinearLayout>(R.id.llCheck1).setOnClickListener {
            //综合
            order = "1"
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }
        // The sales tab alternates between "3" and "2". From any other order the first tap gives
        // "3" (up arrow lit), a second tap gives "2" (down arrow lit), and a third gives "3"
        // again.
        requireView().findViewById<LinearLayout>(R.id.llCheck2).setOnClickListener {
            //销量
            if (order == "3") {
                order = "2"
            } else {
                order = "3"
            }
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }
        // The price tab alternates the other way round. The first tap gives "4" (down arrow lit)
        // and the next gives "5" (up arrow lit).
        requireView().findViewById<LinearLayout>(R.id.llCheck3).setOnClickListener {
            //价格
            if (order == "4") {
                order = "5"
            } else {
                order = "4"
            }
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }

    }

    private fun initRecyclerView() {
        // The refresh indicator is stopped right after the request is sent, and doSuc stops it
        // again when data arrives. Unlike the sort tabs, this path leaves isPullFreshOrLoadMore
        // unchanged.
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    refresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)
                        ?.finishRefresh()
                }
            })
        requireView().findViewById<RecyclerView>(R.id.rvList)
            .setLayoutManager(LinearLayoutManager(mContext))
        // listHType 1, 2 and 3 pick the H2, H3 and H4 adapters; any other value falls back to
        // ComGoodsListHItemAdapter.
        mAdapter = if (AppComUtils.listHType == 1) {
            ComGoodsListH2ItemAdapter(1)
        } else if (AppComUtils.listHType == 2) {
            ComGoodsListH3ItemAdapter(1)
        } else if (AppComUtils.listHType == 3) {
            ComGoodsListH4ItemAdapter(1)
        } else {
            ComGoodsListHItemAdapter(1)
        }
        (mAdapter as? WphShopAdapter)?.setItemType(true)
        requireView().findViewById<RecyclerView>(R.id.rvList)
            .setAdapter(mAdapter)

        // Load-more requests mPageIndex as it stands, which doSuc has already advanced past the
        // last page it accepted.
        mAdapter.setOnLoadMoreListener({
            loadData()
        }, requireView().findViewById(R.id.rvList))
        // Per the BaseQuickAdapter library, this keeps load-more from firing when the first page
        // does not fill the list.
        mAdapter.disableLoadMoreIfNotFullPage()
        mAdapter.setOnItemClickListener { baseQuickAdapter, view, position ->
            itemClick(
                baseQuickAdapter,
                view,
                position
            )
        }
        mAdapter.setLoadMoreView(DefaultLoadMoreView())
    }

    /**
     * 更新排序选项的选中状态
     */
    private fun isCheckUI(isCheck: String) {
        //综合
        requireView().findViewById<TextView>(R.id.tvCheck1)
            .setTextColor(
                ShapeUtil.parseColor(
                    if (isCheck == "1")
                        if (ShapeUtils.isNeedChange()) ShapeUtils.color else "#FC0338"
                    else "#FF333333"
                )
            )
        //销量
        requireView().findViewById<TextView>(R.id.tvCheck2)
            .setTextColor(
                ShapeUtil.parseColor(
                    if (isCheck == "2" || isCheck == "3")
                        if (ShapeUtils.isNeedChange()) ShapeUtils.color else "#FC0338"
                    else "#FF333333"
                )
            )
        //价格前端过滤
        requireView().findViewById<TextView>(R.id.tvCheck3)
            .setTextColor(
                ShapeUtil.parseColor(
                    if (isCheck == "4" || isCheck == "5")
                        if (ShapeUtils.isNeedChange()) ShapeUtils.color else "#FC0338"
                    else "#FF333333"
                )
            )

        //综合
        if (ShapeUtils.isNeedChange()) {
            // Each arrow follows the same pattern. When ShapeUtils.isNeedChange() is true, the lit
            // arrow gets the red resource and is then passed to ShapeUtils.changeIvColor;
            // otherwise only the resource is swapped. The codes map as follows: 1 lights
            // imgCheck1, 3 the sales up arrow, 2 the sales down arrow, 5 the price up arrow and 4
            // the price down arrow.
            if (isCheck == "1") {
                requireView().findViewById<ImageView>(R.id.imgCheck1)
                    .setImageResource(R.mipmap.common_ic_down_red)
                ShapeUtils.changeIvColor(
                    requireView().findViewById<ImageView>(R.id.imgCheck1),
                    1
                )
            } else {
                requireView().findViewById<ImageView>(R.id.imgCheck1)
                    .setImageResource(R.mipmap.common_ic_down_black)
            }
        } else {
            requireView().findViewById<ImageView>(R.id.imgCheck1)
                .setImageResource(
                    if (isCheck == "1") R.mipmap.common_ic_down_red
                    else R.mipmap.common_ic_down_black
                )
        }
        //销量

        //销量向上
        if (ShapeUtils.isNeedChange()) {
            if (isCheck == "3") {
                requireView().findViewById<ImageView>(R.id.imgCheck21)
                    .setImageResource(R.mipmap.common_ic_up_red)
                ShapeUtils.changeIvColor(
                    requireView().findViewById<ImageView>(R.id.imgCheck21),
                    1
                )
            } else {
                requireView().findViewById<ImageView>(R.id.imgCheck21)
                    .setImageResource(R.mipmap.common_ic_up_black)
            }
        } else {
            requireView().findViewById<ImageView>(R.id.imgCheck21)
                .setImageResource(
                    if (isCheck == "3") R.mipmap.common_ic_up_red
                    else R.mipmap.common_ic_up_black
                )
        }
        //销量向下
        if (ShapeUtils.isNeedChange()) {
            if (isCheck == "2") {
                requireView().findViewById<ImageView>(R.id.imgCheck22)
                    .setImageResource(R.mipmap.common_ic_down_red)
                ShapeUtils.changeIvColor(
                    requireView().findViewById<ImageView>(R.id.imgCheck22),
                    1
                )
            } else {
                requireView().findViewById<ImageView>(R.id.imgCheck22)
                    .setImageResource(R.mipmap.common_ic_down_black)
            }
        } else {
            requireView().findViewById<ImageView>(R.id.imgCheck22)
                .setImageResource(
                    if (isCheck == "2") R.mipmap.common_ic_down_red
                    else R.mipmap.common_ic_down_black
                )
        }
        //价格前端过滤 向上
        if (ShapeUtils.isNeedChange()) {
            if (isCheck == "5") {
                requireView().findViewById<ImageView>(R.id.imgCheck31)
                    .setImageResource(R.mipmap.common_ic_up_red)
                ShapeUtils.changeIvColor(
                    requireView().findViewById<ImageView>(R.id.imgCheck31),
                    1
                )
            } else {
                requireView().findViewById<ImageView>(R.id.imgCheck31)
                    .setImageResource(R.mipmap.common_ic_up_black)
            }
        } else {
            requireView().findViewById<ImageView>(R.id.imgCheck31)
                .setImageResource(
                    if (isCheck == "5") R.mipmap.common_ic_up_red
                    else R.mipmap.common_ic_up_black
                )
        }
        //价格前端过滤 向下
        if (ShapeUtils.isNeedChange()) {
            if (isCheck == "4") {
                requireView().findViewById<ImageView>(R.id.imgCheck32)
                    .setImageResource(R.mipmap.common_ic_down_red)
                ShapeUtils.changeIvColor(
                    requireView().findViewById<ImageView>(R.id.imgCheck32),
                    1
                )
            } else {
                requireView().findViewById<ImageView>(R.id.imgCheck32)
                    .setImageResource(R.mipmap.common_ic_down_black)
            }
        } else {
            requireView().findViewById<ImageView>(R.id.imgCheck32)
                .setImageResource(
                    if (isCheck == "4") R.mipmap.common_ic_down_red
                    else R.mipmap.common_ic_down_black
                )
        }


    }

    private fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The clicked row is taken directly from the adapter's data list at the given position.
        // When goods is null, the id and adCode passed on are null.
        val goods: WphGoodsEntity? = baseQuickAdapter!!.data[position] as WphGoodsEntity?
        if (isGuessLike) AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.couponSearchDialog)
        //自定义跳转页面
        val mContextWeakReference: WeakReference<Context> = WeakReference(requireContext())
        val appSkipGoodsDetailBean = AppSkipGoodsDetailBean()
        appSkipGoodsDetailBean.goodsIds = goods?.goodsId
        appSkipGoodsDetailBean.adCode = goods?.adCode
        appSkipGoodsDetailBean.pltType = MoneyCaltHelper.Platfroms.WPH.name
        // The whole entity is also serialized as JSON, so the detail route gets the full row along
        // with its ids.
        appSkipGoodsDetailBean.json = GsonUtils.toJSON(goods)
        MallRouterManager.routerToGoodsDetail(
            mContextWeakReference,
            appSkipGoodsDetailBean
        )
    }

    /**
     * Order codes: "1" comprehensive, "2"/"3" sales down/up, "4"/"5" price down/up. The code goes
     * to the presenter unchanged.
     */
    private var order = "1" //默认综合

    /**
     * The page to request next. refresh resets it to 1, and doSuc increments it after each page it
     * accepts.
     */
    private var mPageIndex = 1
    /**
     * Search keyword from the "id" argument; it is replaced by bus event 26.
     */
    private var keyWord = ""

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun registerEvent() {
        // Events are handled on the main thread, and the subscription is disposed at ON_DESTROY.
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
            .subscribe(object : Consumer<RxBusEvent<*>> {
                override fun accept(rxBusEvent: RxBusEvent<*>) {
                    // Only code 26 with data1 equal to 4 replaces the keyword and reloads page 1;
                    // other data1 values are ignored. The casts expect an Int in data1 and a
                    // String in data.
                    if (rxBusEvent.code == 26) {
                        if (rxBusEvent.data1 as Int == 4) {
                            keyWord = rxBusEvent.data as String
                            isPullFreshOrLoadMore = false
                            refresh()
                        }
                    } else if (rxBusEvent.code == 1331) {
                        // Code 1331 redraws the current rows without a request. If the redraw
                        // throws, the list is reloaded from page 1 instead; an empty list is left
                        // alone.
                        if (mAdapter.getData().isNotEmpty()) {
                            try {
                                mAdapter.notifyDataSetChanged()
                            } catch (ex: Exception) {
                                refresh()
                                ex.printStackTrace()
                            }
                        }
                    }

                }
            })
    }

    override fun createPresenter() = WphShopGoodsListPresenter()

    /**
     * The grid, title, rules and banner callbacks are not used by this search list.
     */
    override fun doGridList(list: List<GridListEntity>) {
    }

    override fun doTitleList(list: List<WphGoodsEntity>) {
    }

    override fun doGridRules(rules: GoodsRulesEntity?) {
    }

    override fun doBannerList(list: List<BannerListEntity>?) {
    }

    /**
     * Reloads only when a keyword is present, so an empty search sends no request.
     */
    override fun getNewData() {
        super.getNewData()
        if (keyWord.isNotEmpty()) {
            isPullFreshOrLoadMore = false
            refresh()
        }
    }

    override fun getPlatType() = MoneyCaltHelper.Platfroms.WPH.name
    override fun doTitleList() {
    }

    override fun doList(rowsBean: List<WphGoodsEntity>?) {
        // Fullness is judged on the raw size before filtering. A page of 20 rows with 3 dropped by
        // the filter still counts as full.
        val isNextPage = rowsBean!!.size >= 20
        val newRowsBeanList =
            rowsBean.filter { ((it.marketPrice?.isNotEmpty() == true) || (!it.vipPrice.isNullOrEmpty())) }
        if (mPageIndex == 1) {
            requireView().findViewById<RecyclerView>(R.id.rvList)?.scrollToPosition(0)
        }
        // The second argument is mPageIndex + 2 when the raw page was full, otherwise mPageIndex.
        // On page 1, 20 raw rows pass 3 and 12 raw rows pass 1.
        doSuc(
            newRowsBeanList,
            (if (isNextPage) mPageIndex + 2 else mPageIndex)
        )
    }

    companion object {
        /**
         * Stores the keyword under "id" and the flag under "type"; a null flag is stored as false.
         */
        fun newInstance(
            keyWord: String,
            isGuessLike: Boolean? = false
        ): SearchWphShopGoodsListFragment {
            val fragment = SearchWphShopGoodsListFragment()
            val bundle =
                Bundle()
            bundle.putString("id", keyWord)
            bundle.putBoolean("type", isGuessLike ?: false)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    /**
     * 刷新
     */
    private fun refresh() {
        // Every reload restarts at page 1, so doSuc replaces the list instead of appending.
        mPageIndex = 1
        loadData()
    }

    /**
     * 加载数据
     */
    private fun loadData() {
        // Sends nothing if mPresenter is null. The answer arrives through doList.
        mPresenter?.getGoodsListSearch(
            mPageIndex,
            keyWord,
            order
        )
    }


    /**
     * Called with filtered rows, so every size check here counts only rows that passed the price
     * filter.
     */
    fun doSuc(rows: List<WphGoodsEntity>, totalPageCount: Int) {
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.finishRefresh()
        mAdapter.loadMoreComplete()
        // On a first page the rows replace the list and the next page becomes 2. No rows shows
        // EmptyView. Between 1 and pageSize2 − 1 rows ends load-more.
        if (mPageIndex == 1) {
            mPageIndex++
            mAdapter.setNewData(rows)
            if (rows.isEmpty()) mAdapter.setEmptyView(EmptyView(mContext))
            if (rows.isNotEmpty() && rows.size < AppComUtils.pageSize2)
                mAdapter.loadMoreEnd(false)
        } else {
            if (totalPageCount == 0) {
                mAdapter.setNewData(rows)
                if (rows.isEmpty()) mAdapter.setEmptyView(EmptyView(mContext))
                if (rows.isNotEmpty() && rows.size < AppComUtils.pageSize2)
                    mAdapter.loadMoreEnd(false)
            } else if (rows.isNotEmpty() && rows.size > AppComUtils.pageSize) {
                mPageIndex++
                mAdapter.addData(rows)
            } else {
                mAdapter.loadMoreEnd(false)
            }
        }

    }


}
