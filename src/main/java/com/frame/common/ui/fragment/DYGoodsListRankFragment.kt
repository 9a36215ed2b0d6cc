/*
 * Shows a paged list of DY rank goods whose row style and layout depend on app-wide flags and the
 * fragment's arguments. The base list fragment asks for pages through getData. getData sends the
 * stored mid cursor, the category id, a sort code and page size 10 to the presenter.
 * onGoodsRankList hands each result to doSucNew and keeps the returned mid for the next request.
 * Bus events can reload the list with a new keyword, toggle the nested scroll control or redraw
 * the rows, and scrolling can post event 1303.
 */
package com.frame.common.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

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
import io.reactivex.functions.Consumer

import java.lang.ref.WeakReference

import kotlin.math.abs

class DYGoodsListRankFragment : BaseNewListFragment<DYGoodsRankListEntity,
        BaseQuickAdapter<DYGoodsRankListEntity, BaseViewHolder>,
        DYDataContract.DYGoodsPresenter>(), DYDataContract.DYGoodsView {

    /**
     * When true, pull-to-refresh is disabled and scrolling posts event 1303 on the bus.
     */
    private var isFromSecond: Boolean = false
    /**
     * Read from the Boolean that the third createNew stores under the "type" key; when true, a
     * click records the coupon search dialog as the order source.
     */
    private var isGuessLike: Boolean = false
    /**
     * Selects the H adapters and a LinearLayoutManager instead of the two-column grid, unless
     * coupon mode overrides both.
     */
    private var isSingle: Boolean = false
    /**
     * Paging cursor sent to getRankList. It is reset to 1 for the first page and then replaced by
     * the midT that each response returns, so every later page depends on the previous reply.
     */
    private var mid = 1
    /**
     * While this is empty, getData sends no request.
     */
    private var cata_id = ""
    private var keyWords = ""
    /**
     * Only "1" is passed on as sort code "1"; any other value, including the default "0", requests
     * code "3".
     */
    private var type = "0"
    private var isFrom = true

    val manager: CenterLayoutManager =
        CenterLayoutManager(mContext, RecyclerView.HORIZONTAL, false)

    /**
     * Coupon mode wins over every other flag. Otherwise isSingle picks an H adapter by listHType
     * (1 → H3, 2 → H2, 3 → H4, else H), and the grid picks by listType (1 → Item3, 2 → Item4, else
     * Item2). getRecyclerviewLayoutManager makes the same coupon/isSingle split.
     */
    override fun getAdapter(): BaseQuickAdapter<DYGoodsRankListEntity, BaseViewHolder> {
        if (AppComUtils.needGetUserCoupon()) {
            return ComGoodsListItemAdapter()
        } else if (isSingle) {
            return if (AppComUtils.listHType == 1) {
                ComGoodsListH3ItemAdapter()
            } else if (AppComUtils.listHType == 2) {
                ComGoodsListH2ItemAdapter()
            } else if (AppComUtils.listHType == 3) {
                ComGoodsListH4ItemAdapter()
            } else {
                ComGoodsListHItemAdapter()
            }
        } else {
            return if (AppComUtils.listType == 1) {
                ComGoodsListItem3Adapter()
            } else if (AppComUtils.listType == 2) {
                ComGoodsListItem4Adapter()
            } else {
                ComGoodsListItem2Adapter()
            }
        }
    }

    override fun createPresenter(): DYGoodsPresenterImpl {
        return DYGoodsPresenterImpl()
    }

    /**
     * A first-page call resets the cursor and scrolls to the top before the category check, so
     * both happen even when no request follows. Example: type "1" on page 1 calls getRankList("1",
     * cata_id, "1", "10"). The pageSize argument is not used.
     */
    override fun getData(pageIndex: Int, pageSize: Int) {
        if (pageIndex == 1) {
            mid = 1
        }
        if (pageIndex == 1) {
            rvList?.scrollToPosition(0)
        }
        if (!cata_id.isNotEmpty()) return

        mPresenter.getRankList(
            mid.toString(),
            cata_id,
            if (type == "1") {
                "1"
            } else {
                "3"
            },
            "10"
        )
    }


    companion object {
        /**
         * Stores "type" as a String; the second overload leaves it unset, so type stays "0" and
         * the sort code is "3".
         */
        fun createNew(
            catId: String,
            isFrom: Boolean,
            keyWord: String?,
            type: String? = "0",
        ): DYGoodsListRankFragment {
            val fragment = DYGoodsListRankFragment()
            val args = Bundle()
            args.putString("cataId", catId)
            args.putBoolean("isFrom", isFrom)
            args.putString("keyWord", keyWord ?: "")
            args.putString("type", type ?: "0")

            fragment.arguments = args
            return fragment
        }

        /**
         * Nullable flags are stored as == true, so null counts as false.
         */
        fun createNew(
            catId: String,
            isFrom: Boolean,
            keyWord: String?,
            isSingle: Boolean? = false,
            isFromSecond: Boolean? = false,
        ): DYGoodsListRankFragment {
            val fragment = DYGoodsListRankFragment()
            val args = Bundle()
            args.putString("cataId", catId)
            args.putBoolean("isFrom", isFrom)
            args.putString("keyWord", keyWord ?: "")
            args.putBoolean("isFromSecond", isFromSecond == true)
            args.putBoolean("isSingle", isSingle == true)
            fragment.arguments = args
            return fragment
        }

        /**
         * Writes isGuessLike as a Boolean under the "type" key, the same key the first overload
         * uses for a String.
         */
        fun createNew(
            catId: String,
            isFrom: Boolean,
            keyWord: String?,
            isSingle: Boolean? = false,
            isFromSecond: Boolean? = false,
            isGuessLike: Boolean? = false,
        ): DYGoodsListRankFragment {
            val fragment = DYGoodsListRankFragment()
            val args = Bundle()
            args.putString("cataId", catId)
            args.putBoolean("isFrom", isFrom)
            args.putString("keyWord", keyWord ?: "")
            args.putBoolean("isFromSecond", isFromSecond == true)
            args.putBoolean("isSingle", isSingle == true)
            args.putBoolean("type", isGuessLike == true)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Arguments are parsed before super.initView, so isSingle and the other flags already hold
     * their values for any base setup in that call. cata_id is "0" only when there are no
     * arguments; a missing key gives "".
     */
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        isFromSecond = arguments?.getBoolean("isFromSecond", false) ?: false
        isSingle = arguments?.getBoolean("isSingle", false) ?: false
        isGuessLike = arguments?.getBoolean("type", false) ?: false
        cata_id = arguments?.getString("cataId", "") ?: "0"
        type = arguments?.getString("type", "0") ?: "0"
        keyWords = arguments?.getString("keyWord", "") ?: ""
        isFrom = arguments?.getBoolean("isFrom", true) ?: true

        super.initView(view, savedInstanceState)

        view?.findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.setEnableRefresh(!isFromSecond)

        // Holds the dy of the previous scroll callback and is captured by the listener below.
        var distance = 0

        rvList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Posts only when the step changes by more than 1 pixel between callbacks. For
                // example, dy 5 then 5 posts nothing, while dy 0 then 3 posts 1303.
                if (abs(distance - dy) > 1) {
                    if (isFromSecond) {
                        RxBus.getInstance()
                            .post(RxBusEvent<Any>(1303))
                    }
                }
                distance = dy
            }
        })

    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_d_y_goods_list
    }

    override fun itemClick(
        baseQuickAdapter: BaseQuickAdapter<DYGoodsRankListEntity, BaseViewHolder>?,
        view: View?,
        position: Int
    ) {
        super.itemClick(baseQuickAdapter, view, position)
        // The clicked row is read from the adapter's current data at position, once here for the
        // JSON and again below for product_id.
        val entity = baseQuickAdapter?.getData()?.get(position)
        if (isGuessLike) {
            AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.couponSearchDialog)
        }
        // Routes to the detail screen with a WeakReference to the context, the product_id, the DY
        // platform name, and the row converted by getDyNewBean and serialized as JSON.
        MallRouterManager.routerToGoodsDetail(
            WeakReference(requireContext()), AppSkipGoodsDetailBean().apply {
                goodsIds = baseQuickAdapter?.data?.get(position)?.product_id
                pltType = MoneyCaltHelper.Platfroms.DY.platName
                json = Gson().toJson(entity.getDyNewBean())
            }
        )
    }


    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun registerEvent() {
        // The subscription is bound to the ON_DESTROY of this fragment's view, so it ends with
        // the view. View lookups below are still null-checked.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
                )
            )
            .subscribe(object : Consumer<RxBusEvent<*>> {
                override fun accept(event: RxBusEvent<*>) {
                    // Keyword events apply only when isFrom is false and data1 is 6. Clearing
                    // isPullFreshOrLoadMore and setting pageIndex to 1 before loadData makes the
                    // reload start from the first page.
                    if (event.code == 26 && !isFrom) {
                        if (event.data1 as Int == 6) {
                            keyWords = event.data as String
                            isPullFreshOrLoadMore = false
                            pageIndex = 1
                            loadData()
                        }
                    } else if (event.code == 1326) {
                        // Any data other than the Int 1, including null, turns the start control
                        // off.
                        if (event.data == 1) {
                            view?.findViewById<NestRecyclerView>(R.id.rvList)?.setStartControl(true)
                        } else {
                            view?.findViewById<NestRecyclerView>(R.id.rvList)?.setStartControl(false)
                        }
                    } else if (event.code == 1331) {
                        // A redraw is tried only when rows exist; if it throws, the list is
                        // reloaded from page 1 instead.
                        if (mAdapter.data.isNotEmpty()) {
                            try {
                                mAdapter.notifyDataSetChanged()
                            } catch (e: Exception) {
                                isPullFreshOrLoadMore = false
                                pageIndex = 1
                                loadData()
                                e.printStackTrace()
                            }
                        }
                    }
                }
            })
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getPlatType() = MoneyCaltHelper.Platfroms.DY.name

    /**
     * getData only requests rank lists, so this callback and the other empty view callbacks below
     * have nothing to handle.
     */
    override fun onGoodsList(datas: MutableList<DYGoodsListEntity>, midT: Int) {

    }

    /**
     * The rows go to doSucNew first, and then midT becomes the cursor that the next getData sends.
     */
    override fun onGoodsRankList(datas: MutableList<DYGoodsRankListEntity>?, midT: Int) {
        doSucNew(datas)
        mid = midT
    }

    /**
     * Gives a single-column LinearLayoutManager only when coupon mode is off and isSingle is set.
     * Otherwise it gives a two-column vertical staggered grid with GAP_HANDLING_NONE.
     */
    override fun getRecyclerviewLayoutManager(): RecyclerView.LayoutManager {

        val manager: RecyclerView.LayoutManager = if (AppComUtils.needGetUserCoupon()) {
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
                gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            }
        } else {
            if (isSingle)
                LinearLayoutManager(mContext)
            else
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
                    gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
                }
        }
        return manager
    }

    override fun onTagsList(datas: MutableList<DYCatageEntity>) {

    }

    override fun onLiveGoodsList(datas: DyNewGoodsListEntity?) {

    }
}
