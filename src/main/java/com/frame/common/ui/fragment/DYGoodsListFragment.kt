/*
 * Shows a paged list of goods from the DY platform on top of BaseNewListFragment, with the
 * request, adapter and layout chosen from arguments written by the createNew factories. initView
 * reads those arguments before calling super.initView, so the flags are set when the base setup
 * runs. getData picks one of two presenter queries and sends mid as the page cursor; onGoodsList
 * appends the page and stores the cursor the server returns. RxBus events drive keyword reloads,
 * scroll-control toggling and redraws. Item clicks send the goods id and a JSON copy of the entity
 * to the goods-detail route.
 */
package com.frame.common.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.R
import com.frame.common.base.BaseNewListFragment
import com.frame.common.entity.DYGoodsListEntity
import com.frame.common.entity.DYGoodsRankListEntity
import com.frame.common.ui.adapter.ComGoodsListH2ItemAdapter
import com.frame.common.ui.adapter.ComGoodsListH3ItemAdapter
import com.frame.common.ui.adapter.ComGoodsListH4ItemAdapter
import com.frame.common.ui.adapter.ComGoodsListHItemAdapter
import com.frame.common.ui.adapter.ComGoodsListItem2Adapter
import com.frame.common.ui.adapter.ComGoodsListItem3Adapter
import com.frame.common.ui.adapter.ComGoodsListItem4Adapter
import com.frame.common.ui.adapter.ComGoodsListItemAdapter
import com.frame.common.ui.contract.DYDataContract
import com.frame.common.ui.contract.DYGoodsPresenterImpl
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.getDyNewBean
import com.frame.common.widget.NestRecyclerView
import com.frame.core.common.RxBus
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.entity.DYCatageEntity
import com.frame.core.entity.DyNewGoodsListEntity
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.AppOrderFromUtils
import com.frame.core.widget.CenterLayoutManager
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers

import java.lang.ref.WeakReference

import kotlin.math.abs

