/*
 * Shows goods search results for the platform that getPlatType names, as a paged list with three
 * sort buttons and a coupon switch. The keyword comes from the newInstance arguments or a later
 * RxBus event. Each sort click, switch change, keyword change or pull-to-refresh resets mPageIndex
 * to 1 and asks the presenter for data through loadData, and the adapter's load-more calls
 * loadData with the current page. Results arrive in doListWithAd and pass to doSuc, which replaces
 * or appends rows and advances mPageIndex. order, isCoupon, keyWord and mPageIndex are read by
 * every request, so they must be set before refresh runs.
 */
package com.frame.common.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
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
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.ui.adapter.ComGoodsListH2ItemAdAdapter
import com.frame.common.ui.adapter.ComGoodsListH3ItemAdAdapter
import com.frame.common.ui.adapter.ComGoodsListHItemAdAdapter
import com.frame.common.ui.adapter.ComGoodsListIH4temAdAdapter
import com.frame.common.ui.contract.JdShopGoodsListContract
import com.frame.common.ui.presenter.JdShopGoodsListPresenter
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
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

import kotlinx.android.synthetic.main.mall_fragment_jd_shop_goods_list_search.*

import java.lang.ref.WeakReference

class SearchJdShopGoodsListFragment : BaseAppFragment<JdShopGoodsListPresenter>(), JdShopGoodsListContract.View {


    /**
     * Set from mSwitchFinger's on state and sent with every request, so turning the switch reloads
     * from page 1 with the new filter.
     */
    private var isCoupon = false;
    /**
     * 排序类型
     * 1：第一个排序项
     * 2/3：第二个排序项，点击切换
     * 4/5：第三个排序项，点击切换
     */
    private var order = "1"
    /**
     * Page the next loadData call asks for; refresh sets it to 1, and doSuc raises it after a page
     * is shown.
     */
    private var mPageIndex = 1
    /**
     * Filled from the "id" argument in initView, and replaced by the text of an RxBus event with
     * code 26.
     */
    private var keyWord = ""
    /**
     * 是否是猜你喜欢
     */
    private var isGuessLike: Boolean = false
    /**需要展示广告*/
    private var needShowAd: Boolean = false
    /**
     * adapter数据
     */
    private lateinit var mAdapter: BaseAdapterWithAd<JdGoodsEntity>


    companion object {
        // Stores the keyword under "id" and the guess-like flag under "type"; a null flag is
        // stored as false.
        fun newInstance(keyWord: String, isGuessLike: Boolean? = false): SearchJdShopGoodsListFragment {
            val args = Bundle()
            val fragment = SearchJdShopGoodsListFragment()
            args.putString("id", keyWord)
            args.putBoolean("type", isGuessLike ?: false)
            fragment.arguments = args
            return fragment
        }
    }


    override fun getFragmentLayoutId(): Int = R.layout.mall_fragment_jd_shop_goods_list_search

    override fun getNewData() {
        super.getNewData()
        // As the other platforms' search lists: the keyword it was made with is searched at once.
        if (keyWord.isNotEmpty()) {
            // Every refresh from a sort, the switch, a keyword event or the first load clears
            // isPullFreshOrLoadMore first; the swipe-to-refresh listener does not.
            isPullFreshOrLoadMore = false
            refresh()
        }
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        isGuessLike = arguments?.getBoolean("type", false) ?: false
        // Reads the same "type" argument as isGuessLike, so both flags start with the same value.
        needShowAd = arguments?.getBoolean("type") ?: false
        keyWord = arguments?.getString("id", "") ?: ""
        super.initView(view, savedInstanceState)
        initRecyclerView()
        initOnclick()
        // Paints the first sort item as selected to match the initial order of "1".
        isCheckUI("1")
    }

    private fun initOnclick() {

        llCheck1.setOnClickListener {
            order = "1";
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }

        llCheck2.setOnClickListener {
            // The first tap from another sort gives "3", and later taps alternate "3", "2", "3";
            // isCheckUI shows "3" with the up arrow and "2" with the down arrow.
            order = if (order == "3") "2" else "3"

            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }

        llCheck3.setOnClickListener {
            // The first tap from another sort gives "4" (down arrow), and the next gives "5" (up
            // arrow).
            order = if (order == "4") "5" else "4"

            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }

        mSwitchFinger.setOnSwitchStateChangeListener { isOn, isOff ->
            isCoupon = isOn;
            isPullFreshOrLoadMore = false
            refresh()
        }

    }


