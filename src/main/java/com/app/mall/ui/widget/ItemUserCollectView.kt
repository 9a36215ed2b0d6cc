/*
 * A LinearLayout section that shows the user's collected goods in a three-column grid fed by
 * ItemUserCollectAdapter. setData is the entry point. When logged out, it collapses the
 * llTicketBac block to zero height. When logged in, it expands the block, may load a background
 * image and calls getData. getData fetches the list through ShareImageHelper and applies it on the
 * main thread. getData also sets isLoad, after which an RxBus subscription, live while the view is
 * attached, refetches on events with code 1335. Tapping "more" requires login and opens the
 * collection screen; tapping an item routes to a platform-specific goods detail page built from
 * the stored entry.
 */
package com.app.mall.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.common.R
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.MallCollectEntity
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.getDtkNewBean
import com.frame.common.utils.getDyNewBean
import com.frame.common.utils.getHdkNewBean
import com.frame.common.utils.getJdNewBean
import com.frame.common.utils.getKlNewBean
import com.frame.common.utils.getPddNewBean
import com.frame.common.utils.getSnNewBean
import com.frame.common.utils.getWphNewBean
import com.frame.core.common.RxBus
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.entity.ShopUIEntity
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import app.config.common.kit.ReviewUtils
import app.goods.share.ShareImageHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import com.google.gson.Gson
import java.lang.ref.WeakReference

/**
 * All setup, including the event subscription, runs from init, before the view is attached to a
 * window.
 */
class ItemUserCollectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :LinearLayout(context, attrs, defStyleAttr) {


    /**
     * Holds the result of inflating into this view, which is the view itself, so the lookups
     * through it search this view's children.
     */
    private var root: View? = null
    private var llTicketBac: ConstraintLayout? = null
    private var ivCouponBac: ImageView? = null
    private var tvMore: TextView? = null
    private var rvListData: RecyclerView? = null
    /**
     * Created on first access in initData; R.layout.item_user_collect_list_layout is the cell
     * layout the adapter expects.
     */
    private val mAdapter: ItemUserCollectAdapter by lazy { ItemUserCollectAdapter(R.layout.item_user_collect_list_layout) }


   init {
       initData(context,attrs)
   }



