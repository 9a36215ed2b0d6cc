/*
 * pageIndex tracks the page asked for. initView and refresh request page 1 through getShopsList,
 * while load-more raises the page and requests it through getShopsLists. Both answers come back
 * through doList, whose flag decides whether the page replaces the rows ("1") or is appended to
 * them; pageIndex is not consulted there. The title, single-goods and logo callbacks are empty.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mall.R
import com.app.mall.contract.PPJXShopGoodsListContract
import com.app.mall.presenter.PPJXShopGoodsListPresenter
import com.app.mall.ui.adapter.PPJXShopAdapter
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.core.base.BaseFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The brand selection page as a main tab: the brands with their goods, page by page.
 */
class PPJXShopGoodsListFragment : BaseFragment<PPJXShopGoodsListPresenter>(), PPJXShopGoodsListContract.View {

    private val mAdapter = PPJXShopAdapter(null)
    /**
     * Sent to the presenter as a string, always together with "0" as the second argument.
     */
    private var pageIndex = 1

    companion object {
        fun newInstanceFromMainIndex(): PPJXShopGoodsListFragment = PPJXShopGoodsListFragment()
    }

    override fun getFragmentLayoutId(): Int = R.layout.fragment_list

    override fun createPresenter(): PPJXShopGoodsListPresenter = PPJXShopGoodsListPresenter()

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.rvList)?.apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = mAdapter
        }
        val swipeLayout = requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)!!
        swipeLayout.setOnRefreshListener {
            pageIndex = 1
            mPresenter?.getShopsList(pageIndex.toString(), "0")
        }
        swipeLayout.setOnLoadMoreListener {
            pageIndex++
            mPresenter?.getShopsLists(pageIndex.toString(), "0")
        }
        mPresenter?.getShopsList(pageIndex.toString(), "0")
    }

    override fun doList(bean: List<PPJXGoodsEntity>, flag: String) {
        // Both indicators are stopped on every answer, whichever gesture started the request.
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.apply {
            finishRefresh()
            finishLoadMore()
        }
        // Example: flag "1" after a refresh shows only the new brands; any other flag, such as one
        // for page 3, appends them.
        if (flag == "1") mAdapter.setNewData(bean.toMutableList()) else mAdapter.addData(bean)
    }

    override fun doTitleList(data: List<HdkGoodsEntity>) {
    }

    override fun doGoodsList(bean: PPJXGoodsEntity) {
    }

    override fun doShopLogoList(bean: List<PPJXGoodsEntity>) {
    }
}