    private fun initRecyclerView() {

        swipeLayout.setOnRefreshListener {
            // finishRefresh runs right after the request is sent, so the pull spinner closes
            // before the data arrives; doSuc calls finishRefresh again when it does.
            refresh()
            swipeLayout?.finishRefresh()
        }


        rvList.layoutManager = LinearLayoutManager(mContext)

        // The row layout depends on the global AppComUtils.listHType: values 1 to 3 each pick
        // their own adapter, and any other value uses the default one.
        mAdapter = when {
            AppComUtils.listHType == 1 -> ComGoodsListH2ItemAdAdapter(1)
            AppComUtils.listHType == 2 -> ComGoodsListH3ItemAdAdapter(1)
            AppComUtils.listHType == 3 -> ComGoodsListIH4temAdAdapter(1)
            else -> ComGoodsListHItemAdAdapter(1)
        }
        rvList.adapter = mAdapter

        mAdapter.setOnLoadMoreListener({
            // Asks for mPageIndex as it stands; doSuc has already moved it past the last page
            // shown.
            loadData()
        }, rvList)
        // BaseQuickAdapter turns load-more off when the rows do not fill the screen, so a short
        // first page does not trigger another request.
        mAdapter.disableLoadMoreIfNotFullPage()
        mAdapter.setOnItemClickListener { baseQuickAdapter, view, position -> itemClick(baseQuickAdapter, view, position) }
        mAdapter.setLoadMoreView(DefaultLoadMoreView())
    }

    /**
     * 过滤条件
     */
    private fun isCheckUI(type: String) {


        // The selected label uses ShapeUtils.color when ShapeUtils.isNeedChange() is true, and a
        // fixed highlight color otherwise; labels that are not selected are dark grey.
        tvCheck1.setTextColor(ShapeUtil.parseColor(if (type == "1") {
            if (ShapeUtils.isNeedChange()) {
                ShapeUtils.color
            } else {
                "#FC0338"
            }
        } else "#FF333333"))

        tvCheck2.setTextColor(ShapeUtil.parseColor(if (type == "2" || type == "3") {
            if (ShapeUtils.isNeedChange()) {
                ShapeUtils.color
            } else {
                "#FC0338"
            }
        } else "#FF333333"))

        tvCheck3.setTextColor(ShapeUtil.parseColor(if (type == "4" || type == "5") {
            if (ShapeUtils.isNeedChange()) {
                ShapeUtils.color
            } else {
                "#FC0338"
            }
        } else "#FF333333"))


        // Each arrow is shown in red only for its own order value, and is tinted again through
        // changeIvColor when the theme color applies. For order "4", imgCheck32 is red and every
        // other arrow is black.
        if (ShapeUtils.isNeedChange()) {
            if (type == "1") {
                imgCheck1?.setImageResource(R.mipmap.common_ic_down_red)
                ShapeUtils.changeIvColor(imgCheck1, 1)
            } else {
                imgCheck1?.setImageResource(R.mipmap.common_ic_down_black)
            }
        } else {
            imgCheck1?.setImageResource(if (type == "1") R.mipmap.common_ic_down_red else R.mipmap.common_ic_down_black)
        }
        if (ShapeUtils.isNeedChange()) {
            if (type == "3") {
                imgCheck21?.setImageResource(R.mipmap.common_ic_up_red)
                ShapeUtils.changeIvColor(imgCheck21, 1)
            } else {
                imgCheck21?.setImageResource(R.mipmap.common_ic_up_black)
            }
        } else {
            imgCheck21?.setImageResource(if (type == "3") R.mipmap.common_ic_up_red else R.mipmap.common_ic_up_black)
        }
        if (ShapeUtils.isNeedChange()) {
            if (type == "2") {
                imgCheck22?.setImageResource(R.mipmap.common_ic_down_red)
                ShapeUtils.changeIvColor(imgCheck22, 1)
            } else {
                imgCheck22?.setImageResource(R.mipmap.common_ic_down_black)
            }
        } else {
            imgCheck22?.setImageResource(if (type == "2") R.mipmap.common_ic_down_red else R.mipmap.common_ic_down_black)
        }
        if (ShapeUtils.isNeedChange()) {
            if (type == "5") {
                imgCheck31?.setImageResource(R.mipmap.common_ic_up_red)
                ShapeUtils.changeIvColor(imgCheck31, 1)
            } else {
                imgCheck31?.setImageResource(R.mipmap.common_ic_up_black)
            }
        } else {
            imgCheck31?.setImageResource(if (type == "5") R.mipmap.common_ic_up_red else R.mipmap.common_ic_up_black)
        }
        if (ShapeUtils.isNeedChange()) {
            if (type == "4") {
                imgCheck32?.setImageResource(R.mipmap.common_ic_down_red)
                ShapeUtils.changeIvColor(imgCheck32, 1)
            } else {
                imgCheck32?.setImageResource(R.mipmap.common_ic_down_black)
            }
        } else {
            imgCheck32?.setImageResource(if (type == "4") R.mipmap.common_ic_down_red else R.mipmap.common_ic_down_black)
        }

    }

