/*
 * Lists one category's group goods with pull-to-refresh and load-more; the category id comes from
 * the "type" argument set by newInstance. refresh() resets pageIndex to 1, and load() asks the
 * presenter for that page. groupList replaces the rows on page 1, appends them on later pages,
 * then advances pageIndex. Tapping a row routes to GroupGoodsDetailActivity with the row's id as
 * "goodsId".
 */
package com.app.group.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.app.group.R
import com.app.group.contract.GroupIndexListContract
import com.app.group.presenter.GroupIndexListPresenter
import com.app.group.ui.adapter.GroupListAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.widget.EmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The group goods of one category; a tap opens the goods' group detail.
 */
class GroupIndexListFragment : BaseFragment<GroupIndexListPresenter>(), GroupIndexListContract.View {

    companion object {
        @JvmStatic
        fun newInstance(type: String?): GroupIndexListFragment =
            GroupIndexListFragment().apply { arguments = Bundle().apply { putString("type", type) } }
    }

    private val listAdapter = GroupListAdapter()
    /**
     * This is the next page to request. groupList raises it after each reply, whatever the reply
     * holds.
     */
    private var pageIndex = 1

    override fun getFragmentLayoutId(): Int = R.layout.group_fragment_index_list

    override fun createPresenter(): GroupIndexListPresenter = GroupIndexListPresenter()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        val rvList = view.findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = LinearLayoutManager(mContext)
        rvList.adapter = listAdapter
        listAdapter.emptyView = EmptyView(mContext)
        // A scroll to the end asks for the current pageIndex, which the previous reply already
        // advanced.
        listAdapter.setOnLoadMoreListener({ load() }, rvList)
        // The row's id is sent as a string; a missing item or id sends null.
        listAdapter.setOnItemClickListener { _, _, position ->
            ARouter.getInstance().build("/group/GroupGoodsDetailActivity")
                .withString("goodsId", listAdapter.getItem(position)?.id?.toString()).navigation()
        }
        view.findViewById<SmartRefreshLayout>(R.id.swipeLayout).setOnRefreshListener { refresh() }
        refresh()
    }

    private fun refresh() {
        pageIndex = 1
        load()
    }

    private fun load() {
        mPresenter?.appGroupList(pageIndex, arguments?.getString("type"))
    }

    override fun groupList(data: List<GroupGoodsListEntity?>?) {
        view?.findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.finishRefresh()
        // Null rows and a null list are both dropped, so a failed load shows as an empty page.
        val rows = data?.filterNotNull() ?: emptyList()
        if (pageIndex == 1) listAdapter.setNewData(rows.toMutableList()) else listAdapter.addData(rows)
        // A page with fewer than 10 rows (the presenter's page size) ends load-more. For example,
        // 7 rows stop it, while 10 rows let the next scroll ask for the following page.
        if (rows.size < 10) listAdapter.loadMoreEnd(false) else listAdapter.loadMoreComplete()
        pageIndex++
    }
}
