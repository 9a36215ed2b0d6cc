/*
 * Shows the detail screen for a single WPH goods item. ARouter fills the goods id, ad code and
 * search flag, and onCreate wires the clicks and restyles the layout picked by
 * AppComUtils.goodsDetailType before it asks the presenter for detail, marquee and ad-code data.
 * The presenter answers through the contract callbacks, which write prices, tags, coupons and
 * images into whichever views the active layout has, so almost every findViewById is null-safe.
 * doGoodsDetail can run first from JSON carried in the intent and again when fresh data arrives,
 * and isFrist limits the meal request to the first pass. Buy, share and coupon clicks all end in
 * getToThirdApp with a type code, and scroll offsets drive the fading top bar and the tab rows.
 */
package com.app.mall.ui

import com.app.mall.setGone
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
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
import app.goods.share.ShareImageHelper
import app.config.common.kit.ReviewUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.WphShopGoodsDetailContract
import com.app.mall.presenter.WphShopGoodsDetailPresenter
import com.app.mall.ui.adapter.WphImageAdapter
import com.app.mall.ui.dialog.GoodsSettleRemindDialog
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.CashCouponNumParams
import com.frame.common.entity.GoodsDetailAdParams
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.UserCopItemEntity
import com.frame.common.entity.UserMealResEntity
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.getAppCouponConditions
import com.frame.common.utils.ad.TTAdManagerHolder
import com.frame.common.widget.CashCouponNumView
import com.frame.common.widget.GoodsDetailAdView
import com.frame.common.widget.GoodsMealView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MarqueeTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.WarpLinearLayout
import com.frame.common.widget.getGoodsDetailView
import com.frame.common.widget.setGoodsDetailExpandState
import com.frame.core.base.BaseApp
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.Goods
import com.frame.core.entity.H5ExtraBean
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.DateUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtils
import com.frame.core.utils.StatusBarUtil
import com.frame.core.utils.setFastClickInterceptListeners
import com.frame.core.widget.CustomRoundAngleImageView
import com.frame.core.widget.MyDistanceScrollView
import com.frame.core.widget.htmltext.HtmlTextView
import com.stx.xhb.xbanner.XBanner
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

/**
 * ARouter opens this screen by the route path, and the contract View callbacks and the scroll
 * listener all land on this same activity instance.
 */
