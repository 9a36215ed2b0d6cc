/*
 * Shows an order screen made of a tab pager of order lists, a hint and marquee bar, and a filter
 * panel for platform, activity type and date range. initView reads the "CHAT_TYPE" argument,
 * applies optional theme colours, wires every click handler, fills the platform grid, and then
 * builds two or three tabs depending on the user's partnerType. The filter panel's state lives in
 * the grid adapter's selectedPosition, four checkboxes, two date TextViews and two Calendars.
 * fillChoseParm copies all of it into filterParm and posts it on RxBus. Of the presenter
 * callbacks, only doWithdraw does anything here; the rest are empty.
 */
package com.app.mine.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.app.mine.R
import com.app.mine.contract.MyOrderListContract
import com.app.mine.entity.OrderEntity
import com.app.mine.entity.OrderFilterParm
import com.app.mine.entity.WithdrawEntity
import com.app.mine.presenter.MyOrderListPresenter
import com.app.mine.ui.fragment.MyOrderParentListFragment
import com.app.mine.ui.fragment.MyOrderParentOtherListFragment
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.OrderExpandConfigEntity
import com.frame.common.ui.WebViewSubFragment
import com.frame.common.utils.FmTabPagerAdapter
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.MarqueeTextView
import com.frame.core.base.BaseApp
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.BaseInfo
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.DateUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.ShapeUtils
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.mine_activity_my_order_list.*
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import kotlin.jvm.JvmStatic

/**
 * Acts as the view for MyOrderListPresenter, which is created by createPresenter and asked for
 * marquee data in initView.
 */
class MyOrderFragment : BaseFragment<MyOrderListPresenter>(), MyOrderListContract.View {


    /**
     * Child pages in tab order; index 0 is always MyOrderParentListFragment, and it is the only
     * page the resume hooks below forward to.
     */
    private val mFragments = ArrayList<BaseFragment<*>>()
    /**
     * Tab titles; each branch in initView gives this array exactly as many entries as fragments it
     * adds, because titles are applied by index.
     */
    private var mTitles: Array<String>? = null
    /**
     * Copied from the "CHAT_TYPE" argument: 1 hides the back button and 999 opens on the subsidy
     * tab; any other value only keeps the defaults.
     */
    private var type: Int = 0
    /**
     * Holds the last filter applied with the confirm button; it is reused and overwritten on each
     * confirm, not recreated.
     */
    var filterParm: OrderFilterParm = OrderFilterParm()

    /**
     * Kept so that clearFilter and fillChoseParm can read and reset the platform selection after
     * initRecyclerView has built the adapter.
     */
    private var mAdapter: PlatItemAdapter? = null



    @SuppressLint("SetTextI18n")
    override fun doWithdraw(entity: WithdrawEntity) {
        // Replaces whatever hint text initView set with the month from the withdraw entity.
        tvHint.text = "温馨提示：确认收货后下月" + entity.jsDateMonth + "号可提现"
    }

