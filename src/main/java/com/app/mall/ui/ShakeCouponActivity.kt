/*
 * Reuses the cash-coupon record layout, hides its tabs and sets the title in code. The list is
 * filled by onShakeCoupon, both after the first request at start and after every pull-down
 * refresh. Each answer also ends the refresh spinner.
 */
package com.app.mall.ui

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.ShakeCouponContract
import com.app.mall.entity.ShakeCouponEntity
import com.app.mall.presenter.ShakeCouponPresenter
import com.app.mall.ui.adapter.ShakeCouponAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.constants.CommonPagePath
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.utils.ToActivityUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * "摇一摇领券" (CommonPagePath.TO_SAHKE_COUPON_PATH): the coupons waiting to be received; pulling down shakes again
 * (asks for a new set); a tap opens the goods.
 */
@Route(path = CommonPagePath.TO_SAHKE_COUPON_PATH)
class ShakeCouponActivity : BaseAppActivity<ShakeCouponPresenter>(), ShakeCouponContract.View {

    private val mAdapter = ShakeCouponAdapter(ArrayList())

    override fun getActivityLayoutId(): Int = R.layout.mall_activity_cash_coupon_record

    override fun createPresenter(): ShakeCouponPresenter = ShakeCouponPresenter()

    override fun initUIView() {
        super.initUIView()
        // Each lookup on the reused layout uses a null-safe call, so a view missing from it is
        // simply skipped.
        findViewById<TextView>(R.id.tvTitle)?.text = "摇一摇领券"
        findViewById<TextView>(R.id.tvBack)?.setOnClickListener { finish() }
        findViewById<android.view.View>(R.id.llTabs)?.visibility = android.view.View.GONE
        val rv = findViewById<RecyclerView>(R.id.rvList)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as? HdkGoodsEntity ?: return@setOnItemClickListener
            ToActivityUtils.toActivityHDKGoodsDetail(this, item.itemid ?: item.itemId, false)
        }
        findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.apply {
            // Only pull-down is on: each pull asks for a new set of coupons rather than a next
            // page.
            setEnableLoadMore(false)
            setOnRefreshListener { mPresenter?.getShakeCoupon() }
        }
        showLoading()
        mPresenter?.getShakeCoupon()
    }

    override fun onShakeCoupon(entity: ShakeCouponEntity?) {
        // Stops the spinner on every answer, including a null one. A null entity or a null list
        // empties the page.
        findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.finishRefresh()
        mAdapter.setNewData((entity?.waitReceivedCouponsList ?: ArrayList()).toMutableList())
    }
}
