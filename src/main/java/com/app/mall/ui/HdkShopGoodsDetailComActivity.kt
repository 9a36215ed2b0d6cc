/*
 * Shows the detail page for one Taobao goods, fetched by the id handed to the activity, and lets
 * the user collect it, copy its title, link or Taobao password, open the coupon flow or jump to
 * related goods. onCreate checks the id, optionally draws a goods passed in as JSON, asks the
 * presenter for the detail and marquee data, and styles the views for the layout chosen by
 * AppComUtils.goodsDetailType. The presenter answers through the View callbacks (doBannerList,
 * doGoodsDetail, doImg, doImgList, doIsCollect, doLikeList, doLowPriceTips, doGoodsToUrl), which
 * fill the views. styleType is read once and picks both the inflated layout and the many per-style
 * branches. Scrolling drives the top bar fade, the tab indicators and pausing of the GSY video
 * player.
 */
package com.app.mall.ui

import com.app.mall.setGone
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.HdkShopGoodsDetailContract
import com.app.mall.presenter.HdkShopGoodsDetailContractPresenterImpl
import com.app.mall.ui.adapter.DtkCNXHShopAdapter2
import com.app.mall.ui.adapter.DtkImageAdapter
import com.app.mall.ui.dialog.GoodsSettleRemindDialog
import com.app.mall.ui.holder.BannerHolderCreator
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.AdEntity
import com.frame.common.entity.CashCouponNumParams
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkPriceHistoryBean
import com.frame.common.entity.GoodsDetailAdParams
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.UserCopItemEntity
import com.frame.common.entity.UserMealResEntity
import com.frame.common.ui.WebviewLoadRichDataActivity
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.getAppCouponConditions
import com.frame.common.utils.getDtkNewBean
import com.frame.common.utils.ad.TTAdManagerHolder
import com.frame.common.widget.CashCouponNumView
import com.frame.common.widget.GoodsMealView
import com.frame.common.widget.getGoodsDetailView
import com.frame.common.widget.setGoodsDetailExpandState
import com.frame.core.base.BaseApp
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.Goods
import com.frame.core.entity.H5ExtraBean
import com.frame.core.entity.RuleTipEntity
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.DateUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtils
import com.frame.core.utils.StatusBarUtil
import com.frame.core.utils.setFastClickInterceptListeners
import com.frame.core.widget.MyDistanceScrollView
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import app.goods.share.ShareImageHelper
import app.config.common.kit.ReviewUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.mall_activity_goods_detail_dtk.*
import java.lang.ref.WeakReference

/**
 * ARouter route for this page; the activity implements the presenter's View contract and listens
 * to the MyDistanceScrollView so onScroll can react to scroll position.
 */
@Route(path = "/mall/HdkShopGoodsDetailComActivity")
class HdkShopGoodsDetailComActivity : BaseAppActivity<HdkShopGoodsDetailContract.Presenter>(), HdkShopGoodsDetailContract.View, MyDistanceScrollView.OnScrollListener {
    /**
     * Built lazily by showCopyPopWindow on the first long press of the title and reused
     * afterwards.
     */
    var mPop: PopupWindow? = null

    @JvmField
    @Autowired(name = "id")
    var goodsId = ""

    @JvmField
    @Autowired(name = "actStatus")
    var actStatus: Int? = 0
    /**
     * Last entity passed to doGoodsDetail; the settle-remind click handlers read it and do nothing
     * while it is still null.
     */
    private var item: HdkGoodsEntity? = null
    /**
     * Set after the first doGoodsDetail so goodMealView.getData is requested once, even if the
     * detail is drawn more than once.
     */
    private var isFirst = false

    // 淘口令
    var goodsTaoChainUrl: String? = null

    // 短链接
    var goodsChainUrl: String? = null

    // 商品图片
    private var image: String? = null

    /**
     * Passed with every getShopDetail and getOpenThirdApp request; no code here changes it.
     */
    var bizSceneId = "1"

    /**
     * getCoupon resets this to "1" before every third-app request.
     */
    var promotionType = "1"

    // 优惠券信息
    private var couponLink = ""

    /**
     * Read once when the activity is constructed; 1 and 2 select the two common layouts and any
     * other value selects the default layout, and the same value is branched on throughout the
     * class.
     */
    private val styleType =  AppComUtils.goodsDetailType
    /**
     * Example: goodsDetailType 2 inflates mall_activity_goods_detail_dtk_common_2; 0 or any
     * unlisted value falls to mall_activity_goods_detail_dtk.
     */
    override fun getActivityLayoutId(): Int {
        return when (styleType) {
            1 -> R.layout.mall_activity_goods_detail_dtk_common_1
            2 -> R.layout.mall_activity_goods_detail_dtk_common_2
            else -> R.layout.mall_activity_goods_detail_dtk
        }
    }

    override fun dataForViewType(): Int {
        return 1
    }

    /**
     * Sets the status bar text colour to false here; onCreate later sets it to true after
     * super.onCreate returns.
     */
    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    override fun createPresenter(): HdkShopGoodsDetailContractPresenterImpl {
        return HdkShopGoodsDetailContractPresenterImpl()
    }


