/*
 * Shows the goods of one activity in a two-column grid with refresh and load-more. pageIndex is
 * reset to 1 by refresh and raised before each load-more request. The presenter is asked for the
 * page as a string, together with the activity id, and answers in getTenBillionList. A tapped item
 * goes through ShareImageHelper's loading step, with the Taobao platform, before
 * TenBillionItemClick acts on it. The other contract callbacks do nothing here.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mall.R
import com.app.mall.contract.TenBillionContract
import com.app.mall.entity.TenBillionActivityEntity
import com.app.mall.entity.TenBillionRedEntity
import com.app.mall.presenter.TenBillionPresenter
import com.app.mall.ui.TenBillionItemClick
import com.app.mall.ui.adapter.TenBillionHistoryAdapter
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.base.BaseFragment
import com.frame.core.entity.TenBillionListEntity
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import app.goods.share.ShareImageHelper

import java.util.ArrayList

/**
 * The goods of one ten-billion subsidy activity (argument "id"), page by page; a tap opens the
 * goods' link after the loading.
 */
class TenBillionFragment : BaseFragment<TenBillionPresenter>(), TenBillionContract.View {

    /**
     * Uses the grid item layout. Rows come only from getTenBillionList.
     */
    private val mAdapter = TenBillionHistoryAdapter(R.layout.mall_item_ten_billion_grid)
    /**
     * The page last requested. getTenBillionList reads it to choose between replacing and
     * appending.
     */
    private var pageIndex = 1
    /**
     * Taken from argument "id". It may be null if the argument is absent.
     */
    private var activityId: String? = null

    companion object {
        fun newInstance(id: String?): TenBillionFragment {
            val fragment = TenBillionFragment()
            fragment.arguments = Bundle().apply { putString("id", id) }
            return fragment
        }
    }

    override fun getFragmentLayoutId(): Int = R.layout.fragment_list

    override fun createPresenter(): TenBillionPresenter = TenBillionPresenter()

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        activityId = arguments?.getString("id")
        val rvList = requireView().findViewById<RecyclerView>(R.id.rvList)!!
        // The grid has two columns.
        rvList.layoutManager = GridLayoutManager(mContext, 2)
        rvList.adapter = mAdapter
        // A position with no item ends the click with no effect.
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position) ?: return@setOnItemClickListener
            ShareImageHelper.getInstance().showLoadingThen(mActivity, MoneyCaltHelper.Platfroms.TAOBAO, TenBillionItemClick(mActivity, item))
        }
        val swipeLayout = requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)!!
        swipeLayout.setOnRefreshListener {
            pageIndex = 1
            // The page number is sent as text, and the second argument is always null here.
            mPresenter?.getTenBillionGoodsList(pageIndex.toString(), null, activityId)
        }
        swipeLayout.setOnLoadMoreListener {
            pageIndex++
            mPresenter?.getTenBillionGoodsList(pageIndex.toString(), null, activityId)
        }
        mPresenter?.getTenBillionGoodsList(pageIndex.toString(), null, activityId)
    }

    override fun getTenBillionList(data: MutableList<TenBillionListEntity>?) {
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.apply {
            finishRefresh()
            finishLoadMore()
        }
        // Page 1 replaces the list even when data is null or empty. Later pages append only when
        // they bring rows. For example, an empty page 3 leaves the list as it was, while pageIndex
        // stays 3.
        if (pageIndex == 1) {
            mAdapter.setNewData(data)
        } else if (!data.isNullOrEmpty()) {
            mAdapter.addData(data)
        }
    }

    /**
     * This callback and the four after it have empty bodies, so their answers change nothing on
     * this page.
     */
    override fun getTenBillionGoodsCateList(data: ArrayList<TenBillionListEntity>?) {
    }

    override fun getShortLink(data: String?) {
    }

    override fun getTenBillionActivity(data: TenBillionActivityEntity?) {
    }

    override fun getTenBillionActivityRed(data: TenBillionRedEntity?) {
    }

    override fun getActivityDeleted() {
    }
}
