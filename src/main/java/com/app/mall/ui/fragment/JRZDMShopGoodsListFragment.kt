/*
 * Shows a two-column grid of goods that the presenter loads, and opens a goods detail page when an
 * item is tapped. newInstance stores an integer flag in the arguments. initView reads that flag to
 * decide whether the header views stay. It also picks a staggered or plain grid and one of four
 * item adapters from app-wide settings. getNewData asks the presenter for the list, which comes
 * back through doList. registerEvent listens on the shared event bus until the fragment is
 * destroyed, and either reloads or redraws the list for two event codes.
 */
package com.app.mall.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.app.mall.R
import com.app.mall.contract.JRZDMShopGoodsListContract
import com.app.mall.presenter.JRZDMShopGoodsListPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAppFragment
import com.frame.common.entity.JRZDMGoodsEntity
import com.frame.common.ui.adapter.ComGoodsListItem2Adapter
import com.frame.common.ui.adapter.ComGoodsListItem3Adapter
import com.frame.common.ui.adapter.ComGoodsListItem4Adapter
import com.frame.common.ui.adapter.ComGoodsListItemAdapter
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.getDtkNewBean
import com.frame.core.common.RxBus
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.ShapeUtils
import com.google.gson.Gson
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import java.lang.ref.WeakReference

class JRZDMShopGoodsListFragment : BaseAppFragment<JRZDMShopGoodsListPresenter>(),
    JRZDMShopGoodsListContract.View {
    override fun createPresenter(): JRZDMShopGoodsListPresenter {
        return JRZDMShopGoodsListPresenter()
    }

    companion object {
        /**
         * A null type is stored as 0. initView treats any value below 1 as an embedded page and
         * hides the header views, so only 1 or more keeps them.
         */
        fun newInstance(type: Int? = 0): JRZDMShopGoodsListFragment {
            val frg = JRZDMShopGoodsListFragment()
            val bundle = Bundle()
            bundle.putInt("isOrigin", type ?: 0)
            frg.arguments = bundle
            return frg
        }
    }

    /**
     * Assigned only in initView, and doList and the event handler read it. If either runs before
     * initView, the lateinit access throws.
     */
    private lateinit var mAdapter: BaseQuickAdapter<JRZDMGoodsEntity, BaseViewHolder>
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // Read before super.initView runs. It falls back to 0 when the arguments or the key are
        // missing.
        val type = arguments?.getInt("isOrigin", 0) ?: 0
        super.initView(view, savedInstanceState)
        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeViewBackground(
                requireView().findViewById<LinearLayout>(R.id.llLayout),
                3,
                0
            )
        }
        // When getListManagerType is true, a staggered grid lets items have different heights.
        // GAP_HANDLING_NONE stops the manager from moving items between columns to close gaps.
        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager =
            when (AppComUtils.getListManagerType()) {
                true -> {
                    StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                        .apply { gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE }
                }

                else -> {
                    GridLayoutManager(
                        mContext,
                        2
                    )
                }
            }
        // needGetUserCoupon takes priority over listType. Otherwise listType 1 picks the Item3
        // adapter, 2 picks the Item4 adapter, and any other value falls back to the Item2 adapter.
        mAdapter = when {
            AppComUtils.needGetUserCoupon() -> ComGoodsListItemAdapter(2)
            else -> when (AppComUtils.listType) {
                1 -> ComGoodsListItem3Adapter()
                2 -> ComGoodsListItem4Adapter()
                else -> ComGoodsListItem2Adapter()
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = mAdapter
        // Not opened as a standalone page: hide the header bar
        if (type < 1) {
            requireView().findViewById<FrameLayout>(R.id.flLayout)?.visibility = View.GONE
            requireView().findViewById<View>(R.id.v_top).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_back).visibility =
                View.GONE
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_activity_goods_list_jrzdm
    }

    override fun getPlatType(): String {
        return MoneyCaltHelper.Platfroms.TAOBAO.name
    }

    /**
     * Runs the base class's refresh first, then asks the presenter for the list, which arrives
     * later in doList.
     */
    override fun getNewData() {
        super.getNewData()
        mPresenter?.getGoodsList()
    }

    /**
     * Replaces the whole adapter data set with the new list. The click listener is set again on
     * every delivery, and each new one replaces the last.
     */
    override fun doList(list: List<JRZDMGoodsEntity>) {
        mAdapter.setNewData(list)
        // The item is looked up from the adapter's current data when the click happens, so it
        // matches what is shown. The cast allows null, so the id and JSON may be null.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val entity = adapter!!.data[position] as JRZDMGoodsEntity?
            MallRouterManager.routerToGoodsDetail(
                WeakReference(requireContext()),
                AppSkipGoodsDetailBean().apply {
                    goodsIds = entity?.itemid
                    pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                    // The entity is converted with getDtkNewBean and serialised to JSON, which the
                    // detail page receives together with the item id and the Taobao platform name.
                    json = Gson().toJson(entity?.getDtkNewBean())
                }
            )
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun registerEvent() {
        // Events are handled on the main thread because the handler touches the adapter.
        // AutoDispose ends the subscription at ON_DESTROY, so no event reaches a destroyed view.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            )
            .subscribe {
                when (it.code) {
                    // Code 213 always fetches the list again. Code 1331 only redraws items already
                    // shown, does nothing when the list is empty, and fetches again if the redraw
                    // throws.
                    213 -> mPresenter?.getGoodsList()
                    1331 -> {
                        if (mAdapter.data.isNotEmpty()) {
                            try {
                                mAdapter.notifyDataSetChanged()
                            } catch (e: Exception) {
                                mPresenter?.getGoodsList()
                                e.printStackTrace()
                            }
                        }
                    }

                    else -> {}
                }
            }
    }
}
