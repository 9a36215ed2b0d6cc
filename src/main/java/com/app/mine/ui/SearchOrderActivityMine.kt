/*
 * Picks a list fragment by the "type" extra: 1 gives SearchOtherOrderListFragment and any other
 * value gives SearchOrderListFragment. Each search goes out over RxBus instead of through a call
 * to the fragment. The click handler trims the input, stops with a toast if it is empty, and
 * otherwise posts event 125 carrying an OrderFilterParm with only keyWords set.
 */
package com.app.mine.ui

import android.content.Context
import android.content.Intent
import android.widget.EditText
import com.app.mine.R
import com.app.mine.entity.OrderFilterParm
import com.app.mine.ui.fragment.SearchOrderListFragment
import com.app.mine.ui.fragment.SearchOtherOrderListFragment
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter
import com.frame.core.common.RxBus
import com.frame.core.event.RxBusEvent

/**
 * Order search: type 0 searches the user's own orders, 1 the fans' orders. The typed order number
 * goes to the list as RxBus event 125.
 */
class SearchOrderActivityMine : BaseAppActivity<BaseEmptyContract.EmptyContractPresenter>(), BaseEmptyContract.EmptyContractView {

    companion object {
        @JvmStatic
        fun start(context: Context, type: Int) {
            context.startActivity(Intent(context, SearchOrderActivityMine::class.java).putExtra("type", type))
        }
    }

    override fun getActivityLayoutId(): Int = R.layout.mine_activity_search_order

    override fun createPresenter(): EmptyPresenter = EmptyPresenter()

    override fun initUIView() {
        super.initUIView()
        setTitleText("搜索订单")
        val fragment = if (intent.getIntExtra("type", 0) == 1) SearchOtherOrderListFragment.newInstance(0)
        else SearchOrderListFragment.newInstance(0)
        // A fragment is built on every start but added only when the container is empty. After
        // recreation the restored fragment stays, and the newly built instance is never used.
        if (supportFragmentManager.findFragmentById(R.id.frag_container) == null) supportFragmentManager.beginTransaction().add(R.id.frag_container, fragment).commitAllowingStateLoss()
        findViewById<android.view.View>(R.id.tv_search).setOnClickListener {
            val keyWords = findViewById<EditText>(R.id.et_search).text.toString().trim()
            if (keyWords.isEmpty()) {
                showToast("请输入订单号")
                return@setOnClickListener
            }
            // Whatever subscribes to event 125 receives the filter. Nothing here waits for a
            // reply, so the same number can be posted again on every tap.
            RxBus.getInstance().post(RxBusEvent(125, OrderFilterParm().apply { this.keyWords = keyWords }))
        }
    }
}
