/*
 * Shows the detail page of one Taobao or Tmall goods item and lets the user buy it, share it,
 * collect it and copy its title, link or Taobao password. The activity is the view side of
 * DtkShopGoodsDetailPresenter. onCreate reads the goods id from the intent, may render a preview
 * from JSON passed in the intent, and then asks the presenter for the detail. The presenter
 * answers through the do* callbacks, which fill the banner, prices, coupon, shop block, image
 * list, price history and recommended goods. styleType picks one of three layouts when the
 * activity is built, so most view lookups tolerate a missing view and style branches decide which
 * labels and colours apply. Scrolling drives the top bar fade, the tab switch and pausing of the
 * banner video through onScroll.
 */
package com.app.mall.ui

import androidx.viewpager.widget.ViewPager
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
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.DtkShopGoodsDetailContract
import com.app.mall.presenter.DtkShopGoodsDetailPresenter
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
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.UserCopItemEntity
import com.frame.common.entity.UserMealResEntity
import com.frame.common.ui.WebviewLoadRichDataActivity
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.MoneyCaltHelper.Platfroms
import com.frame.common.utils.getAppCouponConditions
import com.frame.common.utils.ad.TTAdManagerHolder
import com.frame.common.widget.CashCouponNumView
import com.frame.common.widget.GoodsDetailAdView
import com.frame.common.widget.GoodsMealView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.HistoryPriceView
import com.frame.common.widget.MarqueeTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.common.widget.WarpLinearLayout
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
import com.frame.core.utils.LogUtils
import com.frame.core.utils.ShapeUtils
import com.frame.core.utils.StatusBarUtil
import com.frame.core.utils.setFastClickInterceptListeners
import com.frame.core.widget.CustomRoundAngleImageView
import com.frame.core.widget.MyDistanceScrollView
import com.frame.core.widget.htmltext.HtmlTextView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.stx.xhb.xbanner.XBanner

import app.goods.share.ShareImageHelper
import app.config.common.kit.ReviewUtils

import io.reactivex.functions.Consumer

import java.lang.ref.WeakReference
import java.util.ArrayList

@Route(path = "/mall/DtkShopGoodsDetailActivity")
class DtkShopGoodsDetailActivity : BaseAppActivity<DtkShopGoodsDetailPresenter>(), DtkShopGoodsDetailContract.View, MyDistanceScrollView.OnScrollListener {

    /**
     * Passed unchanged to every getShopDetail request, both in onCreate and in onNewIntent.
     */
    @JvmField
    @Autowired(name = "BOOLEAN_TYPE")
    var isFromSearch = false
    /**
     * When this is empty, onCreate shows a toast and closes the page, and the buy and share
     * handlers do nothing.
     */
    @JvmField
    @Autowired(name = "id")
    var goodsId = ""
    /**
     * Becomes true in doLowPriceTips only when the tips entity reports tbRegulationStatus "1".
     */
    var openRuleTips = false
    /**
     * Taken from the "id2" extra, with "1" when it is absent. It goes to both getShopDetail and
     * getOpenThirdApp.
     */
    var bizSceneId = "1"
    /**
     * getCoupon resets this to "1" before each buy request. The share handler sends whatever value
     * it holds at that moment.
     */
    var promotionType = "1"
    @JvmField
    @Autowired(name = "actStatus")
    var actStatus: Int? = 0

    /**
     * Built lazily on the first long press of the title and reused by every later one.
     */
    var mPop: PopupWindow? = null
    /**
     * The first banner image URL. doBannerList stores it on the video entry as skipPlat.
     */
    private var image: String? = null
    /**
     * Limits the meal-data request to the first doGoodsDetail call. Detail can arrive more than
     * once: from the intent preview, from the presenter and again after onNewIntent.
     */
    private var isFirst = false
    /**
     * True only while onScroll has paused a video that was playing. This way scrolling back up
     * resumes only a video that onScroll itself paused.
     */
    private var isSet = false

    /**
     * Holds the short URL fetched with isTaoBaoLink = true. getGoodsLink fetches it only while it
     * is null.
     */
    var goodsChainUrl: String? = null
    /**
     * Holds the short URL fetched with isTaoBaoLink = false. Its copy toast is the Taobao password
     * message.
     */
    var goodsTaoChainUrl: String? = null

    /**
     * doGoodsToUrl sets this to "1" when the max and min commission rates differ, and to "2" when
     * they are equal.
     */
    var rate: String? = ""
    /**
     * The last detail passed to doGoodsDetail. The settle-remind dialogs ignore clicks while it is
     * null.
     */
    var items: DtkGoodsDetailEntity? = null
    /**
     * Read once when the activity is constructed. Values 1 and 2 select their own layouts and
     * label rules; any other value uses the default layout.
     */
    private var styleType =  AppComUtils.goodsDetailType

    /**
     * Filled in doGoodsDetail only when the coupon section is shown, that is, when there is a link
     * and a positive coupon price.
     */
    private var couponLink = ""
    /**
     * Raw detail JSON from the "BOOLEAN_TYPE2" extra. onCreate uses it to draw a preview before
     * the network answer arrives.
     */
    var json: String? = null

    /**
     * The desc of the last low-price rule tips, or empty when no tips entity came back.
     */
    private var lowPriceDesc = ""
    private var lines = 1

    override fun createPresenter(): DtkShopGoodsDetailPresenter {
        return DtkShopGoodsDetailPresenter()
    }

    /**
     * Chooses the layout by styleType. Some view ids exist only in some of these layouts, which is
     * why most lookups in this class use ?.
     */
    override fun getActivityLayoutId(): Int {
        return when(styleType){
            1-> R.layout.mall_activity_goods_detail_dtk_common_1
            2->R.layout.mall_activity_goods_detail_dtk_common_2
            else -> R.layout.mall_activity_goods_detail_dtk

        }
    }


    /**
     * Starts the buy flow. It returns early when isToLogin reports false or the goods id is empty.
     * Otherwise it asks the presenter to open the goods with type 1; the share button uses type 2
     * in the same call.
     */
    private fun getCoupon(){
        promotionType = "1"
        if (!LoginInfo.getInstance().isToLogin(this)) {
            return
        }
        if (goodsId.isEmpty()) {
            return
        }
        if (mPresenter != null) {
            mPresenter.getOpenThirdApp(mActivity, goodsId, 1, bizSceneId, promotionType)
        }
    }

