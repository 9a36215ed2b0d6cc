/*
 * Pages through the user's own kitteh-coin records. initView asks for page 1, and load-more asks
 * for the current pageIndex. getKittehCoinList replaces or appends the rows, then increases
 * pageIndex. A tap opens the detail route with the item's id and its issueStr as id2. The list
 * type passed to the presenter is always 0 here.
 */
package com.app.module_kittehcoin.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.app.module_kittehcoin.R
import com.app.module_kittehcoin.adapter.KittehListAdapter
import com.app.module_kittehcoin.contract.KittehCoinMyContract
import com.app.module_kittehcoin.entity.KittehWlEntity
import com.app.module_kittehcoin.presenter.KittehCoinMyPresenter
import com.frame.core.base.BaseFragment
import com.frame.core.entity.KittehListEntity
import com.frame.core.entity.KittehUserListEntity
import com.frame.core.widget.EmptyView

/**
 * My records: the draws the user joined, as KittehCoinIndexActivity shows them for type 3 (the H5 pages' myLootList);
 * a record opens its draw in the issue the user joined (id2), as the H5 pages' lootBuyDetail does.
 */
class KittehCoinMyFragment : BaseFragment<KittehCoinMyPresenter>(), KittehCoinMyContract.View {

    companion object {
        @JvmStatic
        fun newInstance(): KittehCoinMyFragment = KittehCoinMyFragment()
    }

    private val listAdapter = KittehListAdapter()
    /**
     * Names the next page to request. Only getKittehCoinList increases it, once per answer.
     */
    private var pageIndex = 1

    override fun getFragmentLayoutId(): Int = R.layout.kitteh_fragment_index_cate

    override fun createPresenter(): KittehCoinMyPresenter = KittehCoinMyPresenter()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        val rvList = view.findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = LinearLayoutManager(mContext)
        rvList.adapter = listAdapter
        listAdapter.emptyView = EmptyView(mContext)
        listAdapter.setOnLoadMoreListener({ mPresenter?.getKittehMyList(0, pageIndex) }, rvList)
        listAdapter.setOnItemClickListener { _, _, position ->
            val item = listAdapter.getItem(position)
            // When getItem yields null for the tapped position, nothing opens.
            if (item != null) ARouter.getInstance().build("/Kitteh/KittehCoinDetailMyActivity").withString("id", item.id.toString())
                .withString("id2", item.issueStr).navigation()
        }
        mPresenter?.getKittehMyList(0, pageIndex)
    }

    override fun getKittehCoinList(list: MutableList<KittehUserListEntity>?) {
        // The KittehUserListEntity rows are copied into a list typed as the adapter's
        // KittehListEntity. A null answer becomes an empty page.
        val rows: MutableList<KittehListEntity> = list?.toMutableList<KittehListEntity>() ?: mutableListOf()
        if (pageIndex == 1) listAdapter.setNewData(rows) else listAdapter.addData(rows)
        // Fewer than ten rows, the expected page size, ends load-more; an empty or null answer
        // does too.
        if (rows.size < 10) listAdapter.loadMoreEnd(false) else listAdapter.loadMoreComplete()
        pageIndex++
    }

    /**
     * Left empty: this screen shows no wl data.
     */
    override fun getKittehWlInfo(kittehWlEntity: KittehWlEntity?) {
    }

    override fun getKittehWl(kittehWlEntity: KittehWlEntity?) {
    }

    override fun getKittehWlUpdate() {
    }
}