    /**
     * Setting isLoad before fetching enables event-driven refetches from then on. The callback
     * posts to a Handler on the main Looper because the view and adapter updates must run on the
     * main thread.
     */
    private fun getData(){
        isLoad = true
        ShareImageHelper.getInstance().loadCollectList(Consumer { data ->
            // 切换到主线程更新 UI
            Handler(Looper.getMainLooper()).post {
                // A null or empty list collapses the block to zero height and zero top margin. A
                // non-empty list restores wrap_content height and a 10dp top margin before the
                // data reaches the adapter.
                if (data.isNullOrEmpty()) {
                    mAdapter.setNewData(data)
                    // as? yields null when the block's parent does not use LinearLayout params,
                    // and then its size is left unchanged.
                    var lp = llTicketBac?.layoutParams as? LinearLayout.LayoutParams
                    if (lp != null) {
                        lp.height = 0
                        lp.topMargin=0
                        llTicketBac?.layoutParams = lp
                    }
                } else {
                    var lp = llTicketBac?.layoutParams as? LinearLayout.LayoutParams
                    if (lp != null) {
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        lp.topMargin= DisplayUtils.dp2px(context, 10)
                        llTicketBac?.layoutParams = lp
                    }
                    mAdapter.setNewData(data)
                }
            }
        }, "3")
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun initData(context: Context,attrs: AttributeSet? = null) {
        root = LayoutInflater.from(context).inflate(R.layout.item_user_collect_layout,this)

        llTicketBac = root?.findViewById(R.id.llTicketBac)
        ivCouponBac = root?.findViewById(R.id.ivCouponBac)
        tvMore = root?.findViewById(R.id.tvMore)
        rvListData = root?.findViewById(R.id.rvListData)

        // Three cells per row.
        rvListData?.layoutManager = GridLayoutManager(context,3)
        rvListData?.adapter = mAdapter

        tvMore?.setOnClickListener {
            // When isToLogin returns false the click stops here; the collection page opens only
            // when it returns true.
            if (!LoginInfo.getInstance().isToLogin(context)) {
                return@setOnClickListener
            }
            // 打开我的收藏
            ARouter.getInstance().build("/mine/MyCollectActivity").navigation()
        }

        // position indexes the adapter's current data, and a null entry ends the click. The
        // merchantType string picks the target page; types not listed below do nothing.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val collect = adapter?.data?.get(position) as MallCollectEntity? ?: return@setOnItemClickListener
            when (collect.merchantType) {
                "TAOBAO" -> {
                    // In examine mode, TAOBAO and HDK items open a simpler page that receives only
                    // goodsId.
                    if (ReviewUtils.isExamineMode()) {
                        ARouter.getInstance()
                            .build("/mall/GoodsExamineGoodsDetailActivity")
                            .withString("id", collect.goodsId)
                            .navigation()
                        return@setOnItemClickListener
                    }
                    MallRouterManager.routerToGoodsDetail(
                        WeakReference(context), AppSkipGoodsDetailBean().apply {
                            this.goodsIds = collect.goodsId
                            this.pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                            this.json = Gson().toJson(collect.getDtkNewBean())
                        })

                }

                "JD" -> {
                    MallRouterManager.routerToGoodsDetail(
                        WeakReference(context), AppSkipGoodsDetailBean().apply {
                            this.goodsIds = collect.goodsId
                            this.pltType = MoneyCaltHelper.Platfroms.JD.name
                            this.json = Gson().toJson(collect.getJdNewBean())
                        })
                }

                "SN" -> {
                    // SN detail pages are keyed by commodity and supplier codes parsed again from
                    // dataOne, not by goodsId. The safe calls leave both codes null if parsing
                    // yields null.
                    val goods = Gson().fromJson(collect.dataOne, SnGoodsEntity::class.java)

                    MallRouterManager.routerToGoodsDetail(
                        WeakReference(context), AppSkipGoodsDetailBean().apply {
                            this.commodityCodes = goods?.commodityInfo?.commodityCode
                            this.supplierCodes = goods?.commodityInfo?.supplierCode
                            this.pltType = MoneyCaltHelper.Platfroms.SN.name
                            this.json = GsonUtils.toJSON(collect.getSnNewBean())
                        })

                }

                "PDD" -> {

                    MallRouterManager.routerToGoodsDetail(
                        WeakReference(context), AppSkipGoodsDetailBean().apply {
                            this.goodsIds = collect.goodsId
                            this.pltType = MoneyCaltHelper.Platfroms.PDD.name
                            this.json = GsonUtils.toJSON(collect.getPddNewBean())
                        })

                }

                "WPH" -> {

                    MallRouterManager.routerToGoodsDetail(
                        WeakReference(context), AppSkipGoodsDetailBean().apply {
                            this.goodsIds = collect.goodsId
                            this.pltType = MoneyCaltHelper.Platfroms.WPH.name
                            this.json = GsonUtils.toJSON(collect.getWphNewBean())
                        })

                }

                "KL" -> {

                    MallRouterManager.routerToGoodsDetail(
                        WeakReference(context), AppSkipGoodsDetailBean().apply {
                            this.goodsIds = collect.goodsId
                            // KL and DY use platName for pltType, while the other platforms use
                            // the enum name.
                            this.pltType = MoneyCaltHelper.Platfroms.KL.platName
                            this.json = GsonUtils.toJSON(collect.getKlNewBean())
                        })

                }


                "HDK" -> {
                    if (ReviewUtils.isExamineMode()) {
                        ARouter.getInstance()
                            .build("/mall/GoodsExamineHdkGoodsDetailActivity")
                            .withString("id", collect.goodsId)
                            .navigation()
                        return@setOnItemClickListener
                    }
                    MallRouterManager.routerToGoodsDetail(
                        WeakReference(context), AppSkipGoodsDetailBean().apply {
                            this.goodsIds = collect.goodsId
                            this.pltType = MoneyCaltHelper.Platfroms.HDK.name
                            this.json = Gson().toJson(collect.getHdkNewBean())
                        })

                }

                "DY" -> {

                    MallRouterManager.routerToGoodsDetail(
                        WeakReference(context),
                        AppSkipGoodsDetailBean().apply {
                            this.goodsIds = collect.goodsId
                            this.pltType = MoneyCaltHelper.Platfroms.DY.platName
                            this.json = Gson().toJson(collect.getDyNewBean())
                        })
                }


                "DOUQUAN" -> {
                    // DOUQUAN parses dataOne as HdkGoodsEntity and passes it as a serializable
                    // extra to its own page, bypassing MallRouterManager.
                    val hdk = Gson().fromJson(collect.dataOne, HdkGoodsEntity::class.java)
                    ARouter.getInstance().build("/mall/HdkShopGoodsDetailComActivity")
                        .withSerializable("bean", hdk).navigation()
                }
            }
        }


        // Subscribes at construction; onAttachedToWindow skips a second subscription while this
        // one is live.
        registerEvent()
    }