@Route(path = "/mall/WphShopGoodsDetailActivity")
class WphShopGoodsDetailActivity :
    BaseAppActivity<WphShopGoodsDetailPresenter>(),
    WphShopGoodsDetailContract.View,
    MyDistanceScrollView.OnScrollListener {
    /**
     * Starts with no data and gets its list from doImgList, while onCreate sets its type from
     * styleType before attaching it to rvListImg.
     */
    private val mAdapter = WphImageAdapter(null)
    /**
     * Holds the link of the first banner entry, or null when doBannerList gets a null or empty
     * list.
     */
    private var image: String? = null
    /**
     * Caches the short goods URL; getGoodsLink fetches it while this is null and copies it to the
     * clipboard once it is set.
     */
    var goodsChainUrl: String? = null

    @Autowired(name = "BOOLEAN_TYPE")
    @JvmField
    var isFromSearch = false

    /**
     * An empty id after injection makes onCreate show a toast and finish, and getCoupon returns
     * early on it.
     */
    @Autowired(name = "id")
    @JvmField
    var goodsId = ""

    /**
     * Handed to the presenter through setAdCodes before the detail request is made.
     */
    @Autowired(name = "id2")
    @JvmField
    var adCode = ""

    /**
     * The coupon block in doGoodsDetail is shown only when this is false and the coupon has a
     * non-empty buy value.
     */
    private var showCoupon = true

    /**
     * The contract needs this callback, but this screen takes no action on the entity.
     */
    override fun doGoodsToUrl(entity: WphGoodsEntity) {
    }

    /**
     * Read once when the activity object is built and fixed from then on. It picks the layout in
     * getActivityLayoutId, the adapter type, setStyle and several price branches.
     */
    private var styleType = AppComUtils.goodsDetailType
    /**
     * Feeds the banner and installs a loader that center-crops each position's link into its
     * ImageView through GlideImageUtil.
     */
    override fun doBannerList(list: List<WphGoodsEntity>?) {
        // Keeps the first entry's link, or null when the list is null or empty.
        image = list?.firstOrNull()?.link
        if (list != null) {
            // Banner data is replaced only for a non-null list, but the loader below is installed
            // either way.
            findViewById<XBanner>(R.id.xBanner).setBannerData(list)
        }
        findViewById<XBanner>(R.id.xBanner)?.loadImage { banner, model, view, position ->
            val pic = view as ImageView
            // The position indexes the same list that was passed to setBannerData, so the banner
            // and the loader stay in step.
            GlideImageUtil.loadCenterCropImage(mContext, list!![position].link, pic)
        }
    }

    /**
     * The last entity passed to doGoodsDetail; the remind-dialog clicks do nothing while it is
     * null.
     */
    private var item: WphGoodsEntity? = null
    /**
     * Coupon clicks go through here: the user must pass the login check and the id must be
     * non-empty, and then the same type-1 third-party request as the buy button is made.
     */
    private fun getCoupon() {
        if (!LoginInfo.getInstance().isToLogin(this)) return
        if (goodsId.isEmpty()) return
        mPresenter?.getToThirdApp(mActivity, goodsId, 1)
    }

    @SuppressLint("SetTextI18n")
    override fun doGoodsDetail(item: WphGoodsEntity) {
        this.item = item
        // The title starts with an ideographic space and a normal space; the copy-title popup
        // copies this full text, prefix included.
        findViewById<TextView>(R.id.tvTitle)?.text = "　 " + item.goodsName
        // Cleared first so a second call does not stack a second set of tags.
        findViewById<WarpLinearLayout>(R.id.llTabContainer)?.removeAllViews()
        // specialText can be a list or a plain string. Only non-empty string entries that are not
        // the literal "null" become tags, so ["A", "", "null"] adds one tag, yet a non-empty list
        // makes the container visible even when every entry is filtered out.
        when (val specialText = item.specialText) {
            is MutableList<*> -> {
                if (specialText.isNotEmpty()) {
                    findViewById<WarpLinearLayout>(R.id.llTabContainer)?.visibility = View.VISIBLE
                }
                specialText.forEach {
                    if (it is String && it.isNotEmpty() && it != "null") {
                        findViewById<WarpLinearLayout>(R.id.llTabContainer)?.addView(getGoodsDetailView(WeakReference(this), it))
                    }
                }
            }
            is String -> {
                if (specialText.isNotEmpty() && specialText != "null") {
                    findViewById<WarpLinearLayout>(R.id.llTabContainer)?.visibility = View.VISIBLE
                    findViewById<WarpLinearLayout>(R.id.llTabContainer)?.addView(getGoodsDetailView(WeakReference(this), specialText))
                }
            }
        }

        // When guildText is present it is shown with an expand control on tvAdvice4, and the
        // tvAdvice2 click copies it.
        if (item.guildText.isNullOrEmpty().not()) {
            findViewById<TextView>(R.id.tvAdvice)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvAdvice2)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvAdvice3)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvAdvice3)?.text = item.guildText
            setGoodsDetailExpandState(
                findViewById<TextView>(R.id.tvAdvice3),
                findViewById<TextView>(R.id.tvAdvice4),
                item.guildText
            )
        } else {
            findViewById<TextView>(R.id.tvAdvice)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvAdvice2)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvAdvice3)?.visibility = View.GONE
        }
        // The sale price prefers the entity's own ansUserFeeEntity price when it parses above zero
        // and otherwise uses the fee computed for WPH. A null or "0" falls back to the computed
        // value, while "29.9" is used as it is.
        val platForm = MoneyCaltHelper.Platfroms.WPH
        val ansUserFeeEntity = MoneyCaltHelper.getUserFeeByPlatform(
            platForm,
            item
        )
        val isHadMoney = (item.ansUserFeeEntity?.goodsSalePrice?.toDoubleOrNull() ?: 0.0) > 0
        findViewById<MoneyTextview>(R.id.mtvNewPrice2)?.setText(if (!isHadMoney) ansUserFeeEntity.goodsSalePrice else item.ansUserFeeEntity?.goodsSalePrice)
        findViewById<TextView>(R.id.tvReceiveRemind)?.text = ansUserFeeEntity.settlePriceDesc
        // Recomputed with the same inputs and the same rule; newPriceVip then feeds gmtMoney,
        // mtvNewPriceCommon and, outside style 1 and 2, gmtMoney2.
        val ansUserFeeNewEntity = MoneyCaltHelper.getUserFeeByPlatform(platForm, item)
        val isHadMoney2 = (item.ansUserFeeEntity?.goodsSalePrice?.toDoubleOrNull() ?: 0.0) > 0
        val newPriceVip = if (!isHadMoney2) ansUserFeeNewEntity.goodsSalePrice else item.ansUserFeeEntity?.goodsSalePrice
        findViewById<GoodsMoneyTextView>(R.id.gmtMoney)?.setMoney(newPriceVip)
        findViewById<MoneyTextview>(R.id.mtvNewPriceCommon)?.text = newPriceVip
        findViewById<GoodsMoneyTextView>(R.id.gmtMoney)?.setMoneyType(ansUserFeeNewEntity.priceSaleType)
        // onCreate sets the ticket name "折扣+补贴" beforehand; for the styles other than 1 and 2 it
        // is replaced here by sysInfo goodsDetailPosition1 once details arrive.
        if (styleType != 1 && styleType != 2) {
            findViewById<GoodsMoneyTextView>(R.id.gmtMoney)?.setTicketName(BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition1)
        }
        // Style 1 shows the entity's vipPrice on gmtMoney2 with money type 0. The other styles
        // show the sale price with the computed priceSaleType, through setMoneys for style 2 and
        // setMoney otherwise.
        if (styleType == 1) {
            if (styleType == 2) {
                findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setMoneys(this.item?.vipPrice)
            } else {
                findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setMoney(this.item?.vipPrice)
            }
            findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setMoneyType(0)
        } else {
            if (styleType == 2) {
                findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setMoneys(ansUserFeeNewEntity?.goodsSalePrice)
            } else {
                findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setMoney(newPriceVip)
            }
            findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setMoneyType(ansUserFeeNewEntity.priceSaleType)
        }
        // priceSaleType 1 adds a minus sign to the currency prefix, so type 1 shows "=  -¥" and
        // "-¥" and any other type shows "=  ¥" and "¥".
        val mtvNewView =
            if (ansUserFeeNewEntity.priceSaleType == 1) {
                "=  -¥"
            } else {
                "=  ¥"
            }
        val mtvNewViewCommon = if (ansUserFeeNewEntity.priceSaleType == 1) {
            "-¥"
        } else {
            "¥"
        }
        findViewById<MoneyTextview>(R.id.mtvNewView2)?.text = mtvNewView
        findViewById<MoneyTextview>(R.id.mtvNewViewCommon)?.text = mtvNewViewCommon
        if (styleType == 1) {
            findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setTicketShow(View.GONE)
        }
        findViewById<TextView>(R.id.tvMonthSale)?.text = "已售 " + item.productSales
        findViewById<MoneyTextview>(R.id.tvOldPrice)?.text = "¥" + item.marketPrice
        findViewById<MoneyTextview>(R.id.tvOldPrice2)?.text = "¥" + item.marketPrice
        findViewById<TextView>(R.id.tvOldMoney)?.text = "¥" + item.marketPrice
        // Assigning flags replaces the paint's existing flags with strike-through alone, on all
        // three old-price views.
        findViewById<MoneyTextview>(R.id.tvOldPrice)?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        findViewById<TextView>(R.id.tvOldMoney)?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        findViewById<MoneyTextview>(R.id.tvOldPrice2)?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        findViewById<TextView>(R.id.tvDesc)?.text = item.goodsName
        findViewById<ImageView>(R.id.ivMallPlat)?.setImageResource(R.mipmap.icon_small_hph)
        findViewById<ImageView>(R.id.ivPlateLogo)?.setImageResource(R.mipmap.icon_small_hph)
        findViewById<TextView>(R.id.tvShopName)?.text = item.storeInfo.storeName
        // moneyS is reused below for the commission, allowance and share texts and is captured by
        // the meal listener for tvRes2.
        val finalMoney = MoneyCaltHelper.getWphShareMoney(item)
        // 分享收益不大于0时改用最终金额
        val moneyS = if ((finalMoney?.toDoubleOrNull() ?: 0.0) <= 0) {
            LocalStringUtils.moneyWOP(item.ansFinalMoney)
        } else {
            finalMoney
        }

        findViewById<TextView>(R.id.tvShare)?.text = "¥$moneyS"
        // A missing or non-numeric begin or end time becomes 0L before DateUtils formats it as
        // yyyy.MM.dd.
        findViewById<TextView>(R.id.tvDetailCommon10)?.text = "使用时间:" + DateUtils.getDate(
            item.couponInfo?.useBeginTime?.toLongOrNull() ?: 0L,
            "yyyy.MM.dd"
        ) + "-" + DateUtils.getDate(
            item.couponInfo?.useEndTime?.toLongOrNull()
                ?: 0L, "yyyy.MM.dd"
        )
        // The discount is scaled by ten for the "折" texts, so "0.45" gives 4.5 and shows as
        // "4.5折". It is null when the discount is missing or not numeric.
        val ticketMoneys = item.discount?.toDoubleOrNull()?.let { it * 10 }
        findViewById<TextView>(R.id.tvTicketMoneys)?.text = "¥" + MoneyCaltHelper.getWphPriceDiff(item)
        if (!this.item?.couponInfo?.buy.isNullOrEmpty() && !showCoupon) {
            findViewById<LinearLayout>(R.id.llLayoutCommonCop)?.visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clLayout3)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.clLayout5)?.visibility = View.VISIBLE
            findViewById<MoneyTextview>(R.id.mtvNewPriceCommon6)?.text = item.couponInfo?.fav
            findViewById<MoneyTextview>(R.id.mtvNewPriceCommon8)?.text = item.couponInfo?.fav
            if ((styleType == 1 || styleType == 2) && !ReviewUtils.isReviewMode())
                findViewById<TextView>(R.id.tvCommission)?.text = "¥$moneyS+¥" + item.couponInfo?.fav
            // This server switch decides the final commission text. Type "2" shows the rounded sum
            // of moneyS and fav, for example 3.50 + 2 gives 5.5; type "3" shows both amounts and
            // adds "+¥fav" only when fav is positive; any other value shows moneyS alone.
            if (BaseInfo.getInstance()?.sysInfo?.goodsDetailShowMoneyType == "2") {
                findViewById<TextView>(R.id.tvCommission)?.text = "¥${LocalStringUtils.roundHalfuP(((moneyS.toDoubleOrNull() ?: 0.0) + (item.couponInfo?.fav?.toDoubleOrNull() ?: 0.0)).toString(), 2)}"
            } else if (BaseInfo.getInstance()?.sysInfo?.goodsDetailShowMoneyType == "3") {
                findViewById<TextView>(R.id.tvCommission)?.text = if ((item.couponInfo?.fav?.toDoubleOrNull() ?: 0.0) > 0) {
                    "¥$moneyS+¥" + item.couponInfo?.fav
                } else {
                    "¥$moneyS"
                }
            } else {
                findViewById<TextView>(R.id.tvCommission)?.text = "¥$moneyS"
            }
            findViewById<TextView>(R.id.tvDetailCommon4)?.text = if (item.couponInfo?.buy.toString().toDoubleOrNull() ?: 0.0 > 0) item.couponInfo?.buy?.toString().getAppCouponConditions() else ReviewUtils.getDefaultCouponConditions(1)
        } else {
            // Without a usable coupon the coupon rows are hidden, their amounts reset to "0.00"
            // and the commission shows the earnings alone.
            findViewById<ConstraintLayout>(R.id.clLayout3)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.clLayout5)?.visibility = View.GONE
            findViewById<MoneyTextview>(R.id.mtvNewPriceCommon6)?.text = "0.00"
            findViewById<MoneyTextview>(R.id.mtvNewPriceCommon8)?.text = "0.00"
            findViewById<LinearLayout>(R.id.llLayoutCommonCop)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvCommission)?.text = "¥$moneyS"
        }
        // The same scaled discount fills three views, and the first also adds the price difference
        // from getWphPriceDiff.
        findViewById<TextView>(R.id.tvTicketMoney)?.text = String.format("%.1f", ticketMoneys) + "折(优惠¥" + MoneyCaltHelper.getWphPriceDiff(item) + ")"
        findViewById<TextView>(R.id.tvTicketCount)?.text = String.format("%.1f", ticketMoneys)
        findViewById<TextView>(R.id.tvResCommon)?.text = String.format("%.1f", ticketMoneys) + "折"

        findViewById<MoneyTextview>(R.id.mtvNewPriceCommon2)?.text = "$moneyS"
        findViewById<TextView>(R.id.tvAllowanceMoney)?.text = "¥$moneyS"
        findViewById<TextView>(R.id.tv_share_money)?.text = "预估收益¥$moneyS"
        // The logo is loaded only when the active layout contains the logo view.
        if (findViewById<CustomRoundAngleImageView>(R.id.imgShopLogo) != null) {
            GlideImageUtil.loadFitCenterImage(
                mContext,
                item.brandLogoFull,
                findViewById<CustomRoundAngleImageView>(R.id.imgShopLogo),
                R.mipmap.icon_small_hph
            )
        }

        findViewById<TextView>(R.id.tvDiscountPrice)?.text = ReviewUtils.getDiscountPriceText(item.vipPrice, MoneyCaltHelper.getUserFeeByPlatform(platForm, item))
        // Registered before getData below so the callback can show or hide the coupon row. A
        // coupon amount that parses above zero shows clLayoutCoupon with the amount formatted by
        // moneyFenToyuanWOP; anything else hides it, even after onCreate has set it visible.
        findViewById<CashCouponNumView>(R.id.cashCoupView)?.setMarqueeGoneListener(object : CashCouponNumView.MarqueeGoneListener {
            override fun marqueeGone(userCopItemEntity: UserCopItemEntity?) {

                val pirce = userCopItemEntity?.couponMoney
                if ((pirce?.toDoubleOrNull() ?: 0.0) > 0) {
                    findViewById<ConstraintLayout>(R.id.clLayoutCoupon)?.visibility = View.VISIBLE
                    findViewById<MoneyTextview>(R.id.mtvNewPriceCommon4)?.text =
                        LocalStringUtils.moneyFenToyuanWOP(userCopItemEntity?.couponMoney)
                } else {
                    findViewById<ConstraintLayout>(R.id.clLayoutCoupon)?.visibility = View.GONE
                }


            }
        })
        // The cash-coupon query carries the goods id, the platform name, vipPrice passed through
        // moneyYuanToFen as realPayMoney, and the store. The last argument is true for every style
        // except 0.
        findViewById<CashCouponNumView>(R.id.cashCoupView)?.let {
            val cashCouponNumParams = CashCouponNumParams()
            cashCouponNumParams.goodsId = item.goodsId
            cashCouponNumParams.pltType = platForm.name
            cashCouponNumParams.realPayMoney = LocalStringUtils.moneyYuanToFen(item.vipPrice)
            cashCouponNumParams.shopId = item.storeInfo?.storeId
            cashCouponNumParams.shopName = item.storeInfo?.storeName
            it.getData(cashCouponNumParams, findViewById<CashCouponNumView>(R.id.cashCoupView), styleType != 0)
        }

        // Both branches point the ad view at this goods and fetch its ads. Only a positive rate
        // with isShowRate() true adds the rebate lines and sets mealRate on the H5 extras.
        findViewById<GoodsMealView>(R.id.goodMealView)?.setMarqueeGoneListener(object : GoodsMealView.MarqueeGoneListener {
            override fun marqueeGone(userMealEntity: UserMealResEntity?) {
                val orderMeal = userMealEntity?.orderMeal
                val pirce = orderMeal?.precent
                val moneyS2 = LocalStringUtils.moneyFenToyuanWOP(pirce)
                if ((moneyS2?.toDoubleOrNull() ?: 0.0) > 0 && userMealEntity != null && userMealEntity.orderMeal?.isShowRate() == true) {

                    if (!BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition2.isNullOrEmpty()) {
                        // The label is sysInfo goodsDetailPosition2 when set, otherwise "预估收益".
                        // With moneyS "3.20" and a rate of "5" this gives "预估收益¥3.20\n+5%返利金额".
                        findViewById<TextView>(R.id.tvRes2)?.text = BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition2 + "¥" + moneyS + "\n" + "+" + moneyS2 + "%返利金额"
                    } else {
                        findViewById<TextView>(R.id.tvRes2)?.text = "预估收益¥" + moneyS + "\n" + "+" + moneyS2 + "%返利金额"
                    }
                    findViewById<TextView>(R.id.tvGoodsCommFan)?.text = "+" + moneyS2 + "%返利金额"
                    findViewById<TextView>(R.id.tvFanMoney)?.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvFanMoney)?.text = "+" + moneyS2 + "%返利金额"
                    findViewById<GoodsDetailAdView>(R.id.gdaView)?.let {
                        val h5ExtraBean = H5ExtraBean()
                        h5ExtraBean.goodsDetailId = goodsId
                        h5ExtraBean.mealRate = userMealEntity.orderMeal?.precent
                        h5ExtraBean.pltType = MoneyCaltHelper.Platfroms.WPH.name
                        it.setGoodsInfo(h5ExtraBean)
                    }
                    findViewById<GoodsDetailAdView>(R.id.gdaView)?.let {
                        val goodsDetailAdParams = GoodsDetailAdParams()
                        goodsDetailAdParams.pltType = MoneyCaltHelper.Platfroms.WPH.name
                        it.getData(goodsDetailAdParams)
                    }
                } else {
                    if (!BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition2.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.tvRes2)?.text = BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition2 + "¥" + moneyS
                    } else {
                        findViewById<TextView>(R.id.tvRes2)?.text = "预估收益¥" + moneyS
                    }
                    findViewById<GoodsDetailAdView>(R.id.gdaView)?.let {
                        val h5ExtraBean = H5ExtraBean()
                        h5ExtraBean.goodsDetailId = goodsId
                        h5ExtraBean.pltType = MoneyCaltHelper.Platfroms.WPH.name
                        it.setGoodsInfo(h5ExtraBean)
                    }
                    findViewById<GoodsDetailAdView>(R.id.gdaView)?.let {
                        val goodsDetailAdParams = GoodsDetailAdParams()
                        goodsDetailAdParams.pltType = MoneyCaltHelper.Platfroms.WPH.name
                        it.getData(goodsDetailAdParams)
                    }
                }


            }
        })

        // 套餐数据只在首次展示时请求
        if (!isFrist) {
            findViewById<GoodsMealView>(R.id.goodMealView)?.let {
                it.getData(findViewById<GoodsMealView>(R.id.goodMealView))
            }
        }
        // Set after the first pass, so later calls skip the meal request, although the listeners
        // above are still replaced with ones that hold the newest moneyS.
        isFrist = true
    }

    /**
     * Needs a logged-in user. The first call fetches the short URL with a loading state, and the
     * second, made from the success callback, finds the cached URL and copies it. A failed fetch
     * shows the error message as a toast and leaves the cache null, so the next call tries again.
     */
    private fun getGoodsLink() {
        if (mPresenter?.checkUserLogin(this, true) != true) return
        if (goodsChainUrl == null) {
            showLoading()
            val goodsId = this.goodsId
            val goods = Goods()
            goods.pltType = MoneyCaltHelper.Platfroms.WPH.name
            goods.goodsId = goodsId
            ShareImageHelper.getInstance().getGoodsShortUrl(this, goods, Consumer<String> {
                goodsChainUrl = it

                // The re-entry copies the link only if the login check still passes.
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

    /**
     * Null or empty HTML leaves the current text unchanged; styleType is passed along with the
     * content.
     */
    override fun doImg(content: String?) {
        content?.let {
            if (it.isNotEmpty()) {
                findViewById<HtmlTextView>(R.id.tvHtmlText)?.setHtmlText(content, styleType)
            }
        }
    }

    /**
     * The image list goes straight into the adapter, including null.
     */
    override fun doImgList(item: List<WphGoodsEntity>?) {
        mAdapter.setNewData(item)
    }

    /**
     * The two collect views get opposite flags, so a state change swaps which one is affected.
     * tvCollect sends type 1 to the presenter and tvUnCollect sends type 2.
     */
    override fun doIsCollect(isCollect: Boolean) {
        findViewById<TextView>(R.id.tvUnCollect)?.visibility = setGone(isCollect)
        findViewById<TextView>(R.id.tvCollect)?.visibility = setGone(!isCollect)
    }


    /**
     * Click wiring runs before injection, which works because the handlers read goodsId and
     * isFromSearch only when clicked. The presenter requests follow an early render from the
     * intent JSON.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initOnclick()
        ARouter.getInstance().inject(this)
        // finish() does not return from onCreate, so the rest of the method still runs with the
        // empty id.
        if (goodsId.isEmpty()) {
            showToast("商品异常")
            finish()
        }
        // The BOOLEAN_TYPE2 extra may carry the entity as JSON; it is rendered at once only when
        // it parses and has a goods name, before the presenter's request completes.
        val goodInfo = intent?.getStringExtra("BOOLEAN_TYPE2")
        val item = GsonUtils.parseJSON(goodInfo, WphGoodsEntity::class.java)
        item?.let {
            if (!it.goodsName.isNullOrEmpty()) {
                doGoodsDetail(it)
            }
        }
        mPresenter?.setAdCodes(adCode)
        mPresenter?.getShopDetail(goodsId, mActivity, isFromSearch)
        mPresenter?.getMarqueeData(this, findViewById<MarqueeTextView>(R.id.marquee), "2")
        findViewById<MyDistanceScrollView>(R.id.scrollview)?.setOnScrollListener(this)
        findViewById<RecyclerView>(R.id.rvListImg)?.layoutManager = LinearLayoutManager(mContext)
        // Style 0 uses adapter type 0 and every other style uses type 1.
        mAdapter.setType(if (styleType == 0) 0 else 1)
        findViewById<RecyclerView>(R.id.rvListImg)?.adapter = mAdapter
        findViewById<RecyclerView>(R.id.rvListImg)?.isNestedScrollingEnabled = false
        findViewById<TextView>(R.id.tvSkipPlat)?.text = "跳转至唯品会"
        findViewById<TextView>(R.id.tvShopType)?.text = "唯品会"
        // The default ticket name; for the styles other than 1 and 2, doGoodsDetail replaces it
        // with sysInfo goodsDetailPosition1.
        findViewById<GoodsMoneyTextView>(R.id.gmtMoney)?.setTicketName("折扣+补贴")
        StatusBarUtil.setStatusBarTextColor(this, true)
        // Review mode hides the share button and the rebate text and gives the buy button its own
        // background.
        if (ReviewUtils.isReviewMode()) {
            findViewById<ConstraintLayout>(R.id.llShare)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvFan)?.visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.llToApp)?.background = ContextCompat.getDrawable(this, R.drawable.mall_shape_ff002b_6)
        }
        // Both texts insert the app name from TTAdManagerHolder into string resources.
        findViewById<TextView>(R.id.tvAllowanceMoney2)?.text =
            String.format(BaseApp.instance.getString(R.string.string_tick_name), TTAdManagerHolder.getAppName(BaseApp.instance))
        findViewById<TextView>(R.id.tvAppNmae)?.text =
            String.format(BaseApp.instance.getString(R.string.string_see_order), TTAdManagerHolder.getAppName(BaseApp.instance))
        setStyle(styleType)
        findViewById<TextView>(R.id.tvBaoYou)?.visibility = View.GONE
        findViewById<TextView>(R.id.tvMonthSale)?.visibility = View.GONE
        val sysInfo = BaseInfo.getInstance()?.sysInfo
        // The coupon row starts hidden when system info is missing or its coupon switch is off;
        // the cash-coupon callback can still show it later.
        if (sysInfo == null || !sysInfo.couponStateOpen) {
            findViewById<ConstraintLayout>(R.id.clLayoutCoupon)?.visibility = View.GONE
        }
        findViewById<LinearLayout>(R.id.lly_score_container)?.visibility = View.GONE
        val shapeUtils = ShapeUtils
        // The recoloring runs only when ShapeUtils reports it is needed, and the numeric arguments
        // go to ShapeUtils unchanged.
        if (shapeUtils.isNeedChange()) {
            shapeUtils.changeTvColor(findViewById<TextView>(R.id.tvName1), 1)
            shapeUtils.changeTvColor(findViewById<TextView>(R.id.tvName2), 1)
            shapeUtils.changeTvColor(findViewById<TextView>(R.id.tvName3), 1)
            shapeUtils.changeTvColor(findViewById<TextView>(R.id.tvName4), 1)
            shapeUtils.changeViewBackground(findViewById<View>(R.id.viewGoods1), 10, 0)
            shapeUtils.changeViewBackground(findViewById<View>(R.id.viewGoods2), 10, 0)
            shapeUtils.changeTvColor(findViewById<TextView>(R.id.tvAllowanceMoney), 1)
            shapeUtils.changeTvColor(findViewById<TextView>(R.id.tvGoodsCommFan), 1)
            shapeUtils.changeTvColor(findViewById<TextView>(R.id.tvDaoshouJia), 1)

            shapeUtils.changeTvColor(findViewById<MoneyTextview>(R.id.mtvNewPrice2), 1)
            shapeUtils.changeTvColor(findViewById<MoneyTextview>(R.id.mtvNewView2), 1)
            shapeUtils.changeTvColor(findViewById<TextView>(R.id.tvFanMoney), 1)
            shapeUtils.changeViewBackground(findViewById<ConstraintLayout>(R.id.clContainer), 12, 6)

            shapeUtils.changeViewBackground(findViewById<TextView>(R.id.tvAllowanceIcon), 4, 2)
            shapeUtils.changeViewBackground(findViewById<TextView>(R.id.tvFanMoney), 6, 2)

            // The buy button gets a different background call per style, and style 2 also restyles
            // the share button and its texts.
            when (styleType) {
                1 -> shapeUtils.changeViewBacRadis(findViewById<ConstraintLayout>(R.id.llToApp), 0, 20, 20, 0)
                2 -> shapeUtils.changeViewBackground(findViewById<ConstraintLayout>(R.id.llToApp), 4, 20)
                else -> shapeUtils.changeViewBackground(findViewById<ConstraintLayout>(R.id.llToApp), 4, 6)
            }
            if (styleType == 2) {
                shapeUtils.changeViewBackground(findViewById<ConstraintLayout>(R.id.llShare), 6, 20)
                shapeUtils.changeTvColor(findViewById<TextView>(R.id.tvShare), 1)
                shapeUtils.changeTvColor(findViewById<TextView>(R.id.tvRemain), 1)
            }
            shapeUtils.changeViewBackground(findViewById<TextView>(R.id.tvShopType), 4, 9)
            shapeUtils.changeViewBackground(findViewById<ConstraintLayout>(R.id.clLayout3), 18, 0)
            shapeUtils.changeViewBackground(findViewById<LinearLayout>(R.id.clLayout5), 18, 0)

            shapeUtils.changeTvColor(findViewById<MoneyTextview>(R.id.mtvNewViewCommon), 1)
            shapeUtils.changeTvColor(findViewById<MoneyTextview>(R.id.mtvNewPriceCommon), 1)
            shapeUtils.changeViewBackground(findViewById<TextView>(R.id.tvResCommon), 4, 10)
            shapeUtils.changeViewBackground(findViewById<ConstraintLayout>(R.id.clGoodsCom1), 4, 6)
            shapeUtils.changeViewBackground(findViewById<ConstraintLayout>(R.id.clLayoutCoupon), 4, 6)
            shapeUtils.changeViewBackground(findViewById<ConstraintLayout>(R.id.clGoodsCom2), 18, 0)
            shapeUtils.changeViewBackground(findViewById<LinearLayout>(R.id.llCommonGetCon), 18, 0)
        }
        // Each style hands its own set of text views to ShapeUtils, and the share and buy row
        // below is handled the same way for every style.
        when (styleType) {
            1 -> {
                shapeUtils.dealGoodsDetail2View(
                    findViewById<TextView>(R.id.tvCommonPart),
                    findViewById<TextView>(R.id.tvDetailCommon1),
                    findViewById<TextView>(R.id.tvDetailCommon2),
                    findViewById<TextView>(R.id.tvDetailCommon3),
                    findViewById<TextView>(R.id.tvShareRemind2),
                    findViewById<TextView>(R.id.tvFan)
                )
            }
            2 -> {
                shapeUtils.dealGoodsDetail3View(
                    findViewById<TextView>(R.id.tvDetailCommon9),
                    findViewById<TextView>(R.id.tvRemain),
                    findViewById<TextView>(R.id.tvFan)
                )
            }
            else -> {
                shapeUtils.dealGoodsDetai1lView(
                    findViewById<TextView>(R.id.tvTicketMoney2),
                    findViewById<TextView>(R.id.tvAllowanceMoney2),
                    findViewById<TextView>(R.id.tvShareRemind),
                    findViewById<TextView>(R.id.tvFan)
                )
            }
        }
        shapeUtils.dealGoodsDetailShareBuyView(
            findViewById<LinearLayout>(R.id.llShareBuy),
            findViewById<ImageView>(R.id.ivSharePic),
            findViewById<ImageView>(R.id.ivBuyPic),
            findViewById<ConstraintLayout>(R.id.llShare),
            findViewById<ConstraintLayout>(R.id.llToApp)
        )
    }


    /**
     * Up to 80dp the top bar takes its scrolled-to-top state and the scroll-top button hides.
     * Between 80dp and 375dp the bar's white grows more opaque, and past that it is fully opaque.
     * At density 3 a y of 600px gives (600 - 240) / 1125 * 255, about 81.
     */
    override fun onScroll(y: Int) {
        if (y <= DisplayUtils.dp2px(mContext, 80)) {
            findViewById<LinearLayout>(R.id.flTop)?.visibility = setGone(false)
            findViewById<ImageView>(R.id.iv_scroll_top)?.visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.flTop)?.visibility = setGone(true)
            findViewById<ImageView>(R.id.iv_scroll_top)?.visibility = View.VISIBLE
            if (y > DisplayUtils.dp2px(mContext, 80) && y <= DisplayUtils.dp2px(mContext, 375)) {
                val alpha = (y - DisplayUtils.dp2px(mContext, 80)).toFloat() / DisplayUtils.dp2px(mContext, 375) * 255
                findViewById<LinearLayout>(R.id.flTop)?.setBackgroundColor(Color.argb(alpha.toInt(), 255, 255, 255))
            } else {
                findViewById<LinearLayout>(R.id.flTop)?.setBackgroundColor(Color.argb(255, 255, 255, 255))
            }
        }
        // The scroll offset is compared with the offset that brings the image list's top to 80dp
        // below the screen top. ll_2 and ll_3 show while y is below it, and ll_1 and ll_4 show once
        // it is passed.
        val goodLocation = IntArray(2)
        // The list's screen y shrinks as the page scrolls, so goodLocation[1] + y stays constant
        // and the test comes down to the list top lying below 80dp. A top at 500px against 240px
        // at density 3 keeps ll_2 and ll_3 shown.
        findViewById<RecyclerView>(R.id.rvListImg)?.getLocationOnScreen(goodLocation)
        if (y < goodLocation[1] + y - DisplayUtils.dp2px(mContext, 80)) {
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
     * Becomes true after the first doGoodsDetail call and is never reset.
     */
    private var isFrist = false
    /**
     * Makes the status bar transparent over the banner image with dark text turned off.
     */
    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    /**
     * Created on the first long press and reused on later ones, so its click handlers are bound
     * only once.
     */
    var mPop: PopupWindow? = null
    private fun showCopyPopWindow(view: View) {
        if (mPop == null) {
            // 一个自定义的布局，作为显示的内容
            val contentView = layoutInflater.inflate(R.layout.copy_title_item, null)
            mPop = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            contentView?.findViewById<TextView>(R.id.tv_cpy_title)?.setOnClickListener {
                // Copies the title exactly as shown, including the space prefix set in
                // doGoodsDetail.
                LocalStringUtils.copyText(mContext, findViewById<TextView>(R.id.tvTitle).text.toString())
                showToast("标题复制成功")
                mPop?.dismiss()
            }
            contentView?.findViewById<TextView>(R.id.tv_cpy_link)?.setOnClickListener {
                getGoodsLink()
                mPop?.dismiss()
            }
            mPop?.apply {
                isOutsideTouchable = true
                // 设置好参数之后再show
                setBackgroundDrawable(BitmapDrawable())
            }
        }
        // The popup sits at the window's left edge and half the view's height above its top; a
        // view at y 300 with height 60 puts it at 270.
        val location = intArrayOf(0, 0)
        view.getLocationInWindow(location)
        mPop?.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] + -view.height / 2)
    }

    /**
     * Binds all click handlers; views missing from the active layout are skipped by the null-safe
     * calls.
     */
    private fun initOnclick() {
        findViewById<TextView>(R.id.tvAdvice2)?.setOnClickListener {
            // Copies the text currently in tvAdvice3, which doGoodsDetail fills from guildText.
            LocalStringUtils.copyText(this, findViewById<TextView>(R.id.tvAdvice3)?.getText()?.toString())
            showToast("复制成功")
        }


        // Buy requests the third-party app with type 1, and records ticket history "1" first when
        // the screen was opened from search.
        findViewById<ConstraintLayout>(R.id.llToApp)?.setOnClickListener {
            if (isFromSearch) {
                ShareImageHelper.getInstance().updateTicketHistory("1", "")
            }
            mPresenter?.getToThirdApp(mActivity, goodsId, 1)
        }
        findViewById<TextView>(R.id.tvToMain)?.setOnClickListener(ToMainClickListener)
        findViewById<FrameLayout>(R.id.flFinish)?.setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvCollect)?.setOnClickListener {
            mPresenter?.insertGoodsCollect(this, goodsId, 1)
        }

        findViewById<TextView>(R.id.tvUnCollect)?.setOnClickListener {
            mPresenter?.insertGoodsCollect(this, goodsId, 2)
        }
        // Share: the same third-party link as "buy", asked for sharing (type 2).
        findViewById<ConstraintLayout>(R.id.llShare)?.setOnClickListener {
            if (isFromSearch) {
                ShareImageHelper.getInstance().updateTicketHistory("2", "")
            }
            mPresenter?.getToThirdApp(mActivity, goodsId, 2)
        }
        // Both the scroll-top button and ll_2 scroll smoothly back to the top.
        findViewById<ImageView>(R.id.iv_scroll_top)?.setOnClickListener { findViewById<MyDistanceScrollView>(R.id.scrollview).smoothScrollTo(0, 0) }
        // Returning true consumes the long press so no click follows it.
        findViewById<TextView>(R.id.tvTitle)?.setOnLongClickListener { v ->
            showCopyPopWindow(v)
            true
        }
        findViewById<LinearLayout>(R.id.ll_2)?.setOnClickListener { findViewById<MyDistanceScrollView>(R.id.scrollview).smoothScrollTo(0, 0) }
        // Scrolls by the list's screen y minus 80dp, which leaves the list top 80dp below the
        // screen top, the same offset onScroll uses to switch the rows.
        findViewById<LinearLayout>(R.id.ll_4)?.setOnClickListener {
            val goodLocation = IntArray(2)
            findViewById<RecyclerView>(R.id.rvListImg).getLocationOnScreen(goodLocation)
            findViewById<MyDistanceScrollView>(R.id.scrollview).smoothScrollBy(0, goodLocation[1] - DisplayUtils.dp2px(mContext, 80))
        }
        findViewById<TextView>(R.id.tvReceiveRemind)?.setOnClickListener {
            // Both remind dialogs are sized to the screen and show the WPH share money of the
            // current item.
            if (item == null) return@setOnClickListener
            GoodsSettleRemindDialog(
                this,
                DisplayUtils.getScreenWidth(this),
                DisplayUtils.getScreenHeight(this)
            ).apply {
                setContent(MoneyCaltHelper.getWphShareMoney(item!!))
                show()
            }
        }
        findViewById<ImageView>(R.id.ivGoodsRemind)?.setOnClickListener {
            if (item == null) return@setOnClickListener
            GoodsSettleRemindDialog(
                this,
                DisplayUtils.getScreenWidth(this),
                DisplayUtils.getScreenHeight(this)
            ).apply {
                setContent(MoneyCaltHelper.getWphShareMoney(item!!))
                show()
            }
        }
        // Both coupon areas go through the fast-click interceptor before calling getCoupon.
        findViewById<LinearLayout>(R.id.llCommonGetCon)?.setFastClickInterceptListeners(View.OnClickListener {
            getCoupon()
        })
        findViewById<LinearLayout>(R.id.clLayout5)?.setFastClickInterceptListeners(View.OnClickListener {
            getCoupon()
        })
    }

    /**
     * Style 1 and 2 get their own common layouts and every other value gets the WPH layout.
     */
    override fun getActivityLayoutId(): Int {
        return when (styleType) {
            1 -> R.layout.mall_activity_goods_detail_dtk_common_1
            2 -> R.layout.mall_activity_goods_detail_dtk_common_2
            else -> R.layout.mall_activity_goods_detail_wph
        }
    }



    override fun createPresenter() = WphShopGoodsDetailPresenter()
    /**
     * Hides and renames views for style 1 or 2 and leaves the layout as it is for any other value.
     * onCreate calls it after the layout is set.
     */
    fun setStyle(styleType: Int) {
        when (styleType) {
            2 -> {
                findViewById<View>(R.id.line4)?.visibility = View.GONE
                findViewById<View>(R.id.line41)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.llIsLike)?.visibility = View.GONE
                // Style 2 uses sysInfo goodsDetailPosition1 as the ticket name when it is set and
                // "到手价" otherwise, while style 1 clears the name.
                if (!BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition1.isNullOrEmpty()) {
                    findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setTicketName(BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition1)
                } else {
                    findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setTicketName("到手价")
                }

                findViewById<TextView>(R.id.tvDetailCommon9)?.setText(TTAdManagerHolder.getAppName(BaseApp.instance) + "优享券")
                findViewById<TextView>(R.id.tvDetailCommon3)?.setText(TTAdManagerHolder.getAppName(BaseApp.instance) + "优享券")
                findViewById<ConstraintLayout>(R.id.clLayoutGoodsDetail2)?.background = ContextCompat.getDrawable(this, R.drawable.shape_white_corners_6_fill)
            }
            1 -> {
                findViewById<GoodsMoneyTextView>(R.id.gmtMoney2)?.setTicketName("")
                findViewById<LinearLayout>(R.id.llIsLike)?.visibility = View.GONE
                findViewById<TextView>(R.id.tvRes)?.setText("唯品会价")
                findViewById<View>(R.id.line4)?.visibility = View.GONE
                findViewById<View>(R.id.line41)?.visibility = View.GONE
                findViewById<View>(R.id.clCommonLayout)?.visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.clLayoutGoodsDetail2)?.background = ContextCompat.getDrawable(this, R.drawable.shape_white_corners_6_fill)
                findViewById<TextView>(R.id.tvCommonPart)?.setText(TTAdManagerHolder.getAppName(BaseApp.instance) + "到手价")
                findViewById<TextView>(R.id.tvDetailCommon3)?.setText(TTAdManagerHolder.getAppName(BaseApp.instance) + "优享券")
            }
        }
    }
}
