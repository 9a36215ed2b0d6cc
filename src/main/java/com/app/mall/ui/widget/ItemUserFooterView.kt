/*
 * Shows a footer section of goods the user has collected, with a horizontal row of platform tabs
 * above a list of items. setData decides whether the section is visible from the login state,
 * draws its background and starts getData. getData makes two asynchronous loads through
 * ShareImageHelper and applies each result on the main thread. The first load only decides whether
 * the section is shown, and the second fills the list for the selected tab. The shared select
 * index ties the tab highlight, stale-result filtering and reloads together, and an RxBus
 * subscription held only while the view is attached reloads the current tab on one bus event code.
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
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.R
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.MallCollectEntity
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.ui.adapter.ComGoodsListH2ItemAdapter
import com.frame.common.ui.adapter.ComGoodsListH3ItemAdapter
import com.frame.common.ui.adapter.ComGoodsListH4ItemAdapter
import com.frame.common.ui.adapter.ComGoodsListHItemAdapter
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper.Platfroms
import com.frame.common.utils.getDtkNewBean
import com.frame.common.utils.getDyNewBean
import com.frame.common.utils.getFooterTabName
import com.frame.common.utils.getHdkNewBean
import com.frame.common.utils.getPddNewBean
import com.frame.common.utils.getSnNewBean
import com.frame.common.utils.getWphNewBean
import com.frame.core.common.RxBus
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.entity.ShopUIEntity
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.ShapeUtils
import com.frame.core.widget.EmptyHeightView
import com.google.gson.Gson
import app.config.common.kit.ReviewUtils
import app.goods.share.ShareImageHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

class ItemUserFooterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    /**
     * The root and the views below stay null until initData has inflated the layout and looked
     * them up, so every later access uses safe calls.
     */
    private var root: View? = null
    private var llTicketBac: ConstraintLayout? = null
    private var rvListData: RecyclerView? = null
    private var rvListTitle: RecyclerView? = null
    private var ivCouponBac: ImageView? = null
    private var tvMore: TextView? = null
    /**
     * The tab labels, in display order; select and the positions in titleAdapter both index into
     * this list.
     */
    private val titles by lazy {
        arrayListOf("全部", "淘宝", "京东", "拼多多", "唯品会", "苏宁", "抖音", "考拉")
    }
    /**
     * The index of the highlighted tab, written by tab clicks and read by the adapter, the
     * stale-result check and reloads.
     */
    var select = 0
    /**
     * Set by the first getData call; until then the bus event does not trigger a reload.
     */
    private var isLoad = false
    private var eventDisposable: Disposable? = null
    /**
     * The item layout is chosen once, on first use, from AppComUtils.listHType: 1, 2 and 3 pick
     * the H2, H3 and H4 adapters, and any other value falls back to ComGoodsListHItemAdapter.
     */
    private val mAdapter: BaseQuickAdapter<MallCollectEntity, BaseViewHolder> by lazy {
        when (AppComUtils.listHType) {
            1 -> ComGoodsListH2ItemAdapter()
            2 -> ComGoodsListH3ItemAdapter()
            3 -> ComGoodsListH4ItemAdapter()
            else -> {
                ComGoodsListHItemAdapter()
            }
        }
    }

    private val titleAdapter by lazy {
        object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.mall_item_mall_search_shop_title) {
            override fun convert(helper: BaseViewHolder?, item: String?) {
                if (helper != null) {
                    helper.getView<TextView>(R.id.tv_name)?.let {
                        it.text = item
                        // The row whose layoutPosition equals select gets the highlight colour,
                        // the theme colour when ShapeUtils.isNeedChange() is true and otherwise a
                        // fixed resource colour, and every other row gets the plain colour.
                        if (select == helper.layoutPosition) {
                            if (ShapeUtils.isNeedChange())
                                it.setTextColor(ShapeUtil.parseColor(ShapeUtils.color))
                            else
                                it.setTextColor(ContextCompat.getColor(mContext, R.color.c_ff00b2))
                        } else
                            it.setTextColor(ContextCompat.getColor(mContext, R.color.color_333))
                    }
                }
            }
        }
    }

    /**
     * Property initializers above run first; the lazy adapters are only created when initData
     * touches them.
     */
    init {
        initData(context, attrs)
    }

    private fun getData(item: String?, isFirst: Boolean) {
        isLoad = true
        // The outer load's list is only checked for emptiness, and its items are not shown.
        ShareImageHelper.getInstance()
            .loadMerchantCollects("", Consumer { list ->
                Handler(Looper.getMainLooper()).post {
                    // The tab labels are first set here, so titleAdapter stays empty until a load
                    // completes.
                    titleAdapter.setNewData(titles)
                    if (list.isNullOrEmpty()) {
                        (llTicketBac?.layoutParams as? LayoutParams)?.let {
                            it.height = 0
                            it.topMargin = 0
                            llTicketBac?.layoutParams = it
                        }
                    } else {
                        (llTicketBac?.layoutParams as? LayoutParams)?.let {
                            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            it.topMargin = DisplayUtils.dp2px(context, 10)
                            llTicketBac?.layoutParams = it
                        }
                        // The second load is keyed by the tab label mapped through
                        // getFooterTabName.
                        ShareImageHelper.getInstance()
                            .loadMerchantCollects(item?.getFooterTabName(), Consumer { itemList ->
                                Handler(Looper.getMainLooper()).post {
                                    // Drops results for a tab the user has already left: if tab 2
                                    // was requested and the user switched to tab 3 before the
                                    // response, item no longer equals titles[3] and the list is
                                    // kept.
                                    if (item != titles.getOrNull(select)) return@post
                                    mAdapter.setNewData(itemList)
                                    if (itemList.isNullOrEmpty())
                                        // An empty result shows an EmptyHeightView in place of
                                        // rows.
                                        mAdapter.setEmptyView(EmptyHeightView(context))
                                }
                            })
                    }
                }
            })
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initData(context: Context, attrs: AttributeSet?) {
        // Passing this as the parent attaches the inflated layout to this view, so the returned
        // root is this view itself.
        root = LayoutInflater.from(context).inflate(R.layout.item_user_footer_layout, this)
        llTicketBac = root?.findViewById(R.id.llTicketBac)
        ivCouponBac = root?.findViewById(R.id.ivCouponBac)
        rvListTitle = root?.findViewById(R.id.rvListTitle)
        tvMore = root?.findViewById(R.id.tvMore)
        rvListData = root?.findViewById(R.id.rvListData)

        rvListTitle?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvListData?.layoutManager = LinearLayoutManager(context)
        rvListTitle?.adapter = titleAdapter
        rvListData?.adapter = mAdapter
        // A tab click updates select, redraws every tab so the highlight moves, then loads that
        // tab's items.
        titleAdapter.setOnItemClickListener { _, _, position ->
            select = position
            titleAdapter.notifyDataSetChanged()
            getData(titleAdapter.getItem(position), false)
        }
        tvMore?.setOnClickListener {
            // Leaves when isToLogin returns false, so the footprints screen opens only when it
            // returns true.
            if (!LoginInfo.getInstance().isToLogin(context)) return@setOnClickListener
            ARouter.getInstance().build("/mine/MyFootprintsActivity").navigation()
        }
        // The clicked row is read from the adapter's data, and nothing happens when it is not a
        // MallCollectEntity or has no merchantType; unknown types also fall through the when
        // silently.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val sir = adapter?.data?.get(position) as? MallCollectEntity
            val merchantType = sir?.merchantType
            if (sir != null && merchantType != null) {
                when (merchantType) {
                    "TAOBAO" -> {
                        // In review mode, this branch and the HDK one open a separate examine
                        // screen with only the goods id and no serialized bean.
                        if (ReviewUtils.isReviewMode()) {
                            ARouter.getInstance()
                                .build("/mall/GoodsExamineGoodsDetailActivity")
                                .withString("id", sir.goodsId)
                                .navigation()
                        } else
                            MallRouterManager.routerToGoodsDetail(WeakReference(context),
                                AppSkipGoodsDetailBean().apply {
                                    goodsIds = sir.goodsId
                                    pltType = Platfroms.TAOBAO.name
                                    json = Gson().toJson(sir.getDtkNewBean())
                                })
                    }
                    "JD" -> {
                        MallRouterManager.routerToGoodsDetail(WeakReference(context),
                            AppSkipGoodsDetailBean().apply {
                                goodsIds = sir.goodsId
                                pltType = Platfroms.JD.name
                                json = Gson().toJson(sir.getDtkNewBean())
                            })
                    }
                    "PDD" -> {
                        MallRouterManager.routerToGoodsDetail(WeakReference(context),
                            AppSkipGoodsDetailBean().apply {
                                goodsIds = sir.goodsId
                                pltType = Platfroms.PDD.name
                                json = GsonUtils.toJSON(sir.getPddNewBean())
                            })
                    }
                    "HDK" -> {
                        if (ReviewUtils.isReviewMode()) {
                            ARouter.getInstance()
                                .build("/mall/GoodsExamineHdkGoodsDetailActivity")
                                .withString("id", sir.goodsId)
                                .navigation()
                        } else
                            MallRouterManager.routerToGoodsDetail(WeakReference(context),
                                AppSkipGoodsDetailBean().apply {
                                    goodsIds = sir.goodsId
                                    pltType = Platfroms.HDK.name
                                    json = Gson().toJson(sir.getHdkNewBean())
                                })
                    }
                    "DY" -> {
                        MallRouterManager.routerToGoodsDetail(WeakReference(context),
                            AppSkipGoodsDetailBean().apply {
                                goodsIds = sir.goodsId
                                // This branch and the KL one pass the enum's platName, while the
                                // others pass its name.
                                pltType = Platfroms.DY.platName
                                json = Gson().toJson(sir.getDyNewBean())
                            })
                    }
                    "WPH" -> {
                        MallRouterManager.routerToGoodsDetail(WeakReference(context),
                            AppSkipGoodsDetailBean().apply {
                                goodsIds = sir.goodsId
                                pltType = Platfroms.WPH.name
                                json = GsonUtils.toJSON(sir.getWphNewBean())
                            })
                    }
                    "SN" -> {
                        // The goods are identified by commodity and supplier codes parsed from
                        // dataOne instead of goodsId.
                        val snData = Gson().fromJson(sir.dataOne, SnGoodsEntity::class.java)
                        MallRouterManager.routerToGoodsDetail(WeakReference(context),
                            AppSkipGoodsDetailBean().apply {
                                commodityCodes = snData?.commodityInfo?.commodityCode
                                supplierCodes = snData?.commodityInfo?.supplierCode
                                pltType = Platfroms.SN.name
                                json = GsonUtils.toJSON(sir.getSnNewBean())
                            })
                    }
                    "KL" -> {
                        // Only the goods id and platform are sent here, without a json payload.
                        MallRouterManager.routerToGoodsDetail(WeakReference(context),
                            AppSkipGoodsDetailBean().apply {
                                goodsIds = sir.goodsId
                                pltType = Platfroms.KL.platName
                            })
                    }
                    "DOUQUAN" -> {
                        // dataOne is deserialized and passed as a Serializable extra instead of
                        // going through MallRouterManager.
                        val entity = Gson().fromJson(sir.dataOne, HdkGoodsEntity::class.java)
                        ARouter.getInstance().build("/mall/HdkShopGoodsDetailComActivity")
                            .withSerializable("bean", entity).navigation()
                    }
                }
            }
        }

        // Subscribing during construction means the first onAttachedToWindow finds a disposable
        // and does not subscribe a second time.
        registerEvent()
    }

    @SuppressLint("CheckResult")
    private fun registerEvent() {
        eventDisposable = RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { bean: RxBusEvent<*> ->
                when (bean.code) {
                    // reload the selected tab when this bus event arrives
                    1335 -> {
                        // Reloads the selected tab only after at least one load has run and the
                        // tab labels are present, since getItem(select) reads titleAdapter's data.
                        if (isLoad) {
                            if (titleAdapter.data.isNotEmpty())
                                getData(titleAdapter.getItem(select), false)
                        }
                    }
                }
            })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Subscribes again after a detach, which cleared the disposable.
        if (eventDisposable == null) registerEvent()
    }

    override fun onDetachedFromWindow() {
        // Disposing and clearing the field stops bus events from reloading a detached view and
        // lets the next attach subscribe afresh.
        eventDisposable?.dispose()
        eventDisposable = null
        super.onDetachedFromWindow()
    }

    fun setData(item: ShopUIEntity?) {
        // A logged-out user gets a collapsed section with zero height and margin, and nothing is
        // loaded.
        if (!LoginInfo.getInstance().isLogin)
            (llTicketBac?.layoutParams as? LayoutParams)?.let {
                it.height = 0
                it.topMargin = 0
                llTicketBac?.layoutParams = it
            }
        else {
            (llTicketBac?.layoutParams as? LayoutParams)?.let {
                // Logged in, the section is restored to wrap its content with a 10dp top margin,
                // which matches getData's non-empty case.
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                it.topMargin = DisplayUtils.dp2px(context, 10)
                llTicketBac?.layoutParams = it
            }
            item?.let {
                // The background is drawn only when a box image URL is set; the load still runs
                // when the image is absent.
                if (!it.box?.backgroundImage.isNullOrEmpty()) {
                    val bac = item.box?.backgroundImage
                    // The margin defaults to 12 when box or margin is missing or not an integer,
                    // so "8" passes dp2px(16) and null passes dp2px(24).
                    val margin = item.box?.margin?.toIntOrNull() ?: 12
                    GlideImageUtil.loadFitWidthImageWithCallback(
                        context,
                        bac,
                        DisplayUtils.dp2px(context, margin * 2),
                        ivCouponBac,
                    ) {
                    }

                }
                // Every setData call reloads with the currently selected title.
                getData(titles[select], true)
            }
        }
    }
}