    /**
     * False until the first getData call, so 1335 events that arrive before setData has fetched
     * anything are ignored.
     */
    private var isLoad: Boolean = false
    private var eventDisposable: Disposable? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-subscribes only after a detach has disposed the old subscription, so the first attach
        // after init does not create a duplicate.
        if (eventDisposable == null || eventDisposable?.isDisposed == true) {
            registerEvent()
        }
    }

    override fun onDetachedFromWindow() {
        // Disposing and clearing the field lets the next attach register again.
        eventDisposable?.dispose()
        eventDisposable = null
        super.onDetachedFromWindow()
    }

    @SuppressLint("CheckResult")
    private  fun registerEvent() {
        // Events are observed on the main thread. Only code 1335 triggers a reload, and getData
        // still posts its UI work to the main Looper itself.
        eventDisposable = RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                if (it.code == 1335) {
                    // 已加载过时重新拉取数据
                    if (isLoad) {
                        getData()
                    }
                }
            })
    }




    /**
     * When logged in, the block is expanded even if item is null, but only a non-null item starts
     * a fetch, so a null item leaves the grid's existing data in place.
     */
    fun setData(item: ShopUIEntity?) {
        val info = LoginInfo.getInstance()

        val isLogin = info.isLogin()

        if (!isLogin) {
            var lp = llTicketBac?.layoutParams as? LinearLayout.LayoutParams
            if (lp != null) {
                lp.height = 0
                lp.topMargin=0
                llTicketBac?.layoutParams = lp
            }
            return
        }

        var lp = llTicketBac?.layoutParams as? LinearLayout.LayoutParams
        if (lp != null) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.topMargin= DisplayUtils.dp2px(context, 10)
            llTicketBac?.layoutParams = lp
        }

        if (item != null) {

            if (!item.box?.backgroundImage.isNullOrEmpty()) {
                // box.margin is parsed as an int, defaulting to 12 when it is missing or not
                // numeric.
                val margin: Int = item.box?.margin?.toIntOrNull() ?: 12
                // The value passed to the loader is twice the margin in dp: "8" gives dp2px(16),
                // and a missing margin gives dp2px(24). The callback below ignores the array it
                // receives.
                val padding: Int = DisplayUtils.dp2px(context, margin * 2)

                // 单独加载一张背景图
                GlideImageUtil.loadFitWidthImageWithCallback(context,
                    item.box?.backgroundImage,
                    padding,
                    ivCouponBac,
                    Consumer<Array<Int>> { }
                )
            }

            // Fetching happens only after the block has been expanded above, so the empty-list
            // collapse in getData takes effect last.
            getData()
        }
    }


}
