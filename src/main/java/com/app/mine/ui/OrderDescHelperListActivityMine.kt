/*
 * Fetches help entries through OrderDescPresenter when the screen starts and shows each entry as a
 * title and content row. The presenter answers through showUrlContent, which replaces the whole
 * list with the new result.
 */
package com.app.mine.ui

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mine.R
import com.app.mine.contract.MyOrderListContract
import com.app.mine.presenter.OrderDescPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.OrderDescEntity

/**
 * Order help: the explanations the server holds, one title and text each.
 */
class OrderDescHelperListActivityMine : BaseAppActivity<MyOrderListContract.OrderDescPresenter>(), MyOrderListContract.OrderDescView {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, OrderDescHelperListActivityMine::class.java))
        }
    }

    /**
     * An inline adapter is enough because each row binds only the title and content of an
     * OrderDescEntity. It starts with no data until the presenter answers.
     */
    private val listAdapter = object : BaseQuickAdapter<OrderDescEntity, BaseViewHolder>(R.layout.mine_item_order_desc, null) {
        override fun convert(helper: BaseViewHolder, item: OrderDescEntity) {
            helper.setText(R.id.tv_title, item.title)
            helper.setText(R.id.tv_content, item.content)
        }
    }

    override fun getActivityLayoutId(): Int = R.layout.mine_activity_order_desc

    override fun createPresenter(): OrderDescPresenter = OrderDescPresenter()

    override fun initUIView() {
        super.initUIView()
        setTitleText("订单帮助")
        findViewById<RecyclerView>(R.id.rvList).apply {
            layoutManager = LinearLayoutManager(this@OrderDescHelperListActivityMine)
            adapter = this@OrderDescHelperListActivityMine.listAdapter
        }
        mPresenter?.fetchData()
    }

    override fun showUrlContent(contentData: List<OrderDescEntity>?) {
        // toMutableList makes the copy that the MutableList parameter of setNewData requires. A
        // null result stays null.
        listAdapter.setNewData(contentData?.toMutableList())
    }
}
