/*
 * Shows the detail page for one goods item tagged MoneyCaltHelper.Platfroms.PDD. ARouter fills
 * goodsId and isFromSearch from the intent. onCreate draws any PddGoodsEntity passed as JSON, then
 * asks the presenter for the full detail and marquee data. The presenter answers through the
 * contract callbacks (doGoodsDetail, doBannerList, doImg, doImgList, doIsCollect, doLowpriceWarn),
 * which write into views looked up by id; most lookups use safe calls, so views missing from the
 * chosen layout are skipped. styleType is read once at construction and picks both the layout and
 * many branches. The fields item, goodsChainUrl, isFirst and isSet link drawing to the click
 * handlers, the copy popup and the scroll listener, which also pauses and resumes GSY video
 * playback.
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
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.PddShopGoodsDetailContract
import com.app.mall.presenter.PddShopGoodsDetailPresenter
import com.app.mall.ui.adapter.PddImageAdapter
import com.app.mall.ui.dialog.GoodsSettleRemindDialog
import com.app.mall.ui.holder.BannerHolderCreator
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.AdEntity
import com.frame.common.entity.CashCouponNumParams
import com.frame.common.entity.GoodsDetailAdParams
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.entity.UserCopItemEntity
import com.frame.common.entity.UserMealResEntity
import com.frame.common.ui.WebviewLoadRichDataActivity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.ad.TTAdManagerHolder
import com.frame.common.widget.CashCouponNumView
import com.frame.common.widget.GoodsDetailAdView
import com.frame.common.widget.GoodsMealView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MarqueeTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.common.widget.WarpLinearLayout
import com.frame.common.widget.getGoodsDetailView
import com.frame.common.widget.setGoodsDetailExpandState
import com.frame.core.base.BaseApp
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
import io.reactivex.functions.Consumer
import app.goods.share.ShareImageHelper
import app.config.common.kit.ReviewUtils
import java.lang.ref.WeakReference

/**
 * Reached through ARouter with the extras "id", "BOOLEAN_TYPE" and, optionally, "BOOLEAN_TYPE2"
 * holding a goods entity as JSON. The scroll view reports its offset to onScroll through
 * MyDistanceScrollView.OnScrollListener.
 */