    companion object {

        @JvmStatic
        fun newInstance(parentOrderType: Int): MyOrderFragment {
            val args = Bundle()
            args.putInt("CHAT_TYPE", parentOrderType)
            val fragment = MyOrderFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mine_activity_my_order_list
    }

    override fun createPresenter(): MyOrderListPresenter {
        return MyOrderListPresenter()
    }


    override fun initView(view: View?, savedInstanceState: Bundle?) {


        val arguments = arguments
        if (arguments != null) {
            type = arguments.getInt("CHAT_TYPE", 0)
            if (type == 1) {
                hideBack()
            }
        }
        // Passes both the marquee and tvHint to the presenter, so the presenter can also change
        // the hint besides the settleTypeRemark text set further down.
        mPresenter?.getMarqueeDatas(requireActivity(), marquee, "4", tvHint)


        marquee.setMarqueeGoneListener(object : MarqueeTextView.MarqueeGoneListener {
            override fun marqueeGone(visible: Boolean) {
            }
        })
        // The restyling only runs when ShapeUtils reports a theme change is needed; otherwise the
        // layout's own colours stay.
        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeTabColor(mTabLayout, 1)

            ShapeUtils.changeTvColor(cb_empty_act, 9)
            ShapeUtils.changeTvColor(cb_comcop, 9)
            ShapeUtils.changeTvColor(cb_pin_reward, 9)
            ShapeUtils.changeTvColor(cb_pin_expand, 9)


            ShapeUtils.changeViewBackground(iv_show_desc,18,0)
            ShapeUtils.changeViewBackgroundStroke2(
                cb_empty_act,
                ContextCompat.getColor(BaseApp.instance, R.color.color_bbbbbb),
                ContextCompat.getColor(BaseApp.instance, R.color.white),
                22
            )
            ShapeUtils.changeViewBackgroundStroke2(
                cb_comcop,
                ContextCompat.getColor(BaseApp.instance, R.color.color_bbbbbb),
                ContextCompat.getColor(BaseApp.instance, R.color.white),
                22
            )
            ShapeUtils.changeViewBackgroundStroke2(
                cb_pin_reward,
                ContextCompat.getColor(BaseApp.instance, R.color.color_bbbbbb),
                ContextCompat.getColor(BaseApp.instance, R.color.white),
                22
            )
            ShapeUtils.changeViewBackground(tv_btn_sure,3,22)
        }
        // Click handlers and the platform grid are set up before the tabs; the search button later
        // reads mViewpager.currentItem at click time, not now.
        onClickListener()
        initRecyclerView()
        // The hint is hidden when the user has no settle remark, but its text is still set below,
        // so a later visibility change would show "null" after the prefix.
        if (BaseInfo.getInstance().userInfo?.settleTypeRemark.isNullOrEmpty()) {
            tvHint?.visibility = View.GONE
        } else {
            tvHint?.visibility = View.VISIBLE
        }
        tvHint?.text = "温馨提示：${BaseInfo.getInstance().userInfo?.settleTypeRemark}"
        // Page to open first; stays 0 unless type is 999.
        var cu_Tabs = 0

        // The own-order list is added in both branches and so is always page 0.
        mFragments.add(MyOrderParentListFragment.newInstance(0))
        mTabLayout.addTab(mTabLayout.newTab())

        // Partners get three tabs: own, fan and subsidy orders, scrollable. Everyone else gets two
        // fixed tabs: own and subsidy orders. With type 999 the start index is 2 in the first case
        // and 1 in the second, so both land on the subsidy web page.
        if (BaseInfo.getInstance()?.userInfo?.partnerType == 1) {
            if (type == 999) {
                cu_Tabs = 2
            }
            mTitles = arrayOf("我的订单", "粉丝订单","补贴订单")

            mTabLayout?.tabMode=TabLayout.MODE_SCROLLABLE

            mFragments.add(MyOrderParentOtherListFragment.newInstance(1))
            mTabLayout.addTab(mTabLayout.newTab())
            // The subsidy tab is a web page: the h5 base from sysInfo with "btOrder/index.html"
            // appended, then passed through getSubOrderListUrl.
            val url = BaseInfo.getInstance()?.sysInfo?.h5+"btOrder/index.html"
            mFragments.add(
                WebViewSubFragment.createMainTab(
                    "补贴订单",
                    ConstUrlHelper.getSubOrderListUrl(url,true,requireContext()),
                    "头部分类栏"
                )
            )
            mTabLayout.addTab(mTabLayout.newTab())

        } else {
            if(type==999){
                cu_Tabs = 1
            }
            mTabLayout?.tabMode=TabLayout.MODE_FIXED
            mTitles = arrayOf("我的订单", "补贴订单")
            val url = BaseInfo.getInstance()?.sysInfo?.h5+"btOrder/index.html"
            mFragments.add(
                WebViewSubFragment.createMainTab(
                    "补贴订单",
                    ConstUrlHelper.getSubOrderListUrl(url,true,requireContext()),
                    "头部分类栏"
                )
            )
            mTabLayout.addTab(mTabLayout.newTab())

        }


        // Keeping as many off-screen pages as there are fragments means no page is destroyed when
        // the user swipes between tabs.
        mViewpager.offscreenPageLimit = mFragments.size

        mViewpager.adapter = FmTabPagerAdapter(mFragments, childFragmentManager)
        // setupWithViewPager rebuilds the tabs from the adapter, so titles are set afterwards, by
        // index, from mTitles.
        mTabLayout.setupWithViewPager(mViewpager)
        mViewpager.currentItem = cu_Tabs
        // Needs mTitles to be non-null, which both branches above ensure.
        mTitles!!.forEachIndexed { index, title ->
            val tabAt = mTabLayout.getTabAt(index)
            tabAt?.text = title
        }

    }

