/*
 * Shows a task's goods in a grid that is loaded page by page through TaskBrowGoodsPresenter, and
 * runs a one-second countdown that asks the presenter to update share times when it reaches zero.
 * onCreate reads the "task_id" and "down_times" extras, starts the countdown and calls refresh.
 * getData sends taskId and pageIndex to the presenter, which answers through showDatas with the
 * goods and a platform code. That code is stored on the adapter, and itemChildClick later uses it
 * to pick the goods id and the detail route. The pending countdown callback is removed in onPause
 * when finishing and in onDestroy.
 */
package com.app.mall.ui

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.ui.adapter.GoodsBrowNewAdapter
import com.frame.common.base.BaseAppListActivity
import com.frame.common.base.ShopPlatforms
import com.frame.common.entity.AllGoodsEntity
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.getDtkNewBean
import com.frame.common.utils.getHdkNewBean
import com.frame.common.utils.getJdNewBean
import com.frame.common.utils.getPddNewBean
import com.frame.common.utils.getSnNewBean
import com.frame.common.utils.getWphNewBean
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.utils.GsonUtils
import com.google.gson.Gson

import app.mall.task.contract.TaskBrowGoodsContract
import app.mall.task.presenter.TaskBrowGoodsPresenter

import java.lang.ref.WeakReference

/**
 * 任务商品列表
 */
@Route(path = "/mall/TaskGoodsListActivity")
class TaskBrowGoodsListActivity : BaseAppListActivity<AllGoodsEntity, GoodsBrowNewAdapter, TaskBrowGoodsPresenter>(), TaskBrowGoodsContract.View {
    /**
     * Filled from the "task_id" extra in onCreate; while empty, getData sends no request.
     */
    var taskId: String = ""

    /**
     * Kept as fields so that onPause and onDestroy can remove a pending countdown tick.
     */
    var handler: Handler? = null
    var downCallback: Runnable? = null

    /**
     * Seconds left on the countdown, read from the "down_times" extra, which defaults to 0.
     */
    var downTimes = 0
    /**
     * Removes any earlier pending runnable, then posts a new one that runs once a second. With
     * downTimes 3, the ticks at 1s, 2s and 3s leave 2, 1 and 0, so updateShareTimes is called once
     * at 3s and nothing more is posted. With 0, the first tick gives -1 and the update fires after
     * one second.
     */
    private fun startTimeDown() {
        handler = Handler()
        downCallback?.run {
            handler?.removeCallbacks(this)
        }
        downCallback = object : Runnable {
            override fun run() {
                downTimes--

                if (downTimes <= 0) {
                    // 倒计时结束后更新分享次数
                    mPresenter?.updateShareTimes()
                } else {
                    // Reposts the same runnable while time remains, which chains one tick per
                    // second.
                    handler?.postDelayed(downCallback!!, 1000)
                }
            }
        }

        handler?.postDelayed(downCallback!!, 1000)
    }

    /**
     * A value of 1 gives a two-column grid and any other value gives one column; showDatas copies
     * it onto each item's dataType.
     */
    var mDataStyle = 1

    /**
     * 确定该位置是否需要占满整行
     */
    private fun checkNeedFull(position: Int): Boolean {
        // 以下条目类型占满整行
        if ((mAdapter as GoodsBrowNewAdapter?)?.getItemViewType(position) == 273) {
            // Items whose view type is one of these four values span the whole row.
            return true
        }
        if ((mAdapter as GoodsBrowNewAdapter?)?.getItemViewType(position) == 546) {
            return true
        }
        if ((mAdapter as GoodsBrowNewAdapter?)?.getItemViewType(position) == 1365) {
            return true
        }
        if ((mAdapter as GoodsBrowNewAdapter?)?.getItemViewType(position) == 819) {
            return true
        }

        // All other view types, and any position when the adapter is null, take one span.
        return false
    }

