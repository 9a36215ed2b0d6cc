/*
 * Shows a paged list of orders loaded through MyOrderListPresenter, with pull-to-refresh,
 * load-more and an empty view that reloads when tapped. The status given to newInstance becomes
 * the "id" argument, which each list request sends. An RxBus filter event replaces filterParm and
 * restarts from page 1. Tapping a row's buy button routes by platform to another app, a web page
 * or a router screen; tapping expand either spends one remaining use after a confirm dialog or
 * opens a pay dialog. Presenter callbacks show a success sheet and set notNeed so that the next
 * time the fragment becomes visible it does not reload.
 */
package com.app.mine.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.DefaultLoadMoreView
import com.app.mine.R
import com.app.mine.contract.MyOrderListContract
import com.app.mine.entity.OrderEntity
import com.app.mine.entity.OrderFilterParm
import com.app.mine.entity.WithdrawEntity
import com.app.mine.presenter.MyOrderListPresenter
import com.app.mine.ui.adapter.OrderAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.OrderExpandConfigEntity
import com.frame.common.ui.WebViewActivity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.PayPasswordHelper
import com.frame.common.utils.ToActivityUtils
import com.frame.common.widget.CenterPayDialog
import com.frame.common.widget.CommonMsgDialog
import com.frame.common.widget.OrderExpandSuccFragment
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.WxPayBean
import com.frame.core.event.RxBusEvent
import com.frame.core.router.RouterManager
import com.frame.core.utils.AliPayUtil
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.AppOrderFromUtils
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.WxHelper
import com.frame.core.widget.EmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers

class MyOrderListFragment : BaseFragment<MyOrderListPresenter>(), MyOrderListContract.View {
    /**
     * Stays null until an event with code 25 arrives; while it is null, loadData sends null for
     * every filter field.
     */
    private var filterParm: OrderFilterParm? = null
    /**
     * The order from the last child click. The dialogs, onPayParms, getOrderExpandTimes and the
     * 227/27 event handler all read it later, so a new click before a payment result returns
     * changes which order those paths act on.
     */
    var item: OrderEntity? = null
    /**
     * Holds the "id" argument as text; if the argument is missing, toString on the null result
     * gives the text "null".
     */
    private var type: String = ""

