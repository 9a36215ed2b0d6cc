/*
 * The page has no presenter. The photo path comes in the intent, and the goods come on RxBus,
 * which onCreate subscribes to until ON_DESTROY. An event 1324 carries the list as a JSON string;
 * Gson parses it into TBRecogGoodsEntity items, and onRecogResult replaces the adapter data with
 * them. Taps read the tapped goods from that data and route to the Taobao detail page through
 * MallRouterManager.
 */
package com.app.mall.ui

import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.TBPicRecogGoodsContract
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.TBRecogGoodsEntity
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.common.RxBus
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.GlideImageUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

/**
 * The photo-search results that CaptureScanFileActivity opens with the photo ("path") once its recognition found
 * goods; the goods come a moment later as JSON on RxBus event 1324. Shows the photo and the Taobao goods found; a tap
 * opens the goods' detail page.
 */
@Route(path = "/mall/TBPicRecogGoodsActivity")
class TBPicRecogGoodsActivity : BaseAppActivity<TBPicRecogGoodsContract.TBRecogResultPresenter>(), TBPicRecogGoodsContract.TBRecogResultView {
    private val mAdapter = object : BaseQuickAdapter<TBRecogGoodsEntity, BaseViewHolder>(R.layout.mall_item_ten_billion_goods, null) {
        override fun convert(helper: BaseViewHolder, item: TBRecogGoodsEntity?) {
            GlideImageUtil.loadImage(mContext, item?.mainPic, helper.getView<ImageView>(R.id.iv_img))
            helper.setText(R.id.tv_name, item?.title)
            // A missing price gives null text instead of a bare ¥.
            helper.setText(R.id.tv_price, item?.actualPrice?.let { "¥$it" })
        }
    }

    override fun getActivityLayoutId(): Int = R.layout.mall_activity_tb_pic_recog_goods

    /** The goods arrive on the bus from the scan page, which did the recognition. */
    override fun createPresenter(): TBPicRecogGoodsContract.TBRecogResultPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same path extra is loaded here and passed again with each result.
        GlideImageUtil.loadImage(mContext, intent?.getStringExtra("path"), findViewById<ImageView>(R.id.ivPic))
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rvList).adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            MallRouterManager.routerToGoodsDetail(WeakReference(this), AppSkipGoodsDetailBean().apply {
                pltType = MoneyCaltHelper.Platfroms.TAOBAO.platName
                goodsIds = mAdapter.data[position].goodsId
            })
        }
        // observeOn moves bus events to the main thread before the adapter is touched. AutoDispose
        // ends the subscription at ON_DESTROY, so the bus no longer reaches this page.
        RxBus.getInstance().toObservable(RxBusEvent::class.java).observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(Consumer {
                // Events with any other code are ignored.
                if (it.code == 1324) {
                    // Data that is not a String makes the cast give null. Gson returns null for
                    // null JSON, so the list ends up empty instead of failing.
                    val list: List<TBRecogGoodsEntity>? = Gson().fromJson(it.data as? String,
                        object : TypeToken<List<TBRecogGoodsEntity>>() {}.type)
                    onRecogResult(list ?: emptyList(), intent?.getStringExtra("path"))
                }
            })
    }

    override fun onRecogResult(datas: List<TBRecogGoodsEntity>, targetFilePath: String?) {
        // Each event replaces the goods shown. targetFilePath is not used here.
        mAdapter.setNewData(datas.toMutableList())
    }
}