    /**
     * Forwards a resume only to the own-order page, index 0, whatever tab is showing.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()

        if (mFragments.isNotEmpty()!!)
            mFragments!![0].onFragmentResume()
    }


    /**
     * Also refreshes page 0 when this fragment is shown again after being hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && mFragments != null && mFragments!!.isNotEmpty()) mFragments!![0].onFragmentResume()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Uses the hint after super has stored it, so page 0 is resumed when the fragment becomes
        // visible inside a pager.
        if (userVisibleHint && mFragments != null && mFragments!!.isNotEmpty()) mFragments!![0].onFragmentResume()
    }


    override fun getOrderSetting(data: OrderExpandConfigEntity?) {
    }

    override fun getOrderExpandTimes(data: String) {
    }

    override fun getOrderExpandConfig(data: OrderExpandConfigEntity?) {

    }

    override fun onPayParms(data: OrderExpandConfigEntity?, payType: Int) {
    }

    override fun doList(list: List<GoodsEntityWithAd<OrderEntity>>) {
    }

    private fun initRecyclerView() {
        // Three columns, so the 18 entries below form six rows.
        rcy_plat_s.layoutManager =GridLayoutManager(mContext,3)
        val list = ArrayList<String>()


        // Position 0 stands for all platforms; the order of this list must stay in step with the
        // position-to-platform when in fillChoseParm, which reads enum names by the same indices.
        list.add("全部")
        list.add(MoneyCaltHelper.Platfroms.TAOBAO.nameStr)
        list.add(MoneyCaltHelper.Platfroms.JD.nameStr)
        list.add(MoneyCaltHelper.Platfroms.PDD.nameStr)
        list.add(MoneyCaltHelper.Platfroms.SN.nameStr)
        list.add(MoneyCaltHelper.Platfroms.WPH.nameStr)
        list.add(MoneyCaltHelper.Platfroms.DM.nameStr)
        list.add(MoneyCaltHelper.Platfroms.EL.nameStr)
        list.add(MoneyCaltHelper.Platfroms.KFC.nameStr)
        list.add(MoneyCaltHelper.Platfroms.MCDONALD.nameStr)

        list.add(MoneyCaltHelper.Platfroms.HFCZ.nameStr)
        list.add(MoneyCaltHelper.Platfroms.CINEMA.nameStr)
        list.add(MoneyCaltHelper.Platfroms.DIDI.nameStr)
        list.add(MoneyCaltHelper.Platfroms.ELCFEE.nameStr)
        list.add(MoneyCaltHelper.Platfroms.DY.nameStr)
        list.add(MoneyCaltHelper.Platfroms.KL.nameStr)
        list.add(MoneyCaltHelper.Platfroms.OSEE.nameStr)
        list.add(MoneyCaltHelper.Platfroms.QT.nameStr)



        val adapter = PlatItemAdapter( list)
        // A tap only moves the highlight; nothing is filtered until the confirm button calls
        // fillChoseParm.
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                baseAdapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                position: Int,
            ) {
                adapter.selectedPosition = position
                // Rebinds every row so the old item loses its selected state and the new one gains
                // it.
                adapter.notifyDataSetChanged()
            }
        })
        mAdapter = adapter
        rcy_plat_s.adapter = adapter
    }

    inner class PlatItemAdapter( datas: MutableList<String>)
        : BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_item_plat_selector,datas) {

        /**
         * Single-choice index into the list; 0 (all platforms) is the default and is what
         * clearFilter goes back to.
         */
        var selectedPosition = 0


