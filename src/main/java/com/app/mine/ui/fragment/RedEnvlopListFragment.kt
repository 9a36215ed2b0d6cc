/*
 * Lists red packets together with how many can still be opened. initView asks the presenter for
 * the count and for list page 1, and the presenter answers through fillRedenvlopeList,
 * showEmptyView and showEnableRedNum. A tap on a row passes that row's id to receiverRedpac. Only
 * page 1 is ever requested, and each answer replaces all rows. The other RedEnvlopeContract.View
 * callbacks are empty, so receive results change nothing on this screen.
 */
package com.app.mine.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mine.R
import com.app.mine.contract.RedEnvlopeContract
import com.app.mine.entity.RedRecordEntity
import com.app.mine.presenter.RedEnvlopePresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.RedpacEntity
import com.frame.common.entity.RedpacQualiEntity
import com.frame.core.base.BaseFragment
import com.frame.core.widget.EmptyView

/**
 * Order red packets as a main tab: how many can still be opened, and the list; a tap opens one.
 */
class RedEnvlopListFragment : BaseFragment<RedEnvlopePresenter>(), RedEnvlopeContract.View {

    companion object {
        @JvmStatic
        fun newInstanceForMainIndex(): RedEnvlopListFragment = RedEnvlopListFragment()
    }

    private val listAdapter = object : BaseQuickAdapter<RedpacEntity, BaseViewHolder>(R.layout.mine_item_red_envlop, null) {
        override fun convert(helper: BaseViewHolder, item: RedpacEntity) {
            // Titles are numbered by row position, not by packet data. For example, the third row
            // gets the number 3.
            helper.setText(R.id.tv_title, "订单红包 " + (helper.adapterPosition + 1))
        }
    }

    override fun getFragmentLayoutId(): Int = R.layout.mine_fragment_red_envlop

    override fun createPresenter(): RedEnvlopePresenter = RedEnvlopePresenter()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        val rvList = view.findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = LinearLayoutManager(mContext)
        rvList.adapter = listAdapter
        // When getItem yields null, receiverRedpac is called with a null id.
        listAdapter.setOnItemClickListener { _, _, position -> mPresenter?.receiverRedpac(listAdapter.getItem(position)?.id) }
        mPresenter?.getEnableRedpacNum()
        mPresenter?.getRedenvlopeList(1)
    }

    override fun fillRedenvlopeList(datas: List<RedpacEntity>?) {
        // A null list clears the adapter, because datas?.toMutableList() is then null.
        listAdapter.setNewData(datas?.toMutableList())
    }

    override fun showRecordList(datas: List<RedRecordEntity.ListEntity>?) {
    }

    override fun showEmptyView() {
        // Clears the rows, then sets a new EmptyView. A fresh EmptyView is built on each call.
        listAdapter.setNewData(null)
        listAdapter.emptyView = EmptyView(mContext)
    }

    override fun showEnableRedNum(count: Int) {
        // The count is shown as given, with no limit; zero shows 0.
        view?.findViewById<TextView>(R.id.tv_num)?.text = "可拆红包：$count"
    }

    override fun updateView(redpacEntity: RedpacEntity?) {
    }

    override fun showReceiveSuccess(money: String, moneyType: Int, redOrderId: String) {
    }

    override fun showReceiveFailType(type: Int, pacId: String?) {
    }

    override fun showUnReceiveQuilyDialog(datas: List<RedpacQualiEntity>) {
    }

    override fun updateViews(remind: String?) {
    }
}