    override fun onBackPressed() {
        // When GSYVideoManager.backFromWindowFull(this) returns true, the back press is consumed and the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    private var ruleDescContent = ""

    /**
     * Order matters: click handlers are wired first, the id is resolved and validated before any
     * request, and the presenter is asked for data only once the id is known to be non-empty.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initOnclick()
        // The collect and footprint pages hand over the whole goods as "bean" instead of its id.
        (intent?.getSerializableExtra("bean") as? HdkGoodsEntity)?.let { if (goodsId.isEmpty()) goodsId = it.itemid ?: "" }
        if (TextUtils.isEmpty(goodsId)) {
            showToast("参数异常")
            finish()
            return
        }
        // A goods serialized as JSON under "BOOLEAN_TYPE2" is drawn at once when it has a title,
        // so the page is filled before the network detail arrives; without a title it is ignored.
        val entity = GsonUtils.parseJSON(intent?.getStringExtra("BOOLEAN_TYPE2"), HdkGoodsEntity::class.java)
        if (entity != null) {
            if (!entity.itemtitle.isNullOrEmpty()) {
                doGoodsDetail(entity)
            }
        }
        StatusBarUtil.setStatusBarTextColor(this, true)
        // The third argument is always "1" here and in onNewIntent.
        mPresenter?.getShopDetail(goodsId, bizSceneId, "1")

        mPresenter?.getMarqueeData(this, marquee, "2")

        scrollview.setOnScrollListener(this)

        // In review mode the rebate label and share button are hidden, and the buy button gets a
        // fixed drawable instead of the themed one.
        if (ReviewUtils.isReviewMode()){
            tvFan?.visibility=View.GONE
            llShare?.visibility=View.GONE
            llToApp?.background=ContextCompat.getDrawable(this,R.drawable.mall_shape_ff002b_6)
        }

        tvAllowanceMoney2?.let {
            val name = BaseApp.instance.getString(R.string.string_tick_name)
            val string = String.format(name, TTAdManagerHolder.getAppName(BaseApp.instance))
            it.text = string
        }
        tvAppNmae?.let {
            val template = BaseApp.instance.getString(R.string.string_see_order)
            val string = String.format(template, TTAdManagerHolder.getAppName(BaseApp.instance))
            it.text = string
        }
        // setStyle sets texts that depend on styleType; the coupon block stays hidden unless the
        // system info exists and reports couponStateOpen.
        setStyle(styleType)
        val sysInfo = BaseInfo.getInstance()?.sysInfo
        if (sysInfo == null || !sysInfo.couponStateOpen) {
            clLayoutCoupon?.visibility = View.GONE
        }

        // When ShapeUtils reports a theme change, the text colours, icons and backgrounds used by
        // all three layouts are recoloured; views absent from the inflated layout are reached
        // through safe calls.
        if (ShapeUtils.isNeedChange()){
            ShapeUtils.changeTvColor(tvName1,1)
            ShapeUtils.changeTvColor(tvName2,1)
            ShapeUtils.changeTvColor(tvName3,1)
            ShapeUtils.changeTvColor(tvName4,1)

            ShapeUtils.changeViewBackground(viewGoods1,10, 0)
            ShapeUtils.changeViewBackground(viewGoods2,10, 0)
            ShapeUtils.changeTvColor(tvAllowanceMoney,1)
            ShapeUtils.changeTvColor(tvDaoshouJia,1)
            ShapeUtils.changeTvColor(mtvNewPrice2,1)
            ShapeUtils.changeTvColor(tvGoodsCommFan,1)
            ShapeUtils.changeTvColor(mtvNewView2,1)


            //商品详情1
            ShapeUtils.changeIvColor(imgDesc,1)
            ShapeUtils.changeIvColor(imgService,1)
            ShapeUtils.changeIvColor(imgShip,1)
            ShapeUtils.changeTvColor(tvFanMoney,1)
            ShapeUtils.changeViewBackground(tvFanMoney,6, 2)
            ShapeUtils.changeViewBackground(clContainer, 12, 6)
            ShapeUtils.changeViewBackground(tvAllowanceIcon, 4, 2)
            when (styleType){
                1->{
                    ShapeUtils.changeViewBacRadis(llToApp,0,20,20,0)
                }
                2->{
                    ShapeUtils.changeViewBackground(llToApp, 4, 20)

                }
                else->{
                    ShapeUtils.changeViewBackground(llToApp, 4, 6)
                }

            }
            if (styleType==2){
                ShapeUtils.changeViewBackground(llShare, 6, 20)
                ShapeUtils.changeTvColor(tvShare,1)
                ShapeUtils.changeTvColor(tvRemain,1)
            }
            ShapeUtils.changeViewBackground(tvShopType, 4, 9)

            //通用详情一
            ShapeUtils.changeViewBackground(clLayout3, 18, 0)
            ShapeUtils.changeViewBackground(clLayout5, 18, 0)
            ShapeUtils.changeTvColor(mtvNewViewCommon,1)
            ShapeUtils.changeTvColor(mtvNewPriceCommon,1)
            ShapeUtils.changeViewBackground(tvResCommon, 4, 10)
            ShapeUtils.changeViewBackground(clGoodsCom1, 4, 6)
            ShapeUtils.changeViewBackground(clLayoutCoupon, 4, 6)
            ShapeUtils.changeViewBackground(clGoodsCom2, 18, 0)
            ShapeUtils.changeViewBackground(llCommonGetCon, 18, 0)

            ShapeUtils.changeViewBackground(lly_low_price_tips, 4, 5)
            ShapeUtils.changeTvColor(tv_show_tips,1)
            ShapeUtils.changeTvColorDrawable(tv_show_tips,R.mipmap.ic_arrow_next_app_theme,1)
        }

        // Each style hands its own group of views to ShapeUtils; the share and buy views are
        // handled the same way for every style.
        when (styleType){
            1 -> {
                ShapeUtils.dealGoodsDetail2View(tvCommonPart, tvDetailCommon1, tvDetailCommon2, tvDetailCommon3, tvShareRemind2, tvFan)
            }
            2 ->   ShapeUtils.dealGoodsDetail3View(tvDetailCommon9,tvRemain,tvFan)
            else->   ShapeUtils.dealGoodsDetai1lView(tvTicketMoney2, tvAllowanceMoney2, tvShareRemind,tvFan)
        }
        ShapeUtils.dealGoodsDetailShareBuyView(llShareBuy, ivSharePic, ivBuyPic, llShare, llToApp)
    }

    /**
     * Builds the banner from the detail images, putting the video first when there is one.
     * Example: a video and three images give four pages, the video page showing the first image as
     * its cover through skipPlat.
     */
    override fun doBannerList(list: List<DtkGoodsDetailEntity>?, videoPath: String?) {
        image = list?.firstOrNull()?.img
        val adList = ArrayList<AdEntity>()
        // image is already updated before this return, even when nothing is shown.
        if (list.isNullOrEmpty() && videoPath.isNullOrEmpty()) {
            return
        }
        if (!videoPath.isNullOrEmpty()) {
            val adEntity = AdEntity()
            adEntity.picPath = videoPath
            adEntity.skipPlat = image
            adList.add(adEntity)
        }
        list?.let {
            for (detailEntity in it) {
                val adEntity = AdEntity()
                adEntity.picPath = detailEntity.img
                adList.add(adEntity)
            }
        }
        // The flag tells BannerHolderCreator whether the first page is a video.
        xBanner?.setBannerData(adList, BannerHolderCreator(this@HdkShopGoodsDetailComActivity, !videoPath.isNullOrEmpty()))
        xBanner?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * Fills every price, coupon, shop and rebate view from one entity; callers must pass a
     * non-null entity, since it is dereferenced with !! further down. The coupon and meal widgets
     * load asynchronously and report back through the listeners registered here.
     */
    @SuppressLint("SetTextI18n")
    override fun doGoodsDetail(entity: HdkGoodsEntity?) {
        item = entity
        //标签
        llTabContainer?.removeAllViews()
        // specialText arrives untyped: a list gives one tag view per non-empty element, a single
        // string gives one tag, and the literal text "null" is skipped in both cases. Tags are
        // cleared first so a redraw does not duplicate them.
        val specialText = entity?.specialText
        if (specialText is MutableList<*>) {
            val data: MutableList<*> = specialText
            if (data.isNotEmpty()) {
                llTabContainer?.visibility = View.VISIBLE
            }
            for (element in data) {
                val datum = element as? String
                if (!datum.isNullOrEmpty() && datum != "null") {
                    llTabContainer?.addView(getGoodsDetailView(WeakReference(this), datum))
                }

            }
        } else if (specialText is String && specialText.isNotEmpty() && specialText != "null") {
            llTabContainer?.addView(getGoodsDetailView(WeakReference(this), specialText))

        }
        //导购建议
        if (!entity?.guildText.isNullOrEmpty()) {
            tvAdvice?.visibility = View.VISIBLE
            tvAdvice2?.visibility = View.VISIBLE
            tvAdvice3?.visibility = View.VISIBLE
            tvAdvice3?.text = entity?.guildText
            setGoodsDetailExpandState(tvAdvice3, tvAdvice4, entity?.guildText)
        } else {
            tvAdvice?.visibility = View.GONE
            tvAdvice2?.visibility = View.GONE
            tvAdvice3?.visibility = View.GONE
        }

        // The !! here throws when entity is null, so the rest of the method can assume a value.
        tvMonthSales?.text = "${entity!!.todaysale}人购买"
        tvTitle?.text = "　 " + entity!!.itemtitle //商品名称
        // userFeeEntity supplies the sale price, its sign type and the settle description; a
        // priceSaleType of 1 makes the price views show a leading minus.
        val userFeeEntity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.TAOBAO, entity)
        mtvNewPrice2?.text=userFeeEntity.goodsSalePrice
        mtvNewPriceCommon?.text=userFeeEntity.goodsSalePrice
        gmtMoney?.setMoney(userFeeEntity.goodsSalePrice)

        if (styleType != 1 && styleType!=2) {
            gmtMoney?.setTicketName(BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition1)
        }

        tvReceiveRemind?.text = userFeeEntity.settlePriceDesc // 折扣商品垫付
        gmtMoney?.setMoneyType(userFeeEntity.priceSaleType)
        // Style 1 shows the coupon end price (itemendprice) in gmtMoney2 with money type 0 and
        // hides its ticket; the other styles show the computed sale price with its own money type,
        // style 2 through setMoneys.
        if (styleType == 1) {
            when (styleType){
                2 -> {
                    gmtMoney2?.setMoneys(entity!!.itemendprice)

                }
                else -> {
                    gmtMoney2?.setMoney(entity!!.itemendprice)
                }
            }
            gmtMoney2?.setMoneyType(0)
        } else {
            when (styleType){
                2 -> {
                    gmtMoney2?.setMoneys(userFeeEntity.goodsSalePrice)

                }
                else -> {
                    gmtMoney2?.setMoney(userFeeEntity.goodsSalePrice)
                }
            }
            gmtMoney2?.setMoneyType(userFeeEntity.priceSaleType)
        }
        if (userFeeEntity.priceSaleType == 1) {
            mtvNewView2?.text="=  -¥"
            mtvNewViewCommon?.text="-¥"
        } else {
            mtvNewView2?.text="=  ¥"
            mtvNewViewCommon?.text="¥"
        }
        if (styleType==1){
            gmtMoney2?.setTicketShow(View.GONE)
        }
        // Discount label: the sale price divided by the original, times 1000, goes through
        // moneyFenToyuanWOP and gets "折" appended. Example: sale 75 and original 100 give 750. An
        // unparsable original price counts as 1.0, and an unparsable sale price as 0.0.
        val shareCaltFloat = userFeeEntity.goodsSalePrice.toDoubleOrNull() ?: 0.0
        val originPrice = entity!!.itemprice?.toDoubleOrNull() ?: 1.0
        val shareMoney = (shareCaltFloat / originPrice * 100)*10
        val zhekoupers = LocalStringUtils.moneyFenToyuanWOP(shareMoney.toString())
        // The label is made visible only for results strictly between 0 and 1000, so a zero price
        // or one above the original keeps it hidden unless it was already visible.
        if (shareMoney>0.0&& shareMoney<1000.0){
            tvResCommon?.visibility=View.VISIBLE
        }
        tvResCommon?.text = "$zhekoupers" + "折"
        tvOldPrice?.text="¥"+entity.itemprice
        tvOldPrice2?.text="¥"+entity.itemprice
        tvOldMoney?.text="¥"+entity.itemprice
        tvOldPrice?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        tvOldPrice2?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        tvOldMoney?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        tvDetailCommon10?.let {
            // Coupon start and end are epoch seconds, multiplied by 1000 for DateUtils; an
            // unparsable value becomes 0, which formats as the epoch date.
            it.text = "使用时间:" + DateUtils.getDate((entity.couponstarttime?.toLongOrNull() ?: 0L) * 1000, "yyyy.MM.dd") + "-" + DateUtils.getDate((entity.couponendtime?.toLongOrNull() ?: 0L) * 1000, "yyyy.MM.dd")
        }

        tvDetailCommon4?.text = if (!entity.couponexplain.isNullOrEmpty()) entity.couponexplain.getAppCouponConditions() else ReviewUtils.getCouponConditionText(1)
        tvMonthSale?.text = "月销 " + entity.itemsale//销量
        // Estimated rebate: getHdkShareMoney first; when that is not a positive number, the
        // formatted shareAppMoney is used. The final value is also captured by the meal listener
        // below.
        var shareMoneyContent = MoneyCaltHelper.getHdkShareMoney(entity)
        val caltFloat = shareMoneyContent?.toDoubleOrNull() ?: 0.0
        if (caltFloat <= 0) {
            shareMoneyContent = LocalStringUtils.moneyWOP(entity.shareAppMoney)
        }
        tvBaoYou?.text = "快递 " + if ("1" == entity.is_shipping()) "包邮" else "不包邮"//是否包邮
        // The coupon rows are shown only when there is a coupon URL and the coupon amount parses
        // above zero; both failing cases zero the coupon amounts and show only the rebate.
        val couponurl = entity.couponurl
        if (!couponurl.isNullOrEmpty()) {
            val couponmoney = entity.couponmoney?.toDoubleOrNull() ?: 0.0
            if (couponmoney > 0) {
                couponLink = entity.couponurl!!
                tvTicketMoneys?.text = "¥" + entity.couponmoney
                qtMoney?.setTicketMoney(entity.couponmoney)
                llLayoutCommonCop?.visibility = View.VISIBLE
                clLayout3?.visibility = View.VISIBLE
                clLayout5?.visibility = View.VISIBLE
                mtvNewPriceCommon6?.text = "${entity.couponmoney}"
                mtvNewPriceCommon8?.text = "${entity.couponmoney}"
                // The system setting picks the rebate text: "2" sums rebate and coupon rounded
                // half up to two places, "3" shows "¥rebate+¥coupon", and anything else the rebate
                // alone. Example with rebate 3.5 and coupon 10: the sum mode shows 13.5 at
                // two-place rounding, the split mode shows ¥3.5+¥10.
                when (BaseInfo.getInstance()?.sysInfo?.goodsDetailShowMoneyType) {
                    "2" -> {
                        tvCommission?.text = "¥" + LocalStringUtils.roundHalfuP(((shareMoneyContent.toDoubleOrNull() ?: 0.0) + (entity.couponmoney?.toDoubleOrNull() ?: 0.0)).toString(), 2)
                    }
                    "3" -> {
                        tvCommission?.text = if ((entity.couponmoney?.toDoubleOrNull() ?: 0.0) > 0) "¥"+shareMoneyContent+"+¥${entity.couponmoney}" else "¥" + shareMoneyContent
                    }
                    else -> {
                        tvCommission?.text = "¥" + shareMoneyContent
                    }
                }
            } else {
                clLayout3?.visibility = View.GONE
                clLayout5?.visibility = View.GONE
                llLayoutCommonCop?.visibility = View.GONE
                tvCommission?.text = "¥" + shareMoneyContent
                tvTicketMoneys?.text="¥0.00"
                qtMoney?.setTicketMoney("0.00")
                mtvNewPriceCommon4?.text="0.00"
            }
        } else {
            clLayout3?.visibility = View.GONE
            clLayout5?.visibility = View.GONE
            llLayoutCommonCop?.visibility = View.GONE
            tvCommission?.text = "¥" + shareMoneyContent
            tvTicketMoneys?.text="¥0.00"
            qtMoney?.setTicketMoney("0.00")
            mtvNewPriceCommon4?.text="0.00"
        }
        // Shop type "B" is treated as Tmall for labels and logos; any other value, including null
        // for the logos, as Taobao.
        entity.shoptype?.let {
            tvShopType?.text = if (it == "B") "天猫" else "淘宝"
            tvSkipPlat?.text = if (it == "B") "跳转至天猫" else "跳转至淘宝"
        }
        ivPlateLogo?.setImageResource(if (entity.shoptype == "B") R.mipmap.icon_samll_tm else R.mipmap.icon_small_tb)
        ivMallPlat?.setImageResource(if (entity.shoptype == "B") R.mipmap.icon_samll_tm else R.mipmap.icon_small_tb)
        tvShopName?.text = entity.shopname// 店铺名字
        imgShopLogo?.let {
            GlideImageUtil.loadFitCenterImage(mContext, entity.shopicon, it, if (entity.shoptype == "B") R.mipmap.icon_samll_tm else R.mipmap.icon_small_tb)
        }
        // When Gson reads shop_score as a JSON object it becomes a LinkedTreeMap; the three scores
        // are read by key, and a missing key prints as "null". Any other shape hides the score
        // row.
        if (entity.shop_score is LinkedTreeMap<*, *>) {
            lly_score_container?.visibility = View.VISIBLE
            val map = entity.shop_score as LinkedTreeMap<*, *>
            tvDescScore?.text = "宝贝描述" + map["desc_score"]
            tvServiceScore?.text = "卖家服务" + map["serv_score"]
            tvShipScore?.text = "物流服务" + map["post_score"]
        } else {
            lly_score_container?.visibility = View.GONE
        }
        tvDesc?.text=entity.guide_article
        // When is_shipping contains "-", all three score icons switch to the down-arrow image.
        if (!TextUtils.isEmpty(entity.is_shipping())&&entity.is_shipping().contains("-")) {
            imgShip?.setImageResource(R.mipmap.mall_ic_taobao_down)
        }
        if (!TextUtils.isEmpty(entity.is_shipping())&&entity.is_shipping().contains("-")) {
            imgService.setImageResource(R.mipmap.mall_ic_taobao_down)
        }
        if (!TextUtils.isEmpty(entity.is_shipping())&&entity.is_shipping().contains("-")) {
            imgDesc?.setImageResource(R.mipmap.mall_ic_taobao_down)
        }
        tvShare?.text = "¥" + shareMoneyContent
        tvAllowanceMoney?.text = "¥" + shareMoneyContent
        mtvNewPriceCommon2?.text = "$shareMoneyContent"
        val string = "预估收益¥$shareMoneyContent"
        tv_share_money?.text = string
        // When the cash-coupon widget finishes, its coupon amount decides whether the coupon block
        // is shown; amounts that do not parse count as zero.
        cashCoupView?.setMarqueeGoneListener(object : CashCouponNumView.MarqueeGoneListener {
            override fun marqueeGone(couponBean: UserCopItemEntity?) {
                val couponMoney = couponBean?.couponMoney?.toDoubleOrNull() ?: 0.0
                if (couponMoney > 0) {
                    clLayoutCoupon?.visibility = View.VISIBLE
                    mtvNewPriceCommon4?.text = LocalStringUtils.moneyFenToyuanWOP(couponBean?.couponMoney)
                } else {
                    clLayoutCoupon?.visibility = View.GONE
                }
            }
        })
        // The query carries the goods, the Taobao platform, the original price converted by
        // moneyYuanToFen and the seller; the last argument is true for styles 1 and 2.
        cashCoupView?.getData(CashCouponNumParams().apply {
            goodsId = entity.itemid
            pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
            realPayMoney = LocalStringUtils.moneyYuanToFen(entity.itemprice)
            shopId = entity.seller_id
            shopName = entity.seller_name
        }, cashCoupView, styleType != 0)

        // When the meal data arrives, a positive rate that isShowRate allows adds a "+rate%返利金额"
        // line to the rebate texts and passes the meal percent to gdaView; otherwise only the
        // rebate is shown. gdaView.getData runs with Taobao parameters in both branches.
        goodMealView?.setMarqueeGoneListener(object : GoodsMealView.MarqueeGoneListener {
            override fun marqueeGone(entity: UserMealResEntity?) {
                val mealRate = LocalStringUtils.moneyFenToyuanWOP(entity?.orderMeal?.precent)
                val itemosts = mealRate?.toDoubleOrNull() ?: 0.0
                // itemosts is the meal percent after moneyFenToyuanWOP, or 0.0 when it does not
                // parse.
                if (itemosts > 0 && entity?.orderMeal != null && entity.orderMeal?.isShowRate() == true) {
                    val sysInfo = BaseInfo.getInstance()?.sysInfo
                    val str = sysInfo?.goodsDetailPosition2
                    if (!str.isNullOrEmpty()) {
                        tvRes2?.text = str + "¥" + shareMoneyContent + "\n+$mealRate%返利金额"
                    } else {
                        tvRes2?.text = "预估收益¥$shareMoneyContent" + "\n+$mealRate%返利金额"
                    }
                    tvGoodsCommFan?.text = "+$mealRate%返利金额"
                    tvFanMoney?.visibility = View.VISIBLE
                    tvFanMoney?.text = "+$mealRate%返利金额"
                    gdaView?.let {
                        val bean = H5ExtraBean()
                        bean.goodsDetailId = goodsId
                        bean.mealRate = entity.orderMeal?.precent
                        bean.pltType = MoneyCaltHelper.Platfroms.HDK.name
                        gdaView.setGoodsInfo(bean)
                    }
                    gdaView?.let {
                        // Inside these let blocks, entity names the new local bean, not the
                        // listener's argument.
                        val entity = GoodsDetailAdParams()
                        entity.pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                        gdaView.getData(entity)
                    }
                } else {
                    val str = BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition2
                    if (!str.isNullOrEmpty()) {
                        tvRes2?.text = str + "¥" + shareMoneyContent
                    } else {
                        tvRes2?.text = "预估收益¥$shareMoneyContent"
                    }

                    gdaView?.let {
                        val entity = H5ExtraBean()
                        entity.goodsDetailId = goodsId
                        entity.pltType = MoneyCaltHelper.Platfroms.HDK.name
                        gdaView.setGoodsInfo(entity)
                    }
                    gdaView?.let {
                        val entity = GoodsDetailAdParams()
                        entity.pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                        gdaView.getData(entity)
                    }
                }
            }
        })
        // Later redraws reuse the registered listener and do not request meal data again.
        if (!isFirst) {
            goodMealView?.getData(goodMealView)
            isFirst = true
        }
        tvDiscountPrice?.text = ReviewUtils.getDiscountPriceText(entity.itemendprice, MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.TAOBAO, entity))
    }