        override fun convert(helper: BaseViewHolder?, item: String?) {
            val tvPlatItem = helper!!.getView<TextView>(R.id.tv_plat_item)
            tvPlatItem.text = item
            // The selected state is worked out again on each bind, so a recycled view cannot keep
            // an old highlight.
            tvPlatItem.isSelected = selectedPosition == helper.adapterPosition
            if (ShapeUtils.isNeedChange()) {
                ShapeUtils.changeViewBackgroundStroke(tvPlatItem, ContextCompat.getColor(BaseApp.instance,R.color.color_bbbbbb),ContextCompat.getColor(BaseApp.instance,R.color.white),22)
                ShapeUtils.changeTvColor(tvPlatItem,8)
            }

        }

    }


    private fun onClickListener() {
        tvHint.setOnClickListener {
            tvHint.visibility = setGone(false)
        }
        iv_show_desc.setOnClickListener {
            OrderDescHelperListActivityMine.start(requireActivity())
        }

        iv_filter.setOnClickListener {
            // The filter icon toggles the panel; tapping the panel container itself, and
            // confirming, both hide it.
            lly_filter_container.visibility =
                if (lly_filter_container.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        lly_filter_container.setOnClickListener {
            lly_filter_container.visibility =
                  View.GONE
        }
        // The date TextViews start with today and 60 days ago; their text, not the Calendars, is
        // what fillChoseParm copies into filterParm.
        tv_date_end.text=  DateUtils.getDate(System.currentTimeMillis(),"yyyy-MM-dd")
        // default range starts 60 days ago
        tv_date_start.text=  DateUtils.getDate(System.currentTimeMillis() - 5184000000L,"yyyy-MM-dd")
        //添加开始时间
        tv_date_start.setOnClickListener {
            val TimePickerBuilder =
                TimePickerBuilder(mContext, object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date?, v: View?) { //选中事件回调
                        if (endDate != null) {
                            // Both sides are cut to midnight, so a start on the same day as the
                            // end is allowed whatever the hour; only a later day is rejected.
                            if (dayStart(date!!.time) > dayStart(endDate!!.timeInMillis)) {
                                showToast("开始时间不能大于结束时间")
                                return
                            }
                        }
                        // Updates the shared Calendar in place, so the end picker checks against
                        // the new start.
                        startDate?.time = date
                        tv_date_start!!.text = DateUtils.dateToStr(date, "yyyy-MM-dd")
                    }
                }) //年月日时分秒 的显示与否，不设置则默认全部显示
                    .setType(booleanArrayOf(true, true, true, false, false, false))
                    .setLabel("年", "月", "日", "时", "分", "")
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .setDividerColor(Color.WHITE)
                    .setCancelColor(if(ShapeUtils.isNeedChange() ) ShapeUtil.parseColor(ShapeUtils.color) else this.resources.getColor(R.color.app_color))
                    .setSubmitColor(if(ShapeUtils.isNeedChange() ) ShapeUtil.parseColor(ShapeUtils.color) else this.resources.getColor(R.color.app_color))
                    .setRangDate(null, null)
                    .setDate(Calendar.getInstance())
                    .isCyclic(true)
                    .build()
                // Each tap builds a new picker with only year, month and day wheels, opened at
                // today rather than at the current selection.
                TimePickerBuilder.show()
            }

        //添加结束时间
        tv_date_end.setOnClickListener(View.OnClickListener {
            val TimePickerBuilder =
                TimePickerBuilder(mContext, object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date?, v: View?) { //选中事件回调
                        if (startDate != null) {
                            // Unlike the start check, this one compares raw milliseconds. The
                            // picked date has no time part, while startDate may still carry the
                            // time of day it was created at.
                            if (date!!.time < startDate!!.timeInMillis) {
                                showToast("结束时间不能小于开始时间")
                                return
                            }
                        }
                        // Keeps endDate in step with the text so the start picker's same-day check
                        // uses the new end.
                        endDate?.time = date
                        tv_date_end!!.text = DateUtils.dateToStr(date, "yyyy-MM-dd")
                    }
                }) //年月日时分秒 的显示与否，不设置则默认全部显示
                    .setType(booleanArrayOf(true, true, true, false, false, false))
                    .setLabel("年", "月", "日", "时", "分", "")
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .setDividerColor(Color.WHITE)
                    .setCancelColor(if(ShapeUtils.isNeedChange() ) ShapeUtil.parseColor(ShapeUtils.color) else this.resources.getColor(R.color.app_color))
                    .setSubmitColor(if(ShapeUtils.isNeedChange() ) ShapeUtil.parseColor(ShapeUtils.color) else this.resources.getColor(R.color.app_color))
                    .setRangDate(null, null)
                    .setDate(Calendar.getInstance())
                    .isCyclic(true)
                    .build()
                TimePickerBuilder.show()
        })

        tv_btn_clear.setOnClickListener { clearFilter() }
        tv_btn_sure.setOnClickListener { fillChoseParm() }
        tv_btn_search.setOnClickListener {
            // Passes the index of the tab in view, so the search screen knows which list it came
            // from.
            SearchOrderActivityMine.start(
                mContext,
                mViewpager.currentItem
            )
        }

    }


    /**
     * 5184000000 ms is 60 × 24 × 3600 × 1000, so the default start is exactly 60 days before the
     * moment the fragment is created.
     */
    private var startDate: Calendar? = Calendar.getInstance().apply { timeInMillis -= 5184000000L }
    private var endDate: Calendar? = Calendar.getInstance()

    /**
     * Cuts a timestamp to 00:00:00.000 of its day in the default time zone; for example, a time of
     * 15:30 maps to the midnight that opens the same day.
     */
    private fun dayStart(millis: Long): Long = Calendar.getInstance().apply {
        timeInMillis = millis
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /**
     * Puts every filter control back to its default, text and Calendars alike, but does not post
     * anything; the old filterParm stays in force until confirm is pressed.
     */
    private fun clearFilter() {
        mAdapter?.selectedPosition = 0
        mAdapter?.notifyDataSetChanged()

        cb_empty_act.isChecked=false
        cb_comcop.isChecked=false
        cb_pin_reward.isChecked=false
        cb_pin_expand.isChecked=false
        tv_date_end.text= DateUtils.getDate(System.currentTimeMillis(),"yyyy-MM-dd")
        tv_date_start.text=  DateUtils.getDate(System.currentTimeMillis() - 5184000000L,"yyyy-MM-dd")
        startDate = Calendar.getInstance().apply { timeInMillis -= 5184000000L }
        endDate = Calendar.getInstance()

    }

    private fun fillChoseParm() {
        // Turns the grid position into the platform's enum name rather than the shown nameStr; 0,
        // a null adapter or an unknown index all give an empty string.
        filterParm.plat =  when (mAdapter?.selectedPosition) {
            0->""
            1->MoneyCaltHelper.Platfroms.TAOBAO.name
            2->MoneyCaltHelper.Platfroms.JD.name
            3->MoneyCaltHelper.Platfroms.PDD.name
            4->MoneyCaltHelper.Platfroms.SN.name
            5->MoneyCaltHelper.Platfroms.WPH.name
            6->MoneyCaltHelper.Platfroms.DM.name
            7->MoneyCaltHelper.Platfroms.EL.name
            8->MoneyCaltHelper.Platfroms.KFC.name
            9->MoneyCaltHelper.Platfroms.MCDONALD.name
            10->MoneyCaltHelper.Platfroms.HFCZ.name
            11->MoneyCaltHelper.Platfroms.CINEMA.name
            12->MoneyCaltHelper.Platfroms.DIDI.name
            13->MoneyCaltHelper.Platfroms.ELCFEE.name
            14->MoneyCaltHelper.Platfroms.DY.name
            15->MoneyCaltHelper.Platfroms.KL.name
            16->MoneyCaltHelper.Platfroms.OSEE.name
            17->MoneyCaltHelper.Platfroms.QT.name
            else -> ""
        };
            filterParm.startDate=tv_date_start.text.toString()
            filterParm.endDate=tv_date_end.text.toString()
        // Builds a comma-ended list of codes for the checked boxes; for example, the first and
        // third boxes checked give "1,4,", and none checked gives an empty string.
        val builder = StringBuffer()
        if (cb_empty_act.isChecked) {
            builder.append("1")
            builder.append(",")
        }
        if (cb_comcop.isChecked) {
            builder.append("2")
            builder.append(",")
        }
        if (cb_pin_reward.isChecked) {
            builder.append("4")
            builder.append(",")
        }
        if (cb_pin_expand.isChecked) {
            builder.append("5")
            builder.append(",")
        }
            filterParm.joinActType = builder.toString()
        postBus()
        lly_filter_container.visibility =
            View.GONE
    }
    private fun postBus() {
        // Sends the whole filter under event code 25; anything subscribed to that code receives
        // the same filterParm instance.
        RxBus.getInstance().post(RxBusEvent(25, filterParm))
    }



}
