/*
 * Shows a paged, pull-to-refresh list of goods for one category code and list type, and opens a
 * goods detail screen when a row is tapped. The code and type passed to newInstance are read back
 * in initView before any load is requested. refresh resets mPageIndex to 1, and loadData asks the
 * presenter for the page that mPageIndex points at. When rows arrive in doList, it drops unpriced
 * items and hands the rest to doSuc, which replaces or appends rows and advances mPageIndex. An
 * RxBus event with code 1331 redraws the current rows until the fragment is destroyed.
 */
package com.app.mall.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.DefaultLoadMoreView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAppFragment
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.GoodsRulesEntity
import com.frame.common.entity.GridListEntity
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.ui.contract.SnShopGoodsListContract
import com.frame.common.ui.presenter.SnShopGoodsListPresenter
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.common.RxBus
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.GsonUtils
import com.frame.core.widget.EmptyView
import com.frame.common.ui.adapter.ComGoodsListH2ItemAdapter
import com.frame.common.ui.adapter.ComGoodsListH3ItemAdapter
import com.frame.common.ui.adapter.ComGoodsListH4ItemAdapter
import com.frame.common.ui.adapter.ComGoodsListHItemAdapter
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.mall_fragment_sn_shop_goods_list.*
import java.lang.ref.WeakReference

class SnShopGoodsListFragment : BaseAppFragment<SnShopGoodsListPresenter>(), SnShopGoodsListContract.View {

    companion object {
        /**
         * Stores jxCode under "id" and type under "id1"; initView reads both back with the same
         * keys, and type falls back to 1 if it is absent.
         */
        fun newInstance(jxCode:String,type:Int):SnShopGoodsListFragment {
            val args = Bundle()
            val fragment = SnShopGoodsListFragment()
            args.putString("id", jxCode)
            args.putInt("id1", type)
            fragment.arguments = args
            return fragment
        }
    }

    // Item layout follows the globally configured list style
    private val mAdapter by lazy<BaseQuickAdapter<SnGoodsEntity, BaseViewHolder>> {
        // A listHType of 1, 2 or 3 picks the H2, H3 or H4 adapter, and any other value picks
        // ComGoodsListHItemAdapter; the choice is made once, on first access.
        when (AppComUtils.listHType) {
            1 -> ComGoodsListH2ItemAdapter()
            2 -> ComGoodsListH3ItemAdapter()
            3 -> ComGoodsListH4ItemAdapter()
            else -> ComGoodsListHItemAdapter()
        }
    }

    /**
     * Holds the next page to request; it starts at 1, and doSuc increments it after each accepted
     * page.
     */
    private var mPageIndex = 1
    private var childCategoryCode = ""
    private var type = 1
    override fun getFragmentLayoutId() = R.layout.mall_fragment_sn_shop_goods_list



    override fun getNewData() {
        super.getNewData()
        refresh()
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        childCategoryCode = arguments?.getString("id").toString()
        type = arguments?.getInt("id1", 1) ?: 1
        // Both fields are filled before super.initView runs, so any load it starts uses the passed
        // code and type.
        super.initView(view, savedInstanceState)
        initRecyclerView()
    }


