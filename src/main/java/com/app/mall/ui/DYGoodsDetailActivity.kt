/*
 * Shows the detail page for one product looked up by an id passed in through ARouter, and wires
 * its buttons to share, copy, coupon and favourite actions. onCreate checks the id, may draw an
 * early copy of the product from a JSON extra, and asks the presenter for the full data. The
 * presenter answers through the view callbacks doDetImgList, doIsCollect and onGoodsDet.
 * onGoodsDet stores the product in item, which the click handlers read. styleType is fixed when
 * the object is built and picks one of three layouts, so most view lookups use ?. and skip any id
 * the chosen layout lacks.
 */
package com.app.mall.ui

import com.app.mall.setGone
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.presenter.DYGoodsDetPresenterImpl
import com.app.mall.ui.adapter.DtkImageAdapter
import com.app.mall.ui.adapter.JdImageAdapter
import com.app.mall.ui.dialog.GoodsSettleRemindDialog
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.CashCouponNumParams
import com.frame.common.entity.DYGoodsDetEntityNew
import com.frame.common.entity.GoodsDetailAdParams
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.UserCopItemEntity
import com.frame.common.entity.UserMealResEntity
import com.frame.common.ui.contract.DYDataContract
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.ad.TTAdManagerHolder
import com.frame.common.widget.CashCouponNumView
import com.frame.common.widget.GoodsDetailAdView
import com.frame.common.widget.GoodsMealView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MarqueeTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.core.base.BaseApp
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.DyChainData
import com.frame.core.entity.H5ExtraBean
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtils
import com.frame.core.utils.StatusBarUtil
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.setFastClickInterceptListeners
import com.frame.core.widget.MyDistanceScrollView
import com.stx.xhb.xbanner.XBanner

import app.goods.share.ShareImageHelper
import app.config.common.kit.ReviewUtils

import io.reactivex.functions.Consumer

/**
 * The path is the key other screens pass to ARouter to open this activity.
 */