    /**
     * Copies the goods link (taoLink = true) or the Taobao password (taoLink = false). It needs a
     * logged-in user through checkUserLogin. The first call for each kind fetches a short URL and
     * caches it in a field; later calls copy the cached value without a request.
     */
    private fun getGoodsLink(taoLink: Boolean) {
        if (mPresenter == null || !mPresenter.checkUserLogin(this, true)) {
            return
        }
        // taoLink = true reads goodsChainUrl and taoLink = false reads goodsTaoChainUrl. The
        // success callback below writes to the same pairing.
        val url = if (taoLink) goodsChainUrl else goodsTaoChainUrl
        // Cache miss: a loading view is shown while ShareImageHelper builds the short URL for this
        // goods on the Taobao platform.
        if (url == null) {
            showLoading()
            ShareImageHelper.getInstance().getGoodsShortUrl(this, Goods().apply {
                pltType = Platfroms.TAOBAO.name
                goodsId = this@DtkShopGoodsDetailActivity.goodsId
                isTaoBaoLink = taoLink
            }, Consumer<String> {
                if (taoLink) {
                    goodsChainUrl = it
                } else {
                    goodsTaoChainUrl = it
                }
                // Calling itself again now finds the cached value and takes the copy branch. The
                // copy and its toast therefore happen in one place for both the fresh and the
                // cached case.
                getGoodsLink(taoLink)
                hideLoading()
            }, Consumer<Throwable> {
                showToast(it.message)
                hideLoading()
            })
        } else {
            // The toast text depends on which of the two kinds was copied.
            LocalStringUtils.copyText(mContext, url)
            if (taoLink) {
                showToast("复制链接成功")
            } else {
                showToast("复制淘口令成功")
            }
        }
    }

    private fun initOnclick() {
        // Copies the text of tvAdvice3, which doGoodsDetail fills with the goods description.
        findViewById<TextView>(R.id.tvAdvice2)?.setOnClickListener {
            LocalStringUtils.copyText(this, findViewById<TextView>(R.id.tvAdvice3)?.text?.toString())
            showToast("复制成功")
        }
        // Buy: open the goods in Taobao (through the coupon link).
        findViewById<ConstraintLayout>(R.id.llToApp)?.setOnClickListener { getCoupon() }
        findViewById<FrameLayout>(R.id.flFinish)?.setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvToMain)?.setOnClickListener(ToMainClickListener)
        // tvCollect sends type 1 and tvUnCollect sends type 2. doIsCollect then shows exactly one
        // of the two views.
        findViewById<TextView>(R.id.tvCollect)?.setOnClickListener {
            mPresenter?.insertGoodsCollect(this, goodsId, 1)
        }
        findViewById<TextView>(R.id.tvUnCollect)?.setOnClickListener {
            mPresenter?.insertGoodsCollect(this, goodsId, 2)
        }
        // Share: the presenter opens the share page of the goods (type 2); sharing needs a login.
        findViewById<ConstraintLayout>(R.id.llShare)?.setOnClickListener {
            // The click is dropped when isToLogin reports false or no goods id is known.
            if (!LoginInfo.getInstance().isToLogin(this) || goodsId.isEmpty()) return@setOnClickListener
            mPresenter?.getOpenThirdApp(mActivity, goodsId, 2, bizSceneId, promotionType)
        }
        findViewById<ImageView>(R.id.iv_scroll_top)?.setOnClickListener {
            findViewById<MyDistanceScrollView>(R.id.scrollview).smoothScrollTo(0, 0)
        }
        // A long press on the title opens the copy popup next to it. Returning true consumes the
        // press so no click follows.
        findViewById<TextView>(R.id.tvTitle)?.setOnLongClickListener(
            object : View.OnLongClickListener{
                override fun onLongClick(view: View): Boolean {
                    showCopyPopWindow(view)
                    return true
                }
            })

        // The ll_2 tab scrolls back to the top of the page.
        findViewById<LinearLayout>(R.id.ll_2)?.setOnClickListener {
            findViewById<MyDistanceScrollView>(R.id.scrollview).smoothScrollTo(0, 0)
        }
        // Scrolls so that the image list ends up 80dp below the screen top. That is the same line
        // onScroll uses to switch tab sets. For example, if the list's top is at y = 1500px and
        // 80dp is 240px, the page scrolls by 1260px.
        findViewById<LinearLayout>(R.id.ll_4)?.setOnClickListener {
            val location = IntArray(2)
            findViewById<RecyclerView>(R.id.rvListImg).getLocationOnScreen(location)
            findViewById<MyDistanceScrollView>(R.id.scrollview).smoothScrollBy(0, location[1] - DisplayUtils.dp2px(mContext, 80))
        }

