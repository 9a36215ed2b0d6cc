/*
 * Hosts a four-tab order list whose child pages are built once, on the first marquee-gone callback
 * from the goods meal view: MyOrderListFragment pages when the parent type argument is 0,
 * MyOtherOrderListFragment pages otherwise. The presenter is asked for the expand config and the
 * expand count when the view is created, on each fragment resume and on bus codes 1329 and 1330.
 * The config callback copies its fields into AppComUtils, keeps the config for the click handlers,
 * refreshes the first two pages and shows or hides the banner block. The count callback fills a
 * label and the shared count.
 */
package com.app.mine.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager

import com.app.mine.R
import com.app.mine.contract.MyOrderListContract
import com.app.mine.entity.OrderEntity
import com.app.mine.entity.OrderFilterParm
import com.app.mine.entity.WithdrawEntity
import com.app.mine.presenter.MyOrderListPresenter
import com.app.mine.ui.MineOrderExpandHisActivity
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.OrderExpandConfigEntity
import com.frame.common.utils.FmTabPagerAdapter
import com.frame.common.utils.ToActivityUtils
import com.frame.common.widget.OrderMealView
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.ToActivityEntity
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ShapeUtils
import com.frame.core.utils.setFastClickInterceptListeners
import com.google.android.material.tabs.TabLayout
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import kotlin.jvm.JvmStatic

class MyOrderParentListFragment : BaseFragment<MyOrderListPresenter>(), MyOrderListContract.View {

    /**
     * Latest config from the presenter, or null before the first reply; the tv5 and ivBac click
     * handlers read it.
     */
    private var data: OrderExpandConfigEntity? = null
    /**
     * Set from the data of bus events with code 25.
     */
    var filterParm: OrderFilterParm?=null
    /**
     * False until the tabs and child pages have been built, so the marquee callback builds them
     * only once.
     */
    private var isAdd=false
    /**
     * Read from the arguments in onCreate; it stays null if the fragment has no arguments.
     */
    private var orderParentType: Int? = null
    /**
     * One title per tab; this array's size sets how many tabs and child pages are made.
     */
    private var mTitles: Array<String?> = arrayOf("全部", "待结算", "已结算", "已失效")
    /**
     * Empty until the marquee callback fills it; index 0 is the first tab.
     */
    private var mFragments = arrayListOf<BaseFragment<*>>()


