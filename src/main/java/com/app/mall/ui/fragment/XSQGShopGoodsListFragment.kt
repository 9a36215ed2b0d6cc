/*
 * Shows flash-sale rounds as horizontal tabs above a two-column goods grid. Each request sends the
 * chosen round's time and mPageIndex to the presenter: once at start with an empty round, on a
 * round tap, and from the grid's load-more. doTitleList fills the tabs and picks the selected
 * round. doSpikeModule fills the grid. Unlike the other lists, the page number is advanced when an
 * answer arrives, not before the request, so mPageIndex always names the next page to fetch.
 */
package com.app.mall.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.DefaultLoadMoreView
import com.app.mall.R
import com.app.mall.contract.XSQGShopGoodsListContract
import com.app.mall.entity.XSQGDtkGoodsEntity
import com.app.mall.presenter.XSQGShopGoodsListPresenter
import com.app.mall.ui.adapter.SpikeTimesAdapter
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.ui.adapter.ComGoodsListItem2Adapter
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.getDtkNewBean
import com.frame.core.base.BaseFragment
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.google.gson.Gson
import java.lang.ref.WeakReference

/**
 * The flash-sale page as a main tab: the rounds on top, the goods of the chosen round below.
 */
class XSQGShopGoodsListFragment : BaseFragment<XSQGShopGoodsListPresenter>(), XSQGShopGoodsListContract.View {

    /**
     * Holds the rounds. Its selectedPosition marks the highlighted tab.
     */
    private val timesAdapter = SpikeTimesAdapter()
    private val goodsAdapter = ComGoodsListItem2Adapter<DtkGoodsEntity>()
    /**
     * Stays empty until a round is tapped, so the first request is sent with an empty time.
     */
    private var roundTime = ""
    /**
     * The next page to ask for. Only a round tap resets it, and only doSpikeModule raises it.
     */
    private var mPageIndex = 1

    companion object {
        fun newInstanceFromMainIndex(): XSQGShopGoodsListFragment = XSQGShopGoodsListFragment()
    }

    override fun getFragmentLayoutId(): Int = R.layout.mall_fragment_xsqg

    override fun createPresenter(): XSQGShopGoodsListPresenter = XSQGShopGoodsListPresenter()

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.rv_times)?.apply {
            layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            adapter = timesAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.rvList)?.apply {
            layoutManager = GridLayoutManager(mContext, 2)
            adapter = goodsAdapter
            // Load-more asks for mPageIndex, which the last answer has already advanced.
            goodsAdapter.setOnLoadMoreListener({ mPresenter?.getList(roundTime, mPageIndex) }, this)
            goodsAdapter.setLoadMoreView(DefaultLoadMoreView())
        }
        // A row opens its goods' detail, as the other Taobao lists' rows do.
        goodsAdapter.setOnItemClickListener { _, _, position ->
            val goods = goodsAdapter.getItem(position)
            // A null item still navigates, with a null id and the JSON of a null bean.
            MallRouterManager.routerToGoodsDetail(WeakReference<Context>(requireContext()), AppSkipGoodsDetailBean().apply {
                goodsIds = goods?.goodsId
                // The platform is passed as the name of the TAOBAO constant.
                pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                json = Gson().toJson(goods?.getDtkNewBean())
            })
        }
        timesAdapter.setOnItemClickListener { _, _, position ->
            timesAdapter.selectedPosition = position
            // The whole list is redrawn so that both the old and the new tab update.
            timesAdapter.notifyDataSetChanged()
            // A missing item or time falls back to an empty round.
            roundTime = timesAdapter.getItem(position)?.ddqTime ?: ""
            // A new round starts again from page 1, and its answer replaces the grid.
            mPageIndex = 1
            mPresenter?.getList(roundTime, mPageIndex)
        }
        mPresenter?.getList(roundTime, mPageIndex)
    }

    override fun doTitleList(entity: XSQGDtkGoodsEntity) {
        // The first round with status 1 is selected. If there is none, -1 is raised to 0, and a
        // null list also gives 0. For example, statuses [2, 1, 0] select index 1.
        timesAdapter.selectedPosition = entity.roundsList?.indexOfFirst { it.status == 1 }?.coerceAtLeast(0) ?: 0
        // The selection is set before the data, so the first binding already shows it.
        timesAdapter.setNewData(entity.roundsList?.toMutableList())
    }

    /** The first page replaces the round's goods; later pages are added until one comes back empty. */
    override fun doSpikeModule(entity: XSQGDtkGoodsEntity) {
        // A null goods list is treated as an empty one.
        val rows = entity.goodsList ?: emptyList()
        // The loading state is cleared on every answer, before the branch.
        goodsAdapter.loadMoreComplete()
        // Page 1 always replaces the list and advances, even when it is empty. For example, after
        // page 1 comes back, the next load-more asks for page 2.
        if (mPageIndex == 1) {
            goodsAdapter.setNewData(rows.toMutableList())
            mPageIndex++
        } else if (rows.isNotEmpty()) {
            goodsAdapter.addData(rows)
            mPageIndex++
        } else {
            // An empty later page ends load-more and leaves mPageIndex unchanged.
            goodsAdapter.loadMoreEnd(false)
        }
    }

    /**
     * Has an empty body.
     */
    override fun doDownTime() {
    }
}
