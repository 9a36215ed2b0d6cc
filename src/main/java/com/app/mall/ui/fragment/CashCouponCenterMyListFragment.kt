/*
 * Every reload goes through load, which maps this tab's index and the current source filter onto
 * the presenter request and records the page asked for. onDataSuccess then replaces or appends
 * based on that recorded page. The filter lives in lastSource: it comes first from the
 * "lastSource" argument and then from RxBus 1306 events matched against this tab's index. The bus
 * subscription is disposed at ON_DESTROY. Without a login, load only stops the refresh indicators,
 * so the list keeps what it already shows.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mall.R
import com.app.mall.contract.CashCouponCenterMyContract
import com.app.mall.entity.CashCouponNumEntity
import com.app.mall.presenter.CashCouponCenterMyPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.UserCopItemEntity
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.LocalStringUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * One tab of "my coupons" (CashCouponCenterMyFragment): tab 0 all coupons, 1 those expiring soon, 2 platform,
 * 3 goods and 4 shop coupons. The parent posts RxBus 1306 (first-row tab, source code of the second row - 0 = any -,
 * visible page) when a filter changes; the visible tab reloads from page 1, every tab on the sort page's 1308.
 */
class CashCouponCenterMyListFragment : BaseFragment<CashCouponCenterMyPresenter>(), CashCouponCenterMyContract.View {

    companion object {
        /**
         * A lastSource of -1 (the default) or 0 means no source filter.
         */
        fun newInstance(index: Int, lastSource: Int = -1): CashCouponCenterMyListFragment {
            val fragment = CashCouponCenterMyListFragment()
            fragment.arguments = Bundle().apply {
                putInt("index", index)
                putInt("lastSource", lastSource)
            }
            return fragment
        }
    }

    private var index = 0
    /**
     * The source code as text for the request, with null meaning any source; only values above 0
     * are kept.
     */
    private var lastSource: String? = null
    private var pageIndex = 1

    private val mAdapter = object : BaseQuickAdapter<UserCopItemEntity, BaseViewHolder>(R.layout.mall_item_my_coupon, null) {
        override fun convert(helper: BaseViewHolder, item: UserCopItemEntity?) {
            helper.setText(R.id.tv_money, "¥" + LocalStringUtils.moneyFenToyuan(item?.couponMoney))
            helper.setText(R.id.tv_name, item?.couponName ?: "")
            helper.setText(R.id.tv_condition, if ((item?.useCondition?.toDoubleOrNull() ?: 0.0) <= 0) "无门槛"
                else "满" + LocalStringUtils.moneyFenToyuanWOP(item?.useCondition) + "元可用")
            // Prefers sourceName, then lastSourceName, then blank.
            helper.setText(R.id.tv_source, item?.sourceName ?: item?.lastSourceName ?: "")
            // A null end time shows nothing, rather than 到期 on its own.
            helper.setText(R.id.tv_time, item?.useEndTime?.let { it + "到期" } ?: "")
        }
    }

    override fun getFragmentLayoutId(): Int = R.layout.mall_fragment_cash_coupon_my_list

    override fun createPresenter(): CashCouponCenterMyPresenter = CashCouponCenterMyPresenter()

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        index = arguments?.getInt("index", 0) ?: 0
        val source = arguments?.getInt("lastSource", -1) ?: -1
        // Example: 3 becomes "3", while -1 or 0 become null.
        lastSource = if (source > 0) source.toString() else null
        val rv = requireView().findViewById<RecyclerView>(R.id.rvList)
        rv?.layoutManager = LinearLayoutManager(requireContext())
        rv?.adapter = mAdapter
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.apply {
            setOnRefreshListener { load(1) }
            // Load-more asks for pageIndex + 1, and load stores that page only when the request is
            // actually sent.
            setOnLoadMoreListener { load(pageIndex + 1) }
        }
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe {
                // data2 names the page the event is for; a missing or non-Int data2 falls back to
                // this tab's own index, so such an event reloads every tab. Example: data1 2 with
                // data2 1 reloads only tab 1, with source "2".
                if (it.code == 1306 && (it.data2 as? Int ?: index) == index) {
                    // A data1 of 0 or a missing data1 clears the filter.
                    val code = it.data1 as? Int ?: 0
                    lastSource = if (code > 0) code.toString() else null
                    load(1)
                } else if (it.code == 1308) { // the sort page saved the coupons' order: the list as it stands now
                    load(1)
                }
            }
        load(1)
    }

    private fun load(page: Int) {
        if (!LoginInfo.getInstance().isLogin) {
            finishRefresh()
            return
        }
        pageIndex = page
        // Tabs 2, 3 and 4 send scope types "1", "2" and "3"; tabs 0 and 1 send none, and tab 1
        // sends "1" as the fourth argument instead.
        val useScopeType = when (index) {
            2 -> "1"
            3 -> "2"
            4 -> "3"
            else -> null
        }
        mPresenter?.getList(page, lastSource, useScopeType, if (index == 1) "1" else null, true)
    }

    private fun finishRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.apply {
            finishRefresh()
            finishLoadMore()
        }
    }

    /**
     * A null list counts as an empty page.
     */
    override fun onDataSuccess(list: List<UserCopItemEntity>?) {
        finishRefresh()
        val items = list ?: ArrayList()
        if (pageIndex == 1) {
            mAdapter.setNewData(items.toMutableList())
        } else {
            mAdapter.addData(items)
        }
        // An empty page turns load-more off; a non-empty page, including one from a refresh, turns
        // it back on.
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.setEnableLoadMore(items.isNotEmpty())
    }

    override fun getCashCouponNumEntity(data: CashCouponNumEntity?) {
    }
}