    override fun getFragmentLayoutId() = R.layout.fragment_my_order_parent_list

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // Temporary limit; it is set again to the page count once the pages exist.
        requireView().findViewById<ViewPager>(R.id.mViewpager).offscreenPageLimit=4
        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeTabColor(requireView().findViewById(R.id.mTablayoutSub),1)
        }
        // The history screen opens with 2 only after a config with a non-null detail has arrived;
        // before that, taps do nothing.
        requireView().findViewById<TextView>(R.id.tv5)?.setFastClickInterceptListeners {
            if (data?.detail != null)
                MineOrderExpandHisActivity.start(requireContext(), 2)
        }
        registerEvents()
        requireView().findViewById<TextView>(R.id.tv6)?.setFastClickInterceptListeners {
            MineOrderExpandHisActivity.start(requireContext(), 1)
        }
        requireView().findViewById<TextView>(R.id.tv4)?.setFastClickInterceptListeners {
            MineOrderExpandHisActivity.start(requireContext(), 0)
        }
        requireView().findViewById<ImageView>(R.id.ivBac)?.setFastClickInterceptListeners {
           if (data!=null){
               // timeUrl is parsed as a ToActivityEntity; if it parses and has a non-empty android
               // field, the app navigates there, otherwise the history screen opens with 0.
               val parseJSON = GsonUtils.parseJSON(data?.timeUrl, ToActivityEntity::class.java)
               if (parseJSON!=null&&!parseJSON.android.isNullOrEmpty()){
                   ToActivityUtils.toActivity(requireActivity(),parseJSON)
               }else{
                   MineOrderExpandHisActivity.start(requireContext(), 0)
               }

           }else{
               MineOrderExpandHisActivity.start(requireContext(), 0)
           }
        }
        // On the first call this builds four tabs and four pages and attaches the adapter; on
        // later calls it only calls onFragmentVisible on the first page, if that page is added.
        requireView().findViewById<OrderMealView>(R.id.goodsMealView).setMarqueeGoneListener { _ ->
            if (isAdd){
                if (mFragments[0].isAdded){
                    mFragments[0].onFragmentVisible()
                }
            }else{
                for (i in 0 until mTitles.size) {
                    requireView().findViewById<TabLayout>(R.id.mTablayoutSub).addTab(requireView().findViewById<TabLayout>(R.id.mTablayoutSub).newTab())
                    // Throws if orderParentType is null, so the fragment needs arguments made by
                    // newInstance.
                    orderParentType!!
                    mFragments.add(
                        if (orderParentType==0) MyOrderListFragment.newInstance(i) else MyOtherOrderListFragment.newInstance(i))
                }
                // With four pages, the pager keeps all of them alive, so tab switches do not
                // recreate them.
                requireView().findViewById<ViewPager>(R.id.mViewpager).offscreenPageLimit = mFragments.size
                requireView().findViewById<ViewPager>(R.id.mViewpager).adapter = FmTabPagerAdapter(mFragments, childFragmentManager)
                requireView().findViewById<TabLayout>(R.id.mTablayoutSub).setupWithViewPager(requireView().findViewById(R.id.mViewpager))
                // Titles are set after setupWithViewPager, which rebuilds the tabs from the
                // adapter.
                for (i in 0 until mTitles.size) requireView().findViewById<TabLayout>(R.id.mTablayoutSub).getTabAt(i)?.setText(mTitles[i])
                isAdd=true
            }
        }
        // The same two requests run again in onFragmentResume and on bus codes 1329 and 1330.
        mPresenter.getOrderExpandConfig()
        mPresenter.getOrderExpandTimes()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the key is missing, getInt returns 0, so the page kind becomes MyOrderListFragment.
        arguments?.let {
            orderParentType = it.getInt(ORDER_TYPE_PARENT)
        }
    }
    override fun onFragmentResume() {
        super.onFragmentResume()
        mPresenter?.getOrderExpandConfig()
        mPresenter?.getOrderExpandTimes()
    }

    companion object {
        private const val ORDER_TYPE_PARENT = "order_type_parent"
        @JvmStatic
        fun newInstance(parentOrderType: Int) =
            MyOrderParentListFragment().apply {
                // onCreate reads this value back into orderParentType.
                arguments = Bundle().apply {
                    putInt(ORDER_TYPE_PARENT, parentOrderType)
                }
            }
    }

    override fun createPresenter() = MyOrderListPresenter()

    override fun doList(list: List<GoodsEntityWithAd<OrderEntity>>) {
    }

    override fun doWithdraw(entity: WithdrawEntity) {
    }

    override fun onPayParms(data: OrderExpandConfigEntity?, payType: Int) {
    }

    override fun getOrderExpandConfig(data: OrderExpandConfigEntity?) {
        // The let is called without a safe call, so each block runs even when data is null and
        // puts the default into the shared value.
        data?.remark.let {
            // The shared saleMoney takes the config's remark, while saleMoneys takes its
            // saleMoney.
            AppComUtils.saleMoney = it?: ""
        }
        data?.saleMoney.let {
            AppComUtils.saleMoneys = it?: "0"
        }
        data?.remark1.let {
            AppComUtils.remark1 = it?: ""
        }
        data?.remark2.let {
            AppComUtils.remark2 = it?: ""
        }
        data?.isBlack.let {
            AppComUtils.isOrderBlack = 1==it
        }
        data?.detail.let {
            AppComUtils.orderDetail = it?: ""
        }
        data?.status.let {
            AppComUtils.isOrderState = 1==it
        }
        data?.timeImg.let {
            AppComUtils.timeImg = it?: ""
        }
        data?.timeUrl.let {
            AppComUtils.timeUrl = it?: ""
        }
        // Comes from the first step's beginMoney; a null or empty step list gives 0.
        data?.expandOrderSteps?.getOrNull(0)?.beginMoney.let {
            AppComUtils.isOrderBig = it?: 0
        }
        data?.orderButton.let {
            AppComUtils.orderButton = it?: ""
        }
        data?.getOrderExpandHisState().let {
            AppComUtils.isOrderRemind = it?: 1
        }
        this.data=data
        // Only the first two tabs are refreshed; before the pages are built, the list is empty and
        // nothing runs.
        mFragments.forEachIndexed { index, baseFragment ->
            if (index <2){
                    baseFragment.onRefresh()
            }
        }
        // The meal view is fed AppComUtils.data, not the config received here.
        requireView().findViewById<OrderMealView>(R.id.goodsMealView).getOrderData(requireView().findViewById<OrderMealView>(R.id.goodsMealView), false, AppComUtils.data)

        if (!data?.timeImg.isNullOrEmpty())
        // Once the image loads, the second entry of sizes becomes the height of cl_layout, for
        // example 360 if sizes is [720, 360].
        GlideImageUtil.loadFitWidthImageWithCallback(requireContext(),data?.timeImg,0, requireView().findViewById<ImageView>(R.id.ivBac), 0) { sizes ->
            // 在主线程中更新UI或者其他操作
            activity?.runOnUiThread {
                val layoutParams = requireView().findViewById<ConstraintLayout>(R.id.cl_layout)?.layoutParams
                layoutParams?.let {
                    // 设置新的高度值
                    it.height = sizes[1]
                    // 重新设置布局参数
                    requireView().findViewById<ConstraintLayout>(R.id.cl_layout)?.layoutParams = it
                }
                // Shown only when status is 1 and isBlack is not 1: status 1 with isBlack 0 or
                // null shows it, and isBlack 1 hides it.
                if (data?.status==1&&!(data?.isBlack==1)){
                    requireView().findViewById<ConstraintLayout>(R.id.cl_layout)?.visibility=View.VISIBLE
                }else{
                    requireView().findViewById<ConstraintLayout>(R.id.cl_layout)?.visibility=View.GONE
                }
            }
        }
        else{
            // Same rule when there is no image, with the layout height left as it is.
            if (data?.status==1&&!(data?.isBlack==1)){
                requireView().findViewById<ConstraintLayout>(R.id.cl_layout)?.visibility=View.VISIBLE
            }else{
                requireView().findViewById<ConstraintLayout>(R.id.cl_layout)?.visibility=View.GONE
            }
        }
    }

    override fun getOrderExpandTimes(data: String) {
        // The raw count text is shown with a suffix character, even when it is not a number.
        requireView().findViewById<TextView>(R.id.tv2)?.text ="${data}次"
        // A number string sets the shared count, so "3" gives 3; text that does not parse, such as
        // "", gives 0.
        AppComUtils.expandNum = data.toIntOrNull()?:0
    }

    override fun getOrderSetting(data: OrderExpandConfigEntity?) {
    }
    /**
     * Each call adds another subscription, disposed when the view is destroyed. Codes 1329 and 1330 both reload
     * the config and counts; code 25 stores the filter, and its cast throws if the data is of
     * another non-null type.
     */
    fun registerEvents() {
        // observeOn keeps the presenter calls and the field writes on the main thread, whichever
        // thread posted the event.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable<RxBusEvent<*>>(
                    AndroidLifecycleScopeProvider.from(
                        viewLifecycleOwner,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            )
            .subscribe(Consumer { event ->
                if (event.code == 1329) {
                    mPresenter.getOrderExpandConfig()
                    mPresenter.getOrderExpandTimes()
                } else if (event.code == 1330) {
                    mPresenter.getOrderExpandConfig()
                    mPresenter.getOrderExpandTimes()
                } else if (event.code == 25) {
                        filterParm= event.data as OrderFilterParm?
                }
            })
    }
}
