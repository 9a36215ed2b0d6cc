/*
 * Shows a three-tab sort header above a paged list of kitteh-coin items, and opens an item's
 * detail route when it is tapped. The first load, each tab tap and the load-more callback all ask
 * KittehIndexPresenter for a page using the current sortType and pageIndex. The presenter answers
 * through getKittehCoinList, which replaces or appends rows and then advances pageIndex. A tab tap
 * resets pageIndex to 1 before it requests, so the reply replaces the list.
 */
package com.app.module_kittehcoin.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.app.module_kittehcoin.R
import com.app.module_kittehcoin.adapter.KittehCateAdapter
import com.app.module_kittehcoin.adapter.KittehListAdapter
import com.app.module_kittehcoin.contract.KittehIndexContract
import com.app.module_kittehcoin.entity.KittehCateEntity
import com.app.module_kittehcoin.presenter.KittehIndexPresenter
import com.frame.core.base.BaseFragment
import com.frame.core.entity.KittehListEntity
import com.frame.core.widget.EmptyView

/**
 * The kitteh-coin index as a mall tab: sort tabs over the list of items; a tap opens the item.
 */
class KittehIndexCateFragment : BaseFragment<KittehIndexPresenter>(), KittehIndexContract.View {

    companion object {
        @JvmStatic
        fun newInstance(): KittehIndexCateFragment = KittehIndexCateFragment()
    }

    private val cateAdapter = KittehCateAdapter()
    private val listAdapter = KittehListAdapter()
    private var sortType = 0
    /**
     * This is the next page to request. getKittehCoinList increments it after each reply it shows.
     * A failed later page returns before the increment, so the next load-more retries the same
     * page.
     */
    private var pageIndex = 1

    override fun getFragmentLayoutId(): Int = R.layout.kitteh_fragment_index_cate

    override fun createPresenter(): KittehIndexPresenter = KittehIndexPresenter()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.rvHead).apply {
            layoutManager = GridLayoutManager(mContext, 3)
            adapter = cateAdapter
        }
        // The second value of each tab is the sortType sent to the server.
        cateAdapter.setNewData(mutableListOf(KittehCateEntity("人气", 0), KittehCateEntity("最新", 1), KittehCateEntity("即将开奖", 2)))
        cateAdapter.setOnItemClickListener { _, _, position ->
            cateAdapter.setPosition(position)
            // If no item sits at the tapped position, the sort type falls back to 0, the value the
            // fragment starts with.
            sortType = cateAdapter.getItem(position)?.sortType ?: 0
            pageIndex = 1
            mPresenter?.getKittenCoinList(sortType, pageIndex)
        }
        val rvList = view.findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = LinearLayoutManager(mContext)
        rvList.adapter = listAdapter
        listAdapter.emptyView = EmptyView(mContext)
        // Load-more sends the current pageIndex, which already points past the last page received.
        listAdapter.setOnLoadMoreListener({ mPresenter?.getKittenCoinList(sortType, pageIndex) }, rvList)
        listAdapter.setOnItemClickListener { _, _, position ->
            val item = listAdapter.getItem(position) as KittehListEntity?
            if (item != null) ARouter.getInstance().build("/Kitteh/KittehCoinDetailActivity").withString("id", item.id.toString()).navigation()
        }
        mPresenter?.getKittenCoinList(sortType, pageIndex)
    }

    override fun getKittehCoinList(data: MutableList<KittehListEntity>?) {
        // Only pages after the first treat a null reply as a failure. On page 1, a null reply
        // shows an empty list, ends loading and still moves on to page 2.
        if (data == null && pageIndex > 1) { listAdapter.loadMoreFail(); return }
        val rows = data ?: mutableListOf()
        if (pageIndex == 1) listAdapter.setNewData(rows) else listAdapter.addData(rows)
        // A reply with fewer than 10 rows is taken as the last page. For example, 7 rows ends
        // load-more, while 10 rows leaves it open for another request.
        if (rows.size < 10) listAdapter.loadMoreEnd(false) else listAdapter.loadMoreComplete()
        pageIndex++
    }
}