@Route(path = "/mall/PddShopGoodsDetailActivity")
class PddShopGoodsDetailActivity : BaseAppActivity<PddShopGoodsDetailPresenter>(),
    PddShopGoodsDetailContract.View, MyDistanceScrollView.OnScrollListener {
    /**
     * Stays false when the extra is absent. Its only use is to be passed to the presenter's
     * getShopDetail call in onCreate.
     */
    @Autowired(name = "BOOLEAN_TYPE")
    @JvmField
    var isFromSearch: Boolean = false

    /**
     * Injected in onCreate before any click can fire. It stays empty when the extra is missing,
     * and getCoupon then returns without doing anything. Collect, short-link and ad requests all
     * read it at the moment they run.
     */
    @Autowired(name = "id")
    @JvmField
    var goodsId: String = ""

    /**
     * Holds the first banner image URL, or null when the list is null or empty. It is stored as
     * skipPlat on the leading content entry of the banner.
     */
    private var image: String? = null
    /**
     * Created with no data and attached to rvListImg in onCreate; doImgList replaces its contents
     * later.
     */
    private val mAdapter: PddImageAdapter = PddImageAdapter(null)

    /**
     * Holds the last entity drawn by doGoodsDetail. Both settle-remind click handlers do nothing
     * while it is null.
     */
    private var item: PddGoodsEntity? = null

    /**
     * Set to true only when onScroll itself paused a playing video. Scrolling back to the top
     * therefore resumes only playback that the scroll paused.
     */
    private var isSet = false
    /**
     * Created the first time the title is long-pressed and reused on every later long press.
     */
    var mPop: PopupWindow? = null

    /**
     * ruleDesc and openRuleState are both filled by doLowpriceWarn; openRuleState becomes true
     * only when pddRegulationStatus equals "1".
     */
    var ruleDesc: String = ""
    var openRuleState: Boolean = false

    /**
     * Fixed for the life of the activity. getActivityLayoutId inflates a different layout for 1,
     * for 2 and for any other value, so which view ids exist depends on it.
     */
    private var styleType = AppComUtils.goodsDetailType

    /**
     * Builds the banner list in a fixed order: first the content entry, if content is non-empty,
     * then one AdEntity per banner image. For example, content plus two images gives three
     * entries, and BannerHolderCreator is told that content is present. llImageInfo is hidden only
     * when the list is null or empty and content is null. An empty content string with an empty
     * list therefore still reaches the banner, with zero entries.
     */
    override fun doBannerList(bannerList: List<PddGoodsEntity>?, content: String?) {
        image = bannerList?.firstOrNull()?.img
        //轮播图中的数据
        val bannerEntitys = ArrayList<AdEntity>()
        if ((bannerList == null || bannerList.isEmpty()) && content == null) {
            findViewById<LinearLayout>(R.id.llImageInfo).visibility = setGone(false)
        } else {
            if (content != null) {
                if (!TextUtils.isEmpty(content)) {
                    val adDataBean = AdEntity()
                    adDataBean.picPath = content
                    adDataBean.skipPlat = image
                    bannerEntitys.add(adDataBean)
                }

            }
            bannerList?.let {
                for (resource in it) {
                    val adDataBean = AdEntity()
                    adDataBean.picPath = resource.img
                    bannerEntitys.add(adDataBean)
                }
            }

            // TextUtils.isEmpty is true for both null and "", so the holder flag follows the same
            // rule that decides whether the content entry was added.
            val isEmpty = TextUtils.isEmpty(content)
            val bannerHolder = BannerHolderCreator(this, !isEmpty)
            findViewById<XBanner>(R.id.xBanner)?.setBannerData(bannerEntitys, bannerHolder)
            findViewById<XBanner>(R.id.xBanner)?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {

                }

                override fun onPageScrollStateChanged(state: Int) {

                }

            })
        }

    }

    /**
     * Draws a whole entity and can run twice: once from onCreate with the entity from the intent,
     * and again when the presenter responds. Every view it touches is reassigned on each call, the
     * tag container is cleared first, and the meal fetch is guarded by isFirst. coupon_discount,
     * min_group_price and coupon_min_order_amount are amounts in fen and are divided by 100 for
     * display. Coupon start and end times are seconds and are multiplied by 1000 to get
     * milliseconds.
     */
    @SuppressLint("SetTextI18n")
    override fun doGoodsDetail(entityModel: PddGoodsEntity) {
        item = entityModel
        findViewById<TextView>(R.id.tvMonthSales)?.text = entityModel.sales_tip + "人购买"
        // The leading ideographic space and space are part of the text, so the title copied from
        // the long-press popup includes them.
        findViewById<TextView>(R.id.tvTitle)?.text = "\u3000 " + entityModel.goods_name

        val couponMoney = entityModel.coupon_discount
        var coupon = 0.0
        couponMoney?.run {
            // A non-numeric coupon_discount throws NumberFormatException here. A null or empty one
            // leaves coupon at 0.0.
            if (this.isNotEmpty()) coupon = this.toDouble()
        }
        // Cleared before tags are added so that the second call of this method does not show every
        // tag twice.
        findViewById<WarpLinearLayout>(R.id.llTabContainer)?.removeAllViews()
        val mSpecialText = entityModel.specialText
        // specialText can be either a list or a single String. List items that are not strings,
        // are empty, or are the literal "null" are skipped. The container becomes visible whenever
        // the list is non-empty, even if every item is skipped. Nothing here hides the container.
        if (mSpecialText is MutableList<*>) {
            val list = entityModel.specialText as? MutableList<*>
            if (!list.isNullOrEmpty()) {
                findViewById<WarpLinearLayout>(R.id.llTabContainer)?.visibility = View.VISIBLE
            }
            list?.forEach {
                val text = it as? String
                if (!text.isNullOrEmpty() && text != "null")
                    findViewById<WarpLinearLayout>(R.id.llTabContainer)?.addView(getGoodsDetailView(WeakReference(this), text))
            }
        } else if (mSpecialText is String) {
            val text = entityModel.specialText as? String
            if (text != null && text.length > 0 && text != "null") {
                findViewById<WarpLinearLayout>(R.id.llTabContainer)?.visibility = View.VISIBLE
                findViewById<WarpLinearLayout>(R.id.llTabContainer)?.addView(getGoodsDetailView(WeakReference(this), text))
            }
        }

        // With a guide text, all three advice views are shown and tvAdvice3 and tvAdvice4 are set
        // up for expand and collapse. Without one, the three advice views are hidden.
        if (!entityModel.guildText.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvAdvice)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvAdvice2)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvAdvice3)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvAdvice3)?.text = entityModel.guildText
            setGoodsDetailExpandState(findViewById<TextView>(R.id.tvAdvice3), findViewById<TextView>(R.id.tvAdvice4), entityModel.guildText)
        } else {
            findViewById<TextView>(R.id.tvAdvice)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvAdvice2)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvAdvice3)?.visibility = View.GONE
        }
        findViewById<ImageView>(R.id.ivMallPlat)?.setImageResource(R.mipmap.icon_small_pdd)
        findViewById<ImageView>(R.id.ivPlateLogo)?.setImageResource(R.mipmap.icon_small_pdd)
        findViewById<TextView>(R.id.tvShopName)?.text = entityModel.mall_name

        // Loads the shop logo, falling back to the same small platform mipmap used for the two
        // icons above.
        findViewById<CustomRoundAngleImageView>(R.id.imgShopLogo)?.let {
            GlideImageUtil.loadFitCenterImage(mContext, entityModel.mall_img_url, it, R.mipmap.icon_small_pdd)
        }

        // Falls back to moneyWOP(ansFinalMoney) when the computed share is null, not numeric, or
        // not positive. For example, "0" or "abc" both take the fallback.
        var share: String? = MoneyCaltHelper.getPddShareMoney(entityModel)
        if ((share?.toDoubleOrNull() ?: 0.0) <= 0.0) {
            share = LocalStringUtils.moneyWOP(entityModel.ansFinalMoney)
        }

        findViewById<TextView>(R.id.tvShare)?.text = "¥" + share
        findViewById<MoneyTextview>(R.id.mtvNewPriceCommon2)?.text = share.toString()

        findViewById<TextView>(R.id.tv_share_money)?.text = "预估收益¥" + share
        // Takes getPddShareMoney without the fallback above, so this text can differ from tvShare.
        findViewById<TextView>(R.id.tvAllowanceMoney)?.text = "¥" + MoneyCaltHelper.getPddShareMoney(entityModel)

        // A missing or non-numeric time becomes 0 seconds, so the date printed for it is the
        // epoch.
        findViewById<TextView>(R.id.tvDetailCommon10)?.text = "使用时间:${DateUtils.getDate((entityModel.coupon_start_time?.toLongOrNull() ?: 0L) * 1000, "yyyy.MM.dd")}-" +
            "${DateUtils.getDate((entityModel.coupon_end_time?.toLongOrNull() ?: 0L) * 1000, "yyyy.MM.dd")}"

        findViewById<TextView>(R.id.tvMonthSale)?.text = "已售 ${entityModel.sales_tip}"
        findViewById<TextView>(R.id.tvBaoYou)?.text = "快递 包邮"
        // Uses Long division, so the fen amount is truncated to whole yuan: "1990" shows 满19. A
        // value that is not positive uses ReviewUtils.getCouponLimitText(1). item was set to
        // entityModel at the top of this method, so this reads the same entity.
        findViewById<TextView>(R.id.tvDetailCommon4)?.text = if ((item?.coupon_min_order_amount?.toLongOrNull() ?: 0L) > 0L) "(满${(item?.coupon_min_order_amount?.toLongOrNull() ?: 0L) / 100}使用)" else ReviewUtils.getCouponLimitText(1)

        // The coupon block runs only when coupon_discount is non-empty and rounds to at least one
        // fen. "50" gives 0.50 and is shown. "0" gives 0.00, and so does "0.4" (0.004), and both
        // go to the else branch.
        if (!couponMoney.isNullOrEmpty() && String.format("%.2f", (coupon / 100)) != "0.00") {
            findViewById<LinearLayout>(R.id.llLayoutCommonCop)?.visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clLayout3)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.clLayout5)?.visibility = View.VISIBLE
            entityModel.coupon_discount?.let { it ->
                coupon = it.toDouble()
                // Formatting to three decimals and dropping the last character keeps two decimals
                // without rounding at the second one: 12.3456 becomes "12.346" and then "12.34",
                // where %.2f would give "12.35". Every coupon text in this block uses the same
                // pattern.
                findViewById<TextView>(R.id.tvTicketMoneys)?.text = String.format("%.3f", (coupon / 100)).run {
                    "¥" + substring(0, length - 1)
                }
                findViewById<QuanTextView>(R.id.qtMoney)?.setTicketMoney(String.format("%.3f", (coupon / 100)).run {
                    substring(0, length - 1)
                })
                findViewById<MoneyTextview>(R.id.mtvNewPriceCommon6)?.text = String.format("%.3f", (coupon / 100)).run {
                    substring(0, length - 1)
                }
                findViewById<MoneyTextview>(R.id.mtvNewPriceCommon8)?.text = String.format("%.3f", (coupon / 100)).run {
                    substring(0, length - 1)
                }
                if ((styleType == 1 || styleType == 2) && !ReviewUtils.isInReview()) {
                    findViewById<TextView>(R.id.tvCommission)?.text = "¥" + share + "+" + "¥" + String.format("%.3f", (coupon / 100)).run {
                        substring(0, length - 1)
                    }
                }
                val couponText = String.format("%.3f", (coupon / 100)).run { substring(0, length - 1) }
                // Sets tvCommission in every branch, whatever styleType is. "3" shows the share
                // plus the coupon when the coupon is positive. "2" passes the numeric sum to
                // roundHalfuP with scale 2, so share 3.20 plus coupon 5.00 gives 8.2. Any other
                // value, including a null sysInfo, shows only the share.
                when (BaseInfo.getInstance()?.sysInfo?.goodsDetailShowMoneyType) {
                    "3" -> {
                        findViewById<TextView>(R.id.tvCommission)?.text = if ((couponText.toDoubleOrNull() ?: 0.0) > 0)
                            "¥" + share + "+" + "¥" + couponText
                        else
                            "¥" + share
                    }
                    "2" -> {
                        findViewById<TextView>(R.id.tvCommission)?.text = "¥" + LocalStringUtils.roundHalfuP(((share?.toDoubleOrNull() ?: 0.0) +
                            (String.format("%.3f", (coupon / 100)).run { substring(0, length - 1) }.toDoubleOrNull() ?: 0.0)).toString(), 2)
                    }
                    else -> {
                        findViewById<TextView>(R.id.tvCommission)?.text = "¥" + share
                    }
                }
            }
            // The struck-through old prices use the same three-decimal truncation on the group
            // price in fen.
            entityModel.min_group_price?.let { it ->
                findViewById<MoneyTextview>(R.id.tvOldPrice)?.text = String.format("%.3f", (it.toDouble() / 100)).run {
                    "¥" + substring(0, length - 1)
                }
                findViewById<TextView>(R.id.tvOldMoney)?.text = String.format("%.3f", (it.toDouble() / 100)).run {
                    "¥" + substring(0, length - 1)
                }
                findViewById<MoneyTextview>(R.id.tvOldPrice2)?.text = String.format("%.3f", (it.toDouble() / 100)).run {
                    "¥" + substring(0, length - 1)
                }
                // The after-coupon price is (group price − coupon) / 100 rounded to two places:
                // 2990 minus 500 gives "24.90".
                findViewById<TextView>(R.id.tvDiscountPrice)?.text = ReviewUtils.getDiscountPriceText(String.format("%.2f", ((it.toDouble() - coupon) / 100)), MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.PDD, entityModel))
            }

        } else {
            // Without a coupon, the coupon rows are hidden, the coupon amounts show "0.00", and
            // all prices use the full group price rounded with %.2f.
            findViewById<ConstraintLayout>(R.id.clLayout3)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.clLayout5)?.visibility = View.GONE
            findViewById<MoneyTextview>(R.id.mtvNewPriceCommon6)?.text = "0.00"
            findViewById<MoneyTextview>(R.id.mtvNewPriceCommon8)?.text = "0.00"

            findViewById<LinearLayout>(R.id.llLayoutCommonCop)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvCommission)?.text = "¥" + share
            entityModel.min_group_price?.let { it ->
                findViewById<TextView>(R.id.tvDiscountPrice)?.text = ReviewUtils.getDiscountPriceText(String.format("%.2f", (it.toDouble() / 100)), MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.PDD, entityModel))
            }
            entityModel.min_group_price?.let { it ->
                findViewById<MoneyTextview>(R.id.tvOldPrice)?.text = String.format("%.2f", (it.toDouble() / 100)).run {
                    "¥" + this
                }
                findViewById<MoneyTextview>(R.id.tvOldPrice2)?.text = String.format("%.2f", (it.toDouble() / 100)).run {
                    "¥" + this
                }
                findViewById<TextView>(R.id.tvOldMoney)?.text = String.format("%.2f", (it.toDouble() / 100)).run {
                    "¥" + this
                }
            }
        }
        // Prefers the server's ansUserFeeEntity.goodsSalePrice when it parses to a positive
        // number; otherwise it uses the price computed by getUserFeeByPlatform.
        val userFeeEntity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.PDD, entityModel)

        val saleTyprPrice = if ((entityModel.ansUserFeeEntity?.goodsSalePrice?.toDoubleOrNull() ?: 0.0) <= 0.0) userFeeEntity.goodsSalePrice else entityModel.ansUserFeeEntity?.goodsSalePrice

        findViewById<MoneyTextview>(R.id.mtvNewPrice2)?.text = saleTyprPrice

        findViewById<TextView>(R.id.tvReceiveRemind)?.text = userFeeEntity.settlePriceDesc


        val userFeeEntity2 =
                MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.PDD, entityModel)

        // Follows the same preference as saleTyprPrice, but uses the fee entity computed again
        // just above. That entity's priceSaleType drives gmtMoney and the sign views below.
        val price = if ((entityModel.ansUserFeeEntity?.goodsSalePrice?.toDoubleOrNull() ?: 0.0) <= 0.0) userFeeEntity2.goodsSalePrice else entityModel.ansUserFeeEntity?.goodsSalePrice
        findViewById<GoodsMoneyTextView>(R.id.gmtMoney)?.setMoney(price)

        findViewById<MoneyTextview>(R.id.mtvNewPriceCommon)?.text = price

        findViewById<GoodsMoneyTextView>(R.id.gmtMoney)?.setMoneyType(userFeeEntity2.priceSaleType)
        // Styles 1 and 2 keep the ticket name that setStyle sets. Any other style gets
        // goodsDetailPosition1 here even when it is null, whereas setStyle applies it only when it
        // is non-empty.
        if (styleType != 1 && styleType != 2) {
            findViewById<GoodsMoneyTextView>(R.id.gmtMoney)?.setTicketName(BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition1)
        }
        if (styleType == 1) {
            if ((entityModel.coupon_discount?.takeIf { it.isNotEmpty() }?.toDouble() ?: 0.0) / 100 <= 0.0) {
                if (styleType == 2) {
                    findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setMoneys(((entityModel.min_group_price!!.toDouble() / 100).toString()))

                } else {
                    findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setMoney(((entityModel.min_group_price!!.toDouble() / 100).toString()))
                }
            } else {
                if (styleType == 2) {
                    findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setMoneys((((entityModel.min_group_price!!.toDouble() - entityModel.coupon_discount!!.toDouble()) / 100).toString()))
                } else {
                    findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setMoney((((entityModel.min_group_price!!.toDouble() - entityModel.coupon_discount!!.toDouble()) / 100).toString()))
                }
            }
            findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setMoneyType(0)
        } else {
            if (styleType == 2) {
                findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setMoneys(price)
            } else {
                findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setMoney(price)
            }
            findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setMoneyType(userFeeEntity2.priceSaleType)
        }

        // A priceSaleType of 1 puts a minus sign before the ¥ sign in both the equation view and
        // the common price view.
        if (userFeeEntity2.priceSaleType == 1) {
            findViewById<MoneyTextview>(R.id.mtvNewView2)?.text = "=  -\u00A5"
            findViewById<MoneyTextview>(R.id.mtvNewViewCommon)?.text = "-\u00A5"
        } else {
            findViewById<MoneyTextview>(R.id.mtvNewView2)?.text = "=  \u00A5"
            findViewById<MoneyTextview>(R.id.mtvNewViewCommon)?.text = "\u00A5"

        }

        if (styleType == 1) {
            findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setTicketShow(View.GONE)
        }

        // The factor 100 * 10 scales this ratio into the 折 figure, in fen as the other pages pass
        // theirs: price "24.90" (yuan) with min_group_price "2990" (fen, so 29.90 yuan) gives
        // 24.9 / 29.9 * 1000 ≈ 833, shown as 8.33折. A null min_group_price divides by 1.0 instead.
        // A min_group_price of "0" divides by zero and yields Infinity or NaN, and both fail the
        // range check below.
        val ticketMoney = price?.toDoubleOrNull() ?: 0.0
        val result = (ticketMoney / (entityModel.min_group_price?.toDoubleOrNull()?.div(100)
                ?: 1.0) * 100 * 10)

        // This only ever shows the view. A ratio of 1000 or more, such as a price equal to the
        // group price, leaves it in whatever state it had, yet its text is still updated.
        if (result > 0.0 && result < 1000.0) {
            findViewById<TextView>(R.id.tvResCommon)?.visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tvResCommon)?.text = "${LocalStringUtils.moneyFenToyuanWOP(result.toString())}折"
        findViewById<MoneyTextview>(R.id.tvOldPrice)?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        findViewById<TextView>(R.id.tvOldMoney)?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        findViewById<MoneyTextview>(R.id.tvOldPrice2)?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        findViewById<TextView>(R.id.tvDesc)?.text = entityModel.goods_desc

        // A predict_promotion_rate of exactly "0" sets rate to "1" and asks the presenter to check
        // the low-price setting; the answer arrives in doLowpriceWarn. Any other value, null
        // included, sets "2".
        if ("0" == entityModel.predict_promotion_rate) {
            rate = "1"
            mPresenter?.checkPddLowpriceSetting()
        } else {
            rate = "2"
        }

        LogUtils.e("isLow", "比价----rate = $rate")

        // Registered before getData below, so that the result of that request reaches this
        // callback. The coupon amount arrives in fen and is shown in yuan. A positive amount shows
        // clLayoutCoupon again, even if onCreate hid it because couponStateOpen was off.
        findViewById<CashCouponNumView>(R.id.cashCoupView)?.setMarqueeGoneListener(object : CashCouponNumView.MarqueeGoneListener {
            override fun marqueeGone(entity: UserCopItemEntity?) {
                if ((entity?.couponMoney?.toDoubleOrNull() ?: 0.0) > 0.0) {
                    findViewById<ConstraintLayout>(R.id.clLayoutCoupon)?.visibility = View.VISIBLE
                    findViewById<MoneyTextview>(R.id.mtvNewPriceCommon4)?.text = LocalStringUtils.moneyFenToyuanWOP(entity?.couponMoney)

                } else {
                    findViewById<ConstraintLayout>(R.id.clLayoutCoupon)?.visibility = View.GONE

                }
            }
        })

        // The third argument is true for styles 1 and 2 and false for style 0.
        findViewById<CashCouponNumView>(R.id.cashCoupView)?.getData(CashCouponNumParams().apply {
            goodsId = entityModel.goods_id
            pltType = MoneyCaltHelper.Platfroms.PDD.name
            realPayMoney = entityModel.min_group_price
            shopId = entityModel.mall_id
            shopName = entityModel.mall_name
        }, findViewById<CashCouponNumView>(R.id.cashCoupView), styleType != 0)

        // The percent arrives in fen form and is converted with moneyFenToyuanWOP. The rebate line
        // is added only when the percent is positive and isShowRate() is true. The label comes
        // from goodsDetailPosition2 when it is set. share is read when the callback runs. Both
        // branches then load the ad view, but only the rebate branch passes mealRate.
        findViewById<GoodsMealView>(R.id.goodMealView)?.setMarqueeGoneListener(object : GoodsMealView.MarqueeGoneListener {
            override fun marqueeGone(entity: UserMealResEntity?) {

                val percent = LocalStringUtils.moneyFenToyuanWOP(entity?.orderMeal?.precent)

                if ((percent?.toDoubleOrNull() ?: 0.0) > 0.0 && entity?.orderMeal?.isShowRate() == true) {
                    var string = BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition2
                    if (string?.isNotEmpty() == true) {
                        findViewById<TextView>(R.id.tvRes2)?.text = "${string}¥${share}\n+${percent}%返利金额"
                    } else {
                        findViewById<TextView>(R.id.tvRes2)?.text = "预估收益¥${share}\n+${percent}%返利金额"
                    }
                    findViewById<TextView>(R.id.tvGoodsCommFan)?.text = "+${percent}%返利金额"
                    findViewById<TextView>(R.id.tvFanMoney)?.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvFanMoney)?.text = "+${percent}%返利金额"

                    findViewById<GoodsDetailAdView>(R.id.gdaView)?.setGoodsInfo(H5ExtraBean().apply {
                        this.goodsDetailId = this@PddShopGoodsDetailActivity.goodsId
                        this.mealRate = entity?.orderMeal?.precent
                        this.pltType = MoneyCaltHelper.Platfroms.PDD.name
                    })

                    findViewById<GoodsDetailAdView>(R.id.gdaView)?.getData(GoodsDetailAdParams().apply {
                        pltType = MoneyCaltHelper.Platfroms.PDD.name
                    })
                } else {
                    var string = BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition2
                    if (string?.isNotEmpty() == true) {
                        findViewById<TextView>(R.id.tvRes2)?.text = "${string}¥${share}"
                    } else {

                        findViewById<TextView>(R.id.tvRes2)?.text = "预估收益¥${share}"
                    }
                    findViewById<GoodsDetailAdView>(R.id.gdaView)?.setGoodsInfo(H5ExtraBean().apply {
                        this.goodsDetailId = this@PddShopGoodsDetailActivity.goodsId
                        this.pltType = MoneyCaltHelper.Platfroms.PDD.name
                    })

                    findViewById<GoodsDetailAdView>(R.id.gdaView)?.getData(GoodsDetailAdParams().apply {
                        pltType = MoneyCaltHelper.Platfroms.PDD.name
                    })
                }
            }
        })

        // Meal data is fetched only on the first call, although the listener above is registered
        // again on every call. The second render, from the presenter, therefore relies on the
        // callback of the request the first render started.
        if (!isFirst)
            findViewById<GoodsMealView>(R.id.goodMealView)?.getData(findViewById<GoodsMealView>(R.id.goodMealView))
        isFirst = true
    }

    /**
     * Set by doGoodsDetail to "1" or "2" depending on predict_promotion_rate.
     */
    var rate: String? = ""
    var isFirst = false

    /**
     * Ignores null and empty HTML. styleType is passed along to the HtmlTextView.
     */
    override fun doImg(images: String?) {
        images?.let {
            if (it.isNotEmpty())
                findViewById<HtmlTextView>(R.id.tvHtmlText)?.setHtmlText(it, styleType)
        }
    }

    /**
     * Replaces the adapter's data with the given list, null included.
     */
    override fun doImgList(imgList: List<PddGoodsEntity>?) {
        mAdapter.setNewData(imgList)
    }

    /**
     * Stops unless LoginInfo.isToLogin(this) returns true or if goodsId is empty. Otherwise the
     * presenter opens the goods in the third-party app. It is shared by llToApp, llCommonGetCon
     * and clLayout5.
     */
    private fun getCoupon() {
        if (!LoginInfo.getInstance().isToLogin(this)) return
        if (goodsId.isEmpty()) return
        mPresenter?.getToThirdApp(mActivity, goodsId)
    }

    /**
     * Works in two passes. With no cached URL, it shows loading and fetches a short link; on
     * success it stores the link and calls itself again, and that second call copies it. Later
     * calls copy the cached link without a request. A failure shows the error and leaves the cache
     * null, so the next tap tries again.
     */
    private fun getGoodsLink() {
        if (mPresenter?.checkUserLogin(this, true) == true) {
            if (goodsChainUrl == null) {
                showLoading()
                ShareImageHelper.getInstance().getGoodsShortUrl(this@PddShopGoodsDetailActivity, Goods().apply {
                    pltType = MoneyCaltHelper.Platfroms.PDD.name
                    goodsId = this@PddShopGoodsDetailActivity.goodsId
                }, Consumer<String> {
                    goodsChainUrl = it
                    getGoodsLink()
                    hideLoading()
                }, Consumer<Throwable> {
                    showToast(it.message)
                    hideLoading()
                })
            } else {
                LocalStringUtils.copyText(mContext, goodsChainUrl)
                showToast("复制链接成功")
            }
        }
    }

    /**
     * Holds the short goods link for this activity instance; it is null until the first successful
     * fetch.
     */
    var goodsChainUrl: String? = null

    /**
     * The two views receive opposite arguments, so they switch visibility against each other.
     */
    override fun doIsCollect(isCollect: Boolean) {
        findViewById<TextView>(R.id.tvUnCollect)?.visibility = setGone(isCollect)
        findViewById<TextView>(R.id.tvCollect)?.visibility = setGone(!isCollect)
    }

    /**
     * Runs before ARouter injection in onCreate. This is safe for ordering because each handler
     * reads goodsId and item when it is clicked, not when it is registered.
     */
    private fun initOnclick() {
        // Copies the current text of tvAdvice3, which doGoodsDetail fills from guildText.
        findViewById<TextView>(R.id.tvAdvice2)?.setOnClickListener {
            LocalStringUtils.copyText(this@PddShopGoodsDetailActivity, findViewById<TextView>(R.id.tvAdvice3)?.text?.toString())
            showToast("复制成功")
        }

        findViewById<ConstraintLayout>(R.id.llToApp)?.setOnClickListener {
            getCoupon()
        }

        findViewById<TextView>(R.id.tvToMain)?.setOnClickListener { }

        findViewById<FrameLayout>(R.id.flFinish)?.setOnClickListener {
            finish()
        }
        // tvCollect passes 1 and tvUnCollect passes 2 to insertGoodsCollect; the rest of the
        // request is the same.
        findViewById<TextView>(R.id.tvCollect)?.setOnClickListener {
            mPresenter?.insertGoodsCollect(this, goodsId, 1)
        }
        findViewById<TextView>(R.id.tvUnCollect)?.setOnClickListener {
            mPresenter?.insertGoodsCollect(this, goodsId, 2)
        }
        findViewById<ConstraintLayout>(R.id.llShare)?.setOnClickListener {
            getGoodsLink()
        }

        findViewById<ImageView>(R.id.iv_scroll_top)?.setOnClickListener {
            findViewById<MyDistanceScrollView>(R.id.scrollview).smoothScrollTo(0, 0)
        }

        findViewById<TextView>(R.id.tvTitle)?.setOnLongClickListener {
            showCopyPopWindow(it)
            true
        }

        findViewById<LinearLayout>(R.id.ll_2)?.setOnClickListener {
            findViewById<MyDistanceScrollView>(R.id.scrollview).smoothScrollTo(0, 0)
        }

        // getLocationOnScreen gives the list's current screen y, so scrolling by y − 80dp puts the
        // list top 80dp below the screen top. For example, the list at 1500px with 80dp equal to
        // 240px scrolls by 1260px. onScroll uses the same 80dp for its tab switch.
        findViewById<LinearLayout>(R.id.ll_4)?.setOnClickListener {
            val location = IntArray(2)
            findViewById<RecyclerView>(R.id.rvListImg).getLocationOnScreen(location)
            findViewById<MyDistanceScrollView>(R.id.scrollview).smoothScrollBy(0, location[1] - DisplayUtils.dp2px(mContext, 80))
        }

        // Both remind entries open the same dialog, sized to the screen and filled with
        // getPddShareMoney for the current item.
        findViewById<TextView>(R.id.tvReceiveRemind)?.setOnClickListener {
            item?.let {
                val settleRemindDialog = GoodsSettleRemindDialog(this@PddShopGoodsDetailActivity, DisplayUtils.getScreenWidth(this), DisplayUtils.getScreenHeight(this))
                settleRemindDialog.setContent(MoneyCaltHelper.getPddShareMoney(it))
                settleRemindDialog.show()
            }
        }
        findViewById<ImageView>(R.id.ivGoodsRemind)?.setOnClickListener {
            item?.let {
                val settleRemindDialog = GoodsSettleRemindDialog(this@PddShopGoodsDetailActivity, DisplayUtils.getScreenWidth(this), DisplayUtils.getScreenHeight(this))
                settleRemindDialog.setContent(MoneyCaltHelper.getPddShareMoney(it))
                settleRemindDialog.show()
            }
        }
        // These two coupon entries go through setFastClickInterceptListeners, not a plain click
        // listener.
        findViewById<LinearLayout>(R.id.llCommonGetCon)?.setFastClickInterceptListeners(View.OnClickListener {
            getCoupon()
        })

        findViewById<LinearLayout>(R.id.clLayout5)?.setFastClickInterceptListeners(View.OnClickListener {
            getCoupon()
        })

    }

    /**
     * Builds the popup once and reuses it. Copy title copies tvTitle's full text, prefix included.
     * Copy link goes through getGoodsLink, so the first use may fetch the link before anything is
     * copied.
     */
    private fun showCopyPopWindow(view: View) {
        if (mPop == null) {
            //加载布局文件
            val contentView = layoutInflater.inflate(R.layout.copy_title_item, null)
            //建立弹出框。包括弹出框界面和弹出框宽高
            mPop = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            contentView?.findViewById<TextView>(R.id.tv_cpy_title)?.setOnClickListener {
                LocalStringUtils.copyText(mContext, findViewById<TextView>(R.id.tvTitle).text.toString())
                showToast("标题复制成功")
                mPop?.dismiss()
            }
            contentView?.findViewById<TextView>(R.id.tv_cpy_link)?.setOnClickListener {
                getGoodsLink()
                mPop?.dismiss()
            }
            //点击空白区域自动dismiss
            mPop?.isOutsideTouchable = true
            mPop?.setBackgroundDrawable(BitmapDrawable())
        }
        // Places the popup at x 0 and half the view's height above its top in the window: a view
        // at y 600 with height 100 shows it at 550.
        val location = IntArray(2)
        view.getLocationInWindow(location)
        //从长按的地方展示
        mPop?.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] - view.height / 2)
    }


    /**
     * Releases every GSY video when the page is destroyed; onResume and onPause pass the activity
     * lifecycle to GSYVideoManager in the same way.
     */
    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
    }

    override fun createPresenter(): PddShopGoodsDetailPresenter {
        return PddShopGoodsDetailPresenter()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
    }

    /**
     * Style 1 and style 2 each have their own layout; every other value uses the default PDD
     * layout.
     */
    override fun getActivityLayoutId(): Int {
        return when (styleType) {
            1 -> R.layout.mall_activity_goods_detail_dtk_common_1
            2 -> R.layout.mall_activity_goods_detail_dtk_common_2
            else -> R.layout.mall_activity_goods_detail_pdd
        }
    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    override fun doGoodsToUrl(entity: PddGoodsEntity) {
    }

    /**
     * When backFromWindowFull returns true, back is consumed there, so a full-screen video is
     * exited before the activity is closed.
     */
    override fun onBackPressed() {
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    /**
     * The order matters. Click handlers are attached, the extras are injected, the intent entity
     * is drawn early, and only then is the presenter asked for fresh data. setStyle runs after
     * that early render, so its ticket names and labels replace the ones doGoodsDetail just set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initOnclick()
        ARouter.getInstance().inject(this)
        // This local entity shadows the field; the field is set only inside doGoodsDetail. An
        // entity with an empty goods_name is not drawn.
        val item = GsonUtils.parseJSON(intent?.getStringExtra("BOOLEAN_TYPE2"), PddGoodsEntity::class.java)
        item?.let {
            if (it.goods_name?.isNotEmpty() == true)
                doGoodsDetail(it)
        }

        mPresenter?.getShopDetail(mActivity, goodsId, isFromSearch)
        mPresenter?.getMarqueeData(this, findViewById<MarqueeTextView>(R.id.marquee), "2")

        findViewById<RecyclerView>(R.id.rvListImg)?.adapter = mAdapter
        val layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rvListImg)?.layoutManager = layoutManager

        // Turning nested scrolling off means the list's scrolling is driven by the outer
        // MyDistanceScrollView, whose offsets feed onScroll.
        findViewById<RecyclerView>(R.id.rvListImg).isNestedScrollingEnabled = false

        findViewById<MyDistanceScrollView>(R.id.scrollview)?.setOnScrollListener(this)

        //pdd
        findViewById<TextView>(R.id.tvSkipPlat)?.text = "跳转至拼多多"
        findViewById<TextView>(R.id.tvShopType)?.text = "拼多多"
        StatusBarUtil.setStatusBarTextColor(this, true)

        // Review mode hides sharing and tvFan and gives llToApp its own background.
        if (ReviewUtils.isInReview()) {
            findViewById<ConstraintLayout>(R.id.llShare)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvFan)?.visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.llToApp)?.background = ContextCompat.getDrawable(this, R.drawable.mall_shape_ff002b_6)
        }

        findViewById<TextView>(R.id.tvAllowanceMoney2)?.text = String.format(BaseApp.instance.getString(R.string.string_tick_name), TTAdManagerHolder.getAppName(BaseApp.instance))
        findViewById<TextView>(R.id.tvAppNmae)?.text = String.format(BaseApp.instance.getString(R.string.string_see_order), TTAdManagerHolder.getAppName(BaseApp.instance))

        setStyle(styleType)

        // A null or false couponStateOpen hides the coupon row; the cash-coupon callback can still
        // show it again.
        if (BaseInfo.getInstance()?.sysInfo?.couponStateOpen != true) {
            findViewById<ConstraintLayout>(R.id.clLayoutCoupon)?.visibility = View.GONE
        }
        findViewById<LinearLayout>(R.id.lly_score_container)?.visibility = View.GONE


        // Applies ShapeUtils colours and backgrounds when ShapeUtils.isNeedChange() is true.
        // llToApp and llShare get different arguments depending on styleType.
        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvName1), 1)
            ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvName2), 1)
            ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvName3), 1)
            ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvName4), 1)
            ShapeUtils.changeViewBackground(findViewById<View>(R.id.viewGoods1), 10, 0)
            ShapeUtils.changeViewBackground(findViewById<View>(R.id.viewGoods2), 10, 0)
            ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvAllowanceMoney), 1)
            ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvDaoshouJia), 1)
            ShapeUtils.changeTvColor(findViewById<MoneyTextview>(R.id.mtvNewPrice2), 1)
            ShapeUtils.changeTvColor(findViewById<MoneyTextview>(R.id.mtvNewView2), 1)
            ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvFanMoney), 1)
            ShapeUtils.changeViewBackground(findViewById<ConstraintLayout>(R.id.clContainer), 12, 6)
            ShapeUtils.changeViewBackground(findViewById<TextView>(R.id.tvAllowanceIcon), 4, 2)
            ShapeUtils.changeViewBackground(findViewById<TextView>(R.id.tvFanMoney), 6, 2)
            if (styleType == 1) {
                ShapeUtils.changeViewBacRadis(findViewById<ConstraintLayout>(R.id.llToApp), 0, 20, 20, 0)
            } else if (styleType != 2) {
                ShapeUtils.changeViewBackground(findViewById<ConstraintLayout>(R.id.llToApp), 4, 6)
            } else {
                ShapeUtils.changeViewBackground(findViewById<ConstraintLayout>(R.id.llToApp), 4, 20)
            }
            if (styleType == 2) {
                ShapeUtils.changeViewBackground(findViewById<ConstraintLayout>(R.id.llShare), 6, 20)
                ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvShare), 1)
                ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvRemain), 1)
            }
            ShapeUtils.changeViewBackground(findViewById<TextView>(R.id.tvShopType), 4, 9)
            ShapeUtils.changeViewBackground(findViewById<ConstraintLayout>(R.id.clLayout3), 18, 0)
            ShapeUtils.changeViewBackground(findViewById<LinearLayout>(R.id.clLayout5), 18, 0)
            ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvGoodsCommFan), 1)
            ShapeUtils.changeTvColor(findViewById<MoneyTextview>(R.id.mtvNewViewCommon), 1)
            ShapeUtils.changeTvColor(findViewById<MoneyTextview>(R.id.mtvNewPriceCommon), 1)
            ShapeUtils.changeViewBackground(findViewById<TextView>(R.id.tvResCommon), 4, 10)
            ShapeUtils.changeViewBackground(findViewById<ConstraintLayout>(R.id.clGoodsCom1), 4, 6)
            ShapeUtils.changeViewBackground(findViewById<ConstraintLayout>(R.id.clLayoutCoupon), 4, 6)
            ShapeUtils.changeViewBackground(findViewById<ConstraintLayout>(R.id.clGoodsCom2), 18, 0)
            ShapeUtils.changeViewBackground(findViewById<LinearLayout>(R.id.llCommonGetCon), 18, 0)
            ShapeUtils.changeViewBackground(findViewById<LinearLayout>(R.id.lly_low_price_tips), 4, 5)
            ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tv_show_tips), 1)
            ShapeUtils.changeTvColorDrawable(findViewById<TextView>(R.id.tv_show_tips), R.mipmap.ic_arrow_next_app_theme, 1)

        }
        // Each style passes its own set of label views to a matching ShapeUtils helper. The share
        // and buy helper below runs for every style.
        if (styleType == 1) {
            ShapeUtils.dealGoodsDetail2View(findViewById<TextView>(R.id.tvCommonPart), findViewById<TextView>(R.id.tvDetailCommon1), findViewById<TextView>(R.id.tvDetailCommon2),
                    findViewById<TextView>(R.id.tvDetailCommon3), findViewById<TextView>(R.id.tvShareRemind2), findViewById<TextView>(R.id.tvFan))
        } else if (styleType != 2) {
            ShapeUtils.dealGoodsDetai1lView(findViewById<TextView>(R.id.tvTicketMoney2), findViewById<TextView>(R.id.tvAllowanceMoney2),
                    findViewById<TextView>(R.id.tvShareRemind), findViewById<TextView>(R.id.tvFan))
        } else {
            ShapeUtils.dealGoodsDetail3View(findViewById<TextView>(R.id.tvDetailCommon9), findViewById<TextView>(R.id.tvRemain), findViewById<TextView>(R.id.tvFan))
        }
        ShapeUtils.dealGoodsDetailShareBuyView(findViewById<LinearLayout>(R.id.llShareBuy), findViewById<ImageView>(R.id.ivSharePic),
                findViewById<ImageView>(R.id.ivBuyPic), findViewById<ConstraintLayout>(R.id.llShare), findViewById<ConstraintLayout>(R.id.llToApp))
    }

    /**
     * dy is the scroll view's offset. At 80dp or less, the top bar and the scroll-to-top button
     * switch one way and the video resumes, but only if this method paused it. Above 80dp, a
     * playing video is paused and isSet records that.
     */
    override fun onScroll(dy: Int) {
        if (dy <= DisplayUtils.dp2px(mContext, 80)) {
            findViewById<LinearLayout>(R.id.flTop)?.visibility = setGone(false)
            findViewById<ImageView>(R.id.iv_scroll_top)?.visibility = View.GONE

            if (!GSYVideoManager.instance().isPlaying && isSet) {
                isSet = false
                GSYVideoManager.onResume()
            }
        } else {
            if (GSYVideoManager.instance().isPlaying && !isSet) {
                isSet = true
                GSYVideoManager.onPause()
            }

            findViewById<LinearLayout>(R.id.flTop)?.visibility = setGone(true)
            findViewById<ImageView>(R.id.iv_scroll_top)?.visibility = View.VISIBLE

            // The bar's alpha is 255 × (dy − 80dp) / 375dp. At density 3, where 80dp is 240px and
            // 375dp is 1125px, dy 700 gives about 0.41 and alpha 104. At dy 1125 it gives about
            // 0.79 and alpha 200, and past 375dp alpha is 255.
            if (dy > DisplayUtils.dp2px(mContext, 80) && dy <= DisplayUtils.dp2px(mContext, 375)) {
                val scale = (dy.toFloat() - DisplayUtils.dp2px(mContext, 80)) / DisplayUtils.dp2px(mContext, 375)
                findViewById<LinearLayout>(R.id.flTop)?.setBackgroundColor(Color.argb((255 * scale).toInt(), 255, 255, 255))
            } else {
                findViewById<LinearLayout>(R.id.flTop)?.setBackgroundColor(Color.argb(255, 255, 255, 255))
            }
        }

        val location = IntArray(2)
        // location[1] is the list's screen y, so dy cancels and the test is simply whether the
        // list top is still more than 80dp down the screen. A missing rvListImg leaves location at
        // 0 and takes the else branch.
        findViewById<RecyclerView>(R.id.rvListImg)?.getLocationOnScreen(location)
        // Compares the scroll offset with the offset that brings the image list's top to 80dp below
        // the screen top to switch the tab highlight between the goods part and the detail part.
        if (dy < location[1] + dy - DisplayUtils.dp2px(mContext, 80)) {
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

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    /**
     * Receives the answer to checkPddLowpriceSetting. The tip row is shown only when the status is
     * "1" and the content is non-empty. Its link opens ruleTips.desc as rich text with a fixed
     * title. Nothing here hides the row again.
     */
    override fun doLowpriceWarn(ruleTips: RuleTipEntity) {
        ruleDesc = ruleTips.desc ?: ""
        openRuleState = "1" == ruleTips.pddRegulationStatus
        if ("1" == ruleTips.pddRegulationStatus && !TextUtils.isEmpty(ruleTips.pddRegulationContent)) {
            findViewById<LinearLayout>(R.id.lly_low_price_tips)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_lowprice_tips)?.text = ruleTips.pddRegulationContent
            findViewById<TextView>(R.id.tv_show_tips)?.setOnClickListener {
                WebviewLoadRichDataActivity.startAct(mContext, "拼多多新规指引", ruleTips.desc)
            }
        }
    }

    /**
     * Style 1 clears gmtMoney2's ticket name, hides the like row and both divider lines, shows
     * clCommonLayout, and puts the app name into its labels. Style 2 uses goodsDetailPosition1 as
     * gmtMoney2's ticket name, or "到手价" when that is empty. Any other style sets gmtMoney's ticket
     * name only when goodsDetailPosition1 is set.
     */
    fun setStyle(type: Int) {
        if (type == 1) {
            findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setTicketName("")
            findViewById<LinearLayout>(R.id.llIsLike)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvRes)?.text = "拼多多价"
            findViewById<View>(R.id.line4)?.visibility = View.GONE
            findViewById<View>(R.id.line41)?.visibility = View.GONE
            findViewById<View>(R.id.clCommonLayout)?.visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clLayoutGoodsDetail2)?.background = ContextCompat.getDrawable(this, R.drawable.shape_white_corners_6_fill)
            findViewById<TextView>(R.id.tvCommonPart)?.text = TTAdManagerHolder.getAppName(BaseApp.instance) + "到手价"
            findViewById<TextView>(R.id.tvDetailCommon3)?.text = TTAdManagerHolder.getAppName(BaseApp.instance) + "优享券"
        } else if (type != 2) {
            if (!BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition1.isNullOrEmpty()) {
                findViewById<GoodsMoneyTextView>(R.id.gmtMoney)?.setTicketName(BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition1)
            }
        } else {
            findViewById<View>(R.id.line4)?.visibility = View.GONE
            findViewById<View>(R.id.line41)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.llIsLike)?.visibility = View.GONE
            findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setTicketName("到手价")
            if (!BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition1.isNullOrEmpty()) {
                findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setTicketName(BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition1)
            } else {
                findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setTicketName("到手价")
            }
            findViewById<TextView>(R.id.tvDetailCommon9)?.text = "${TTAdManagerHolder.getAppName(BaseApp.instance)}优享券"
            findViewById<TextView>(R.id.tvDetailCommon3)?.text = "${TTAdManagerHolder.getAppName(BaseApp.instance)}优享券"
            findViewById<ConstraintLayout>(R.id.clLayoutGoodsDetail2)?.background = ContextCompat.getDrawable(this, R.drawable.shape_white_corners_6_fill)
        }
    }
}