    private fun initRecyclerView() {
        swipeLayout.setOnRefreshListener { refresh() }
        var layoutManager = LinearLayoutManager(mContext)
        rvList.layoutManager = layoutManager
        rvList.adapter = mAdapter
        // Load-more requests the current mPageIndex, which doSuc has already moved past the last
        // page shown.
        mAdapter.setOnLoadMoreListener({
            loadData()
        }, rvList)
        mAdapter.disableLoadMoreIfNotFullPage()
        val errorView = EmptyView(mContext)
        mAdapter.emptyView = errorView
        // Tapping the empty view clears isPullFreshOrLoadMore and then reloads from page 1.
        errorView.setOnClickListener {
            isPullFreshOrLoadMore = false
            refresh()
        }

        mAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                itemClick(adapter, view, position)
            }
        mAdapter.loadMoreView = DefaultLoadMoreView()
    }

    private fun itemClick(
        baseQuickAdapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Casts the clicked row to SnGoodsEntity; the detail request carries its commodity and
        // supplier codes, the SN platform tag and the whole entity as JSON.
        val data = baseQuickAdapter!!.data[position] as SnGoodsEntity?
        MallRouterManager.routerToGoodsDetail(
            WeakReference(requireContext()),
            AppSkipGoodsDetailBean().apply {
                this.commodityCodes = data?.commodityInfo?.commodityCode
                this.supplierCodes = data?.commodityInfo?.supplierCode
                this.pltType = MoneyCaltHelper.Platfroms.SN.name
                this.json = GsonUtils.toJSON(data)
            })
    }

    private fun loadData() {
        // Stops the pull indicator before each request, whether it came from refresh or from
        // load-more.
        swipeLayout?.finishRefresh()
        mPresenter?.getGoodsListType(mPageIndex, childCategoryCode, type)
    }


    private fun refresh() {
        mPageIndex = 1
        loadData()
    }

    /**
     * The banner, grid, rule and title callbacks do nothing in this list.
     */
    override fun doBannerList(list: List<BannerListEntity>?) {

    }

    override fun doGridList(list: List<GridListEntity>) {

    }

    override fun doList(rows: List<SnGoodsEntity>) {
        // hasNext counts the raw rows before filtering, so a batch of 10 still counts as full even
        // if some rows are dropped below.
        val hasNext = rows.size >= 10
        val newList = ArrayList<SnGoodsEntity>()

        // Goods without any price are skipped
        rows.forEach {
            // A row is kept when either commodityPrice or snPrice is a non-empty string; a row
            // with both null or empty is dropped.
            if (it.commodityInfo.commodityPrice?.isNotEmpty() == true || it.commodityInfo.snPrice?.isNotEmpty() == true) newList.add(it)
        }

        // Passes mPageIndex + 2 when another page is expected, so totalPageCount exceeds
        // mPageIndex. With mPageIndex 2 and 10 rows, 4 is passed: doSuc appends and moves to page
        // 3. With 7 rows, 2 is passed: it is not greater than 2, so loading ends.
        doSuc(newList, if (hasNext) mPageIndex + 2 else mPageIndex)
    }

    override fun doGridRules(rules: GoodsRulesEntity?) {

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun registerEvent() {
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe { event ->
                when (event.code) {
                    1331 -> {
                        // Redraws only when rows exist; if notifyDataSetChanged throws, the list
                        // reloads from page 1 instead.
                        if (mAdapter.data.isNotEmpty()) try {
                            mAdapter.notifyDataSetChanged()
                        } catch (ex: Exception) {
                            refresh()
                            ex.printStackTrace()
                        }
                    }
                }
            }
    }

    fun doSuc(rows: List<SnGoodsEntity>, totalPageCount: Int) {
        swipeLayout?.finishRefresh()
        mAdapter.loadMoreComplete()
        // A first page replaces the data and moves to page 2. A non-empty page with fewer than
        // AppComUtils.pageSize2 rows also ends load-more at once.
        if (mPageIndex == 1) {
            mAdapter.setNewData(rows)
            mPageIndex++
            if (rows.isNotEmpty() && rows.size < AppComUtils.pageSize2) {
                mAdapter.loadMoreEnd(false)
            }
        } else {
            // A totalPageCount of 0 is handled like a first page, so the batch replaces the
            // current data.
            if (totalPageCount == 0) {
                mAdapter.setNewData(rows)
                mPageIndex++
                if (rows.isNotEmpty() && rows.size < AppComUtils.pageSize2) {
                    mAdapter.loadMoreEnd(false)
                }
            } else {
                // After page 1, any non-empty batch is appended; loading more ends once
                // totalPageCount shows no page after the current one.
                if (rows.isNotEmpty()) {
                    mAdapter.addData(rows)
                }
                if (totalPageCount > mPageIndex) {
                    mPageIndex++
                } else {
                    mAdapter.loadMoreEnd(false)
                }
            }
        }
    }

    override fun doTitleList() {

    }

    override fun doTitleList(list: List<SnGoodsEntity>) {

    }

    override fun createPresenter() = SnShopGoodsListPresenter()


}