@Route(path = "/mall/DYGoodsDetailActivity")
class DYGoodsDetailActivity : BaseAppActivity<DYGoodsDetPresenterImpl>(), DYDataContract.DYGoodsDetView,
    MyDistanceScrollView.OnScrollListener {
    /**
     * Filled by ARouter.inject in onCreate from the extra of the same name, so it holds the
     * default false until then.
     */
    @Autowired(name = "BOOLEAN_TYPE")
    @JvmField
    var isFromSearch: Boolean = false

    /**
     * Filled by ARouter.inject in onCreate. If it is still empty afterwards, onCreate shows a
     * toast and finishes before any request is made.
     */
    @Autowired(name = "id")
    @JvmField
    var goodsId: String = ""
    private var mCouponUrl: String = ""
    /**
     * Placeholder adapter with no data. onCreate attaches it to rvListImg, and doDetImgList later
     * replaces it with an adapter that holds the real image URLs.
     */
    private val mAdapter = JdImageAdapter(null)
    /**
     * Read once when the activity object is built. getActivityLayoutId, setStyle, onCreate and
     * onGoodsDet all branch on it: 1 and 2 choose the two common layouts, and any other value
     * chooses the default layout.
     */
    private var styleType = AppComUtils.goodsDetailType

    /**
     * Asks ShareImageHelper to open the product's chain for product_id. It does nothing when
     * isToLogin returns false or before onGoodsDet has set item. The success consumer is empty, so
     * this method does nothing on success, and any error only shows its message as a toast.
     */
    private fun getCoupon() {
        if (!LoginInfo.getInstance().isToLogin(this)) {
            return
        }
        if (item == null) {
            return
        }
        ShareImageHelper.getInstance().openDyChain(
            this,
            item?.product_id,
            2,
            true,
            Consumer<DyChainData> { },
            object : Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    ToastUtil.showShortToast(this@DYGoodsDetailActivity, e.message)
                    e.printStackTrace()
                }
            })
    }

    /**
     * Fetches a chain for the current product and acts on paramsType. 1 and 2 pass share_link to
     * presenter.shareAction with that same type, 3 copies wap_url to the clipboard, and other
     * values do nothing. Loading is shown before the call and hidden in both callbacks, so every
     * path clears it.
     */
    fun getGoodsLink(paramsType: Int) {
        if (mPresenter?.checkUserLogin(this, true) != true) {
            return
        }
        this.showLoading()
        ShareImageHelper.getInstance().openDyChain(
            this,
            item?.product_id, 2, false, object : Consumer<DyChainData> {
                override fun accept(data: DyChainData) {
                    hideLoading()
                    when (paramsType) {
                        //分享链接
                        1 -> {
                            // A missing product or an empty share link ends in a failure toast
                            // rather than a share with no URL.
                            if (item == null || data.share_link.isNullOrEmpty()) {
                                showToast("分享失败")
                            } else {
                                mPresenter?.shareAction(
                                    1,
                                    this@DYGoodsDetailActivity,
                                    item,
                                    data.share_link
                                )
                            }
                        }
                        //分享链接
                        2 -> {
                            if (item == null || data.share_link.isNullOrEmpty()) {
                                showToast("分享失败")
                            } else {
                                mPresenter?.shareAction(
                                    2,
                                    this@DYGoodsDetailActivity,
                                    item,
                                    data.share_link
                                )
                            }
                        }
                        3 -> {
                            // The copy-link item in the title popup takes this branch. It copies
                            // wap_url, not share_link, and does not check it for null or empty.
                            LocalStringUtils.copyText(mContext, data.wap_url)
                            showToast("复制链接成功")
                        }
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    showToast(e.message)
                    hideLoading()
                }
            })
    }

    /**
     * Created on the first long-press of the title and reused for later ones, so its click
     * handlers are attached only once.
     */
    var mPop: PopupWindow? = null
    /**
     * Null until onGoodsDet runs. The click handlers check it, or fall back to an empty product
     * id, because a user can tap before the detail arrives.
     */
    internal var item: DYGoodsDetEntityNew? = null
    /**
     * Called from onCreate before the goods id is checked, so the listeners are attached even when
     * the activity then finishes at once.
     */
    private fun initOnclick() {
        findViewById<ConstraintLayout>(R.id.llToApp)
            ?.setOnClickListener { getCoupon() }

        findViewById<TextView>(R.id.tvToMain)
            ?.setOnClickListener { ARouter.getInstance().build("/app/MainActivity").navigation() }

        findViewById<FrameLayout>(R.id.flFinish)?.setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvCollect)?.setOnClickListener {
            // When item is still null, the presenter gets an empty product id. The same holds for
            // tvUnCollect below.
            mPresenter?.toggleCollectGoods(this, item?.product_id ?: "", true)
        }
        findViewById<TextView>(R.id.tvUnCollect)?.setOnClickListener {
            mPresenter?.toggleCollectGoods(this, item?.product_id ?: "", false)
        }
        findViewById<ConstraintLayout>(R.id.llShare)
            ?.setOnClickListener { getGoodsLink(1) }
        findViewById<ImageView>(R.id.iv_scroll_top)?.setOnClickListener {
            findViewById<MyDistanceScrollView>(R.id.scrollview).smoothScrollTo(0, 0)
        }
        findViewById<TextView>(R.id.tvTitle)?.setOnLongClickListener {
            showCopyPopWindow(it)
            true
        }
        // ll_2 scrolls back to the top, while ll_4 below scrolls to the image list. onScroll shows
        // only one of the two at a time.
        findViewById<LinearLayout>(R.id.ll_2)?.setOnClickListener {
            findViewById<MyDistanceScrollView>(R.id.scrollview).smoothScrollTo(0, 0)
        }
        // Scrolls by the list's screen y minus 80dp so the list's top lands 80dp below the screen
        // top. For example, at density 3 with the list top at 1200px, it scrolls by 1200 - 240 =
        // 960px. onScroll uses the same 80dp line to switch tabs.
        findViewById<LinearLayout>(R.id.ll_4)?.setOnClickListener {
            val location = IntArray(2)
            findViewById<RecyclerView>(R.id.rvListImg).getLocationOnScreen(location)
            findViewById<MyDistanceScrollView>(R.id.scrollview).smoothScrollBy(
                0,
                location[1] - DisplayUtils.dp2px(
                    mContext,
                    80
                )
            )
        }
        // tvReceiveRemind and ivGoodsRemind open the same full-screen dialog showing the share
        // money worked out from item. Both return early before the detail has loaded.
        findViewById<TextView>(R.id.tvReceiveRemind)?.setOnClickListener {
            if (item == null) {
                return@setOnClickListener
            }
            val dialog = GoodsSettleRemindDialog(
                this@DYGoodsDetailActivity,
                DisplayUtils.getScreenWidth(this@DYGoodsDetailActivity),
                DisplayUtils.getScreenHeight(this@DYGoodsDetailActivity)
            )
            dialog.setContent(MoneyCaltHelper.getDyNewShareMoney(item))
            dialog.show()
        }
        findViewById<ImageView>(R.id.ivGoodsRemind)?.setOnClickListener {
            if (item == null) {
                return@setOnClickListener
            }
            val dialog = GoodsSettleRemindDialog(
                this@DYGoodsDetailActivity,
                DisplayUtils.getScreenWidth(this@DYGoodsDetailActivity),
                DisplayUtils.getScreenHeight(this@DYGoodsDetailActivity)
            )
            dialog.setContent(MoneyCaltHelper.getDyNewShareMoney(item))
            dialog.show()
        }
        // llCommonGetCon and clLayout5 run the same getCoupon as llToApp, but through the
        // fast-click interceptor, so rapid repeat taps on them are filtered.
        findViewById<LinearLayout>(R.id.llCommonGetCon)?.setFastClickInterceptListeners {
            getCoupon()
        }
        findViewById<LinearLayout>(R.id.clLayout5)?.setFastClickInterceptListeners {
            getCoupon()
        }
    }

    /**
     * Builds the popup on first use and then shows it at x 0, with y set to the title's top in the
     * window minus half its height. For a title at y 400 that is 60px tall, the popup goes to y
     * 370.
     */
    private fun showCopyPopWindow(view: View) {
        if (mPop == null) {
            val contentView: View =
                layoutInflater.inflate(R.layout.copy_title_item, null)
            // 创建弹出式窗口
            mPop = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            mPop?.contentView = contentView
            if (contentView != null) {
                val copyTitleView = contentView.findViewById<TextView>(R.id.tv_cpy_title)
                copyTitleView?.setOnClickListener {
                    // Copies the title's current text, which includes the leading spacing prefix
                    // that onGoodsDet puts before the product name.
                    LocalStringUtils.copyText(
                        mContext,
                        (findViewById<TextView>(R.id.tvTitle)).text.toString()
                    )
                    showToast("标题复制成功")
                    mPop?.dismiss()
                }
            }
            if (contentView != null) {
                val copyLinkView = contentView.findViewById<TextView>(R.id.tv_cpy_link)
                copyLinkView?.setOnClickListener {
                    // Takes the chain request path with type 3, so the link is copied only after
                    // the request succeeds. The popup closes at once, whatever the result.
                    getGoodsLink(3)
                    mPop?.dismiss()
                }
            }
            //设置PopupWindow以外部分可触摸
            mPop?.isOutsideTouchable = true
            //设置弹窗可聚焦
            mPop?.isFocusable = true
            //设置PopupWindow的背景
            mPop?.setBackgroundDrawable(BitmapDrawable())
        }

        val location = IntArray(2)
        view.getLocationInWindow(location)
        mPop?.showAtLocation(
            view.rootView,
            Gravity.NO_GRAVITY,
            0,
            location[1] - view.height / 2
        )
    }

    /**
     * Replaces the placeholder adapter with one that holds the detail images. Its type is 2 for
     * styles 1 and 2 and 0 otherwise. The same URLs are wrapped as JdGoodsEntity links and sent to
     * the banner, but only when the list is not empty, so an empty list leaves the banner
     * untouched.
     */
    override fun doDetImgList(mList: List<String>) {
        val adapter1 = DtkImageAdapter(mList)
        findViewById<RecyclerView>(R.id.rvListImg)?.adapter = adapter1
        adapter1.setType(if (styleType != 0) 2 else 0)
        val layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rvListImg)?.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rvListImg)?.isNestedScrollingEnabled = false
        val list: MutableList<JdGoodsEntity> = mutableListOf()
        if (mList.isNotEmpty()) {
            for (pics in mList) {
                val item = JdGoodsEntity()
                item.setLink(pics)
                list.add(item)
            }
            doImgList(list)
        }
    }

    fun doImgList(mList: MutableList<JdGoodsEntity>?) {
        findViewById<XBanner>(R.id.xBanner)?.setBannerData(mList!!)
        findViewById<XBanner>(R.id.xBanner)?.loadImage { _, _, view, position ->
            val imgUrl = if (!mList?.get(position)?.link?.contains("http")!!) {
                "http:${mList?.get(position)?.link}"
            } else {
                mList?.get(position)?.link
            }
            GlideImageUtil.loadCenterCropImage(
                this@DYGoodsDetailActivity.mContext,
                imgUrl,
                view as ImageView
            )
        }
    }

    /**
     * The two views get opposite setGone arguments, so the collected and uncollected buttons
     * switch places on each result.
     */
    override fun doIsCollect(isCollect: Boolean) {
        findViewById<TextView>(R.id.tvUnCollect)?.visibility = setGone(isCollect)
        findViewById<TextView>(R.id.tvCollect)?.visibility = setGone(!isCollect)
    }

    /**
     * Chosen from styleType. The other style-specific code expects the ids found in the matching
     * layout.
     */
    override fun getActivityLayoutId(): Int {
        return when (styleType) {
            1 -> R.layout.mall_activity_goods_detail_dtk_common_1
            2 -> R.layout.mall_activity_goods_detail_dtk_common_2
            else -> R.layout.mall_activity_goods_detail_dy
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before goodsId is read below. Without it, goodsId stays at its empty default
        // and the activity would always finish.
        ARouter.getInstance().inject(this)

        initOnclick()

        // Hidden for every style. setStyle and onGoodsDet never show these views again.
        findViewById<TextView>(R.id.tvDetailCommon10)?.visibility = View.GONE
        findViewById<TextView>(R.id.tvDetailCommon4)?.visibility = View.GONE

        if (TextUtils.isEmpty(goodsId)) {
            showToast("商品异常")
            finish()
            return
        } else {
            // The BOOLEAN_TYPE2 extra may carry the product as JSON. When it parses and has a
            // non-empty end_price, the page is drawn from it at once. The full request below then
            // calls onGoodsDet again, and the later call overwrites the views.
            val dy = GsonUtils.parseJSON(
                intent?.getStringExtra("BOOLEAN_TYPE2"),
                DYGoodsDetEntityNew::class.java
            )
            if (dy != null) {
                if (!dy.end_price.isNullOrEmpty()) {
                    onGoodsDet(dy)
                }
            }
        }
        findViewById<MyDistanceScrollView>(R.id.scrollview).setOnScrollListener(this)

        mPresenter?.getMarqueeData(this, findViewById<MarqueeTextView>(R.id.marquee), "2")

        // The network answer comes back through doDetImgList, doIsCollect and onGoodsDet.
        mPresenter?.getGoodsDet(goodsId)

        findViewById<RecyclerView>(R.id.rvListImg)?.adapter = mAdapter
        val layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rvListImg)?.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rvListImg).isNestedScrollingEnabled = false

        findViewById<TextView>(R.id.tvSkipPlat)?.text = "跳转至抖音"
        findViewById<TextView>(R.id.tvShopType)?.text = "抖音"
        StatusBarUtil.setStatusBarTextColor(this, true)

        // In review mode the rebate text and share button are hidden, and the get-coupon button is
        // given its own background to replace the default.
        if (ReviewUtils.isReviewMode()) {
            findViewById<TextView>(R.id.tvFan)?.visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.llShare)?.visibility =
                View.GONE
            findViewById<ConstraintLayout>(R.id.llToApp)
                ?.background = ContextCompat.getDrawable(
                this,
                R.drawable.mall_shape_ff002b_6
            )
        }
        findViewById<TextView>(R.id.tvAllowanceMoney2)?.text = String.format(
            BaseApp.instance.getString(R.string.string_tick_name),
            TTAdManagerHolder.getAppName(BaseApp.instance)
        )
        findViewById<TextView>(R.id.tvAppNmae)?.text = String.format(
            BaseApp.instance.getString(R.string.string_see_order),
            TTAdManagerHolder.getAppName(BaseApp.instance)
        )

        setStyle(styleType)

        // The coupon block stays hidden unless couponStateOpen is true, and a null sysInfo counts
        // as false. The cashCoupView callback in onGoodsDet can still make it visible again when a
        // coupon amount is above zero.
        val mInfo = BaseInfo.getInstance()?.sysInfo
        if (!(mInfo?.couponStateOpen ?: false)) {
            findViewById<ConstraintLayout>(R.id.clLayoutCoupon)?.visibility = View.GONE
        }
        findViewById<LinearLayout>(R.id.lly_score_container)?.visibility = View.GONE

        // When ShapeUtils asks for it, the texts and backgrounds are recoloured through
        // changeTvColor and changeViewBackground with these fixed arguments. Views missing from
        // the current layout come back as null from findViewById and are passed on as null.
        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvName1), 1)
            ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvName2), 1)
            ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvName3), 1)
            ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvName4), 1)

            ShapeUtils.changeViewBackground(findViewById<View>(R.id.viewGoods1), 10, 0)
            ShapeUtils.changeViewBackground(findViewById<View>(R.id.viewGoods2), 10, 0)

            ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvAllowanceMoney), 1)
            ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvGoodsCommFan), 1)
            ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvDaoshouJia), 1)
            ShapeUtils.changeTvColor(findViewById<MoneyTextview>(R.id.mtvNewPrice2), 1)
            ShapeUtils.changeTvColor(findViewById<MoneyTextview>(R.id.mtvNewView2), 1)
            ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvFanMoney), 1)

            ShapeUtils.changeViewBackground(findViewById<ConstraintLayout>(R.id.clContainer), 12, 6)

            ShapeUtils.changeViewBackground(
                findViewById<TextView>(R.id.tvAllowanceIcon),
                4,
                2
            )
            ShapeUtils.changeViewBackground(findViewById<TextView>(R.id.tvFanMoney), 6, 2)

            // The main button's background depends on the layout. Style 1 uses changeViewBacRadis
            // with corner values, and the others use changeViewBackground with different second
            // arguments.
            when (styleType) {
                1 -> ShapeUtils.changeViewBacRadis(
                    findViewById<ConstraintLayout>(R.id.llToApp),
                    0,
                    20,
                    20,
                    0
                )
                2 -> ShapeUtils.changeViewBackground(
                    findViewById<ConstraintLayout>(R.id.llToApp),
                    4,
                    20
                )
                else -> ShapeUtils.changeViewBackground(
                    findViewById<ConstraintLayout>(R.id.llToApp),
                    4,
                    6
                )
            }
            if (styleType == 2) {
                ShapeUtils.changeViewBackground(
                    findViewById<ConstraintLayout>(R.id.llShare),
                    6,
                    20
                )
                ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvShare), 1)
                ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvRemain), 1)
            }

            ShapeUtils.changeViewBackground(findViewById<TextView>(R.id.tvShopType), 4, 9)
            ShapeUtils.changeViewBackground(
                findViewById<ConstraintLayout>(R.id.clLayout3),
                18,
                0
            )
            ShapeUtils.changeViewBackground(findViewById<LinearLayout>(R.id.clLayout5), 18, 0)
            ShapeUtils.changeTvColor(findViewById<MoneyTextview>(R.id.mtvNewViewCommon), 1)
            ShapeUtils.changeTvColor(findViewById<MoneyTextview>(R.id.mtvNewPriceCommon), 1)
            ShapeUtils.changeViewBackground(
                findViewById<TextView>(R.id.tvResCommon),
                4,
                10
            )

            ShapeUtils.changeViewBackground(
                findViewById<ConstraintLayout>(R.id.clGoodsCom1),
                4,
                6
            )
            ShapeUtils.changeViewBackground(
                findViewById<ConstraintLayout>(R.id.clLayoutCoupon),
                4,
                6
            )

            ShapeUtils.changeViewBackground(
                findViewById<ConstraintLayout>(R.id.clGoodsCom2),
                18,
                0
            )
            ShapeUtils.changeViewBackground(
                findViewById<LinearLayout>(R.id.llCommonGetCon),
                18,
                0
            )
        }
        // Each style sends its own set of label views to a different ShapeUtils helper. tvFan
        // appears in all three sets.
        when (styleType) {
            1 -> ShapeUtils.dealGoodsDetail2View(
                findViewById<TextView>(R.id.tvCommonPart),
                findViewById<TextView>(R.id.tvDetailCommon1),
                findViewById<TextView>(R.id.tvDetailCommon2),
                findViewById<TextView>(R.id.tvDetailCommon3),
                findViewById<TextView>(R.id.tvShareRemind2),
                findViewById<TextView>(R.id.tvFan)
            )
            2 -> ShapeUtils.dealGoodsDetail3View(
                findViewById<TextView>(R.id.tvDetailCommon9),
                findViewById<TextView>(R.id.tvRemain),
                findViewById<TextView>(R.id.tvFan)
            )
            else -> ShapeUtils.dealGoodsDetai1lView(
                findViewById<TextView>(R.id.tvTicketMoney2),
                findViewById<TextView>(R.id.tvAllowanceMoney2),
                findViewById<TextView>(R.id.tvShareRemind),
                findViewById<TextView>(R.id.tvFan)
            )
        }
        // Runs for every style and after the review-mode changes above, so it works on the share
        // and buy buttons as those changes left them.
        ShapeUtils.dealGoodsDetailShareBuyView(
            findViewById<LinearLayout>(R.id.llShareBuy),
            findViewById<ImageView>(R.id.ivSharePic),
            findViewById<ImageView>(R.id.ivBuyPic),
            findViewById<ConstraintLayout>(R.id.llShare),
            findViewById<ConstraintLayout>(R.id.llToApp)
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onGoodsDet(dtkGoodsDet: DYGoodsDetEntityNew) {
        this.item = dtkGoodsDet
        findViewById<TextView>(R.id.tvTitle)?.text =
            "　 " + (item?.product_title ?: item?.itemtitle)
        findViewById<TextView>(R.id.tvMonthSales)?.text = "销量 ${item?.sales}"
        findViewById<TextView>(R.id.tvMonthSale)?.text = "已售 ${item?.sales}"
        val platfroms = MoneyCaltHelper.Platfroms.DY
        val userFeeEntity = MoneyCaltHelper.getUserFeeByPlatform(platfroms, dtkGoodsDet)

        findViewById<GoodsMoneyTextView>(R.id.gmtMoney)?.setMoney(
            userFeeEntity.goodsSalePrice
        )
        if (styleType != 1 && styleType != 2) {
            findViewById<GoodsMoneyTextView>(R.id.gmtMoney)
                ?.setTicketName(BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition1)
        }
        findViewById<MoneyTextview>(R.id.mtvNewPrice2)?.text = userFeeEntity.goodsSalePrice
        findViewById<TextView>(R.id.tvReceiveRemind)?.text = userFeeEntity.settlePriceDesc
        findViewById<GoodsMoneyTextView>(R.id.gmtMoney)?.setMoneyType(userFeeEntity.priceSaleType)
        findViewById<MoneyTextview>(R.id.mtvNewPriceCommon)?.text = userFeeEntity.goodsSalePrice
        findViewById<MoneyTextview>(R.id.mtvNewPriceCommon)?.text = userFeeEntity.goodsSalePrice

        when (styleType) {
            1 -> {
                findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setMoney(
                    item?.price
                )
                findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setMoneyType(0)
            }
            2 -> {
                findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setMoneys(
                    userFeeEntity.goodsSalePrice
                )
                findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setMoneyType(userFeeEntity.priceSaleType)
            }
            else -> {
                findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setMoney(
                    userFeeEntity.goodsSalePrice
                )
                findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setMoneyType(userFeeEntity.priceSaleType)
            }
        }

        // A priceSaleType of 1 puts a minus before the currency sign in both price prefixes. Any
        // other type shows the plain sign.
        if (userFeeEntity.priceSaleType == 1) {
            findViewById<MoneyTextview>(R.id.mtvNewView2)?.text = "=  -¥"
            findViewById<MoneyTextview>(R.id.mtvNewViewCommon)?.text = "-¥"
        } else {
            findViewById<MoneyTextview>(R.id.mtvNewView2)?.text = "=  ¥"
            findViewById<MoneyTextview>(R.id.mtvNewViewCommon)?.text = "¥"
        }

        if (styleType == 1) {
            findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setTicketShow(View.GONE)
        }
        // priceDis is the sale price divided by the list price, times 1000. For a sale price of
        // 59.9 and a list price of 99.9 it is about 599.6, so tvResCommon is shown. A missing or
        // unparseable list price divides by 1.0. Values outside 0 to 1000 leave the view's
        // visibility as it was, but its text is still set.
        val productPrice = userFeeEntity.goodsSalePrice.toDoubleOrNull() ?: 0.0
        val priceDis =
            (productPrice / (item?.price?.toDoubleOrNull() ?: 1.0) * 100 * 10)
        if (priceDis > 0 && priceDis < 1000) {
            findViewById<TextView>(R.id.tvResCommon)?.visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tvResCommon)?.text =
            LocalStringUtils.moneyFenToyuanWOP(priceDis.toString()) + "折"
        findViewById<MoneyTextview>(R.id.tvOldPrice)?.text =
            "¥${item?.price}"
        findViewById<MoneyTextview>(R.id.tvOldPrice2)?.text =
            "¥${item?.price}"
        findViewById<TextView>(R.id.tvOldMoney)?.text =
            "¥${item?.price}"
        findViewById<MoneyTextview>(R.id.tvOldPrice)?.paint?.flags =
            Paint.STRIKE_THRU_TEXT_FLAG
        findViewById<MoneyTextview>(R.id.tvOldPrice2)?.paint?.flags =
            Paint.STRIKE_THRU_TEXT_FLAG
        findViewById<TextView>(R.id.tvOldMoney)?.paint?.flags =
            Paint.STRIKE_THRU_TEXT_FLAG

        // This share amount is reused below in tvShare, tvAllowanceMoney, tvCommission,
        // mtvNewPriceCommon2 and both meal-view texts.
        val shareMoney =
            MoneyCaltHelper.getDyNewShareMoney(dtkGoodsDet)
        findViewById<TextView>(R.id.tvShare)?.text = "¥" + shareMoney
        findViewById<TextView>(R.id.tvAllowanceMoney)?.text = "¥" + shareMoney
        findViewById<TextView>(R.id.tvShopName)?.text = dtkGoodsDet?.shop_name

        findViewById<ImageView>(R.id.imgShopLogo)
            ?.setImageResource(R.mipmap.ic_small_dy)

        findViewById<ImageView>(R.id.ivPlateLogo)
            ?.setImageResource(R.mipmap.ic_small_dy)
        findViewById<ImageView>(R.id.ivMallPlat)
            ?.setImageResource(R.mipmap.ic_small_dy)
        // The coupon rows appear only when coupon_price parses to more than 0. An empty or
        // unparseable value takes the else branch, which shows 0.00 and hides the coupon layouts.
        if (!TextUtils.isEmpty(dtkGoodsDet?.coupon_price) && (dtkGoodsDet?.coupon_price?.toDoubleOrNull()
                ?: 0.0) > 0
        ) {
            findViewById<TextView>(R.id.tvTicketMoneys)?.text =
                "¥${dtkGoodsDet?.coupon_price}"
            findViewById<QuanTextView>(R.id.qtMoney)?.setTicketMoney(dtkGoodsDet?.coupon_price)
            this.mCouponUrl = ""
            findViewById<ConstraintLayout>(R.id.clLayout3)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.clLayout5)?.visibility = View.VISIBLE
            findViewById<MoneyTextview>(R.id.mtvNewPriceCommon6)?.text = dtkGoodsDet?.coupon_price
            findViewById<MoneyTextview>(R.id.mtvNewPriceCommon8)?.text = dtkGoodsDet?.coupon_price
            findViewById<LinearLayout>(R.id.llLayoutCommonCop)?.visibility = View.VISIBLE

            // The server setting picks how the commission shows. With "2", share money and coupon
            // are added and passed to roundHalfuP with 2 places, so 3.5 + 10 gives 13.5. With "3",
            // both show separately, as "¥3.5+¥10". With any other value or null, only the share
            // money shows.
            when (BaseInfo.getInstance()?.sysInfo?.goodsDetailShowMoneyType) {
                "2" -> {
                    findViewById<TextView>(R.id.tvCommission)
                        ?.text = "¥" + LocalStringUtils.roundHalfuP(
                        ((shareMoney.toDoubleOrNull() ?: 0.0) + (dtkGoodsDet?.coupon_price?.toDoubleOrNull()
                            ?: 0.0)).toString(), 2
                    )
                }
                "3" -> {
                    findViewById<TextView>(R.id.tvCommission)
                        ?.let {
                            it.text = if ((dtkGoodsDet?.coupon_price?.toDoubleOrNull() ?: 0.0) > 0) {
                                "¥" + shareMoney + "+" + "¥" + dtkGoodsDet?.coupon_price
                            } else {
                                "¥" + shareMoney
                            }
                        }
                }
                else -> {
                    findViewById<TextView>(R.id.tvCommission)?.text = "¥" + shareMoney
                }
            }
        } else {
            findViewById<TextView>(R.id.tvTicketMoneys)?.text = "¥0.00"
            findViewById<QuanTextView>(R.id.qtMoney)?.setTicketMoney("0.00")
            findViewById<ConstraintLayout>(R.id.clLayout3)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.clLayout5)?.visibility = View.GONE
            findViewById<MoneyTextview>(R.id.mtvNewPriceCommon6)?.text = "0.00"
            findViewById<MoneyTextview>(R.id.mtvNewPriceCommon8)?.text = "0.00"
            findViewById<LinearLayout>(R.id.llLayoutCommonCop)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvCommission)?.text = "¥" + shareMoney
        }

        findViewById<MoneyTextview>(R.id.mtvNewPriceCommon2)?.text = shareMoney.toString()
        findViewById<TextView>(R.id.tvDiscountPrice)?.text = ReviewUtils.getDiscountPriceText(
            item?.end_price,
            MoneyCaltHelper.getUserFeeByPlatform(platfroms, dtkGoodsDet)
        )
        // The listener is registered before getData below so the result is not missed. When the
        // returned couponMoney is above zero, the coupon row is shown with it converted through
        // moneyFenToyuanWOP. Otherwise the row is hidden.
        findViewById<CashCouponNumView>(R.id.cashCoupView)?.setMarqueeGoneListener(object :
            CashCouponNumView.MarqueeGoneListener {
            override fun marqueeGone(entity: UserCopItemEntity?) {
                val couponMoney = entity?.couponMoney?.toDoubleOrNull() ?: 0.0
                if (couponMoney > 0) {
                    findViewById<ConstraintLayout>(R.id.clLayoutCoupon)?.visibility = View.VISIBLE
                    findViewById<MoneyTextview>(R.id.mtvNewPriceCommon4)?.text =
                        LocalStringUtils.moneyFenToyuanWOP(entity?.couponMoney)
                } else {
                    findViewById<ConstraintLayout>(R.id.clLayoutCoupon)?.visibility = View.GONE
                }
            }
        })
        // The coupon lookup is keyed by product, platform name, end_price as the amount paid, and
        // shop. The last argument to getData is true for styles 1 and 2.
        val cashBean = CashCouponNumParams()
        cashBean.goodsId = dtkGoodsDet?.product_id
        cashBean.pltType = platfroms.name
        cashBean.realPayMoney = dtkGoodsDet?.end_price
        cashBean.shopId = item?.shop_id?.toString()
        cashBean.shopName = item?.shop_name
        findViewById<CashCouponNumView>(R.id.cashCoupView)?.getData(
            cashBean,
            findViewById<CashCouponNumView>(R.id.cashCoupView),
            styleType != 0
        )

        // Registered again on every onGoodsDet call, and each new listener captures that call's
        // shareMoney. The rate branch needs both a converted percent above zero and isShowRate
        // true. Only that branch passes mealRate to the ad view and shows the rebate percent
        // texts.
        findViewById<GoodsMealView>(R.id.goodMealView)?.setMarqueeGoneListener(object :
            GoodsMealView.MarqueeGoneListener {
            override fun marqueeGone(mealRes: UserMealResEntity?) {
                val percent = LocalStringUtils.moneyFenToyuanWOP(mealRes?.orderMeal?.precent)
                if ((percent?.toDoubleOrNull() ?: 0.0) > 0 && mealRes?.orderMeal?.isShowRate() == true) {
                    // A configured goodsDetailPosition2 label replaces the default
                    // estimated-income prefix in front of the share money. The same rule applies
                    // in the else branch.
                    if (!BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition2.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.tvRes2)?.text =
                            BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition2 + "¥" + shareMoney + "\n" + "+" + percent + "%返利金额"
                    } else {
                        findViewById<TextView>(R.id.tvRes2)?.text =
                            "预估收益¥" + shareMoney + "\n" + "+" + percent + "%返利金额"
                    }
                    findViewById<TextView>(R.id.tvGoodsCommFan)?.text = "+" + percent + "%返利金额"
                    findViewById<TextView>(R.id.tvFanMoney)?.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvFanMoney)?.text = "+" + percent + "%返利金额"
                    findViewById<GoodsDetailAdView>(R.id.gdaView)?.let {
                        val params = H5ExtraBean()
                        params.goodsDetailId = goodsId
                        params.mealRate = mealRes?.orderMeal?.precent
                        params.pltType = MoneyCaltHelper.Platfroms.DY.name
                        it.setGoodsInfo(params)
                    }
                    findViewById<GoodsDetailAdView>(R.id.gdaView)?.let {
                        val params = GoodsDetailAdParams()
                        params.setPltType(MoneyCaltHelper.Platfroms.DY.name)
                        it.getData(params)
                    }
                } else {
                    if (!BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition2.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.tvRes2)?.text =
                            BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition2 + "¥" + shareMoney
                    } else {
                        findViewById<TextView>(R.id.tvRes2)?.text =
                            "预估收益¥" + shareMoney
                    }

                    findViewById<GoodsDetailAdView>(R.id.gdaView)?.let {
                        val params = H5ExtraBean()
                        params.goodsDetailId = goodsId
                        params.pltType = MoneyCaltHelper.Platfroms.DY.name
                        it.setGoodsInfo(params)
                    }
                    findViewById<GoodsDetailAdView>(R.id.gdaView)?.let {
                        val params = GoodsDetailAdParams()
                        params.setPltType(MoneyCaltHelper.Platfroms.DY.name)
                        it.getData(params)
                    }
                }
            }
        })
        // isFirst starts false and is set true at the end of every call, so the meal data is
        // requested only on the first onGoodsDet call.
        if (!isFirst) {
            findViewById<GoodsMealView>(R.id.goodMealView)?.getData(findViewById<GoodsMealView>(R.id.goodMealView))
        }
        isFirst = true
    }

    private var isFirst = false
    /**
     * Called by MyDistanceScrollView with the scroll offset in pixels. Up to 80dp, the top bar and
     * scroll-to-top button are hidden. Between 80dp and 375dp the bar fades in with alpha 255 × (y
     * − 80dp) / 375dp. Past 375dp it is fully opaque.
     */
    override fun onScroll(y: Int) {
        if (y <= DisplayUtils.dp2px(mContext, 80)) {
            findViewById<LinearLayout>(R.id.flTop)?.visibility = setGone(false)
            findViewById<ImageView>(R.id.iv_scroll_top)?.visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.flTop)?.visibility = setGone(true)
            findViewById<ImageView>(R.id.iv_scroll_top)?.visibility = View.VISIBLE
            if (y > DisplayUtils.dp2px(mContext, 80) && y <= DisplayUtils.dp2px(mContext, 375)) {
                // The divisor is 375dp, not the 295dp span, so the fade peaks near 255 × 295 / 375
                // ≈ 200 at y = 375dp. It then jumps to 255 past that point. Halfway, at y =
                // 227.5dp, alpha is 255 × 147.5 / 375 ≈ 100.
                val alpha =
                    255 * ((y.toFloat() - DisplayUtils.dp2px(mContext, 80)) / DisplayUtils.dp2px(
                        mContext,
                        375
                    ))
                findViewById<LinearLayout>(R.id.flTop)?.setBackgroundColor(Color.argb(alpha.toInt(), 255, 255, 255))
            } else {
                findViewById<LinearLayout>(R.id.flTop)?.setBackgroundColor(Color.argb(255, 255, 255, 255))
            }
        }
        // Since y appears on both sides, the test reduces to whether the list's screen top is
        // still more than 80dp below the top of the screen.
        val location = IntArray(2)
        findViewById<RecyclerView>(R.id.rvListImg)?.getLocationOnScreen(location)
        // The scroll offset is compared with the offset that brings the image list's top to 80dp
        // below the screen top, where the ll_4 tap leaves it. The pairs ll_1/ll_4 and ll_2/ll_3
        // always get opposite setGone values.
        if (y < location[1] + y - DisplayUtils.dp2px(mContext, 80)) {
            findViewById<LinearLayout>(R.id.ll_1)?.visibility = setGone(true)
            findViewById<LinearLayout>(R.id.ll_2)?.visibility = setGone(false)
            findViewById<LinearLayout>(R.id.ll_3)?.visibility = setGone(false)
            findViewById<LinearLayout>(R.id.ll_4)?.visibility = setGone(true)
        } else {
            findViewById<LinearLayout>(R.id.ll_1)?.visibility = setGone(false)
            findViewById<LinearLayout>(R.id.ll_2)?.visibility = setGone(true)
            findViewById<LinearLayout>(R.id.ll_3)?.visibility = setGone(true)
            findViewById<LinearLayout>(R.id.ll_4)?.visibility = setGone(false)
        }
    }


    /**
     * Makes the status bar transparent and sets its text colour with false. onCreate also calls
     * setStatusBarTextColor with true, and the text colour follows whichever call runs last.
     */
    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    /**
     * Called from onCreate with styleType, after the detail from the extra may already have been
     * drawn. It changes labels, ticket names and backgrounds that only the matching layout has.
     * For styles 2 and default, a non-empty goodsDetailPosition1 from sysInfo replaces the ticket
     * name. For style 2, the fixed default name is used when that setting is empty.
     */
    fun setStyle(style: Int) {
        when (style) {
            1 -> {
                findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setTicketName("")
                findViewById<LinearLayout>(R.id.llIsLike)?.visibility = View.GONE
                // Style 1 clears gmtMoney2's ticket name, and onGoodsDet also hides its ticket for
                // this style.
                findViewById<TextView>(R.id.tvRes)?.setText("抖音价")
                findViewById<View>(R.id.line4)?.visibility = View.GONE
                findViewById<View>(R.id.line41)?.visibility = View.GONE
                findViewById<View>(R.id.clCommonLayout)?.visibility = View.VISIBLE

                findViewById<ConstraintLayout>(R.id.clLayoutGoodsDetail2)?.setBackground(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.shape_white_corners_6_fill
                    )
                )
                findViewById<TextView>(R.id.tvCommonPart)
                    ?.setText(TTAdManagerHolder.getAppName(BaseApp.instance) + "到手价")

                findViewById<TextView>(R.id.tvDetailCommon3)
                    ?.setText(TTAdManagerHolder.getAppName(BaseApp.instance) + "优享券")
            }
            2 -> {
                findViewById<View>(R.id.line4)?.visibility = View.GONE
                findViewById<View>(R.id.line41)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.llIsLike)?.visibility = View.GONE

                if (!BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition1.isNullOrEmpty()) {
                    findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)
                        ?.setTicketName(BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition1)
                } else {
                    findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setTicketName("到手价")
                }
                findViewById<TextView>(R.id.tvDetailCommon9)
                    ?.setText(TTAdManagerHolder.getAppName(BaseApp.instance) + "优享券")
                findViewById<TextView>(R.id.tvDetailCommon3)
                    ?.setText(TTAdManagerHolder.getAppName(BaseApp.instance) + "优享券")

                findViewById<ConstraintLayout>(R.id.clLayoutGoodsDetail2)?.setBackground(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.shape_white_corners_6_fill
                    )
                )
            }
            else -> {
                if (!BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition1.isNullOrEmpty()) {
                    findViewById<GoodsMoneyTextView>(R.id.gmtMoney)?.setTicketName(
                        BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition1
                    )
                }
            }
        }
    }

    /**
     * Gives the base activity a new presenter for this screen. The mPresenter calls throughout
     * this class go to that presenter.
     */
    override fun createPresenter(): DYGoodsDetPresenterImpl {
        return DYGoodsDetPresenterImpl()
    }
}
