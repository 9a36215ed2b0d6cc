/*
 * Shows one category's goods in a two-column grid, choosing the layout manager and the item
 * adapter from AppComUtils flags. newInstance stores the category id in the arguments, and
 * initView copies it into cid. The base list class calls getData with a page start, which passes
 * cid and the page to the presenter. The presenter returns the page through onDataSuccess, and
 * doSucNew adds it to the list. RxBus event 1331 redraws the rows that are already loaded, and
 * tapping an item opens its detail page under the TAOBAO platform.
 */
package com.app.mall.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.app.mall.R
import com.app.mall.contract.DtkHisLowContract
import com.app.mall.presenter.DtkGoodsHisLowPresenterImpl
import com.frame.common.base.BaseAdapterWithAd
import com.frame.common.base.BaseMulNewListFragment
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.ui.adapter.ComGoodsListItem2AdAdapter
import com.frame.common.ui.adapter.ComGoodsListItem3AdAdapter
import com.frame.common.ui.adapter.ComGoodsListItem4AdAdapter
import com.frame.common.ui.adapter.ComGoodsListItemAdAdapter
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.getDtkNewBean
import com.frame.core.common.RxBus
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.AppComUtils
import com.google.gson.Gson
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.lang.ref.WeakReference

class DtkHistoryLowListFragment: BaseMulNewListFragment<DtkHdkGoodsEntityWithShopUI
        ,BaseAdapterWithAd<DtkHdkGoodsEntityWithShopUI>
        ,DtkGoodsHisLowPresenterImpl>(),DtkHisLowContract.View {
    // Starts as "0", and getData refuses to load while it has that value.
    var cid = "0"

    override fun getData(pageStart: Int, pageSize: Int) {
        // With "0" no request is made. initView turns a missing argument into "" rather than "0",
        // so in that case loading still goes ahead.
        if (cid == "0") return
        // The category must be set on the presenter before getDataList, because only the page
        // start is passed to it and pageSize is ignored.
        mPresenter?.setCurCid(cid)
        mPresenter?.getDataList(pageStart)
    }

    override fun getFragmentLayoutId() = R.layout.layout_sub_his_low

    override fun getPlatType() = MoneyCaltHelper.Platfroms.TAOBAO.name

    // If needGetUserCoupon or getListManagerType is true, this returns a two-span vertical
    // staggered grid; otherwise it returns a plain two-column grid. GAP_HANDLING_NONE stops the
    // staggered grid from moving items between spans after layout.
    override fun getRecyclerviewLayoutManager(): RecyclerView.LayoutManager {
        return if (AppComUtils.needGetUserCoupon()){
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
                gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            }
        }else{
            if (AppComUtils.getListManagerType()){
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
                    gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
                }
            }else{
                GridLayoutManager(mContext, 2)
            }
        }
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // cid is read before super.initView so it is already set when the base class starts its
        // setup.
        cid = arguments?.getString("cid")?:""
        super.initView(view, savedInstanceState)
    }

    override fun createPresenter() = DtkGoodsHisLowPresenterImpl()

    override fun onDataSuccess(dataList: List<GoodsEntityWithAd<DtkHdkGoodsEntityWithShopUI>>?) {
        doSucNew(dataList)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun registerEvent() {
        // The subscription is disposed at ON_DESTROY, and events are delivered on the main thread
        // because notifyDataSetChanged must run there.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : Consumer<RxBusEvent<*>> {
                    override fun accept(t: RxBusEvent<*>) {
                        if (t.code == 1331) {
                            // An empty list is left alone. If the redraw throws, refresh reloads
                            // the data instead.
                            if (mAdapter.data.isNotEmpty()) {
                                try {
                                    mAdapter.notifyDataSetChanged()
                                } catch (e: Exception) {
                                    refresh()
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                })

    }

    // The adapter follows needGetUserCoupon first, then listType: 1 gives the Item3 adapter, 2
    // gives the Item4 adapter, and any other value gives the Item2 adapter.
    override fun getAdapter(): BaseAdapterWithAd<DtkHdkGoodsEntityWithShopUI> {
        return if (AppComUtils.needGetUserCoupon()) {
            ComGoodsListItemAdAdapter<DtkHdkGoodsEntityWithShopUI>(3);
        } else {
            when (AppComUtils.listType) {
                1 -> ComGoodsListItem3AdAdapter<DtkHdkGoodsEntityWithShopUI>();
                2 -> ComGoodsListItem4AdAdapter<DtkHdkGoodsEntityWithShopUI>();
                else -> ComGoodsListItem2AdAdapter<DtkHdkGoodsEntityWithShopUI>();
            }
        }
    }

    override fun itemChildClick(adapter: BaseAdapterWithAd<DtkHdkGoodsEntityWithShopUI>?, view: View?, position: Int) {
    }

    override fun itemClick(adapter: BaseAdapterWithAd<DtkHdkGoodsEntityWithShopUI>?, view: View?, position: Int) {
        // For an entry without goodsData, goodsIds becomes null and Gson writes the JSON text
        // "null".
        val goodsData = adapter?.data?.get(position)?.goodsData
        MallRouterManager.routerToGoodsDetail(WeakReference<Context>(requireContext()), AppSkipGoodsDetailBean().apply {
            this.goodsIds = goodsData?.goodsId
            this.pltType =  MoneyCaltHelper.Platfroms.TAOBAO.name
            this.json =  Gson().toJson(goodsData?.getDtkNewBean())
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object{
        /**
         * The cid is stored under the "cid" key, which initView reads back.
         */
        fun newInstance(cid:String): DtkHistoryLowListFragment {
            var fragment = DtkHistoryLowListFragment()
            var bundle = Bundle()
            bundle.putString("cid",cid)
            fragment.arguments = bundle
            return fragment
        }
    }
}