    /**
     * initRecyclerView replaces this with a fresh adapter, so any setting made on it before
     * initView is lost.
     */
    @JvmField
    var mAdapter: OrderAdapter = OrderAdapter()
    /**
     * Page number for the next request: refresh resets it to 1, and doSuc advances it after a page
     * is accepted.
     */
    private var mPageIndex: Int = 1
    var position: Int = 0
    /**
     * Set to 1 when payment is handed to AliPayUtil or WxHelper. Events 227 and 27 re-query the
     * order only while it is 1 and then reset it to 0, so a repeated event does not query twice.
     */
    private var payTypes: Int = 0
    /**
     * When it is 1, the next onFragmentVisible skips its refresh and clears the flag, so the order
     * just updated by the success sheet stays on screen.
     */
    private var notNeed: Int = 0
    override fun getFragmentLayoutId(): Int {
        return R.layout.mine_fragment_my_order_list
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {

        initRecyclerView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before the views exist; loadData reads the same "id" argument again from
        // arguments.
        type = arguments?.getString("id").toString()
    }

    /**
     * Called from initView, so requireView() has a view here. Wires refresh, load-more, the empty
     * view and the click handlers, and ends by requesting page 1.
     */
    private fun initRecyclerView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)
            .setOnRefreshListener { refresh() }
        requireView().findViewById<RecyclerView>(R.id.rvList).run {
            layoutManager = LinearLayoutManager(mContext)
            mAdapter = OrderAdapter()
            mAdapter.setAdItemType(true)
            mAdapter.type = 1
            requireView().findViewById<RecyclerView>(R.id.rvList).adapter = mAdapter
            // Load-more calls loadData with the current mPageIndex, which doSuc has already
            // advanced past the last accepted page.
            mAdapter.setOnLoadMoreListener(
                BaseQuickAdapter.RequestLoadMoreListener { loadData() },
                requireView().findViewById(R.id.rvList)
            )
            // Tells BaseQuickAdapter not to trigger load-more when the first page does not fill
            // the screen.
            mAdapter.disableLoadMoreIfNotFullPage()
            EmptyView(mContext).let {
                mAdapter.emptyView = it
                // Clears the inherited isPullFreshOrLoadMore flag before reloading, as the filter
                // event does.
                it.setOnClickListener { isPullFreshOrLoadMore = false;refresh() }
            }
            mAdapter.setOnItemClickListener { baseQuickAdapter, view, position ->
                itemClick()
            }
            mAdapter.setOnItemChildClickListener { adapter, view, position ->
                item = (mAdapter.getItem(position) as GoodsEntityWithAd<OrderEntity>?)?.goodsData
                this@MyOrderListFragment.position = position
                when (view.id) {
                    R.id.tvBuy -> {
                        onItemChild(item)
                    }
                    R.id.ivExpand, R.id.tvExpand -> {
                        // With uses left, a confirm dialog shows the remaining count, and
                        // confirming calls insertExpandOrderUseTimes for this order; with none
                        // left, the paid route in doPay opens.
                        if (AppComUtils.expandNum > 0) {
                            CommonMsgDialog(
                                activity,
                                DisplayUtils.getScreenWidth(activity)
                            )
                                .fillDatas(
                                    2,
                                    "当前您还剩余" + AppComUtils.expandNum + "次，确认消耗一次吗？",
                                    "温馨提示",
                                    "确认膨胀",
                                    "我再想想",
                                    null
                                )
                                .setOnChargeResultListener(object : CommonMsgDialog.OnChargeResultListener {
                                    override fun onSelectCash(id: String?) {
                                        mPresenter?.insertExpandOrderUseTimes(item?.id)
                                    }
                                })
                                .show()
                        } else {
                            doPay(item)
                        }
                    }
                }
            }
            mAdapter.setLoadMoreView(DefaultLoadMoreView())
        }
        refresh()

    }

    /**
     * 开通/续费收费膨胀
     */
    fun doPay(item: OrderEntity?) {
        //支付页面
        CenterPayDialog(
            mContext,
            DisplayUtils.getScreenWidth(requireContext()),
            DisplayUtils.getScreenHeight(requireContext())
        ).setPayPrice(LocalStringUtils.stringToInt(AppComUtils.saleMoneys))
            .setPayDesc("")
            .setPayTypeConsumer { payType ->
                when (payType) {
                    // Choice 0 asks for the pay password and creates the order with method 3 and
                    // that password. Choices 1 and 2 create it with methods 1 and 2 and an empty
                    // password.
                    0 -> {
                        PayPasswordHelper.showPayDialog(
                            mContext
                        ) { psd -> mPresenter?.createBuyOrder(item?.id, 3, psd) }
                    }
                    1 -> {
                        mPresenter?.createBuyOrder(item?.id, 1, "")
                    }
                    2 -> {
                        mPresenter?.createBuyOrder(item?.id, 2, "")
                    }
                }
            }.show()
    }

    private fun itemClick() {

    }

    private fun loadData() {
        // Read once into a local, so every filter field in the request comes from the same object.
        val filterParm = this.filterParm
        mPresenter?.getList(
            mPageIndex,
            filterParm?.keyWords, filterParm?.plat, filterParm?.joinActType,
            filterParm?.startDate, filterParm?.endDate, arguments?.getString("id"), "1", "2", "2"
        )
    }

    /**
     * A page of 10 or more rows counts as full. Example: on page 2, ten rows pass 4 as
     * totalPageCount and seven rows pass 2.
     */
    override fun doList(list: List<GoodsEntityWithAd<OrderEntity>>) {
        var isGoodList = list.size >= 10
        // On a first-page load the list scrolls back to the top so the reloaded rows are seen from
        // the start.
        if (mPageIndex == 1) {
            requireView().findViewById<RecyclerView>(R.id.rvList)?.scrollToPosition(0)
        }
        doSuc(list, if (isGoodList) mPageIndex + 2 else mPageIndex)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onRefresh() {
        super.onRefresh()
        if (mAdapter.data.size > 0) {
            mAdapter.notifyDataSetChanged()
        }
    }

    private fun refresh() {
        // Returns without loading while no presenter exists; this can happen when the fragment
        // becomes visible before one is created.
        if (mPresenter == null) return
        this.mPageIndex = 1
        loadData()
    }

    fun doSuc(rows: List<GoodsEntityWithAd<OrderEntity>>, totalPageCount: Int) {
        // Stops the refresh spinner and the load-more indicator before either branch, so neither
        // stays running after a page arrives.
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.finishRefresh()
        mAdapter.loadMoreComplete()
        // The first page replaces the data and moves to page 2. A page that is not empty but holds
        // fewer than pageSize2 rows ends load-more. An empty first page leaves the empty view
        // showing.
        if (mPageIndex == 1) {
            mPageIndex++
            mAdapter.setNewData(rows)
            if (rows.isNotEmpty() && rows.size < AppComUtils.pageSize2) {
                mAdapter.loadMoreEnd(false)
            }
        } else {
            if (totalPageCount == 0) {
                mAdapter.setNewData(rows)
                if (rows.isNotEmpty() && rows.size < AppComUtils.pageSize2) {
                    mAdapter.loadMoreEnd(false)
                }
            } else {
                // A later page is appended only when it has more rows than AppComUtils.pageSize. A
                // page at or below that size, including an empty one, is not added and ends
                // load-more.
                if (rows.isNotEmpty() && rows.size > AppComUtils.pageSize) {
                    mPageIndex++
                    mAdapter.addData(rows)
                } else {
                    mAdapter.loadMoreEnd(false)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun registerEvent() {
        // Events are handled on the main thread, and the subscription is disposed at ON_DESTROY.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe { event: RxBusEvent<*> ->
                when (event.code) {
                    // Shows the toast only when ClickUtils.isFastClicks returns false, so repeated
                    // events close together give a single toast.
                    28 -> if (!ClickUtils.isFastClicks()) {
                        ToastUtil.showShortToast(requireContext(), "支付失败")
                    }
                    // Acts only while an external payment is pending and the order has an id. It
                    // resets payTypes and the presenter's number before calling getBuyOrderById.
                    227, 27 -> if (payTypes == 1) {
                        if (!item?.id.isNullOrEmpty()) {
                            payTypes = 0
                            mPresenter?.number = 0
                            mPresenter?.getBuyOrderById(item?.id)
                        }
                    }
                    25 -> {
                        // The event data is cast to OrderFilterParm?, so a null payload clears the
                        // filter before page 1 is reloaded.
                        filterParm = event.data as OrderFilterParm?
                        isPullFreshOrLoadMore = false
                        refresh()
                    }
                }
            }
    }

    override fun onPayParms(data: OrderExpandConfigEntity?, payType: Int) {
        // Does nothing without pay data or a selected order, because every branch below works on
        // item.
        if (data == null || item == null) return
        when (payType) {
            2 -> {
                // Marks the payment as pending, so the 227/27 event that follows re-queries this
                // order.
                payTypes = 1
                AliPayUtil.getInstance().requestOrder(requireActivity(), data.aliPay)
            }
            3 -> {
                // No external payment step is needed here; the order is queried at once with the
                // presenter's number reset.
                mPresenter?.number = 0
                mPresenter?.getBuyOrderById(item?.id)
            }
            0 -> {
                // The sheet gets the income before and after the expansion. Example: if
                // preIncomeBefore is 5 and expandSettleMoney is "3", it shows "5" and "8".
                OrderExpandSuccFragment.newInstance(
                    childFragmentManager,
                    item?.preIncomeBefore().toString(),
                    item?.preIncomeBefore()
                        .let { it?.plus(LocalStringUtils.stringToInt(data.expandSettleMoney)) }
                        .toString()
                )
                // The item shown in the list is updated in place, and notNeed stops the next
                // onFragmentVisible from reloading over it.
                item?.expandSettleMoney = data.expandSettleMoney
                notNeed = 1
                RxBus.getInstance().post(RxBusEvent(1329))
            }
            else -> {
                // Every other payType is treated as a WxHelper payment: each field of data is
                // copied into a WxPayBean before pay is called.
                payTypes = 1
                val bean = WxPayBean()
                bean.appid = data.appid
                bean.noncestr = data.noncestr
                bean.`package` = data.`package`
                bean.partnerid = data.partnerid
                bean.prepayid = data.prepayid
                bean.sign = data.sign
                bean.timestamp = data.timestamp
                WxHelper.getInstance().pay(requireActivity(), bean)
            }
        }
    }

    override fun doWithdraw(entity: WithdrawEntity) {

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onFragmentVisible() {
        super.onFragmentVisible()
        if (notNeed != 1) {
            refresh()
        } else {
            notNeed = 0
        }

    }

    companion object {
        @JvmStatic
        fun newInstance(status: Int): MyOrderListFragment {
            val bundle = Bundle()
            val fragment = MyOrderListFragment()
            val type: String
            when (status) {
                0 -> type = ""
                1 -> type = "2"
                2 -> type = "3"
                3 -> type = "4"
                else -> type = ""
            }
            bundle.putString("id", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createPresenter(): MyOrderListPresenter {
        return MyOrderListPresenter()
    }
    override fun getOrderSetting(data: OrderExpandConfigEntity?) {
    }
    override fun getOrderExpandConfig(data: OrderExpandConfigEntity?) {
    }
    override fun getOrderExpandTimes(data: String) {
        // Text that is not a number parses as -1 and is ignored, while "0" passes the check.
        // Example: with data "2" and preIncomeBefore 5, the sheet shows "5" and "7".
        if ((data.toDoubleOrNull() ?: -1.0) >= 0.0 && item != null) {
            OrderExpandSuccFragment.newInstance(
                childFragmentManager,
                item?.preIncomeBefore().toString(),
                item?.preIncomeBefore()?.plus(LocalStringUtils.stringToInt(data)).toString()
            )
            item?.expandSettleMoney = data
            //显示膨胀成功页面，并且不刷新列表
            notNeed = 1
            RxBus.getInstance().post(RxBusEvent(1329))
        }
    }

    fun onItemChild(item: OrderEntity?) {
        if (item == null) return
        // Branches on the platform parsed from pltType; a platform with no branch does nothing.
        when (MoneyCaltHelper.parsePlatform(item.pltType)) {
            MoneyCaltHelper.Platfroms.TAOBAO -> {
                // Missing, non-numeric or non-positive payMoney shows an error dialog and stops
                // before any app is opened; most goods-based branches repeat this check.
                if ((item.payMoney?.toDoubleOrNull() ?: 0.0) <=0.0){
                  mPresenter?.showErrorDialog(requireContext(),"商品已过期，无返佣")
                    return
                }
                if (!item.goodsId.isNullOrEmpty()) {
                    mPresenter?.getOpenThirdApp(mActivity, item.goodsId, "1", "1", false)
                } else {
                    mPresenter?.showErrorDialog(requireContext(),"商品不存在")
                }

            }
            // This branch needs itemUrl rather than goodsId, but passes goodsId along as well.
            MoneyCaltHelper.Platfroms.JD -> {
                if ((item.payMoney?.toDoubleOrNull() ?: 0.0) <=0.0){
                    mPresenter?.showErrorDialog(requireContext(),"商品已过期，无返佣")
                    return
                }
                if (!item.itemUrl.isNullOrEmpty()) {
                    mPresenter?.getToThirdApp(requireActivity(), item.itemUrl, item.goodsId, null, false, false)
                } else {
                    mPresenter?.showErrorDialog(requireContext(),"商品不存在")
                }
            }
            MoneyCaltHelper.Platfroms.PDD -> {
                if ((item.payMoney?.toDoubleOrNull() ?: 0.0) <=0.0){
                    mPresenter?.showErrorDialog(requireContext(),"商品已过期，无返佣")
                    return
                }
                if (!item.goodsId.isNullOrEmpty()) {
                    // goodsId is known to be non-null here because of the isNullOrEmpty check
                    // above.
                    mPresenter?.getToThirdApp(mActivity, item.goodsId!!, false)
                } else {
                    mPresenter?.showErrorDialog(requireContext(),"商品不存在")
                }
            }
            MoneyCaltHelper.Platfroms.SN -> {
                if ((item.payMoney?.toDoubleOrNull() ?: 0.0) <=0.0){
                    mPresenter?.showErrorDialog(requireContext(),"商品已过期，无返佣")
                    return
                }
                // Needs both goodsId and shopId, which are passed joined as "goodsId-shopId".
                if (!item.goodsId.isNullOrEmpty() && !item.shopId.isNullOrEmpty()) {
                    mPresenter?.getToSnThirdApp(mActivity, item.goodsId + "-" + item.shopId, false)
                } else {
                    mPresenter?.showErrorDialog(requireContext(),"商品不存在")
                }
            }
            MoneyCaltHelper.Platfroms.WPH -> {
                if ((item.payMoney?.toDoubleOrNull() ?: 0.0) <=0.0){
                    mPresenter?.showErrorDialog(requireContext(),"商品已过期，无返佣")
                    return
                }
                if (!item.goodsId.isNullOrEmpty()) {
                    mPresenter?.getToWphThirdApp(mActivity, item.goodsId!!, false)
                } else {
                    mPresenter?.showErrorDialog(requireContext(),"商品不存在")
                }
            }
            MoneyCaltHelper.Platfroms.DM -> {
                //大麦

                AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.myOrders)
                // The service branches from here down skip the payMoney check and record myOrders
                // as the order source before leaving this screen.
                ToActivityUtils.cashCouponGoActivity(requireActivity(), MoneyCaltHelper.Platfroms.DM)
            }
            MoneyCaltHelper.Platfroms.EL -> {
                //饿了么
                if (!LoginInfo.getInstance().isToLogin(context)) {
                    // If isToLogin returns false, the method returns before the order source is
                    // recorded.
                    return
                }
                AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.myOrders)
                WebViewActivity.creatPtH5Act(requireActivity(), "56", "饿了么活动聚合页")
            }
            MoneyCaltHelper.Platfroms.KFC -> {
                //肯德基
                AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.myOrders)
                RouterManager.Mall.touterToJTKActivity(null, "肯德基", 2)
            }
            MoneyCaltHelper.Platfroms.MCDONALD -> {
                //麦当劳
                AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.myOrders)
                RouterManager.Mall.touterToJTKActivity(null, "麦当劳", 3)
            }
            MoneyCaltHelper.Platfroms.HFCZ -> {
                //话费充值
                AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.myOrders)
                RouterManager.Mall.touterToJTKActivity(null, "话费充值", 4)
            }
            MoneyCaltHelper.Platfroms.CINEMA -> {
                //电影
                AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.myOrders)
                RouterManager.Mall.touterToJTKActivity(null, "电影票", 1)
            }
            MoneyCaltHelper.Platfroms.DIDI -> {
                //滴滴出行
                AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.myOrders)
                // Chooses between the presenter's huaOrder and a web page by whether goodsName
                // contains the marker text.
                if (item.goodsName?.contains("花小猪订单") == true) {
                    mPresenter?.huaOrder(requireActivity())
                } else {
                    WebViewActivity.creatPtH5Act(requireActivity(), "54", "嘀嘀打车")
                }
            }
            MoneyCaltHelper.Platfroms.ELCFEE -> {
                //电费充值
                AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.myOrders)
                RouterManager.Mall.touterToJTKActivity(null, "电费充值", 9)
            }
            // Unlike the other goods branches, this one skips the payMoney check and only needs
            // goodsId.
            MoneyCaltHelper.Platfroms.DY -> {
                if (!item.goodsId.isNullOrEmpty()) {
                    mPresenter?.openDyApp(mActivity, item.goodsId, false)
                } else {
                    mPresenter?.showErrorDialog(requireContext(),"商品不存在")
                }
            }
            MoneyCaltHelper.Platfroms.KL -> {
                if ((item.payMoney?.toDoubleOrNull() ?: 0.0) <=0.0){
                    mPresenter?.showErrorDialog(requireContext(),"商品已过期，无返佣")
                    return
                }
                if (!item.itemUrl.isNullOrEmpty()) {
                    mPresenter?.goKlApp(mActivity, item.itemUrl!!, false)
                } else {
                    mPresenter?.showErrorDialog(requireContext(),"商品不存在")
                }
            }
            MoneyCaltHelper.Platfroms.OSEE -> {
                if ((item.payMoney?.toDoubleOrNull() ?: 0.0) <=0.0){
                    mPresenter?.showErrorDialog(requireContext(),"商品已过期，无返佣")
                    return
                }
                // Checks payMoney, but needs no goods id or URL before calling gotoOsee.
                mPresenter?.gotoOsee(requireActivity(), "0", false)
            }
            else -> {
            }
        }
    }

}
