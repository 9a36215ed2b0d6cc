package com.app.mall.ui

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mall.R
import com.app.mall.contract.CashCouponCenterMyContract
import com.app.mall.entity.CashCouponNumEntity
import com.app.mall.presenter.CashCouponCenterMyPresenter
import com.app.mall.ui.adapter.CashCouponSortAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.UserCopItemEntity
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Base of the two record pages of "my coupons": a title, two tabs (tvTab1 / tvTab2, each a list kind of
 * CashCouponCenterMyPresenter) and a paged coupon list drawn like the coupon rows elsewhere (no use / sell buttons).
 */
abstract class CashCouponRecordActivity : BaseAppActivity<CashCouponCenterMyPresenter>(), CashCouponCenterMyContract.View {

    abstract val pageTitle: String
    abstract val tabs: List<Pair<String, Int>>

    private var tab = 0
    private var pageIndex = 1
    private val mAdapter = CashCouponSortAdapter(1)
    private val presenters = HashMap<Int, CashCouponCenterMyPresenter>()

    override fun getActivityLayoutId(): Int = R.layout.mall_activity_cash_coupon_record

    override fun createPresenter(): CashCouponCenterMyPresenter = presenterOf(tabs[0].second)

    private fun presenterOf(kind: Int): CashCouponCenterMyPresenter = presenters.getOrPut(kind) {
        CashCouponCenterMyPresenter(kind).also {
            it.attachView(this)
            it.setLifecycleOwner(this)
        }
    }

    override fun initUIView() {
        super.initUIView()
        findViewById<TextView>(R.id.tvTitle)?.text = pageTitle
        findViewById<TextView>(R.id.tvBack)?.setOnClickListener { finish() }
        val rv = findViewById<RecyclerView>(R.id.rvList)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = mAdapter
        val tab1 = findViewById<TextView>(R.id.tvTab1)
        val tab2 = findViewById<TextView>(R.id.tvTab2)
        tab1.text = tabs[0].first
        tab2.text = tabs[1].first
        tab1.setOnClickListener { selectTab(0) }
        tab2.setOnClickListener { selectTab(1) }
        findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.apply {
            setOnRefreshListener { load(1) }
            setOnLoadMoreListener { load(pageIndex + 1) }
        }
        // "id": the tab to open first (the trade-record route sends 0..3; a tab this page lacks opens the first)
        selectTab(intent.getIntExtra("id", 0).takeIf { it in tabs.indices } ?: 0)
    }

    private fun selectTab(index: Int) {
        tab = index
        // only the shown tab's presenter answers to this page, so a late answer of the other tab is dropped
        presenters.forEach { (kind, presenter) -> presenter.attachView(if (kind == tabs[index].second) this else null) }
        findViewById<TextView>(R.id.tvTab1)?.isSelected = index == 0
        findViewById<TextView>(R.id.tvTab2)?.isSelected = index == 1
        mAdapter.setNewData(ArrayList())
        load(1)
    }

    private fun load(page: Int) {
        pageIndex = page
        presenterOf(tabs[tab].second).getList(page, null, null, null, true)
    }

    override fun onDataSuccess(list: List<UserCopItemEntity>?) {
        findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.apply {
            finishRefresh()
            finishLoadMore()
            setEnableLoadMore(!list.isNullOrEmpty())
        }
        val items = list ?: ArrayList()
        if (pageIndex == 1) mAdapter.setNewData(items.toMutableList()) else mAdapter.addData(items)
    }

    override fun getCashCouponNumEntity(data: CashCouponNumEntity?) {
    }

    override fun onDestroy() {
        presenters.values.forEach { it.detachView() }
        super.onDestroy()
    }
}