    override fun doDataStyle(style: Int) {
        mDataStyle = style

        // Style 1 gives a span count of 2, and any other style gives 1.
        val spanSize = if (mDataStyle == 1) 2 else 1

        val manager = GridLayoutManager(mContext, spanSize)

        // Full-row types get manager.spanCount. All other items get 1, so in style 1 a normal item
        // fills half a row.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (checkNeedFull(position)) {
                    manager.spanCount
                } else {
                    1
                }
            }
        }

        // A new layout manager replaces the old one each time the style changes.
        val rvList = findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = manager
    }

    override fun createPresenter(): TaskBrowGoodsPresenter? = TaskBrowGoodsPresenter()

    override fun getActivityLayoutId() = R.layout.activity_task_brow_goods_list

    override fun initManager() {

    }

    /**
     * The adapter starts with no data; rows arrive through doSucNew.
     */
    override fun getAdapter() = GoodsBrowNewAdapter(null)


    override fun getData() {
        if (TextUtils.isEmpty(taskId)) return

        // pageIndex comes from the base list activity and decides which page the presenter asks
        // for.
        mPresenter.getGoodsList(taskId, pageIndex)
    }

    override fun showDatas(datas: MutableList<AllGoodsEntity>?, platformCode: String) {
        (mAdapter as GoodsBrowNewAdapter).platCode = platformCode
        datas?.forEach {
            it.dataType = mDataStyle
        }
        doSucNew(datas)
    }

    /**
     * Works out a goods id and a numeric route type from the platform and the tapped item, then
     * builds an AppSkipGoodsDetailBean and opens the goods detail through MallRouterManager.
     */
    override fun itemChildClick(baseQuickAdapter: GoodsBrowNewAdapter?, view: View?, position: Int) {

        val adapterPlatCode = (mAdapter as GoodsBrowNewAdapter).platCode
        // A null code falls back to TAOBAO. A name that matches no constant makes valueOf throw,
        // which is also caught and mapped to TAOBAO.
        var platCode: ShopPlatforms = try {
            ShopPlatforms.valueOf(adapterPlatCode ?: ShopPlatforms.TAOBAO.name)
        } catch (e: Exception) {
            ShopPlatforms.TAOBAO
        }

        val data = (mAdapter as GoodsBrowNewAdapter?)?.data?.get(position) as AllGoodsEntity

        var type: Int
        // goodsId is the default id; the JD, PDD, HDK and SN branches replace it.
        var id: String = data.goodsId ?: ""
        when (platCode) {
            ShopPlatforms.JD -> {
                id = data.skuId ?: ""
                type = 2
            }
            ShopPlatforms.ZT -> {
                // ZT and THEME take the type from the item's merchantType. A value outside 0 to 5
                // reaches the empty else branch, so nothing opens.
                type = data.merchantType
            }
            ShopPlatforms.WPH -> {
                type = 5
            }
            ShopPlatforms.PDD -> {
                id = data.goods_sign ?: ""
                type = 3
            }
            ShopPlatforms.THEME -> {
                type = data.merchantType
            }
            ShopPlatforms.TAOBAO -> {
                type = 1
            }
            ShopPlatforms.HDK -> {
                id = data.itemid ?: ""
                type = 0
            }
            ShopPlatforms.SN -> {
                // Joins the commodity code and the supplier code with "-", and type 4 splits them
                // again. For example, "A1-B2" gives "A1" and "B2".
                id = "${data.commodityInfo?.commodityCode}-${data.commodityInfo?.supplierCode}"
                type = 4
            }
            else -> {
                type = 0
            }
        }

        // Each branch fills in the ids and the platform name, serialises the item as the
        // platform-specific bean into json, and routes to the detail screen.
        when (type) {
            // 淘宝
            1 -> {
                val bean = AppSkipGoodsDetailBean()
                bean.goodsIds = id
                bean.pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                bean.json = Gson().toJson(data.getDtkNewBean())
                MallRouterManager.routerToGoodsDetail(WeakReference(mContext), bean)
            }
            // 京东
            2 -> {
                val bean = AppSkipGoodsDetailBean()
                bean.goodsIds = id
                bean.pltType = MoneyCaltHelper.Platfroms.JD.name
                bean.json = GsonUtils.toJSON(data.getJdNewBean())
                MallRouterManager.routerToGoodsDetail(WeakReference(mContext), bean)
            }
            // 拼多多
            3 -> {
                val bean = AppSkipGoodsDetailBean()
                bean.goodsIds = data.goods_sign
                bean.pltType = MoneyCaltHelper.Platfroms.PDD.name
                bean.json = GsonUtils.toJSON(data.getPddNewBean())
                MallRouterManager.routerToGoodsDetail(WeakReference(mContext), bean)
            }
            // 苏宁
            4 -> {
                val bean = AppSkipGoodsDetailBean()
                bean.commodityCodes = id.split("-")[0]
                bean.supplierCodes = id.split("-")[1]
                bean.pltType = MoneyCaltHelper.Platfroms.SN.name
                bean.json = GsonUtils.toJSON(data.getSnNewBean())
                MallRouterManager.routerToGoodsDetail(WeakReference(this), bean)
            }
            // 唯品会
            5 -> {
                val bean = AppSkipGoodsDetailBean()
                bean.goodsIds = id
                bean.adCode = data.adCode
                bean.pltType = MoneyCaltHelper.Platfroms.WPH.name
                bean.json = GsonUtils.toJSON(data.getWphNewBean())
                MallRouterManager.routerToGoodsDetail(WeakReference(mContext), bean)
            }
            // HDK
            0 -> {
                val bean = AppSkipGoodsDetailBean()
                bean.goodsIds = data.itemid
                bean.pltType = MoneyCaltHelper.Platfroms.HDK.name
                bean.json = Gson().toJson(data.getHdkNewBean())
                MallRouterManager.routerToGoodsDetail(WeakReference(mContext), bean)
            }
            else -> {

            }
        }
        data.merchantType

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injects the ARouter fields before the intent extras are read.
        ARouter.getInstance().inject(this)

        taskId = intent.getStringExtra("task_id") ?: ""
        downTimes = intent.getIntExtra("down_times", 0)

        setTitleText("商品列表")

        // The countdown starts before the first load is requested.
        startTimeDown()

        refresh()
    }

    override fun onPause() {
        super.onPause()

        // Only a finishing pause cancels the countdown, so leaving for another screen keeps it
        // running.
        if (isFinishing) {
            downCallback?.run {
                handler?.removeCallbacks(this)
            }
        }
    }

    override fun onDestroy() {
        // Removes the pending tick before the activity is torn down, so it can't fire afterwards.
        downCallback?.run {
            handler?.removeCallbacks(this)
        }
        super.onDestroy()
    }
}