class DYGoodsListFragment : BaseNewListFragment<DYGoodsListEntity,
        BaseQuickAdapter<DYGoodsListEntity, BaseViewHolder>,
        DYDataContract.DYGoodsPresenter>(),
    DYDataContract.DYGoodsView {

    /**
     * Passed to every adapter except ComGoodsListItemAdapter; read from the "BOOLEAN_TYPE2"
     * argument.
     */
    private var fromType = 0
    /**
     * When true, pull-to-refresh is disabled and scrolling posts RxBus event 1303.
     */
    private var isFromSecond = false
    /**
     * Read from the boolean under key "type". When true, clicks tag the order source before
     * routing.
     */
    private var isGuessLike = false
    private var isSingle = false
    /**
     * Server-side paging cursor: reset to 1 on the first page and otherwise replaced by the midT
     * from each response, so the page index itself is not sent.
     */
    private var mid = 1
    /**
     * An empty value stops getData before any request is made.
     */
    private var cata_id = ""
    /**
     * "1" makes the llDy container transparent; only the first factory writes this argument.
     */
    private var formDyds = "0"
    private var keyWords = ""
    /**
     * "1" or "2" selects the four-argument query, any other value selects the keyword query.
     */
    private var type = "0"
    /**
     * Keyword-search events with code 26 are handled only when this is false.
     */
    private var isFrom = true
    val manager = CenterLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)

    /**
     * The adapter is chosen in a fixed priority. isSingle picks a row adapter by listHType.
     * Otherwise needGetUserCoupon wins over listType. For example, isSingle false, no coupon
     * requirement and listType 2 gives ComGoodsListItem4Adapter(fromType).
     */
    override fun getAdapter(): BaseQuickAdapter<DYGoodsListEntity, BaseViewHolder> {
        return if (isSingle) {
            when {
                AppComUtils.listHType == 1 -> ComGoodsListH3ItemAdapter(fromType)
                AppComUtils.listHType == 2 -> ComGoodsListH2ItemAdapter(fromType)
                AppComUtils.listHType == 3 -> ComGoodsListH4ItemAdapter(fromType)
                else -> ComGoodsListHItemAdapter(fromType)
            }

        } else if (AppComUtils.needGetUserCoupon()) {
            ComGoodsListItemAdapter()
        } else if (AppComUtils.listType == 1) {
            ComGoodsListItem3Adapter(null, fromType)
        } else if (AppComUtils.listType == 2) {
            ComGoodsListItem4Adapter(fromType)
        } else {
            ComGoodsListItem2Adapter(fromType)
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_d_y_goods_list
    }

    /**
     * Single mode uses a vertical linear list. Every other case uses a two-column staggered grid
     * with GAP_HANDLING_NONE, so items are not moved between columns to fill gaps.
     */
    override fun getRecyclerviewLayoutManager(): RecyclerView.LayoutManager {
        return if (isSingle) {
            LinearLayoutManager(mContext)
        } else if (AppComUtils.needGetUserCoupon()) {
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
                gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            }
        } else {
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
                gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            }
        }
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        isFromSecond = arguments?.getBoolean("isFromSecond", false) ?: false
        isSingle = arguments?.getBoolean("isSingle", false) ?: false
        isGuessLike = arguments?.getBoolean("type", false) ?: false
        cata_id = arguments?.getString("cataId", "") ?: "0"
        type = arguments?.getString("type", "0") ?: "0"
        keyWords = arguments?.getString("keyWord", "") ?: ""
        isFrom = arguments?.getBoolean("isFrom", true) ?: true
        fromType = arguments?.getInt("BOOLEAN_TYPE2", 0) ?: 0
        formDyds = arguments?.getString("CHAT_TYPE_GROUP", "0") ?: "0"
        // All flags are assigned above this call, and the view lookups below need the base layout
        // it sets up.
        super.initView(view, savedInstanceState)
        if ("1" == formDyds) {
            requireView().findViewById<LinearLayout>(R.id.llDy)?.setBackgroundColor(Color.TRANSPARENT)
        }
        view?.findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.setEnableRefresh(!isFromSecond)
        // Holds the previous onScrolled dy and is shared only with the listener below.
        var distance = 0
        this.rvList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Compares consecutive deltas, not total offset. For example, dy 5 then 7 gives
                // |5-7| = 2 and posts 1303, while dy 5 then 6 posts nothing.
                if (abs(distance - dy) > 1) {
                    if (isFromSecond) RxBus.getInstance().post(RxBusEvent<Any>(1303))
                }
                distance = dy
            }
        })
    }

    override fun getData(pageIndex: Int, pageSize: Int) {
        // A first-page load restarts the cursor and scrolls to the top so a new query begins at
        // the head of the list.
        if (pageIndex == 1) mid = 1
        if (pageIndex == 1) rvList?.scrollToPosition(0)
        if (TextUtils.isEmpty(cata_id)) return
        if ("1" == type || "2" == type) {
            // Maps type to the third argument: for example, type "2" on the first page sends ("1",
            // cata_id, "3", "10").
            mPresenter.getGoodsList(mid.toString(), cata_id, if ("1" == type) "1" else "3", "10")
        } else {
            // The keyword query sends mid as an Int together with the current keyWords.
            mPresenter.getGoodsList(mid, cata_id, keyWords)
        }
    }

    override fun createPresenter(): DYGoodsPresenterImpl {
        return DYGoodsPresenterImpl()
    }

    override fun getPlatType(): String = MoneyCaltHelper.Platfroms.DY.name


    override fun itemClick(adapter: BaseQuickAdapter<DYGoodsListEntity, BaseViewHolder>?, view: View?, position: Int) {
        super.itemClick(adapter, view, position)
        // The entity at the clicked position supplies both the goods id and the JSON passed on;
        // the context is wrapped in a WeakReference for the router.
        val entity = adapter?.data?.get(position)
        if (isGuessLike) AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.couponSearchDialog)
        MallRouterManager.routerToGoodsDetail(
            WeakReference(requireContext()), AppSkipGoodsDetailBean().apply {
                goodsIds = adapter?.data?.get(position)?.itemid
                pltType = MoneyCaltHelper.Platfroms.DY.platName
                json = Gson().toJson(entity.getDyNewBean())
            }
        )

    }

    override fun onGoodsList(datas: MutableList<DYGoodsListEntity>, midT: Int) {
        // The page is handed to the base list before the cursor advances, and midT becomes the mid
        // of the next getData.
        doSucNew(datas)
        mid = midT
    }

    override fun onGoodsRankList(datas: MutableList<DYGoodsRankListEntity>?, mid: Int) {

    }

    override fun onTagsList(datas: MutableList<DYCatageEntity>) {
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun registerEvent() {
        // Events are handled on the main thread, and the subscription is disposed at ON_DESTROY of
        // the view lifecycle, so it does not outlive the view.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe { rxBusResult ->
                if (rxBusResult.code == 26 && !isFrom) {
                    // Only data1 == 6 is treated as a keyword search: the new keywords replace the
                    // old ones and the list reloads from page 1 as a non-pull load.
                    if (rxBusResult.data1 as Int == 6) {
                        keyWords = rxBusResult.data as String
                        isPullFreshOrLoadMore = false
                        setPageIndex(1)
                        loadData()
                    }
                } else if (rxBusResult.code == 1326) {//是否开启滚动的监听
                    // The value 1 enables the nested list's scroll control, and any other value
                    // disables it.
                    mView?.findViewById<NestRecyclerView>(R.id.rvList)?.setStartControl(rxBusResult.data == 1)
                } else if (rxBusResult.code == 1331) {//刷新数据
                    // Redraws only when items exist. If the notify throws, it falls back to a full
                    // reload from page 1.
                    if (mAdapter.data.isNotEmpty()) {
                        try {
                            mAdapter.notifyDataSetChanged()
                        } catch (e: Exception) {
                            isPullFreshOrLoadMore = false
                            setPageIndex(1)
                            loadData()
                            e.printStackTrace()
                        }
                    }
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLiveGoodsList(datas: DyNewGoodsListEntity?) {

    }

    companion object {
        /**
         * Sets CHAT_TYPE_GROUP to "1" for the transparent background and no fromType, so that
         * defaults to 0.
         */
        fun createNew(
            catId: String, isFrom: Boolean, keyWord: String?, type: String? = "0"
        ): DYGoodsListFragment = DYGoodsListFragment().apply {
            arguments = Bundle().apply {
                putString("cataId", catId)
                putBoolean("isFrom", isFrom)
                putString("keyWord", keyWord ?: "")
                putString("type", type ?: "0")
                putString("CHAT_TYPE_GROUP", "1")
            }
        }


        /**
         * Adds fromType but not CHAT_TYPE_GROUP, so the llDy background is left unchanged.
         */
        fun createNew(
            catId: String, isFrom: Boolean, keyWord: String?, type: String? = "0",
            fromType: Int? = 0
        ): DYGoodsListFragment = DYGoodsListFragment().apply {
            arguments = Bundle().apply {
                putString("cataId", catId)
                putBoolean("isFrom", isFrom)
                putString("keyWord", keyWord ?: "")
                putString("type", type ?: "0")
                putInt("BOOLEAN_TYPE2", fromType ?: 0)
            }
        }

        /**
         * Stores isGuessLike under the boolean "type" key and writes no string type, so initView's
         * string read falls back to "0" and getData uses the keyword query.
         */
        fun createNew(
            catId: String, isFrom: Boolean, keyWord: String?, isSingle: Boolean? = false,
            isFromSecond: Boolean? = false, isGuessLike: Boolean? = false, fromType: Int? = 0
        ): DYGoodsListFragment = DYGoodsListFragment().apply {
            arguments = Bundle().apply {
                putString("cataId", catId)
                putBoolean("isFrom", isFrom)
                putString("keyWord", keyWord ?: "")
                putBoolean("isFromSecond", isFromSecond ?: false)
                putBoolean("isSingle", isSingle ?: false)
                putBoolean("type", isGuessLike ?: false)
                putInt("BOOLEAN_TYPE2", fromType ?: 0)
            }
        }
    }


}