        // Shows a dialog with the share money computed from the current detail. It does nothing
        // until doGoodsDetail has stored items.
        findViewById<TextView>(R.id.tvReceiveRemind)?.setOnClickListener {
            items?: return@setOnClickListener
            GoodsSettleRemindDialog(this@DtkShopGoodsDetailActivity, DisplayUtils.getScreenWidth(
                this@DtkShopGoodsDetailActivity), DisplayUtils.getScreenHeight(this@DtkShopGoodsDetailActivity)).apply {
                setContent(MoneyCaltHelper.getDtkShareMoney(items!!))
                show()
            }
        }
        // The remind icon opens the same dialog as tvReceiveRemind.
        findViewById<ImageView>(R.id.ivGoodsRemind)?.setOnClickListener {
            items?: return@setOnClickListener
            GoodsSettleRemindDialog(this@DtkShopGoodsDetailActivity, DisplayUtils.getScreenWidth(
                this@DtkShopGoodsDetailActivity), DisplayUtils.getScreenHeight(this@DtkShopGoodsDetailActivity)).apply {
                setContent(MoneyCaltHelper.getDtkShareMoney(items!!))
                show()
            }
        }
        // Both coupon blocks run the same buy flow as the buy button.
        findViewById<LinearLayout>(R.id.llCommonGetCon)?.setFastClickInterceptListeners {
            getCoupon()
        }
        findViewById<LinearLayout>(R.id.clLayout5)?.setFastClickInterceptListeners{
            getCoupon()
        }
    }

    /**
     * Shows a popup of copy actions for the title, the link and the Taobao password. The popup is
     * built once and repositioned on each call.
     */
    private fun showCopyPopWindow(view: View) {
        if (mPop == null) {
            val contentView = layoutInflater.inflate(R.layout.copy_title_item, null)
            mPop = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The second divider and the Taobao-password entry are switched on here for this page.
            contentView.findViewById<View>(R.id.v_line_2).visibility = View.VISIBLE
            contentView.findViewById<TextView>(R.id.tv_cpy_tk).visibility = View.VISIBLE
            contentView.findViewById<TextView>(R.id.tv_cpy_title).setOnClickListener {
                // Copies the title text as displayed, including the leading spaces doGoodsDetail
                // puts before the title.
                LocalStringUtils.copyText(mContext, findViewById<TextView>(R.id.tvTitle).text.toString())
                showToast("标题复制成功")
                mPop?.dismiss()
            }
            contentView.findViewById<TextView>(R.id.tv_cpy_link)?.setOnClickListener {
                getGoodsLink(true)
                mPop?.dismiss()
            }
            contentView.findViewById<TextView>(R.id.tv_cpy_tk)?.setOnClickListener {
                getGoodsLink(false)
                mPop?.dismiss()
            }
            // Outside touches dismiss the popup. The empty BitmapDrawable gives the window a
            // background, which PopupWindow needs on older Android versions to react to outside
            // touches.
            mPop?.isOutsideTouchable = true
            mPop?.setBackgroundDrawable(BitmapDrawable())

        }

        val location = IntArray(2)
        view.getLocationInWindow(location)
        // The popup's y is the view's top in the window minus half the view's height, with x = 0.
        // A title at y = 400 with height 60 puts the popup at y = 370.
        mPop?.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] - view.height / 2)

    }

    /**
     * Fills the banner with an optional video followed by all images. The flag passed to
     * BannerHolderCreator tells it whether the first entry is the video.
     */
    override fun doBannerList(adList: List<String>?, video: String?) {
        // image is updated even when the method returns early below.
        image = adList?.firstOrNull()
        val list = ArrayList<AdEntity>()
        // Nothing is set on the banner when there are neither images nor a video.
        if ((adList == null || adList.isEmpty()) && (video == null || video.isEmpty())) {
            return
        }
        // The video entry goes first and carries the first image URL in skipPlat.
        if (!video.isNullOrEmpty()) {
            val adVideo = AdEntity()
            adVideo.picPath = video
            adVideo.skipPlat = image
            list.add(adVideo)
        }

        adList?.forEach {
            val adImg = AdEntity()
            adImg.picPath = it
            list.add(adImg)
        }
        findViewById<XBanner>(R.id.xBanner)?.setBannerData(list, BannerHolderCreator(this, !video.isNullOrEmpty()))
        // All three page-change callbacks are empty.
        findViewById<XBanner>(R.id.xBanner)?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * Renders the whole detail. It can run several times, from the onCreate preview, from the
     * presenter and after onNewIntent, so each call rebuilds the tag list and re-registers the
     * listeners. The listeners capture this call's mone value.
     */
    @SuppressLint("SetTextI18n")
    override fun doGoodsDetail(entity: DtkGoodsDetailEntity) {
        items = entity
        // The answer to this request arrives in dtkPriceHistoryList.
        mPresenter?.appDtkPriceHistory(entity.id, entity.goodsId)
        // Clearing first keeps repeated calls from stacking duplicate tag views.
        findViewById<WarpLinearLayout>(R.id.llTabContainer)?.removeAllViews()
        if (entity.specialText?.isNotEmpty() == true) {
            findViewById<WarpLinearLayout>(R.id.llTabContainer)?.visibility = View.VISIBLE
        }
        entity.specialText?.forEach {
            // Blank entries and the literal text "null" are not turned into tags.
            if (!it.isNullOrEmpty() && it != "null")
                findViewById<WarpLinearLayout>(R.id.llTabContainer)?.addView(getGoodsDetailView(WeakReference(this), it))

        }
        if (!entity.desc.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvAdvice)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvAdvice2)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvAdvice3)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvAdvice3)?.text = entity.desc
            // tvAdvice4 serves as the expand control for the description text.
            findViewById<TextView>(R.id.tvAdvice3).setGoodsDetailExpandState(findViewById<TextView>(R.id.tvAdvice4), entity.desc)
        } else {
            findViewById<TextView>(R.id.tvAdvice)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvAdvice2)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvAdvice3)?.visibility = View.GONE
        }

        findViewById<TextView>(R.id.tvMonthSales)?.text = entity.monthSales + "人购买"
        findViewById<TextView>(R.id.tvTitle)?.text = "　 " + entity.title

        val indexPlat = Platfroms.TAOBAO
        val userFee = MoneyCaltHelper.getUserFeeByPlatform(indexPlat, entity)
        // Uses the platform fee's sale price when it parses to a number above zero. Otherwise it
        // falls back to ansUserFeeEntity's sale price.
        val goodsSalePrice = if ((userFee?.goodsSalePrice?.toDoubleOrNull()?:0.0) > 0) {
            userFee?.goodsSalePrice
        } else {
            entity.ansUserFeeEntity?.goodsSalePrice
        }
        findViewById<GoodsMoneyTextView>(R.id.gmtMoney)?.setMoney(goodsSalePrice)
        // Styles 1 and 2 set their ticket names in setStyle, so only the default style sets one
        // here.
        if(styleType != 1 && styleType != 2 ){
            findViewById<GoodsMoneyTextView>(R.id.gmtMoney)?.setTicketName(BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition1)
        }
        findViewById<GoodsMoneyTextView>(R.id.gmtMoney)?.setMoneyType(userFee!!.priceSaleType)

        // Style 1 shows the plain actualPrice with money type 0 and the ticket part hidden. Style
        // 2 uses setMoneys and the default style uses setMoney, both with the computed sale price.
        when(styleType){
            1->findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setMoney(entity.actualPrice)
            2->findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setMoneys(goodsSalePrice)
            else -> findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setMoney(goodsSalePrice)
        }
        if(styleType==1){
            findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setMoneyType(0)

        }else {
            findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setMoneyType(userFee!!.priceSaleType)
        }
        if(styleType==1){
            findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setTicketShow(View.GONE)
        }


        // priceSaleType 1 puts a minus sign before the yuan symbol in both price prefixes; any
        // other type gives just the yuan symbol.
        if (userFee!!.priceSaleType == 1) {
            findViewById<MoneyTextview>(R.id.mtvNewView2)?.setText("=  -¥")
            findViewById<MoneyTextview>(R.id.mtvNewViewCommon)?.setText("-¥")
        } else {
            findViewById<MoneyTextview>(R.id.mtvNewView2)?.setText("=  ¥")
            findViewById<MoneyTextview>(R.id.mtvNewViewCommon)?.setText("¥")
        }
        findViewById<MoneyTextview>(R.id.mtvNewPrice2)?.setText(goodsSalePrice)
        findViewById<MoneyTextview>(R.id.mtvNewPriceCommon)?.setText(goodsSalePrice)
        findViewById<TextView>(R.id.tvReceiveRemind)?.setText(userFee.settlePriceDesc)
        // The ratio of sale price to original price is scaled by 1000. A sale price of 30 against
        // an original price of 100 gives 300. A missing or unparsable original price divides by 1,
        // and a missing sale price gives 0.
        val discount = ((goodsSalePrice?.toDoubleOrNull() ?: 0.00) / (entity.originalPrice?.toDoubleOrNull() ?: 1.00)) * 100 * 10
        // The label is shown only for values strictly between 0 and 1000. Its text is set in every
        // case, so a hidden label still holds a value.
        if (discount>0 && discount<1000) {
            findViewById<TextView>(R.id.tvResCommon)?.visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tvResCommon)?.setText("${LocalStringUtils.moneyFenToyuanWOP(discount.toString())}折")

        // The share money falls back to the formatted shareAppMoney when the computed value is
        // missing or not above zero.
        var mone = MoneyCaltHelper.getDtkShareMoney(entity)
        if ((mone?.toDoubleOrNull() ?: 0.0) <= 0) {
            mone = LocalStringUtils.moneyWOP(entity.shareAppMoney)
        }

        findViewById<MoneyTextview>(R.id.tvOldPrice)?.setText("¥" + entity.originalPrice)
        findViewById<MoneyTextview>(R.id.tvOldPrice2)?.setText("¥" + entity.originalPrice)
        findViewById<TextView>(R.id.tvOldMoney)?.setText("¥" + entity.originalPrice)
        findViewById<MoneyTextview>(R.id.tvOldPrice)?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        findViewById<TextView>(R.id.tvOldMoney)?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        findViewById<MoneyTextview>(R.id.tvOldPrice2)?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        // The coupon start date is parsed as yyyy-MM-dd and the end date as yyyy-MM-dd HH:mm. Both
        // are shown as yyyy.MM.dd.
        findViewById<TextView>(R.id.tvDetailCommon10)?.setText("使用时间:" +
                "${DateUtils.dateStrToDateStr(entity.couponStartTime, "yyyy-MM-dd", "yyyy.MM.dd")}-" +
                "${DateUtils.dateStrToDateStr(entity.couponEndTime, "yyyy-MM-dd HH:mm", "yyyy.MM.dd")}")
        // When the coupon conditions are empty, ReviewUtils' default text 1 is shown instead.
        findViewById<TextView>(R.id.tvDetailCommon4)?.setText(
                if (entity.couponConditions.isNullOrEmpty())
                    ReviewUtils.getDefaultText(1) else entity.couponConditions.getAppCouponConditions())

        findViewById<TextView>(R.id.tvMonthSale)?.setText("月销 " + entity.monthSales)
        // A freeshipRemoteDistrict of "1" selects the free-shipping text; anything else, including
        // null, selects the other text.
        findViewById<TextView>(R.id.tvBaoYou)?.setText("快递 " + if ("1" == entity.freeshipRemoteDistrict) "包邮" else "不包邮")
        // The coupon section appears only when there is a coupon link and the coupon price parses
        // to a number above zero.
        if (!entity.couponLink.isNullOrEmpty() && (entity.couponPrice?.toDoubleOrNull() ?: 0.0) > 0) {
            findViewById<LinearLayout>(R.id.llLayoutCommonCop)?.visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clLayout3)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.clLayout5)?.visibility = View.VISIBLE
            couponLink = entity.couponLink
            findViewById<TextView>(R.id.tvTicketMoneys)?.text = "¥" + entity.couponPrice
            findViewById<QuanTextView>(R.id.qtMoney)?.setTicketMoney(entity.couponPrice)
            findViewById<MoneyTextview>(R.id.mtvNewPriceCommon6)?.text = entity.couponPrice.toString()
            findViewById<MoneyTextview>(R.id.mtvNewPriceCommon8)?.text = entity.couponPrice.toString()
            // The server setting chooses how the commission is shown: "3" shows share money and
            // coupon separately, "2" shows their sum, and any other value shows the share money
            // alone.
            when(BaseInfo.getInstance()?.sysInfo?.goodsDetailShowMoneyType){
                "3"->{
                    findViewById<TextView>(R.id.tvCommission)?.run {
                        // With mone "5.2" and coupon "10" this shows "¥5.2+¥10". The inner price
                        // check always passes in this branch, because the outer condition has
                        // already required a positive coupon price.
                        text = "¥" +if ((entity.couponPrice?.toDoubleOrNull() ?: 0.0) > 0) mone+"+¥"+entity.couponPrice else mone
                    }
                }
                "2"->{
                    findViewById<TextView>(R.id.tvCommission)?.run {
                        // The sum is rounded half-up to 2 decimals, so mone "5.2" plus coupon "10"
                        // gives about ¥15.2.
                        text = "¥" + LocalStringUtils.roundHalfuP(((mone?.toDoubleOrNull() ?: 0.0) + (entity.couponPrice?.toDoubleOrNull() ?: 0.0)).toString(), 2)
                    }
                }
                else->findViewById<TextView>(R.id.tvCommission)?.setText("¥" + mone)
            }

        } else {
            // Without a coupon, every coupon amount view is reset to zero and the commission shows
            // the share money alone.
            findViewById<ConstraintLayout>(R.id.clLayout3)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.clLayout5)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvTicketMoneys)?.text = "¥0.00"
            findViewById<QuanTextView>(R.id.qtMoney)?.setTicketMoney("0.00")
            findViewById<MoneyTextview>(R.id.mtvNewPriceCommon6)?.text = "0.00"
            findViewById<MoneyTextview>(R.id.mtvNewPriceCommon8)?.text = "0.00"
            findViewById<LinearLayout>(R.id.llLayoutCommonCop)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvCommission)?.setText("¥" + mone)
        }

        // shopType "1" selects the Tmall texts; any other non-null value selects the Taobao texts.
        // When shopType is null these texts are left as they are.
        if (entity.shopType != null) {
            findViewById<TextView>(R.id.tvShopType).text = if (entity.shopType == "1") "天猫" else "淘宝"
            findViewById<TextView>(R.id.tvSkipPlat).text = if (entity.shopType == "1") "跳转至天猫" else "跳转至淘宝"
        }
        findViewById<TextView>(R.id.tvShopName)?.text = entity.shopName
        // The platform icons are set even when shopType is null; null leads to the Taobao icon.
        findViewById<ImageView>(R.id.ivPlateLogo)?.setImageResource(if (entity.shopType == "1") R.mipmap.icon_samll_tm else R.mipmap.icon_small_tb)
        findViewById<ImageView>(R.id.ivMallPlat)?.setImageResource(if (entity.shopType == "1") R.mipmap.icon_samll_tm else R.mipmap.icon_small_tb)
        findViewById<CustomRoundAngleImageView>(R.id.imgShopLogo)?.let {
            GlideImageUtil.loadFitCenterImage(mContext, entity.shopLogo,
                    it
                    , if (entity.shopType == "1") R.mipmap.icon_samll_tm else R.mipmap.icon_small_tb)
        }
        findViewById<TextView>(R.id.tvDescScore)?.setText("宝贝描述" + entity.descScore)
        findViewById<TextView>(R.id.tvServiceScore)?.setText("卖家服务" + entity.serviceScore)
        findViewById<TextView>(R.id.tvShipScore)?.setText("物流服务" + entity.shipScore)
        findViewById<TextView>(R.id.tvDesc)?.setText(entity.desc)

        // A percent value containing "-" switches the matching score arrow to the down icon.
        if (entity.shipPercent?.contains("-") == true) {
            findViewById<ImageView>(R.id.imgShip)?.setImageResource(R.mipmap.mall_ic_taobao_down)
        }
        if (entity.servicePercent?.contains("-") == true) {
            findViewById<ImageView>(R.id.imgService)?.setImageResource(R.mipmap.mall_ic_taobao_down)
        }
        if (entity.dsrPercent?.contains("-") == true) {
            findViewById<ImageView>(R.id.imgDesc)?.setImageResource(R.mipmap.mall_ic_taobao_down)
        }

        findViewById<TextView>(R.id.tvShare)?.setText("¥$mone")
        findViewById<TextView>(R.id.tvAllowanceMoney)?.setText("¥$mone")
        findViewById<MoneyTextview>(R.id.mtvNewPriceCommon2)?.setText(mone.toString())
        findViewById<TextView>(R.id.tv_share_money)?.setText("预估收益¥$mone")

        // The discounted price text is built from actualPrice and the Taobao platform fee.
        findViewById<TextView>(R.id.tvDiscountPrice)?.text = ReviewUtils.getDiscountPrice(entity.actualPrice, MoneyCaltHelper.getUserFeeByPlatform(indexPlat, entity))
        // The coupon layout becomes visible only when the returned couponMoney is above zero. Null
        // or unparsable amounts hide it.
        findViewById<CashCouponNumView>(R.id.cashCoupView)?.setMarqueeGoneListener(object : CashCouponNumView.MarqueeGoneListener {
            override fun marqueeGone(entity: UserCopItemEntity?) {
                if ((entity?.couponMoney?.toDoubleOrNull()?:0.0) > 0) {
                    findViewById<ConstraintLayout>(R.id.clLayoutCoupon)?.visibility = View.VISIBLE
                    findViewById<MoneyTextview>(R.id.mtvNewPriceCommon4)?.setText(LocalStringUtils.moneyFenToyuanWOP(entity?.couponMoney))
                } else {
                    findViewById<ConstraintLayout>(R.id.clLayoutCoupon)?.visibility = View.GONE
                }
            }
        })

        findViewById<CashCouponNumView>(R.id.cashCoupView)?.getData(CashCouponNumParams().apply {
            goodsId = entity.goodsId
            pltType = indexPlat.name
            // The actual price goes to the cash-coupon request as fen, converted from yuan.
            realPayMoney = LocalStringUtils.moneyYuanToFen(entity.actualPrice)
            shopId = entity.sellerId
            shopName = entity.shopName
        }, findViewById<CashCouponNumView>(R.id.cashCoupView),styleType!= 0)

        // The rate lines appear only when a meal exists, its percent converts to a value above
        // zero and isShowRate does not return false. Otherwise only the plain estimated-income
        // text is shown. Both branches load the ad view; only the rate branch passes mealRate.
        findViewById<GoodsMealView>(R.id.goodMealView)?.setMarqueeGoneListener(object : GoodsMealView.MarqueeGoneListener {
            override fun marqueeGone(mealEntity: UserMealResEntity?) {
                val precent = LocalStringUtils.moneyFenToyuanWOP(mealEntity?.orderMeal?.precent)
                if (mealEntity?.orderMeal == null || (precent?.toDoubleOrNull() ?: 0.0) <= 0 || mealEntity?.orderMeal?.isShowRate() == false) {
                    // An empty goodsDetailPosition2 setting keeps the built-in income label; a
                    // non-empty one replaces it.
                    if (BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition2.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.tvRes2)?.setText("预估收益¥$mone")
                    } else {
                        findViewById<TextView>(R.id.tvRes2)?.setText("${BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition2}¥$mone")
                    }
                    findViewById<GoodsDetailAdView>(R.id.gdaView)?.setGoodsInfo(H5ExtraBean().apply {
                        goodsDetailId = this@DtkShopGoodsDetailActivity.goodsId
                        pltType = Platfroms.TAOBAO.name
                    })
                    findViewById<GoodsDetailAdView>(R.id.gdaView)?.getData(
                            GoodsDetailAdParams().apply {
                                pltType = Platfroms.TAOBAO.name

                            }
                    )
                    return
                } else {

                    if (BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition2.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.tvRes2)?.setText("预估收益¥$mone\n+${precent}%返利金额")
                    } else {
                        findViewById<TextView>(R.id.tvRes2)?.setText("${BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition2}¥$mone\n+${precent}%返利金额")
                    }
                    findViewById<TextView>(R.id.tvGoodsCommFan)?.setText("+${precent}%返利金额")
                    findViewById<TextView>(R.id.tvFanMoney)?.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvFanMoney)?.setText("+${precent}%返利金额")

                    findViewById<GoodsDetailAdView>(R.id.gdaView)?.setGoodsInfo(H5ExtraBean().apply {
                        goodsDetailId = this@DtkShopGoodsDetailActivity.goodsId
                        mealRate = mealEntity?.orderMeal?.precent
                        pltType = Platfroms.TAOBAO.name
                    })

                    findViewById<GoodsDetailAdView>(R.id.gdaView)?.getData(
                            GoodsDetailAdParams().apply {
                                pltType = Platfroms.TAOBAO.name
                            }
                    )
                }
            }
        })
        // The meal data is requested only once per activity. Later detail updates reuse the
        // listener registered above, which is replaced with the newest mone.
        if (!isFirst) {
            findViewById<GoodsMealView>(R.id.goodMealView)?.getData(findViewById<GoodsMealView>(R.id.goodMealView))
            isFirst = true

        }
    }

    /**
     * Differing max and min commission rates give rate "1" and also trigger a request for the
     * low-price settings, which returns through doLowPriceTips. Equal rates give rate "2" with no
     * request.
     */
    override fun doGoodsToUrl(entity: DtkGoodsEntity) {
        if (entity.maxCommissionRate != entity.minCommissionRate) {
            rate = "1"
            mPresenter?.checkTBLowpriceSetting()
        } else {
            rate = "2"
        }
    }

    /**
     * A null or empty HTML text leaves the rich text view as it was.
     */
    override fun doImg(str: String?) {
        if (!str.isNullOrEmpty()) {
            findViewById<HtmlTextView>(R.id.tvHtmlText)?.setHtmlText(str,styleType)
        }
    }

    /**
     * Every non-default style asks the adapter for type 2; the default style asks for type 0.
     */
    override fun doImgList(list: List<String>?) {
        val adapter = DtkImageAdapter(list)
        adapter.setType(if(styleType != 0)2 else 0)
        findViewById<RecyclerView>(R.id.rvListImg)?.adapter = adapter
        val manager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rvListImg)?.layoutManager = manager
        // Disabling nested scrolling leaves all scrolling to the outer scroll view. That keeps
        // onScroll and the tab-jump offsets in step with the list's position.
        findViewById<RecyclerView>(R.id.rvListImg)?.isNestedScrollingEnabled = false
    }

    /**
     * Exactly one of the two collect buttons is visible at any time.
     */
    override fun doIsCollect(isCollect: Boolean) {
        findViewById<TextView>(R.id.tvUnCollect)?.visibility = setGone(isCollect)
        findViewById<TextView>(R.id.tvCollect)?.visibility = setGone(!isCollect)
    }


    /**
     * The block is hidden when the list is empty. Items appear in a 3-column grid.
     */
    override fun doLikeList(list: List<DtkGoodsEntity>) {
        findViewById<LinearLayout>(R.id.llIsLike)?.visibility = setGone(!list.isEmpty())

        val adapter = DtkCNXHShopAdapter2(list);
        findViewById<RecyclerView>(R.id.mallFirseIndexList)?.adapter = adapter
        val manager = GridLayoutManager(mContext, 3)
        findViewById<RecyclerView>(R.id.mallFirseIndexList)?.layoutManager = manager
        findViewById<RecyclerView>(R.id.mallFirseIndexList)?.isNestedScrollingEnabled = false
        // A tap opens the detail page of the tapped goods as a Taobao item.
        adapter.setOnItemClickListener { adapter, view, position ->
            MallRouterManager.routerToGoodsDetail(WeakReference(this), AppSkipGoodsDetailBean().apply {
                goodsIds = list[position].goodsId
                pltType = Platfroms.TAOBAO.name
            })
        }
    }

    override fun doLowPriceTips(ruleTips: RuleTipEntity?) {
        // openRuleTips is true only for status "1", which cannot happen with a null entity. That
        // makes the !! on the next line hold whenever it is reached.
        lowPriceDesc = ruleTips?.desc ?: ""
        openRuleTips = "1" == ruleTips?.tbRegulationStatus

        // The tips bar appears only when the rule is on and has content. Its link opens the desc
        // text as a rich-text page.
        if (openRuleTips && !TextUtils.isEmpty(ruleTips!!.tbRegulationContent)) {
            findViewById<LinearLayout>(R.id.lly_low_price_tips)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_lowprice_tips)?.text = ruleTips.tbRegulationContent
            findViewById<TextView>(R.id.tv_show_tips)?.setOnClickListener {
                WebviewLoadRichDataActivity.startAct(mContext, "淘宝新规说明", ruleTips.desc)
            }
        }
    }

    override fun dtkPriceHistoryList(data: DtkPriceHistoryBean?) {
        // The history chart is shown only when the data has prices and the server's
        // goodsHistoricalPrice switch equals 1.
        if (data != null && !data.historicalPrice.isNullOrEmpty() && BaseInfo.getInstance().sysInfo.goodsHistoricalPrice == 1) {
            findViewById<ConstraintLayout>(R.id.cl_layout)?.visibility = View.VISIBLE
            findViewById<View>(R.id.line4)?.visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_layout)?.visibility = View.VISIBLE
            findViewById<HistoryPriceView>(R.id.chain)?.setData(data.historicalPrice, false)
        } else {
            findViewById<ConstraintLayout>(R.id.cl_layout)?.visibility = View.GONE
            findViewById<View>(R.id.line4)?.visibility = View.GONE
        }
    }



    /**
     * Results are forwarded to the presenter after the base class has handled them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mPresenter?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // When the video is in full-window mode, back leaves that mode first and keeps the page
        // open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Wires the clicks, reads the intent, optionally draws the JSON preview, then requests the
     * detail and marquee data and applies the style and theme colours.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Wiring clicks before goodsId is read works because the handlers read goodsId only when
        // they are clicked.
        initOnclick()
        goodsId = intent?.getStringExtra("id") ?: ""
        bizSceneId = intent?.getStringExtra("id2") ?: "1"
        json = intent?.getStringExtra("BOOLEAN_TYPE2")
        // A preview is drawn only if the JSON parses and has a title. This happens before the id
        // check, so a page without an id can draw the preview and then close at once.
        var bean = GsonUtils.parseJSON(json, DtkGoodsDetailEntity::class.java)
        if (bean != null) {

            if (!bean.title.isNullOrEmpty()) {
                doGoodsDetail(bean)
            }
        }
        if (TextUtils.isEmpty(goodsId)) {
            showToast("商品异常")
            finish()
            return
        }
        StatusBarUtil.setStatusBarTextColor(this, true)
        // Detail, collect state and the other data arrive later through the View callbacks.
        mPresenter?.getShopDetail(mActivity, goodsId, bizSceneId, "1", isFromSearch)
        mPresenter?.getMarqueeData(this, findViewById<MarqueeTextView>(R.id.marquee), "2")
        findViewById<MyDistanceScrollView>(R.id.scrollview)?.setOnScrollListener(this)
        // Review mode hides the rebate and share entries and gives the buy button another
        // background.
        if (ReviewUtils.isReviewMode()) {
            findViewById<TextView>(R.id.tvFan)?.visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.llShare)?.visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.llToApp)?.background = ContextCompat.getDrawable(this, R.drawable.mall_shape_ff002b_6)
        }
        findViewById<TextView>(R.id.tvAllowanceMoney2)?.run {
            setText(String.format(BaseApp.instance.getString(R.string.string_tick_name), TTAdManagerHolder.getAppName(BaseApp.instance)))
        }

        findViewById<TextView>(R.id.tvAppNmae)?.run {
            setText(String.format(BaseApp.instance.getString(R.string.string_see_order), TTAdManagerHolder.getAppName(BaseApp.instance)))
        }
        // This must run after the layout exists, because it writes to views of the chosen style.
        setStyle(styleType)
        //couponStateOpen不为true时隐藏优惠券部分
        if(BaseInfo.getInstance()?.sysInfo?.couponStateOpen != true){
            findViewById<ConstraintLayout>(R.id.clLayoutCoupon)?.visibility = View.GONE
        }
            LogUtils.e("dev--",findViewById<LinearLayout>(R.id.llShareBuy)?.width.toString()+"--")

        // When ShapeUtils reports that a change is needed, the price, label, icon and block views
        // are recoloured with the listed colour and shape codes.
        ShapeUtils.apply {
            if (isNeedChange()) {
                ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvName1), 1)
                ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvName2), 1)
                ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvName3), 1)
                ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvName4), 1)
                ShapeUtils.changeViewBackground(findViewById<View>(R.id.viewGoods1), 10,0)
                ShapeUtils.changeViewBackground(findViewById<View>(R.id.viewGoods2), 10,0)
                ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvAllowanceMoney), 1)
                ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvGoodsCommFan), 1)
                ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvDaoshouJia), 1)
                ShapeUtils.changeTvColor(findViewById<MoneyTextview>(R.id.mtvNewPrice2), 1)
                ShapeUtils.changeTvColor(findViewById<MoneyTextview>(R.id.mtvNewView2), 1)
                ShapeUtils.changeIvColor(findViewById<ImageView>(R.id.imgDesc), 1)
                ShapeUtils.changeIvColor(findViewById<ImageView>(R.id.imgService), 1)
                ShapeUtils.changeIvColor(findViewById<ImageView>(R.id.imgShip), 1)
                ShapeUtils.changeViewBackground(findViewById<ConstraintLayout>(R.id.clContainer), 12,6)
                ShapeUtils.changeViewBackground(findViewById<TextView>(R.id.tvAllowanceIcon), 4,2)
                findViewById<TextView>(R.id.tvFanMoney)?.let {
                    changeTvColor(it, 1)
                    changeViewBackground(it, 6, 2)
                }
                // The buy button's shape depends on the style: style 1 gets per-corner radii,
                // style 2 and the default get different codes.
                when(styleType){
                    1->changeViewBacRadis(findViewById<ConstraintLayout>(R.id.llToApp), 0,20,20,0)
                    2->ShapeUtils.changeViewBackground(findViewById<ConstraintLayout>(R.id.llToApp), 4,20)
                    else -> ShapeUtils.changeViewBackground(findViewById<ConstraintLayout>(R.id.llToApp), 4,6)
                }
                if(styleType==2){
                    ShapeUtils.changeViewBackground(findViewById<ConstraintLayout>(R.id.llShare), 6,20)
                    ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvShare), 1)
                    ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvRemain), 1)
                }
                ShapeUtils.changeViewBackground(findViewById<TextView>(R.id.tvShopType), 4,9)
                ShapeUtils.changeViewBackground(findViewById<ConstraintLayout>(R.id.clLayout3), 18,0)
                ShapeUtils.changeViewBackground(findViewById<LinearLayout>(R.id.clLayout5), 18,0)
                ShapeUtils.changeTvColor(findViewById<MoneyTextview>(R.id.mtvNewViewCommon), 1)
                ShapeUtils.changeTvColor(findViewById<MoneyTextview>(R.id.mtvNewPriceCommon), 1)
                ShapeUtils.changeViewBackground(findViewById<TextView>(R.id.tvResCommon), 4,10)
                ShapeUtils.changeViewBackground(findViewById<ConstraintLayout>(R.id.clGoodsCom1), 4,6)
                ShapeUtils.changeViewBackground(findViewById<ConstraintLayout>(R.id.clLayoutCoupon), 4,6)
                ShapeUtils.changeViewBackground(findViewById<ConstraintLayout>(R.id.clGoodsCom2), 18,0)
                ShapeUtils.changeViewBackground(findViewById<LinearLayout>(R.id.llCommonGetCon), 18,0)
                ShapeUtils.changeViewBackground(findViewById<LinearLayout>(R.id.lly_low_price_tips), 4,5)
                ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tv_show_tips), 1)
                changeTvColorDrawable(findViewById<TextView>(R.id.tv_show_tips), R.mipmap.ic_arrow_next_app_theme, 1)
            }
        }
        // Each style passes its own set of views to a different ShapeUtils routine.
        when(styleType){
            1 ->  ShapeUtils.dealGoodsDetail2View(findViewById(R.id.tvCommonPart),findViewById(R.id.tvDetailCommon1),
                findViewById(R.id.tvDetailCommon2),findViewById(R.id.tvDetailCommon3),findViewById(R.id.tvShareRemind2),findViewById(R.id.tvFan))
            2 ->
            {
                ShapeUtils.dealGoodsDetail3View(findViewById(R.id.tvDetailCommon9),findViewById(R.id.tvRemain),findViewById(R.id.tvFan))
            }
            else -> ShapeUtils.dealGoodsDetai1lView(findViewById(R.id.tvTicketMoney2), findViewById(R.id.tvAllowanceMoney2),findViewById(R.id.tvShareRemind),findViewById(R.id.tvFan))
        }
        ShapeUtils.dealGoodsDetailShareBuyView(findViewById(R.id.llShareBuy),
            findViewById(R.id.ivSharePic),findViewById(R.id.ivBuyPic),findViewById(R.id.llShare),findViewById(R.id.llToApp)
        )

    }

    /**
     * Applies the per-style labels and backgrounds. Style 1 clears the ticket name and shows the
     * common block. Style 2 uses goodsDetailPosition1 or a fixed label as the ticket name. The
     * default style sets that name on gmtMoney only when the setting is non-empty.
     */
    fun setStyle(type: Int) {
        when(type){
            1->{
                findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setTicketName("")
                findViewById<View>(R.id.clCommonLayout)?.visibility= View.VISIBLE
                findViewById<ConstraintLayout>(R.id.clLayoutGoodsDetail2)?.background = ContextCompat.getDrawable(this, R.drawable.shape_white_corners_6_fill)
                findViewById<TextView?>(R.id.tvCommonPart)?.text =TTAdManagerHolder.getAppName(BaseApp.instance)+"到手价"
                findViewById<TextView?>(R.id.tvDetailCommon3)?.text =TTAdManagerHolder.getAppName(BaseApp.instance)+"优享券"
            }
            2->{

                if(!BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition1.isNullOrEmpty()){
                    findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setTicketName(BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition1)
                }else{
                    findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setTicketName("到手价")
                }
                findViewById<TextView>(R.id.tvDetailCommon3)?.setText(TTAdManagerHolder.getAppName(BaseApp.instance)+"优享券")
                findViewById<TextView>(R.id.tvDetailCommon9)?.setText(TTAdManagerHolder.getAppName(BaseApp.instance)+"优享券")
                findViewById<ConstraintLayout>(R.id.clLayoutGoodsDetail2)?.background = ContextCompat.getDrawable(this, R.drawable.shape_white_corners_6_fill)

            }
            else-> {
                if(!BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition1.isNullOrEmpty()){
                    findViewById<GoodsMoneyTextView>(R.id.gmtMoney)?.setTicketName(BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition1)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases all videos of the shared player manager when the page is destroyed.
        GSYVideoManager.releaseAllVideos()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Reloads with the goodsId already held; the new intent's extras are not read here.
        mPresenter?.getShopDetail(mActivity, goodsId, bizSceneId, "1", isFromSearch)
    }

    override fun onPause() {
        super.onPause()
        // Video playback follows the activity's pause and resume.
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
    }

    /**
     * Within 80dp of the top the top bar is hidden and a video paused by scrolling resumes.
     * Further down the bar shows, fades in and any playing video is paused. isSet makes sure the
     * pause and the resume each happen only once per crossing.
     */
    override fun onScroll(y: Int) {
        if (y <= DisplayUtils.dp2px(mContext, 80)) {
            if (!GSYVideoManager.instance().isPlaying && isSet) {
                isSet = false
                GSYVideoManager.onResume()
            }
            findViewById<LinearLayout>(R.id.flTop)?.visibility = setGone(false)
            findViewById<ImageView>(R.id.iv_scroll_top)?.visibility = View.GONE
        } else {
            if (GSYVideoManager.instance().isPlaying && !isSet) {
                isSet = true
                GSYVideoManager.onPause()
            }
            findViewById<LinearLayout>(R.id.flTop)?.visibility = setGone(true)
            findViewById<ImageView>(R.id.iv_scroll_top)?.visibility = View.VISIBLE
            if (y > DisplayUtils.dp2px(mContext, 80) && y <= DisplayUtils.dp2px(mContext, 375)) {
                // Alpha is 255 × (y − 80dp) / 375dp. At density 3 (80dp = 240px, 375dp = 1125px),
                // y = 700 gives 255 × 460 / 1125 ≈ 104. Past 375dp the bar is fully opaque.
                findViewById<LinearLayout>(R.id.flTop)?.setBackgroundColor(Color.argb(((255 * ((y.toFloat() - DisplayUtils.dp2px(mContext, 80)) / DisplayUtils.dp2px(mContext, 375)))).toInt(), 255, 255, 255))
            } else {
                findViewById<LinearLayout>(R.id.flTop)?.setBackgroundColor(Color.argb((255 * 1).toInt(), 255, 255, 255))
            }
        }

        // Until the image list's top comes within 80dp of the screen top one set of tab views
        // shows, and past it the other set.
        val location2 = IntArray(2)
        findViewById<RecyclerView>(R.id.rvListImg)?.getLocationOnScreen(location2)
        // The y on both sides cancels, so the test is just whether the list's top on screen is
        // still more than 80dp below the screen top.
        if (y < location2[1] + y - DisplayUtils.dp2px(mContext, 80)) {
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
     * The status bar is made transparent over the header image, and setStatusBarTextColor is
     * called with false; onCreate later calls it again with true.
     */
    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

}