    /**
     * When the maximum and minimum commission rates differ, the presenter is asked to check the
     * Taobao low-price setting; otherwise nothing happens.
     */
    override fun doGoodsToUrl(entity: DtkGoodsEntity) {
        if (entity.maxCommissionRate != entity.minCommissionRate) {
            mPresenter?.checkTBLowpriceSetting()
        }
    }

    /**
     * Empty or null HTML is ignored, so earlier content stays.
     */
    override fun doImg(str: String?) {
        if (!str.isNullOrEmpty()) {
            tvHtmlText?.setHtmlText(str, styleType)
        }
    }

    /**
     * Shows the detail images in a vertical list; styles 1 and 2 use adapter type 2 and the
     * default style type 0. Nested scrolling is off so the list moves with the outer scroll view.
     */
    override fun doImgList(list: List<DtkGoodsDetailEntity>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        val data = ArrayList<String>()
        list.let { it ->
            for (detailEntity in it) {
                data.add(detailEntity.img)
            }
            var imageAdapter = DtkImageAdapter(data)
            imageAdapter.setType(if (styleType != 0) 2 else 0)
            rvListImg?.adapter = imageAdapter
            val manager = LinearLayoutManager(mContext)
            rvListImg?.layoutManager = manager
            rvListImg.isNestedScrollingEnabled = false
        }
    }

