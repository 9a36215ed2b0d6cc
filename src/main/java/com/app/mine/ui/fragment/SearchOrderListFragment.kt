/*
 * Shows the orders that match a search filter, loads them page by page through
 * MyOrderListPresenter, and lets the user reopen an order's goods on its source platform or pay
 * for or spend an "expand" on it. No request is sent until an RxBus event with code 25 or 125 sets
 * filterParm; after that, refresh() resets to page 1 and loadData() asks the presenter for
 * mPageIndex. The rows come back through doList() into doSuc(), which either replaces or appends
 * them. A child click stores the row in the shared item and position fields, and the later
 * callbacks (getOrderExpandTimes, onPayParms and the payment events 27/227) all act on that stored
 * item. A third-party payment sets payTypes to 1, so that the next 27/227 event fetches the order
 * again once.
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
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.WxHelper
import com.frame.core.widget.EmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class SearchOrderListFragment : BaseFragment<MyOrderListPresenter>(), MyOrderListContract.View {

    /**
     * Set to 1 only by payment options 1 and 2 in doPay. The 27/227 event handler resets it to 0
     * before it fetches the order again, so a second event does nothing.
     */
    var payTypes = 0  // 1 表示已发起第三方支付
    /**
     * Adapter position of the last child click. It is written in the same step as item.
     */
    var position = 0
    /**
     * Order of the last child click. The expand, payment and payment-result callbacks all read
     * this field, so their results apply to whichever row was tapped last.
     */
    var item: OrderEntity? = null
    /**
     * Comes from the "id" argument in onCreate. If arguments are missing, toString() on the null
     * gives the text "null".
     */
    private var type = ""
    /**
     * Page number sent to getList. refresh() resets it to 1 and doSuc() moves it forward after
     * each accepted page.
     */
    private var mPageIndex = 1
    private var isExpand = false
    /**
     * Passed along to the presenter's navigation calls, and it selects the noticeList or myOrders
     * order-source tag in onItemChild.
     */
    private var isFromMessage = false

    /**
     * Replaced by a fresh adapter in initRecyclerView, so listeners are attached only to that
     * second instance.
     */
    var mAdapter: OrderAdapter = OrderAdapter()
    /**
     * Stays null until an RxBus event with code 25 or 125 arrives. While it is null, refresh()
     * stops the spinner and loads nothing.
     */
    private var filterParm: OrderFilterParm? = null
    companion object {
        /**
         * Maps status to the "id" argument that loadData sends to getList: 1 gives "2", 2 gives
         * "3", 3 gives "4", and anything else gives "". For example, newInstance(2) stores "3".
         * Null flags are stored as false.
         */
        fun newInstance( status: Int,isExpand:Boolean?=null,isFromMessage:Boolean?=null): SearchOrderListFragment {
            val bundle = Bundle()
            val instance = SearchOrderListFragment()
            var typeStr = when (status) {
                1 -> "2"
                2 -> "3"
                3 -> "4"
                else -> ""
            }
            bundle.putString("id", typeStr)
            bundle.putBoolean("isExpand",isExpand?:false)
            bundle.putBoolean("isFromMessage",isFromMessage?:false)
            instance.arguments = bundle
            return instance
        }
    }
    override fun createPresenter(): MyOrderListPresenter {
        return MyOrderListPresenter()
    }

    override fun doWithdraw(entity: WithdrawEntity) {}
    override fun getOrderSetting(data: OrderExpandConfigEntity?) {
    }

    /**
     * Passes mPageIndex + 2 when at least 10 rows arrive, otherwise mPageIndex. mPageIndex starts
     * at 1 and only grows, so the value is never 0 and doSuc takes its append path for later
     * pages. For example, 12 rows on page 1 pass 3.
     */
    override fun doList(list: List<GoodsEntityWithAd<OrderEntity>>) {
        doSuc(list, if (list.size >= 10) mPageIndex + 2 else mPageIndex)
    }
    /**
     * 使用膨胀次数后的回调
     * */
    override fun getOrderExpandTimes(data: String) {
        // The elvis binds before the comparison, so a non-numeric data value becomes -1.0 and is
        // ignored, while "0" or "5" is accepted. A null item also skips the whole step.
        if (data.toDoubleOrNull()?:-1.0>= 0 && item!=null ){
            // The success dialog gets the old income and the old income plus data converted by
            // LocalStringUtils.stringToInt.
            OrderExpandSuccFragment.newInstance(childFragmentManager,item?.preIncomeBefore().toString(),
                    (item?.preIncomeBefore()?.plus(LocalStringUtils.stringToInt(data)))
                            .toString()
            )
            // Records the settled expand amount on the stored order. Event 1329 goes to other
            // subscribers, because this fragment's own handler has no case for it.
            item?.expandSettleMoney = data
            RxBus.getInstance().post(RxBusEvent<Any>(1329))
        }
    }
    override fun getOrderExpandConfig(data: OrderExpandConfigEntity?) {

    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same key that newInstance wrote.
        type = arguments?.getString("id").toString()
        isExpand = arguments?.getBoolean("isExpand")?:false
        isFromMessage = arguments?.getBoolean("isFromMessage")?:false
    }

    /**
     * Dispatches the payment parameters for the stored item. It returns at once if data or item is
     * null.
     */
    override fun onPayParms(data: OrderExpandConfigEntity?, payType: Int) {
        data?:return
        item?:return

        when (payType) {
            // payType 0 means the expand is already settled. It shows the same before-and-after
            // dialog as getOrderExpandTimes, using data.expandSettleMoney.
            0->{
                OrderExpandSuccFragment.newInstance(childFragmentManager,item?.preIncomeBefore().toString(),
                        (item?.preIncomeBefore()?.plus(LocalStringUtils.stringToInt(data.expandSettleMoney)))
                                .toString()
                )
                item?.expandSettleMoney = data.expandSettleMoney
                RxBus.getInstance().post(RxBusEvent<Any>(1329))
            }
            2 -> {
                AliPayUtil.getInstance().requestOrder(requireActivity(), data.aliPay)
            }
            3 -> {
                // Resets the presenter's counter before the order is fetched again by id.
                mPresenter?.number = 0
                mPresenter?.getBuyOrderById(item?.id)
            }
            else -> {
                var bean: WxPayBean? = WxPayBean()
                bean?.appid = data.appid
                bean?.noncestr = data.noncestr
                bean?.`package` = data.`package`
                bean?.partnerid = data.partnerid
                bean?.prepayid = data.prepayid
                bean?.sign = data.sign
                bean?.timestamp = data.timestamp
                WxHelper.getInstance().pay(requireActivity(), bean)
            }
        }
    }

    /**
     * 购买
     * */
    fun doPay(item: OrderEntity?) {
        // The dialog price comes from AppComUtils.saleMoneys through stringToInt. Option 0 asks
        // for the pay password and then creates the order with channel 3. Options 1 and 2 create
        // it with channel 1 or 2 and an empty password. Any other choice does nothing.
        CenterPayDialog(
                mContext, DisplayUtils.getScreenWidth(requireContext()),
                DisplayUtils.getScreenHeight(requireContext())
        ).setPayPrice(
                LocalStringUtils.stringToInt(AppComUtils.saleMoneys)
        ).setPayDesc("").setPayTypeConsumer { it ->
            when {
                //需要密码
                it == 0 -> {
                    // This path leaves payTypes unchanged, so a later 27/227 event does not fetch
                    // the order again.
                    PayPasswordHelper.showPayDialog(
                            mContext
                    ) { password ->
                        mPresenter?.createBuyOrder(item?.id, 3,
                                password
                        )
                    }
                }
                it == 1 -> {
                    // Set before the request so that the 27/227 event, which arrives after
                    // returning from the payment app, triggers the fetch.
                    payTypes = 1
                    mPresenter?.createBuyOrder(item?.id,
                            1, "")
                }
                it == 2->{
                    payTypes = 1
                    mPresenter?.createBuyOrder(item?.id, 2,
                            "")
                }
            }
        }.show()
    }

    /**
     * Looks views up through requireView(), so it must run after the view exists; initView calls
     * it.
     */
    private fun initRecyclerView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refresh()
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rvList)
                .setLayoutManager(LinearLayoutManager(mContext))
        mAdapter = OrderAdapter()
        mAdapter.setAdItemType(true)
        mAdapter.type = 1
        requireView().findViewById<RecyclerView>(R.id.rvList).setAdapter(mAdapter)

        // Load-more is tied to rvList and fetches the next page with the current filterParm.
        mAdapter.setOnLoadMoreListener({ loadData()
        }, requireView().findViewById(R.id.rvList)
        )
        // Called after the adapter is bound to the list and the load-more listener is set.
        mAdapter.disableLoadMoreIfNotFullPage()
        val emptyView = EmptyView(mContext)
        mAdapter.setEmptyView(emptyView)
        // Tapping the empty view retries, but only loads once a filter is present.
        emptyView.setOnClickListener { it: View? -> refresh() }
        mAdapter.setOnItemClickListener ( object :  BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                itemClick()
            }
        })
        mAdapter.setOnItemChildClickListener(object :BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Stores the row first, so the dialogs and async callbacks below see this order.
                this@SearchOrderListFragment.item = (mAdapter.getItem(position) as
                        GoodsEntityWithAd<OrderEntity>?)?.goodsData

                this@SearchOrderListFragment.position = position
                if (view.id == R.id.tvBuy) {
                    onItemChild((mAdapter.getItem(position) as
                            GoodsEntityWithAd<OrderEntity>?)?.goodsData)
                }else if (view.id == R.id.ivExpand||view.id == R.id.tvExpand){
                    // If expands remain, a confirm dialog leads to insertExpandOrderUseTimes,
                    // whose result arrives in getOrderExpandTimes. With none left, the user is
                    // sent to buy one through doPay.
                    if (AppComUtils.expandNum>0){
                        CommonMsgDialog(activity, DisplayUtils.getScreenWidth(activity))
                                .fillDatas(
                                        2, "当前您还剩余${AppComUtils.expandNum}次，确认消耗一次吗？",
                                        "温馨提示", "确认膨胀", "我再想想", null
                                )
                                .setOnChargeResultListener (object : CommonMsgDialog.OnChargeResultListener{
                                    override fun onSelectCash(id: String?) {
                                        // item here is the fragment field, not a dialog member.
                                        mPresenter?.insertExpandOrderUseTimes(item?.id)
                                    }
                                }).show()
                    }else{
                        doPay(item)
                    }
                }
            }
        })
        mAdapter.setLoadMoreView(DefaultLoadMoreView())
        // On first setup filterParm is usually still null, so this only stops the refresh spinner.
        refresh()
    }
    private fun itemClick() {
    }
    /**
     * Routes to the order's platform, parsed from pltType. The shopping platforms first reject a
     * payMoney that is missing, unparsable or not above zero, then reject a missing goodsId or
     * itemUrl, and only then open the third-party app. The coupon and recharge platforms instead
     * tag the order source and open an in-app page. Unknown platforms do nothing.
     */
    fun onItemChild(item: OrderEntity?) {
        if (item == null) {
            return
        }
        when (MoneyCaltHelper.parsePlatform(
                item?.pltType
        )) {
            MoneyCaltHelper.Platfroms.TAOBAO -> {
                // The elvis binds first, so a null or unparsable payMoney counts as 0.0 and is
                // rejected.
                if (item?.payMoney?.toDoubleOrNull() ?: 0.0 <= 0.0) {
                    mPresenter?.showErrorDialog(requireContext(), "商品已过期，无返佣")
                    return
                }
                if (item.goodsId.isNullOrEmpty()) {
                    mPresenter?.showErrorDialog(requireContext(), "商品不存在")
                    return
                }
                // After the null return above, item is smart-cast, so goodsId is read without a
                // safe call.
                mPresenter?.getOpenThirdApp(mActivity, item.goodsId, "1",
                        "1",isFromMessage)
            }

            MoneyCaltHelper.Platfroms.JD -> {

                if (item?.payMoney?.toDoubleOrNull() ?: 0.0 <= 0.0) {
                    mPresenter?.showErrorDialog(requireContext(), "商品已过期，无返佣")
                    return
                }
                if (item.itemUrl.isNullOrEmpty()) {
                    mPresenter?.showErrorDialog(requireContext(), "商品不存在")
                    return
                }
                mPresenter?.getToThirdApp(requireActivity(), item.itemUrl, item.goodsId, null, false,isFromMessage)
            }

            MoneyCaltHelper.Platfroms.PDD -> {
                if (item?.payMoney?.toDoubleOrNull() ?: 0.0 <= 0.0) {
                    mPresenter?.showErrorDialog(requireContext(), "商品已过期，无返佣")
                    return
                }
                if (item.goodsId.isNullOrEmpty()) {
                    mPresenter?.showErrorDialog(requireContext(), "商品不存在")
                    return
                }
                // The !! follows the emptiness check just above.
                mPresenter?.getToThirdApp(
                        mActivity,
                        item.goodsId!!, true
                )
            }

            MoneyCaltHelper.Platfroms.SN -> {
                if (item?.payMoney?.toDoubleOrNull() ?: 0.0 <= 0.0) {
                    mPresenter?.showErrorDialog(requireContext(), "商品已过期，无返佣")
                    return
                }
                // Both parts are needed because the presenter receives them joined with a dash,
                // for example goodsId "123" and shopId "45" give "123-45".
                if (item.goodsId.isNullOrEmpty() || item.shopId.isNullOrEmpty()) {
                    mPresenter?.showErrorDialog(requireContext(), "商品不存在")
                    return
                }
                mPresenter?.getToSnThirdApp(
                        mActivity,
                        item.goodsId + "-" + item.shopId
                        , isFromMessage
                )
            }



            MoneyCaltHelper.Platfroms.WPH -> {
                if (item?.payMoney?.toDoubleOrNull() ?: 0.0 <= 0.0) {
                    mPresenter?.showErrorDialog(requireContext(), "商品已过期，无返佣")
                    return
                }
                if (item.goodsId.isNullOrEmpty()) {
                    mPresenter?.showErrorDialog(requireContext(), "商品不存在")
                    return
                }
                mPresenter?.getToWphThirdApp(mActivity, item.goodsId!!,isFromMessage)
            }
            MoneyCaltHelper.Platfroms.DM -> {
                AppOrderFromUtils.setOrderFromSourceData( if (isFromMessage)AppOrderFromUtils.noticeList else AppOrderFromUtils.myOrders)
                ToActivityUtils.cashCouponGoActivity(
                        requireActivity(),
                        MoneyCaltHelper.Platfroms.DM
                )
            }
            MoneyCaltHelper.Platfroms.EL -> {
                // Stops here when the login check returns false.
                if (!LoginInfo.getInstance().isToLogin(context)) return
                AppOrderFromUtils.setOrderFromSourceData( if (isFromMessage)AppOrderFromUtils.noticeList else AppOrderFromUtils.myOrders)
                WebViewActivity.creatPtH5Act(
                        requireActivity(), "56", "饿了么活动聚合页"
                )
            }
            //跳转肯德基
            MoneyCaltHelper.Platfroms.KFC -> {
                AppOrderFromUtils.setOrderFromSourceData( if (isFromMessage)AppOrderFromUtils.noticeList else AppOrderFromUtils.myOrders)
                RouterManager.Mall.touterToJTKActivity(
                        null,
                        "肯德基",
                        2
                )
            }
            //跳转麦当劳
            MoneyCaltHelper.Platfroms.MCDONALD -> {
                AppOrderFromUtils.setOrderFromSourceData( if (isFromMessage)AppOrderFromUtils.noticeList else AppOrderFromUtils.myOrders)
                RouterManager.Mall.touterToJTKActivity(
                        null,
                        "麦当劳",
                        3
                )
            }
            //话费充值
            MoneyCaltHelper.Platfroms.HFCZ -> {
                AppOrderFromUtils.setOrderFromSourceData( if (isFromMessage)AppOrderFromUtils.noticeList else AppOrderFromUtils.myOrders)
                RouterManager.Mall.touterToJTKActivity(null, "话费充值", 4)
            }
            MoneyCaltHelper.Platfroms.CINEMA -> {
                AppOrderFromUtils.setOrderFromSourceData( if (isFromMessage)AppOrderFromUtils.noticeList else AppOrderFromUtils.myOrders)
                RouterManager.Mall.touterToJTKActivity(null, "电影票", 1)
            }
            MoneyCaltHelper.Platfroms.DIDI -> {
                // Orders whose goodsName contains 花小猪订单 go through the presenter. Every other DIDI
                // order opens a web page.
                if (item.goodsName?.contains("花小猪订单") == true){
                    mPresenter?.huaOrder(requireActivity())
                }else{
                    WebViewActivity.creatPtH5Act(requireActivity(), "54", "嘀嘀打车")
                }
            }
            MoneyCaltHelper.Platfroms.ELCFEE->{
                AppOrderFromUtils.setOrderFromSourceData( if (isFromMessage)AppOrderFromUtils.noticeList else AppOrderFromUtils.myOrders)
                RouterManager.Mall.touterToJTKActivity(
                        null,
                        "电费充值",
                        9
                )
            }
            MoneyCaltHelper.Platfroms.DY->{
                if (item?.payMoney?.toDoubleOrNull() ?: 0.0 <= 0.0) {
                    mPresenter?.showErrorDialog(requireContext(), "商品已过期，无返佣")
                    return
                }
                if (item.goodsId.isNullOrEmpty()) {
                    mPresenter?.showErrorDialog(requireContext(), "商品不存在")
                    return
                }
                mPresenter?.openDyApp(mActivity, item.goodsId,isFromMessage)
            }
            MoneyCaltHelper.Platfroms.KL->{
                if (item?.payMoney?.toDoubleOrNull() ?: 0.0 <= 0.0) {
                    mPresenter?.showErrorDialog(requireContext(), "商品已过期，无返佣")
                    return
                }
                if (item.itemUrl.isNullOrEmpty()) {
                    mPresenter?.showErrorDialog(requireContext(), "商品不存在")
                    return
                }
                mPresenter?.goKlApp(mActivity, item.itemUrl!!,isFromMessage)
            }
            // Opens without the payMoney or goodsId checks used by the shopping platforms.
            MoneyCaltHelper.Platfroms.OSEE->{
                mPresenter?.gotoOsee(requireActivity(),"0",isFromMessage)
            }
            else -> {}
        }
    }
    /**
     * Stops the pull-to-refresh spinner before the request, so the spinner never waits for the
     * response. The filter is read once into parm, so every field comes from the same filter
     * object.
     */
    private fun loadData() {
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)
        refreshLayout?.finishRefresh()
        val parm = filterParm
        mPresenter?.getList(
                mPageIndex,
                parm?.keyWords,
                parm?.plat,
                parm?.joinActType,
                parm?.startDate,
                parm?.endDate,
                arguments?.getString("id"),
                "1","2","2"
        )
    }

    /**
     * Listens on the main thread and is disposed at ON_DESTROY, so events stop reaching this
     * fragment after it is destroyed.
     */
    @SuppressLint("CheckResult")
    override fun registerEvent() {
        RxBus.getInstance().toObservable(
                RxBusEvent::class.java
        ).observeOn(AndroidSchedulers.mainThread()).`as`(
                AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
                )
        ).subscribe(object : Consumer<RxBusEvent<*>> {
            override fun accept(value: RxBusEvent<*>) {
                when (value.code) {
                    25 -> {
                        // A null payload clears the filter, so the refresh that follows stops
                        // without loading.
                        this@SearchOrderListFragment.filterParm = value.data as OrderFilterParm?
                        this@SearchOrderListFragment.isPullFreshOrLoadMore = false
                        this@SearchOrderListFragment.refresh()
                    }
                    // Same as 25, except that isPullFreshOrLoadMore is left untouched.
                    125 -> {
                        this@SearchOrderListFragment.filterParm = value.data as OrderFilterParm?
                        this@SearchOrderListFragment.refresh()
                    }
                    // Fetches the order again only after a third-party payment from doPay and only
                    // when the stored item has an id. Otherwise the event is ignored.
                    27, 227 ->{
                        if (payTypes == 1){
                            if (!item?.id.isNullOrEmpty()){
                                mPresenter?.number = 0
                                payTypes = 0
                                mPresenter?.getBuyOrderById(item?.id)
                                return@accept
                            }
                        }
                    }
                    28 ->{
                        // Payment failure only shows a toast and leaves payTypes as it is.
                        ToastUtil.showShortToast(requireContext(),"支付失败")
                    }
                }
            }
        })
    }

    /**
     * Starts over from page 1. With no filter, the spinner is stopped and the list keeps its
     * current rows.
     */
    private fun refresh() {
        mPageIndex = 1
        if (filterParm == null) {
            requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.finishRefresh()
            return
        }
        loadData()
    }
    /**
     * On page 1 it replaces the rows, advances to page 2, and ends load-more when 0 < rows <
     * AppComUtils.pageSize2. On later pages, totalPageCount 0 replaces the rows in the same way.
     * Any other value appends the rows and advances the page only when there are more than
     * AppComUtils.pageSize rows; a page of that size or fewer is not added, and load-more ends.
     */
    fun doSuc(rows: List<GoodsEntityWithAd<OrderEntity>>, totalPageCount: Int) {
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)
        refreshLayout?.finishRefresh()
        // Clears the adapter's loading state before the new rows decide whether more pages follow.
        mAdapter.loadMoreComplete()
        if (mPageIndex == 1) {
            mPageIndex += 1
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
                if (rows.isNotEmpty() && rows.size > AppComUtils.pageSize) {
                    mPageIndex += 1
                    mAdapter.addData(rows)
                } else {
                    mAdapter.loadMoreEnd(false)
                }
            }
        }
    }

    /**
     * After the base refresh, redraws only when rows exist.
     */
    override fun onRefresh() {
        super.onRefresh()
        if (mAdapter.data.isNotEmpty()){
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mine_fragment_my_order_list
    }

}
