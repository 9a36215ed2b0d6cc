/*
 * Shows a tab strip over a view pager with four order-status pages, creating one child list
 * fragment per tab. The parent type that onCreate reads from the arguments picks the child class.
 * A type of 0 gives MyOrderListFragment pages; any other value gives MyOtherOrderListFragment
 * pages, each created with its tab index. onCreate must run before initView, because initView
 * dereferences that type with !!. This fragment loads no list itself, and its contract callbacks
 * are empty.
 */
package com.app.mine.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.app.mine.R
import com.app.mine.contract.MyOrderListContract
import com.app.mine.entity.OrderEntity
import com.app.mine.entity.WithdrawEntity
import com.app.mine.presenter.MyOrderListPresenter
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.OrderExpandConfigEntity
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.utils.ShapeUtils
import kotlinx.android.synthetic.main.fragment_my_order_other_parent_list.*

private const val order_type_parent = "order_type_parent"
class MyOrderParentOtherListFragment : BaseFragment<MyOrderListPresenter>(),
    MyOrderListContract.View {
    /**
     * Stays null until onCreate reads the arguments. A fragment built without arguments, rather
     * than through newInstance, leaves it null, and the !! in initView then throws.
     */
    private var orderParentType: Int? = null
    /**
     * The tab titles are All, Pending settlement, Settled and Expired. Their indices 0–3 are also
     * the status passed to each child's newInstance.
     */
    private val mTitles = arrayOf("全部", "待结算", "已结算","已失效")
    private val mFragments = ArrayList<Fragment>()

    override fun getFragmentLayoutId(): Int = R.layout.fragment_my_order_other_parent_list

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // With four pages, a limit of 4 keeps every child alive, so switching tabs does not
        // rebuild a list.
        mViewpager.offscreenPageLimit = 4
        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeTabColor(mTablayoutSub, 1)
        }
        for (i in mTitles.indices) {
            mTablayoutSub.addTab(mTablayoutSub.newTab())
            // Tab 2 with parent type 1, for example, becomes
            // MyOtherOrderListFragment.newInstance(2).
            mFragments.add(if (orderParentType!! == 0) MyOrderListFragment.newInstance(i) else MyOtherOrderListFragment.newInstance(i))
        }
        mViewpager.adapter = FmPagerAdapter(mFragments, childFragmentManager)
        // setupWithViewPager rebuilds the tabs from the adapter, so the titles are set in the loop
        // after it rather than before.
        mTablayoutSub.setupWithViewPager(mViewpager)
        for (i in mTitles.indices) {
            mTablayoutSub.getTabAt(i)?.text = mTitles[i]
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            orderParentType = it.getInt(order_type_parent)
        }
    }

    override fun getOrderSetting(data: OrderExpandConfigEntity?) {
    }

    override fun getOrderExpandConfig(data: OrderExpandConfigEntity?) {
    }

    override fun onPayParms(data: OrderExpandConfigEntity?, payType: Int) {
    }

    override fun doWithdraw(entity: WithdrawEntity) {
    }

    /**
     * 获得突破跳转次数
     * @param data String
     */
    override fun getOrderExpandTimes(data: String) {
    }

    override fun createPresenter(): MyOrderListPresenter = MyOrderListPresenter()

    override fun doList(list: List<GoodsEntityWithAd<OrderEntity>>) {
    }

    companion object {
        /**
         * @param parentOrderType Int
         * @return MyOrderParentOtherListFragment
         */
        @JvmStatic
        fun newInstance(parentOrderType: Int): MyOrderParentOtherListFragment {
            val fragment = MyOrderParentOtherListFragment()
            fragment.arguments = Bundle()
            // newInstance is the only place that fills the key that onCreate reads.
            fragment.arguments!!.putInt(order_type_parent,parentOrderType)
            return fragment
        }
    }
}