    /**
     * Exactly one of the collect and un-collect views is meant to show, chosen by isCollect.
     */
    override fun doIsCollect(isCollect: Boolean) {
        tvUnCollect?.visibility = setGone(isCollect)
        tvCollect?.visibility = setGone(!isCollect)
    }

    /**
     * Related goods appear in a three-column grid; a tap opens that goods' detail through
     * MallRouterManager, passing its id, the Taobao platform and the item converted by
     * getDtkNewBean as JSON.
     */
    override fun doLikeList(list: List<DtkGoodsEntity>) {
        llIsLike.visibility = setGone(list.isNotEmpty())
        val adapter = DtkCNXHShopAdapter2(list)
        mallFirseIndexList?.adapter = adapter
        val manager = GridLayoutManager(mContext, 3)
        mallFirseIndexList?.layoutManager = manager
        mallFirseIndexList?.isNestedScrollingEnabled = false
        adapter.setOnItemClickListener { _, _, position ->
            val bean = AppSkipGoodsDetailBean()
            bean.goodsIds = list[position].goodsId
            bean.pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
            bean.json = Gson().toJson(list[position]?.let { it.getDtkNewBean() })
            MallRouterManager.routerToGoodsDetail(WeakReference(this@HdkShopGoodsDetailComActivity), bean)

        }
    }

