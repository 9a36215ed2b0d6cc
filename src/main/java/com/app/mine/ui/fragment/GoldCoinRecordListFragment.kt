/*
 * Shows one record list, page by page. initView asks the presenter for the first page of the type
 * given in the arguments, and the adapter's load-more asks for later pages with pageIndex.
 * onDataSuccess replaces the rows when pageIndex is 1 and appends them otherwise, then increases
 * pageIndex, so pageIndex always names the next page to ask for. A page with fewer than ten rows
 * ends load-more.
 */
package com.app.mine.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.task.contract.CoinTaskContract
import com.app.mine.R
import com.app.mine.entity.CoinRecordEntity
import com.app.mine.presenter.GoldCoinPresenterImpl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.TaskGoldChipEntity
import com.frame.core.base.BaseFragment
import com.frame.core.utils.LocalStringUtils
import com.frame.core.widget.EmptyView

/**
 * One tab of the coin records: type 0 coins, 1 coin chips, paged on load-more.
 */
class GoldCoinRecordListFragment : BaseFragment<GoldCoinPresenterImpl>(), CoinTaskContract.CoinView {

    companion object {
        @JvmStatic
        fun createGoldCoinRecordListFragment(context: Context, type: Int): GoldCoinRecordListFragment =
            GoldCoinRecordListFragment().apply { arguments = Bundle().apply { putInt("type", type) } }
    }

    /**
     * Starts at 1 and only onDataSuccess increases it. The first load goes through getDatas, and
     * later loads go through getList(pageIndex), which is 2 after the first answer.
     */
    private var pageIndex = 1

    private val listAdapter = object : BaseQuickAdapter<CoinRecordEntity, BaseViewHolder>(R.layout.mine_item_coin_record, null) {
        override fun convert(helper: BaseViewHolder, item: CoinRecordEntity) {
            helper.setText(R.id.tv_title, item.remark)
            helper.setText(R.id.tv_time, item.createTime)
            // coins are counted in hundredths, as the balance (moneyFenToyuanWOP); chips one by one
            val num = if (arguments?.getInt("type") == 1) item.changeNum ?: "0" else LocalStringUtils.moneyFenToyuanWOP(item.changeNum ?: "0")
            // changeType 1 gets a plus sign and any other value a minus. For example, changeType 2
            // with changeNum 150 on the chip tab shows -150.
            helper.setText(R.id.tv_num, (if (item.changeType == 1) "+" else "-") + num)
        }
    }

    override fun getFragmentLayoutId(): Int = R.layout.mine_fragment_coin_record

    override fun createPresenter(): GoldCoinPresenterImpl = GoldCoinPresenterImpl()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        val rvList = view.findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = LinearLayoutManager(mContext)
        rvList.adapter = listAdapter
        listAdapter.emptyView = EmptyView(mContext)
        listAdapter.setOnLoadMoreListener({ mPresenter?.getList(pageIndex) }, rvList)
        mPresenter?.getDatas(arguments?.getInt("type") ?: 0)
    }

    override fun onDataSuccess(list: MutableList<CoinRecordEntity>?) {
        // A null answer counts as an empty page: on page 1 it clears the rows, and it also ends
        // load-more.
        val rows = list ?: mutableListOf()
        if (pageIndex == 1) listAdapter.setNewData(rows) else listAdapter.addData(rows)
        // Ten is taken as a full page. With 10 rows load-more stays on; with 3 rows it ends.
        if (rows.size < 10) listAdapter.loadMoreEnd(false) else listAdapter.loadMoreComplete()
        pageIndex++
    }

    /**
     * Left empty: these CoinTaskContract.CoinView callbacks have nothing to show on this list.
     */
    override fun submitSucc() {
    }

    override fun updateTaskGoldChip(data: TaskGoldChipEntity?) {
    }

    override fun doUserInfo() {
    }
}
