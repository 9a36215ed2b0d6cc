/*
 * Switches one screen among three tabs. Positions 0 and 1 show a list that
 * MineOrderExpandHisPresenter fills through doList, and position 2 hides the list and shows rich
 * text from AppComUtils.orderDetail. The "type" extra picks the starting tab. show() records the
 * current tab in type and, for the list tabs, requests page 1 with 20 rows.
 */
package com.app.mine.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.text.html.HtmlText
import com.app.mine.R
import com.app.mine.contract.MineOrderExpandHisContract
import com.app.mine.presenter.MineOrderExpandHisPresenter
import com.app.mine.ui.adapter.MineOrderExpandHisAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.MineOrderExpandHisEntity
import com.frame.core.utils.AppComUtils
import com.google.android.material.tabs.TabLayout

/**
 * Order-expand history: tab 0 the expand-times records, 1 the invite records, 2 the rules text.
 */
class MineOrderExpandHisActivity : BaseAppActivity<MineOrderExpandHisPresenter>(), MineOrderExpandHisContract.View {

    companion object {
        @JvmStatic
        fun start(context: Context, type: Int) {
            context.startActivity(Intent(context, MineOrderExpandHisActivity::class.java).putExtra("type", type))
        }
    }

    private val listAdapter = MineOrderExpandHisAdapter()
    /**
     * Position of the shown tab, from 0 to 2. It is set from the extra and then by each show()
     * call.
     */
    private var type = 0

    override fun getActivityLayoutId(): Int = R.layout.mine_activity_order_expand_his

    override fun createPresenter(): MineOrderExpandHisPresenter = MineOrderExpandHisPresenter()

    override fun initUIView() {
        super.initUIView()
        setTitleText("膨胀记录")
        findViewById<RecyclerView>(R.id.rvList).apply {
            layoutManager = LinearLayoutManager(this@MineOrderExpandHisActivity)
            adapter = this@MineOrderExpandHisActivity.listAdapter
        }
        // The rules text is filled once here, so switching tabs only toggles visibility.
        HtmlText.fromHtml(AppComUtils.orderDetail).into(findViewById<TextView>(R.id.tvContent))
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        arrayOf("膨胀记录", "邀请记录", "规则说明").forEach { tabLayout.addTab(tabLayout.newTab().setText(it)) }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = show(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        type = intent.getIntExtra("type", 0)
        // select() fires onTabSelected only when the tab actually changes. Tab 0 is already
        // selected as the first tab added, so the explicit show(type) below makes sure content
        // appears in that case as well.
        tabLayout.getTabAt(type)?.select()
        show(type)
    }

    private fun show(position: Int) {
        type = position
        findViewById<View>(R.id.rvList).visibility = if (position == 2) View.GONE else View.VISIBLE
        findViewById<View>(R.id.tvContent).visibility = if (position == 2) View.VISIBLE else View.GONE
        // Every switch to a list tab requests page 1 again, and doList replaces the rows instead
        // of appending them.
        if (position != 2) mPresenter?.getOrderExpandHis(position, 1, 20)
    }

    override fun doList(data: ArrayList<MineOrderExpandHisEntity>?) {
        listAdapter.setNewData(data)
    }
}