    // tb 是否是低价违规
    private var isLowPrice = false
    /**
     * The tip row is shown only when tbRegulationStatus is "1" and there is content; nothing here
     * hides it again. Its link opens the rule description in a rich-text web view.
     */
    override fun doLowPriceTips(ruleTips: RuleTipEntity?) {
        ruleDescContent = ruleTips?.desc ?: ""
        isLowPrice = "1" == ruleTips?.tbRegulationStatus
        if ("1" == ruleTips?.tbRegulationStatus && !TextUtils.isEmpty(ruleTips?.tbRegulationContent)) {
            lly_low_price_tips?.visibility = View.VISIBLE
            tv_lowprice_tips?.text = ruleTips?.tbRegulationContent
            tv_show_tips?.setOnClickListener {
                WebviewLoadRichDataActivity.startAct(mContext, "淘宝新规说明", ruleTips?.desc)
            }
        }
    }

    /**
     * Refetches the goods already held in goodsId; the id is not read again from the new intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        mPresenter?.getShopDetail(goodsId, bizSceneId, "1")
    }

    /**
     * Releases every GSY video so playback does not outlive the page.
     */
    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
    }

    private var isSet = false
    /**
     * Within 80dp of the top the top bar and scroll-to-top button hide and video this handler
     * paused resumes; below that the bar shows, fades in and playing video pauses.
     */
    override fun onScroll(scrollY: Int) {
        if (scrollY <= DisplayUtils.dp2px(mContext, 80)) {
            flTop?.visibility = setGone(false)
            iv_scroll_top?.visibility = View.GONE
            val manager = GSYVideoManager.instance()
            // isSet records that this handler called GSYVideoManager.onPause() while GSYVideoManager.instance() reported isPlaying.
            // GSYVideoManager.onResume() is called back near the top only in that case, so a pause made elsewhere is
            // left alone.
            if (!manager.isPlaying && isSet) {
                isSet = false
                GSYVideoManager.onResume()
            }
        } else {
            val manager = GSYVideoManager.instance()

            // Pauses only video that is actually playing, and isSet blocks repeated pauses on
            // every scroll event.
            if (manager.isPlaying && !isSet) {
                isSet = true
                GSYVideoManager.onPause()
            }
            flTop?.visibility = setGone(true)
            iv_scroll_top?.visibility = View.VISIBLE
            //渐变
            if (scrollY > DisplayUtils.dp2px(mContext, 80) && scrollY <= DisplayUtils.dp2px(mContext, 80 + 295)) {
                // Alpha grows with the distance past 80dp over a 375dp base. Example: 150dp past
                // the threshold gives 255 × 150 / 375 = 102. At 375dp the value is about 200;
                // beyond that the bar is fully opaque white.
                val i = 255 * ((scrollY.toFloat() - DisplayUtils.dp2px(mContext, 80)) / DisplayUtils.dp2px(mContext, 80 + 295))
                flTop?.setBackgroundColor(Color.argb(i.toInt(), 255, 255, 255))
            } else {
                flTop?.setBackgroundColor(Color.argb(255, 255, 255, 255))
            }
        }
        // The scrollY terms on both sides cancel, so the test is whether the image list's
        // on-screen top is still more than 80dp down; while it is, the main-image indicator pair
        // shows.
        val location = IntArray(2)
        rvListImg?.getLocationOnScreen(location)
        // Tab indicators switch on whether scrollY has passed the offset that brings the image
        // list's top to 80dp below the screen top.
        if (scrollY < location[1] + scrollY - DisplayUtils.dp2px(mContext, 80)) {
            //商品主图
            ll_1?.visibility = setGone(true)
            ll_2?.visibility = setGone(false)
            ll_3?.visibility = setGone(false)
            ll_4?.visibility = setGone(true)
        } else {
            //商品详情 猜你喜欢
            ll_1?.visibility = setGone(false)
            ll_2?.visibility = setGone(true)
            ll_3?.visibility = setGone(true)
            ll_4?.visibility = setGone(false)
        }
    }

    /**
     * Requires a login, since isToLogin returning false stops here, and a non-empty goodsId; the
     * presenter then opens the third-party app with type 1 and the current scene and promotion
     * type.
     */
    private fun getCoupon() {
        promotionType = "1"
        if (!LoginInfo.getInstance().isToLogin(this)) {
            return
        }
        if (goodsId.isNullOrEmpty()) {
            return
        }
        mPresenter?.getOpenThirdApp(mActivity, goodsId, 1, bizSceneId, promotionType)
    }

    override fun dtkPriceHistoryList(data: DtkPriceHistoryBean?) {
    }

    /**
     * Copies the short link (isLink true) or the Taobao password (false). The first time it is
     * fetched through ShareImageHelper and cached in the matching field; the method then calls
     * itself, finds the cache and copies it. A logged-out user gets nothing copied.
     */
    private fun getGoodsLink(isLink: Boolean) {
        if (mPresenter?.checkUserLogin(this, true) == true) {
            val link = if (isLink) goodsChainUrl else goodsTaoChainUrl
            if (link == null) {
                val id = goodsId
                showLoading()
                ShareImageHelper.getInstance().getGoodsShortUrl(this, Goods().apply {
                    pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                    goodsId = id
                    isTaoBaoLink = isLink
                }, Consumer<String> {
                    if (isLink) {
                        goodsChainUrl = it
                    } else {
                        goodsTaoChainUrl = it
                    }
                    // The field was just set, so this second call goes straight to the copy
                    // branch; a null result would start another fetch.
                    getGoodsLink(isLink)
                    hideLoading()
                }, Consumer<Throwable> {
                    showToast(it.message)
                    hideLoading()
                })
            } else {
                LocalStringUtils.copyText(mContext, link)
                if (isLink) {
                    showToast("复制链接成功")
                } else {
                    showToast("复制淘口令成功")
                }
            }
        }
    }

    /**
     * The popup is inflated once with the password row and its divider made visible; each row
     * copies or fetches its text and then dismisses the popup.
     */
    private fun showCopyPopWindow(view: View) {
        if (mPop == null) {
            val contentView: View = layoutInflater.inflate(R.layout.copy_title_item, null)
            mPop = PopupWindow(contentView, WRAP_CONTENT, WRAP_CONTENT)
            contentView.findViewById<View>(R.id.v_line_2).visibility = View.VISIBLE
            contentView.findViewById<TextView>(R.id.tv_cpy_tk).visibility = View.VISIBLE
            contentView.findViewById<TextView>(R.id.tv_cpy_title).setOnClickListener {
                LocalStringUtils.copyText(mContext, tvTitle.text.toString())
                showToast("标题复制成功")
                mPop?.dismiss()
            }
            contentView.findViewById<TextView>(R.id.tv_cpy_link).setOnClickListener {
                getGoodsLink(true)
                mPop?.dismiss()
            }
            contentView.findViewById<TextView>(R.id.tv_cpy_tk).setOnClickListener {
                getGoodsLink(false)
                mPop?.dismiss()
            }
            mPop?.isOutsideTouchable = true
            // A background drawable lets isOutsideTouchable dismiss the popup on a touch outside
            // it.
            mPop?.setBackgroundDrawable(BitmapDrawable())
        }
        //得到view在屏幕中的坐标
        val location = IntArray(2)
        view.getLocationInWindow(location)
        // Places the popup at the view's window y minus half its height. Example: a title at y 400
        // with height 60 shows the popup at y 370.
        mPop?.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] - view.height / 2)
    }

    /**
     * Wires the static click handlers once from onCreate; handlers that need goods data read item
     * or goodsId when tapped, so they work after the data arrives.
     */
    private fun initOnclick() {
        tvAdvice2?.setOnClickListener {
            val advice = tvAdvice3?.text?.toString()
            LocalStringUtils.copyText(this, advice)
            showToast("复制成功")
        }
        llToApp?.setOnClickListener { getCoupon() }
        flFinish?.setOnClickListener {
            finish()
        }

        tvToMain?.setOnClickListener { }

        // The presenter receives 1 to collect and 2 to un-collect the goods.
        tvCollect?.setOnClickListener { mPresenter?.insertGoodsCollect(this, goodsId, 1) }
        tvUnCollect?.setOnClickListener { mPresenter?.insertGoodsCollect(this, goodsId, 2) }
        llShare?.setOnClickListener { getGoodsLink(false) }
        iv_scroll_top?.setOnClickListener { scrollview.smoothScrollTo(0, 0) }
        // A long press on the title opens the copy popup; returning true consumes the press.
        tvTitle?.setOnLongClickListener { view ->
            showCopyPopWindow(view)
            true
        }
        //垫付提醒
        tvReceiveRemind?.setOnClickListener {
            // Both remind views show the same dialog sized to the screen with the HDK share money,
            // and do nothing before the first doGoodsDetail.
            item?.let {
                GoodsSettleRemindDialog(this,DisplayUtils.getScreenWidth(this),DisplayUtils.getScreenHeight(this)).apply {
                    setContent(MoneyCaltHelper.getHdkShareMoney(it))
                }.show()
            }
        }
        ivGoodsRemind?.setOnClickListener {
            item?.let {
                GoodsSettleRemindDialog(this,DisplayUtils.getScreenWidth(this),DisplayUtils.getScreenHeight(this)).apply {
                    setContent(MoneyCaltHelper.getHdkShareMoney(it))
                }.show()
            }
        }
        // Both coupon entry views are wrapped with setFastClickInterceptListeners before they call
        // getCoupon.
        llCommonGetCon?.let { setFastClickInterceptListeners(it, View.OnClickListener { getCoupon() }) }
        clLayout5?.let { setFastClickInterceptListeners(it, View.OnClickListener { getCoupon() }) }
    }

    /**
     * Sets the style-specific labels: style 1 clears the ticket name and names the price and
     * coupon after the app, style 2 uses goodsDetailPosition1 or "到手价" as the ticket name, and
     * other styles set gmtMoney's ticket name only when goodsDetailPosition1 is present.
     */
    fun setStyle(type:Int){
       when(type){
           1->{
               gmtMoney2?.setTicketName("")
               clCommonLayout?.visibility=View.VISIBLE
               clLayoutGoodsDetail2?.background= ContextCompat.getDrawable(this,R.drawable.shape_white_corners_6_fill)
               tvCommonPart?.text= "${TTAdManagerHolder.getAppName(BaseApp.instance)}到手价"
               tvDetailCommon3?.text="${TTAdManagerHolder.getAppName(BaseApp.instance)}优享券"
           }
           2->{
               val goodsDetailPosition1 = BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition1
               if (!goodsDetailPosition1.isNullOrEmpty()){
                   gmtMoney2?.setTicketName(BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition1)
               }else{
                   gmtMoney2?.setTicketName("到手价")
               }
               tvDetailCommon9?.text="${TTAdManagerHolder.getAppName(BaseApp.instance)}优享券"
               tvDetailCommon3?.text="${TTAdManagerHolder.getAppName(BaseApp.instance)}优享券"
               clLayoutGoodsDetail2?.background= ContextCompat.getDrawable(this,R.drawable.shape_white_corners_6_fill)
           }
           else->{
               val goodsDetailPosition1 = BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition1
               if (!goodsDetailPosition1.isNullOrEmpty()){
                   gmtMoney?.setTicketName(BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition1)
               }
           }
       }
    }


}