    private fun itemClick(item: BaseQuickAdapter<*, *>?, it: View?, position: Int) {
        // Every row is read as a GoodsEntityWithAd; goodsData may be null, in which case the
        // detail request carries a null skuId.
        val baseLittleBean = (item!!.data[position] as GoodsEntityWithAd<JdGoodsEntity>)
        val goodsData = baseLittleBean.goodsData
        if (isGuessLike) {
            AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.couponSearchDialog)
        }
        //跳转详情
        val reference = WeakReference<Context>(requireContext())
        val appSkipGoodsDetailBean = AppSkipGoodsDetailBean()
        appSkipGoodsDetailBean.goodsIds = goodsData?.skuId
        appSkipGoodsDetailBean.pltType = MoneyCaltHelper.Platfroms.JD.name
        // The whole goods entity goes along as JSON, together with its skuId and platform name.
        appSkipGoodsDetailBean.json = Gson().toJson(goodsData)
        MallRouterManager.routerToGoodsDetail(reference, appSkipGoodsDetailBean)
    }

    private fun loadData() {
        // When mPresenter is null, no request is sent and the list keeps its current state.
        mPresenter?.getGoodsListSearch(mPageIndex, keyWord, order, isCoupon)
    }

    private fun refresh() {
        mPageIndex = 1;
        loadData()
    }

    override fun doList(rows: MutableList<JdGoodsEntity>) {
    }


    /**
     * Trace: on page 1 with 12 rows, totalPageCount is 3; with 6 rows it is 1. mPageIndex is never
     * below 1, so this value is never 0 here, and doSuc takes its later-page branch by size alone.
     */
    override fun doListWithAd(list: MutableList<GoodsEntityWithAd<JdGoodsEntity>>) {
        //总页数
        val totalPageCount = if (list.size >= 10)
            mPageIndex + 2
        else
            mPageIndex

        if (mPageIndex == 1) {
            // Brings a reloaded list back to the top so the new results start in view.
            rvList?.scrollToPosition(0);
        }
        doSuc(list, totalPageCount)
    }


    /**
     * Only doListWithAd feeds this list; this callback and the other contract callbacks below do
     * nothing here.
     */
    override fun doTitleList() {
    }

    override fun doGridList(list: MutableList<out GridListEntity>) {
    }

    override fun doBannerList(list: MutableList<out BannerListEntity>?) {

    }

    override fun doTitleList(list: MutableList<JdGoodsEntity>) {

    }

    override fun doGridRules(rules: GoodsRulesEntity?) {
    }

    /**
     * 当前分页成功回调
     *
     * @param rows            回调数据
     * @param totalPageCount  总页数
     */
    fun doSuc(rows: MutableList<GoodsEntityWithAd<JdGoodsEntity>>, totalPageCount: Int) {
        // Both loading indicators stop first, whatever the result turns out to be.
        swipeLayout?.finishRefresh()
        mAdapter.loadMoreComplete()

        //如果是刷新
        if (mPageIndex == 1) {
            // mPageIndex moves to 2 before the rows are shown, so the next load-more asks for page
            // 2.
            mPageIndex++
            mAdapter.setNewData(rows)
            if (rows.isEmpty()) {
                mAdapter.emptyView = EmptyView(mContext)
            }
            //如果数据不满一页
            if (!rows.isEmpty() && rows.size < AppComUtils.pageSize2) {
                // A page 1 shorter than AppComUtils.pageSize2 ends load-more and shows the end
                // view, since false keeps that view visible.
                mAdapter.loadMoreEnd(false)
            }
        } else {
            //如果是加载更多
            if (totalPageCount == 0) {
                mAdapter.setNewData(rows)
                if (rows.isEmpty()) {
                    mAdapter.emptyView = EmptyView(mContext)
                }
                //如果数据不满一页
                if (!rows.isEmpty() && rows.size < AppComUtils.pageSize2) {
                    mAdapter.loadMoreEnd(false)
                }
            } else {
                // Later pages are appended only when their size is above AppComUtils.pageSize; any
                // other page ends load-more, and its rows are not added.
                if (rows.size > AppComUtils.pageSize) {
                    mPageIndex++
                    mAdapter.addData(rows)
                } else {
                    mAdapter.loadMoreEnd(false)
                }
            }

        }
    }

    override fun getPlatType(): String {
        // Same platform name as the one itemClick passes to the detail screen.
        return MoneyCaltHelper.Platfroms.JD.name
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun registerEvent() {
        // Events are handled on the main thread, and the subscription is disposed at ON_DESTROY,
        // so nothing touches the views after that.
        RxBus.getInstance()
                .toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe { event: RxBusEvent<*> ->
                    if (event.code == 26) {
                        // A data1 that is not an Int throws a cast exception here; only the value
                        // 3 takes in the new keyword.
                        val refreshPos = event.data1 as Int
                        if (refreshPos == 3) {
                            keyWord = event.data as String

                            //刷新
                            isPullFreshOrLoadMore = false
                            refresh()
                        }
                    } else if (event.code == 1331) {
                        // Redraws the rows already loaded without a new request; an empty list is
                        // left alone.
                        if (mAdapter.data.isNotEmpty()) {
                            try {
                                mAdapter.notifyDataSetChanged()
                            } catch (ex: Exception) {
                                // If the redraw throws, the list is reloaded from page 1 instead.
                                refresh()
                                ex.printStackTrace()
                            }
                        }
                    }
                }
    }

    override fun createPresenter(): JdShopGoodsListPresenter {
        // Returns a new presenter each time the base fragment asks for one.
        return JdShopGoodsListPresenter()
    }

}
