/*
 * Shows one product's detail page for the SN platform and lets the user copy its title or short
 * link, collect it, or jump out to buy or share it. onCreate wires every click handler, then
 * renders any entity passed as JSON in the intent, then asks the presenter for fresh details and
 * marquee data. The contract's View callbacks (doGoodsDetail, doImgList, doImg, doIsCollect) then
 * fill the views. The field styleType picks the layout and decides which price views and labels
 * are used. Because of this, every view lookup allows null. State shared across calls is item, the
 * injected supplierCode/commodityCode pair, the cached goodsChainUrl and the isFrist flag, and
 * onScroll keeps the header and the tab pairs in step with the scroll offset.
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
import com.app.mall.R
import com.app.mall.contract.SnShopGoodsDetailContract
import com.app.mall.presenter.SnShopGoodsDetailPresenter
import com.app.mall.ui.adapter.WphImageAdapter
import com.app.mall.ui.dialog.GoodsSettleRemindDialog
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.CashCouponNumParams
import com.frame.common.entity.GoodsDetailAdParams
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.entity.UserCopItemEntity
import com.frame.common.entity.UserMealResEntity
import com.frame.common.entity.WphGoodsEntity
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
import app.goods.share.ShareImageHelper
import app.config.common.kit.ReviewUtils
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference
import kotlin.text.removePrefix

/**
 * ARouter opens this screen at this path, and each Autowired field takes the route extra named in
 * its annotation. The activity is its own MyDistanceScrollView listener, so onScroll receives
 * every scroll offset of R.id.scrollview.
 */
@Route(path = "/mall/SnShopGoodsDetailActivity")
class SnShopGoodsDetailActivity : BaseAppActivity<SnShopGoodsDetailPresenter>(), SnShopGoodsDetailContract.View, MyDistanceScrollView.OnScrollListener {
    /**
     * Copy popup for the title, built on the first long press and reused on every later one.
     */
    var mPop: PopupWindow? = null
    /**
     * Short product link, null until getGoodsShortUrl succeeds; once set it is never cleared, so
     * later copy taps reuse it without a network call.
     */
    var goodsChainUrl: String? = null
    /**
     * When true, the buy and share buttons also record ticket history (type "1" or "2"), and the
     * flag is passed to getShopDetail1.
     */
    @Autowired(name = "BOOLEAN_TYPE")
    @JvmField
    var isFromSearch:Boolean = false
    /**
     * Entity from the most recent doGoodsDetail call, set even when that call then finishes the
     * screen; null before the first call, so both remind handlers return early until then.
     */
    private var item: SnGoodsEntity? = null

    /**
     * Shared by both coupon rows. It opens the third-party app in mode 1, like llToApp, but never
     * writes ticket history.
     */
    private fun getCoupon() {
        // Stops here whenever isToLogin(this) returns false.
        if(!LoginInfo.getInstance().isToLogin(this)){
            return
        }
        // supplierCode defaults to "" when the route extra is missing, so no request is made
        // without a merchant code.
        if(supplierCode.isEmpty()){
            return
        }
        mPresenter?.getToThirdApp(mActivity,supplierCode,commodityCode,1)
    }

    /**
     * Works in two passes. The first pass fetches the short link and stores it in goodsChainUrl,
     * and every later pass copies that stored link. Both passes require checkUserLogin to return
     * true.
     */
    private fun getGoodsLink() {
        if (mPresenter?.checkUserLogin(this, true) == true) {
            if (goodsChainUrl == null) {
                // Loading is shown before the request, and both the success and the error callback
                // hide it.
                showLoading()
                // The link id joins both codes as getGoodsShortUrl reads them (commodity-merchant), e.g. "123" and
                // "0070" give "123-0070".
                val goodsCode = "$commodityCode-$supplierCode"
                ShareImageHelper.getInstance().let {
                    val goods=Goods()
                    goods.pltType=MoneyCaltHelper.Platfroms.SN.name
                    goods.goodsId=goodsCode
                    it.getGoodsShortUrl(this, goods, Consumer {
                        goodsChainUrl = it
                        // Calls this method again so the stored link goes through the else branch
                        // and is copied, giving one tap that both fetches and copies.
                        getGoodsLink()
                        hideLoading()
                    }, Consumer {
                        // goodsChainUrl stays null on failure, so the next tap on the copy-link
                        // option retries the request.
                        showToast(it.message)
                        hideLoading()
                    })
                }
            } else {
                LocalStringUtils.copyText(mContext, goodsChainUrl!!)
                showToast("复制链接成功")
            }
        }
    }

    /**
     * Attaches all click handlers. The views must already be inflated when this runs, which is why
     * onCreate calls it after super.onCreate. A view that the chosen layout lacks is simply
     * skipped.
     */
    private fun initOnclick() {

        // Copies the guide text that doGoodsDetail puts into tvAdvice3; the copy is empty until
        // then.
        findViewById<TextView?>(R.id.tvAdvice2)?.setOnClickListener {
            LocalStringUtils.copyText(this, findViewById<TextView?>(R.id.tvAdvice3)?.text?.toString())
            showToast("复制成功")
        }
        // Mode 1 of getToThirdApp is the buy path; llShare uses mode 2 with the same codes.
        findViewById<ConstraintLayout?>(R.id.llToApp)?.setOnClickListener {
            if(isFromSearch){
                ShareImageHelper.getInstance().updateTicketHistory("1", "")
            }
            mPresenter?.getToThirdApp(mActivity,supplierCode,commodityCode,1)
        }
        findViewById<TextView?>(R.id.tvToMain)?.setOnClickListener{
            LocalStringUtils.startMainActivity(BaseApp.instance)
        }
        findViewById<FrameLayout?>(R.id.flFinish)?.setOnClickListener {
            finish()
        }
        // Collect sends state 1 and uncollect sends state 2; doIsCollect later swaps which of the
        // two buttons is visible.
        findViewById<TextView?>(R.id.tvCollect)?.setOnClickListener {
            mPresenter?.insertGoodsCollect(this, supplierCode, commodityCode, 1)
        }
        findViewById<TextView?>(R.id.tvUnCollect)?.setOnClickListener {
            mPresenter?.insertGoodsCollect(this, supplierCode, commodityCode, 2)
        }
        findViewById<ConstraintLayout?>(R.id.llShare)?.setOnClickListener {
            if(isFromSearch){
                ShareImageHelper.getInstance().updateTicketHistory("2", "")
            }
            mPresenter?.getToThirdApp(mActivity,supplierCode,commodityCode,2)
        }
        findViewById<ImageView?>(R.id.iv_scroll_top)?.setOnClickListener {
            findViewById<MyDistanceScrollView>(R.id.scrollview).smoothScrollTo(0, 0)
        }
        // Returning true consumes the long press, so no click follows it.
        findViewById<TextView?>(R.id.tvTitle)?.setOnLongClickListener {
            showCopyPopWindow(it)
            true
        }
        // ll_2 is the tab shown while the image list is still below the header; tapping it goes
        // back to the top.
        findViewById<LinearLayout?>(R.id.ll_2)?.setOnClickListener {
            findViewById<MyDistanceScrollView>(R.id.scrollview).smoothScrollTo(0, 0)
        }
        // Scrolls so the image list's top lands 80dp below the screen top. For example, if the
        // list's top is at screen y 1500 and 80dp converts to 240px, it scrolls by 1260.
        findViewById<LinearLayout?>(R.id.ll_4)?.setOnClickListener {
            val location = IntArray(2)
            findViewById<RecyclerView>(R.id.rvListImg).getLocationOnScreen(location)
            findViewById<MyDistanceScrollView>(R.id.scrollview).smoothScrollBy(0, location[1] - DisplayUtils.dp2px(mContext, 80))
        }
        // Both this text and ivGoodsRemind open the same full-screen dialog showing the share
        // money computed from item.
        findViewById<TextView?>(R.id.tvReceiveRemind)?.setOnClickListener {
            if (item == null) {
                return@setOnClickListener
            }

            val shareDialog = GoodsSettleRemindDialog(this, DisplayUtils.getScreenWidth(this), DisplayUtils.getScreenHeight(this))
            shareDialog.setContent(MoneyCaltHelper.getSnShareMoney(item!!))
            shareDialog.show()
        }
        findViewById<ImageView?>(R.id.ivGoodsRemind)?.setOnClickListener {
            if (item == null) {
                return@setOnClickListener
            }

            val shareDialog = GoodsSettleRemindDialog(this,
                    DisplayUtils.getScreenWidth(this), DisplayUtils.getScreenHeight(this))
            shareDialog.setContent(MoneyCaltHelper.getSnShareMoney(item!!))
            shareDialog.show()
        }
        // The fast-click intercept keeps repeated taps from firing getCoupon several times in a
        // row.
        findViewById<LinearLayout?>(R.id.llCommonGetCon)?.setFastClickInterceptListeners {
            getCoupon()
        }
        findViewById<LinearLayout?>(R.id.clLayout5)?.setFastClickInterceptListeners {
            getCoupon()
        }
    }

    /**
     * Builds the popup on the first call only, then places it over the pressed view each time.
     */
    private fun showCopyPopWindow(view: View) {
        if (mPop == null) {
            // Inflated with no parent, so the popup takes the content's own wrap-content size.
            val contentView = layoutInflater.inflate(R.layout.copy_title_item, null)
            mPop = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            val tv_cpy_title = contentView.findViewById<TextView>(R.id.tv_cpy_title)
            tv_cpy_title.setOnClickListener {
                // Copies the title as displayed, including the leading full-width space and normal
                // space that doGoodsDetail adds.
                LocalStringUtils.copyText(mContext, findViewById<TextView>(R.id.tvTitle).text.toString())
                showToast("标题复制成功")
                mPop?.dismiss()
            }

            val tv_cpy_link = contentView.findViewById<TextView>(R.id.tv_cpy_link)
            tv_cpy_link.setOnClickListener {
                // May trigger a login check and a network request before anything is copied, and
                // the popup closes straight away either way.
                getGoodsLink()
                mPop?.dismiss()
            }
            mPop?.isOutsideTouchable = true
            // A background drawable is set along with outside touch so that taps outside dismiss
            // the popup on platform versions that need a background for this.
            mPop?.setBackgroundDrawable(BitmapDrawable())
        }

        val location = IntArray(2)
        view.getLocationInWindow(location)
        // x is 0 and y is half the view's height above its top in the window. For example, a view
        // at y 400 with height 60 puts the popup at y 370.
        mPop?.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] - view.height / 2)
    }

    /**
     * y is the scroll offset in pixels. Up to 80dp the header and the back-to-top button are
     * hidden. Between 80dp and 375dp the white header fades in, and beyond 375dp it is fully
     * opaque.
     */
    override fun onScroll(y: Int) {
        if (y <= DisplayUtils.dp2px(mContext, 80)) {
            findViewById<LinearLayout?>(R.id.flTop)?.visibility = setGone(false)
            findViewById<ImageView?>(R.id.iv_scroll_top)?.visibility = View.GONE
        } else {
            findViewById<LinearLayout?>(R.id.flTop)?.visibility = setGone(true)
            findViewById<ImageView?>(R.id.iv_scroll_top)?.visibility = View.VISIBLE
            if (y > DisplayUtils.dp2px(mContext, 80) && y <= DisplayUtils.dp2px(mContext, 375)) {
                // With 80dp = 240px and 375dp = 1125px, y = 600 gives 255 × 360 / 1125 ≈ 81. Just
                // before 375dp the value is about 200, and the else branch then sets 255.
                val alpha = 255 * ((y - DisplayUtils.dp2px(mContext, 80)).toFloat() / DisplayUtils.dp2px(mContext, 375))
                findViewById<LinearLayout?>(R.id.flTop)?.setBackgroundColor(Color.argb(alpha.toInt(), 255, 255, 255)) //注意 并不是RGB
            } else {
                findViewById<LinearLayout?>(R.id.flTop)?.setBackgroundColor(Color.argb(255, 255, 255, 255)) //注意 并不是RGB
            }
        }

        // The scroll offset is compared with the offset that brings the image list's top to 80dp
        // below the screen top. The pairs ll_1/ll_4 and ll_2/ll_3 always get opposite visibility states.
        val location = IntArray(2)
        findViewById<RecyclerView?>(R.id.rvListImg)?.getLocationOnScreen(location)
        // The y terms cancel, so this tests whether the list's screen top is still more than 80dp
        // from the screen top. For example, a list top at 900 with 80dp = 240 keeps ll_1 and ll_4
        // as the active pair.
        if (y < location[1] + y - DisplayUtils.dp2px(mContext, 80)) {
            findViewById<LinearLayout?>(R.id.ll_1)?.visibility = setGone(true)
            findViewById<LinearLayout?>(R.id.ll_2)?.visibility = setGone(false)
            findViewById<LinearLayout?>(R.id.ll_3)?.visibility = setGone(false)
            findViewById<LinearLayout?>(R.id.ll_4)?.visibility = setGone(true)
        } else {
            findViewById<LinearLayout?>(R.id.ll_1)?.visibility = setGone(false)
            findViewById<LinearLayout?>(R.id.ll_2)?.visibility = setGone(true)
            findViewById<LinearLayout?>(R.id.ll_3)?.visibility = setGone(true)
            findViewById<LinearLayout?>(R.id.ll_4)?.visibility = setGone(false)
        }
    }

    /**
     * tvUnCollect and tvCollect always take opposite states, so exactly one of the two actions is
     * offered.
     */
    override fun doIsCollect(isCollect: Boolean) {
        findViewById<TextView?>(R.id.tvUnCollect)?.visibility = setGone(isCollect)
        findViewById<TextView?>(R.id.tvCollect)?.visibility = setGone(!isCollect)
    }

    /**
     * Null or empty input leaves tvHtmlText unchanged; otherwise the HTML is rendered using the
     * current styleType.
     */
    override fun doImg(imageUrl: String?) {
        if (imageUrl != null && imageUrl.isNotEmpty()) {
            findViewById<HtmlTextView?>(R.id.tvHtmlText)?.setHtmlText(imageUrl,styleType)
        }
    }
    /**
     * Set true at the end of the first doGoodsDetail so the meal view loads only once, even though
     * doGoodsDetail can run twice (once from the intent copy, once from the presenter).
     */
    private var isFrist=false
    /**
     * Stores the first image link, hands the list to the banner, and registers a loader that reads
     * each page's link from this same list by position.
     */
    override fun doImgList(imgUrls: List<WphGoodsEntity>?) {
        // Null when the list is null, empty, or starts with a null entry.
        image = if (imgUrls != null && imgUrls.isNotEmpty() && imgUrls.get(0) != null) {
            imgUrls.get(0).link
        } else
            null
        imgUrls?.let {
            findViewById<XBanner>(R.id.xBanner).setBannerData(imgUrls)
        }
        findViewById<XBanner?>(R.id.xBanner)?.loadImage { banner, model, view, position ->
            GlideImageUtil.loadCenterCropImage(mContext, imgUrls!!.get(position).link, view as ImageView)
        }
    }
    /**
     * First banner image link, or null when doImgList received no usable first entry.
     */
    private var image: String? = null

   /**
    * Fills the page from one entity in a fixed order: tags, guide text, title, share money, price
    * views, then the coupon and meal widgets. Several price views are written more than once.
    * Their final values come from the writes after the to-hand price block, so a change to what
    * they show must go there. It can run more than once; removeAllViews and isFrist keep a repeat
    * call from duplicating tags or reloading meal data.
    */
   @SuppressLint("SetTextI18n")
   override fun doGoodsDetail(entity: SnGoodsEntity){
        item=entity
        // item is already stored when this check runs. A missing commodityInfo or price shows the
        // off-shelf toast and closes the screen before any view is touched.
        if (entity.commodityInfo == null || entity.commodityInfo.commodityPrice == null) {
            showToast("商品已下架")
            finish()
            return
        }
        // Cleared first so a second call does not stack a second set of tags.
        findViewById<WarpLinearLayout?>(R.id.llTabContainer)?.removeAllViews()

        // specialText may be a list or a single string. In the list case, entries that are not
        // strings, are empty or are the literal "null" are skipped. The container is made visible
        // whenever the list is non-empty, even if every entry is then skipped.
        if(entity.specialText is MutableList<*>){
            val specialText=entity.specialText as? MutableList<*>
            if(specialText!=null&&specialText.isNotEmpty()){
                findViewById<WarpLinearLayout?>(R.id.llTabContainer)?.visibility = View.VISIBLE
            }
            specialText?.forEach {
                val text = it as? String
                if(!TextUtils.isEmpty(text)&&text!="null"){
                    findViewById<WarpLinearLayout?>(R.id.llTabContainer)?.addView(getGoodsDetailView(WeakReference(this), text!!))
                }
            }
        }else if(entity.specialText is String){
            // A single string becomes one tag, but only when it is non-empty and not the literal
            // "null".
            var  specialText=entity.specialText as  String
            if(specialText!=null&&specialText.isNotEmpty()&&specialText!="null"){
                findViewById<WarpLinearLayout?>(R.id.llTabContainer)?.visibility = View.VISIBLE
                findViewById<WarpLinearLayout?>(R.id.llTabContainer)?.addView(getGoodsDetailView(WeakReference(this), specialText))
            }
        }

        // A non-empty guide text shows the three advice views and lets setGoodsDetailExpandState
        // drive the expand toggle in tvAdvice4. Empty text hides those three views but leaves
        // tvAdvice4 as it is.
        if(!TextUtils.isEmpty(entity.guildText)){
            findViewById<TextView?>(R.id.tvAdvice)?.visibility = View.VISIBLE
            findViewById<TextView?>(R.id.tvAdvice2)?.visibility = View.VISIBLE
            findViewById<TextView?>(R.id.tvAdvice3)?.visibility = View.VISIBLE
            findViewById<TextView?>(R.id.tvAdvice3)?.text= entity.guildText
            setGoodsDetailExpandState(findViewById(R.id.tvAdvice3), findViewById(R.id.tvAdvice4), entity.guildText)
        }else{
            findViewById<TextView?>(R.id.tvAdvice)?.visibility = View.GONE
            findViewById<TextView?>(R.id.tvAdvice2)?.visibility = View.GONE
            findViewById<TextView?>(R.id.tvAdvice3)?.visibility = View.GONE
        }
        mPresenter?.initContext(this)

        // The name is prefixed with a full-width space and a normal space, and the copy popup
        // copies the title with them.
        findViewById<TextView?>(R.id.tvTitle)?.text = "　 " + entity.commodityInfo.commodityName
        findViewById<TextView?>(R.id.tvDesc)?.text = entity.commodityInfo.sellingPoint

        // Falls back to the formatted ansFinalMoney when the helper's value is missing, unparsable
        // or ≤ 0. For example, "0" or null uses ansFinalMoney, while "3.20" is kept.
        var shareMoney = MoneyCaltHelper.getSnShareMoney(entity)
        if((shareMoney?.toDoubleOrNull()?:0.0)<=0.0){
            shareMoney = LocalStringUtils.moneyWOP(entity.ansFinalMoney)
        }
        findViewById<TextView?>(R.id.tvShare)?.text = "¥${shareMoney}"
        findViewById<TextView?>(R.id.tvAllowanceMoney)?.text = "¥${shareMoney}"

        findViewById<TextView?>(R.id.tv_share_money)?.text = "${shareMoney}"
        findViewById<MoneyTextview?>(R.id.mtvNewPriceCommon2)?.text = "${shareMoney}"

        findViewById<TextView?>(R.id.tvShopName)?.text = item?.commodityInfo?.supplierName

        findViewById<ImageView?>(R.id.ivPlateLogo)?.setImageResource(R.mipmap.icon_small_sn)
        findViewById<ImageView?>(R.id.ivMallPlat)?.setImageResource(R.mipmap.icon_small_sn)
        GlideImageUtil.loadCenterCropImage(mContext, R.mipmap.icon_small_sn, findViewById<CustomRoundAngleImageView?>(R.id.imgShopLogo))

        //价格处理
        val userFee1 = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.SN,entity)
        // Uses the server's goodsSalePrice only when it parses to a value above 0. For example,
        // "12.5" is shown as-is, while null, "abc" or "0" fall back to the helper's
        // goodsSalePrice. The same rule is repeated further down for saleMoney1, saleMoney4,
        // saleMoney3 and saleMoney2.
        val saleMoney = if((entity.ansUserFeeEntity?.goodsSalePrice?.toDoubleOrNull()?:0.00)<=0){
            userFee1.goodsSalePrice
        } else entity.ansUserFeeEntity?.goodsSalePrice
        findViewById<MoneyTextview?>(R.id.mtvNewPrice2)?.text = saleMoney
        // The remind text comes from settlePriceDesc of the same fee result used for saleMoney.
        findViewById<TextView?>(R.id.tvReceiveRemind)?.text = userFee1.settlePriceDesc

        findViewById<MoneyTextview?>(R.id.mtvNewPriceCommon)?.text = saleMoney


        findViewById<TextView?>(R.id.tvDetailCommon10)?.let {
            it.text="使用时间:"+  DateUtils.getDate(DateUtils.getMillTime(entity.couponInfo?.startTime),"yyyy.MM.dd") +
                    "-"+ DateUtils.getDate(DateUtils.getMillTime(entity.couponInfo?.endTime),"yyyy.MM.dd")
        }

        // A null or empty monthSales shows zero sold.
        findViewById<TextView?>(R.id.tvMonthSale)?.let {
            if (entity.commodityInfo?.monthSales.isNullOrEmpty()) {
                it.text = "已售 ${0}"
            } else {
                it.text = "已售 ${entity.commodityInfo?.monthSales}"
            }
        }
        // Only baoyou == "1" counts as free shipping; any other value, including null, shows the
        // not-free label.
        findViewById<TextView?>(R.id.tvBaoYou)?.let {
            it.text = "快递 ${if ("1" == entity?.commodityInfo?.baoyou) "包邮" else "不包邮"}"
        }

        // Both are set again in each branch below and are non-null strings (possibly "") by the
        // time the original-price and to-hand blocks read them.
        var finalPrice: String? = null
        var itemMoeny: String? = null
        //存在优惠券
        if (entity.couponInfo != null && !entity.couponInfo?.couponValue.isNullOrEmpty()) {
            // 券后价
            finalPrice = entity.couponInfo?.afterCouponPrice
            // First pass with the after-coupon price. The final price writes further down can
            // replace these values.
            if (finalPrice != null) {
                findViewById<GoodsMoneyTextView?>(R.id.gmtMoney)?.setMoney(finalPrice)
                if(styleType==2){
                    findViewById<GoodsMoneyTextView?>(R.id.gmtMoney2)?.setMoneys(finalPrice)
                }else{
                    findViewById<GoodsMoneyTextView?>(R.id.gmtMoney2)?.setMoney(finalPrice)
                }

                findViewById<MoneyTextview?>(R.id.mtvNewPrice2)?.text = finalPrice
                findViewById<MoneyTextview?>(R.id.mtvNewPriceCommon)?.text = "$finalPrice"
            }
            // Used for the first old-price pass only. It is reassigned a few lines below to prefer
            // snPrice.
            itemMoeny = item?.commodityInfo?.commodityPrice
            if (itemMoeny != null) {
                findViewById<MoneyTextview?>(R.id.tvOldPrice)?.text = "¥$itemMoeny"
                findViewById<MoneyTextview?>(R.id.tvOldPrice2)?.text = "¥$itemMoeny"
                findViewById<TextView?>(R.id.tvOldMoney)?.text = "¥$itemMoeny"
            }
            //优惠券价格
            findViewById<LinearLayout?>(R.id.llLayoutCommonCop)?.visibility = View.VISIBLE

            findViewById<ConstraintLayout?>(R.id.clLayout3)?.visibility = View.VISIBLE
            findViewById<LinearLayout?>(R.id.clLayout5)?.visibility = View.VISIBLE
            findViewById<MoneyTextview?>(R.id.tvOldPrice)?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG //删除线
            findViewById<MoneyTextview?>(R.id.tvOldPrice2)?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG //删除线
            findViewById<TextView?>(R.id.tvOldMoney)?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG //删除线
            // removePrefix strips one leading ¥ so the coupon view gets a bare number; a value
            // without the prefix passes through unchanged.
            findViewById<QuanTextView?>(R.id.qtMoney)?.setTicketMoney(item?.couponInfo?.couponValue?.removePrefix("¥"))
            findViewById<TextView?>(R.id.tvTicketMoneys)?.text="¥${item?.couponInfo?.couponValue}"
            // Resets the carried values for the shared blocks below. finalPrice is the
            // after-coupon price or "", and itemMoeny prefers snPrice and falls back to
            // commodityPrice or "".
            finalPrice = item?.couponInfo?.afterCouponPrice?:""
            itemMoeny = item?.commodityInfo?.snPrice
            if (itemMoeny == null) {
                itemMoeny = item?.commodityInfo?.commodityPrice?:""
            }
            findViewById<MoneyTextview?>(R.id.mtvNewPriceCommon6)?.text = item?.couponInfo?.couponValue?.removePrefix("¥")
            findViewById<MoneyTextview?>(R.id.mtvNewPriceCommon8)?.text = item?.couponInfo?.couponValue?.removePrefix("¥")

            val couponValue=item?.couponInfo?.couponValue?.removePrefix("¥")
            // The config value picks the commission label. "2" shows share money plus coupon,
            // rounded half up to two places (for example, 3.2 and 10 give 13.2). "3" shows both
            // amounts joined by + when the coupon is above 0. Any other value or null shows share
            // money only. Unparsable amounts count as 0.
            when (BaseInfo.getInstance()?.sysInfo?.goodsDetailShowMoneyType) {
                "2" -> {
                    findViewById<TextView?>(R.id.tvCommission)?.let {
                        it.text = "¥${LocalStringUtils.roundHalfuP(((shareMoney.toDoubleOrNull()?:0.0)+(couponValue?.toDoubleOrNull()?:0.0)).toString(), 2)}"
                    }
                }
                "3" -> {

                    findViewById<TextView?>(R.id.tvCommission)?.let {
                        it.text = if ((couponValue?.toDoubleOrNull()?:0.0) > 0) "¥$shareMoney+¥$couponValue" else "¥$shareMoney"
                    }
                }
                else -> {
                    findViewById<TextView?>(R.id.tvCommission)?.let {
                        it.text = "¥$shareMoney"
                    }
                }
            }

            findViewById<TextView?>(R.id.tvDetailCommon4)?.let {
                // A threshold above 0 shows the minimum-spend text; otherwise the text comes from
                // ReviewUtils.getDefaultText(1).
                it.text = if ((item?.couponInfo?.bounsLimit?.toDoubleOrNull()?:0.0) > 0) "(满${item?.couponInfo?.bounsLimit}使用)" else ReviewUtils.getDefaultText(1)
            }

        } else {
            // Without a coupon the coupon rows are hidden, the coupon amounts read "0.00", and the
            // commission is share money alone.
            findViewById<ConstraintLayout?>(R.id.clLayout3)?.visibility = View.GONE
            findViewById<LinearLayout?>(R.id.clLayout5)?.visibility = View.GONE
            findViewById<MoneyTextview?>(R.id.mtvNewPriceCommon6)?.text = "0.00"
            findViewById<MoneyTextview?>(R.id.mtvNewPriceCommon8)?.text = "0.00"
            findViewById<LinearLayout?>(R.id.llLayoutCommonCop)?.visibility = View.GONE
            findViewById<TextView?>(R.id.tvCommission)?.text = "¥$shareMoney"
            // Always true here, because the method returned earlier when commodityPrice was null.
            if(entity.commodityInfo.commodityPrice!=null){
                val userFee3 = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.SN,entity)
                val saleMoney1 = if((entity.ansUserFeeEntity?.goodsSalePrice?.toDoubleOrNull()?:0.00)<=0){
                    userFee3.goodsSalePrice
                } else entity.ansUserFeeEntity?.goodsSalePrice
                findViewById<MoneyTextview?>(R.id.mtvNewPrice2)?.text = saleMoney1
                findViewById<MoneyTextview?>(R.id.mtvNewPriceCommon)?.text = saleMoney1

                val userFee4 = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.SN,entity)
                val saleMoney4=if((entity.ansUserFeeEntity?.goodsSalePrice?.toDoubleOrNull()?:0.0)<=0) userFee4.goodsSalePrice else entity.ansUserFeeEntity?.goodsSalePrice
                findViewById<GoodsMoneyTextView?>(R.id.gmtMoney)?.setMoney(saleMoney4)
                if(styleType==2){
                    findViewById<GoodsMoneyTextView?>(R.id.gmtMoney2)?.setMoneys(saleMoney4)
                }else{
                    findViewById<GoodsMoneyTextView?>(R.id.gmtMoney2)?.setMoney(saleMoney4)
                }
                // Only layouts other than styles 1 and 2 put the configured position-1 label on
                // gmtMoney.
                if(styleType != 1 && styleType != 2){
                    findViewById<GoodsMoneyTextView?>(R.id.gmtMoney)?.setTicketName(BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition1)
                }

                findViewById<MoneyTextview?>(R.id.mtvNewPriceCommon)?.text = saleMoney4
                findViewById<GoodsMoneyTextView?>(R.id.gmtMoney)?.setMoneyType(userFee4.priceSaleType)
                findViewById<GoodsMoneyTextView?>(R.id.gmtMoney2)?.setMoneyType(userFee4.priceSaleType)
            }
            findViewById<MoneyTextview?>(R.id.tvOldPrice)?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG //删除线
            findViewById<MoneyTextview?>(R.id.tvOldPrice2)?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG //删除线
            findViewById<TextView?>(R.id.tvOldMoney)?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG //删除线
            // Without a coupon the to-hand price starts as the plain commodity price, and the
            // original price prefers snPrice, as in the coupon branch.
            finalPrice = item?.commodityInfo?.commodityPrice?:""
            itemMoeny = item?.commodityInfo?.snPrice
            if (itemMoeny == null) {
                itemMoeny = item?.commodityInfo?.commodityPrice?:""
            }
        }

        // A null, empty or zero original price shows ¥0.00 in all three old-price views.
        if (LocalStringUtils.isPriceNullOrZero(itemMoeny)) {
            findViewById<MoneyTextview?>(R.id.tvOldPrice)?.text = "¥0.00"
            findViewById<TextView?>(R.id.tvOldMoney)?.text = "¥0.00"
            findViewById<MoneyTextview?>(R.id.tvOldPrice2)?.text = "¥0.00"

        } else {
            findViewById<MoneyTextview?>(R.id.tvOldPrice)?.text = "¥$itemMoeny"
            findViewById<MoneyTextview?>(R.id.tvOldPrice2)?.text = "¥$itemMoeny"
            findViewById<TextView?>(R.id.tvOldMoney)?.text = "¥$itemMoeny"
        }

        // 到手价格
       if (LocalStringUtils.isPriceNullOrZero(finalPrice)) {
            // With no usable final price, the views show the original price, or "0.00" when that
            // is also empty or zero.
            if (LocalStringUtils.isPriceNullOrZero(itemMoeny)) {
                findViewById<MoneyTextview?>(R.id.mtvNewViewCommon)?.text = "0.00"
                findViewById<MoneyTextview?>(R.id.mtvNewPrice2)?.text = "0.00"
                findViewById<MoneyTextview?>(R.id.mtvNewPriceCommon)?.text = "0.00"
                findViewById<GoodsMoneyTextView?>(R.id.gmtMoney)?.setMoney("0.00")
                if(styleType==2){
                    findViewById<GoodsMoneyTextView?>(R.id.gmtMoney2)?.setMoneys("0.00")
                }else{
                    findViewById<GoodsMoneyTextView?>(R.id.gmtMoney2)?.setMoney("0.00")
                }

            } else {
                findViewById<GoodsMoneyTextView?>(R.id.gmtMoney)?.setMoney("$itemMoeny")
                if(styleType==2){
                    findViewById<GoodsMoneyTextView?>(R.id.gmtMoney2)?.setMoneys("$itemMoeny")
                }else{
                    findViewById<GoodsMoneyTextView?>(R.id.gmtMoney2)?.setMoney("$itemMoeny")
                }

                findViewById<MoneyTextview?>(R.id.mtvNewViewCommon)?.text = "$itemMoeny"
                findViewById<MoneyTextview?>(R.id.mtvNewPrice2)?.text = "$itemMoeny"
                findViewById<MoneyTextview?>(R.id.mtvNewPriceCommon)?.text = "$itemMoeny"
            }
        } else {
            findViewById<GoodsMoneyTextView?>(R.id.gmtMoney)?.setMoney("$finalPrice")
           if(styleType==2){
               findViewById<GoodsMoneyTextView?>(R.id.gmtMoney2)?.setMoneys("$finalPrice")
            }else{
               findViewById<GoodsMoneyTextView?>(R.id.gmtMoney2)?.setMoney("$finalPrice")
           }
            findViewById<MoneyTextview?>(R.id.mtvNewViewCommon)?.text = "$finalPrice"
            findViewById<MoneyTextview?>(R.id.mtvNewPrice2)?.text = "$finalPrice"
            findViewById<MoneyTextview?>(R.id.mtvNewPriceCommon)?.text = "$finalPrice"
        }
        // Last write of mtvNewPrice2 and mtvNewPriceCommon, using the same above-0 fallback as
        // saleMoney.
        val userFee2 = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.SN,entity)
        val saleMoney3=if((entity.ansUserFeeEntity?.goodsSalePrice?.toDoubleOrNull()?:0.0)<=0) userFee2.goodsSalePrice else entity.ansUserFeeEntity?.goodsSalePrice
        findViewById<MoneyTextview?>(R.id.mtvNewPrice2)?.text = saleMoney3
        findViewById<MoneyTextview?>(R.id.mtvNewPriceCommon)?.text = saleMoney3

        // Last write of gmtMoney's amount and type. saleMoney2 and userFee also feed gmtMoney2,
        // the sign labels and the discount below.
        val userFee = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.SN,entity)
        val saleMoney2=if((entity.ansUserFeeEntity?.goodsSalePrice?.toDoubleOrNull()?:0.0)<=0) userFee.goodsSalePrice else entity.ansUserFeeEntity?.goodsSalePrice
        findViewById<GoodsMoneyTextView?>(R.id.gmtMoney)?.setMoney(saleMoney2)
        findViewById<MoneyTextview?>(R.id.mtvNewViewCommon)?.text = saleMoney2
        findViewById<GoodsMoneyTextView?>(R.id.gmtMoney)?.setMoneyType(userFee.priceSaleType)


        // Style 1 shows a price on gmtMoney2 in this order of preference: the after-coupon price
        // when the coupon parses above 0 (for example, "5" gives 0.05 > 0), snPrice when
        // commodityPrice is null or empty, else commodityPrice. The type is then always set to 0.
        if(styleType == 1){
            if((item?.couponInfo?.couponValue?.toDoubleOrNull()?:0.00) / 100 >0){
                if(styleType==2){
                    findViewById<GoodsMoneyTextView?>(R.id.gmtMoney2)?.setMoneys( item?.couponInfo?.afterCouponPrice )
                }else{
                    findViewById<GoodsMoneyTextView?>(R.id.gmtMoney2)?.setMoney( item?.couponInfo?.afterCouponPrice )
                }
            } else if(item?.commodityInfo?.commodityPrice.isNullOrEmpty()){
                if(styleType==2){
                    findViewById<GoodsMoneyTextView?>(R.id.gmtMoney2)?.setMoneys( item?.commodityInfo?.snPrice)
                }else{
                    findViewById<GoodsMoneyTextView?>(R.id.gmtMoney2)?.setMoney( item?.commodityInfo?.snPrice)
                }

            }else{
               if(styleType==2){
                   findViewById<GoodsMoneyTextView?>(R.id.gmtMoney2)?.setMoneys( item?.commodityInfo?.commodityPrice)
               }else{
                   findViewById<GoodsMoneyTextView?>(R.id.gmtMoney2)?.setMoney( item?.commodityInfo?.commodityPrice)
               }
            }
            findViewById<GoodsMoneyTextView?>(R.id.gmtMoney2)?.setMoneyType(0)

        }else{
           // Other styles show saleMoney2 with the fee result's sale type.
           if(styleType==2){
               findViewById<GoodsMoneyTextView?>(R.id.gmtMoney2)?.setMoneys(saleMoney2)
           }else{
               findViewById<GoodsMoneyTextView?>(R.id.gmtMoney2)?.setMoney(saleMoney2)
           }

            findViewById<GoodsMoneyTextView?>(R.id.gmtMoney2)?.setMoneyType(userFee.priceSaleType)

        }
        // Sale type 1 puts a minus sign before the currency in both labels; any other type shows
        // the plain currency sign.
        findViewById<MoneyTextview?>(R.id.mtvNewView2)?.text =  if (userFee.priceSaleType == 1) "=  -¥" else "=  ¥"
        findViewById<MoneyTextview?>(R.id.mtvNewViewCommon)?.text = if (userFee.priceSaleType == 1) "-¥" else "¥"
        //到手价相对原价的折扣
        val discount = (saleMoney2?.toDoubleOrNull()?:0.0) / (itemMoeny?.toDoubleOrNull()?:1.0) * 100 * 10
        // The label is only made visible for values strictly between 0 and 1000. The text below is
        // set even when the value falls outside that range.
        if(discount > 0.0 && discount < 1000.0){
            findViewById<TextView?>(R.id.tvResCommon)?.visibility= View.VISIBLE

        }
        findViewById<TextView?>(R.id.tvResCommon)?.text = "${LocalStringUtils.moneyFenToyuanWOP(discount.toString())}折"

        // Uses the after-coupon price when a coupon value exists, else the commodity price,
        // together with the platform fee result, to build the discount line.
        val discountPrice = if (item?.couponInfo != null && !item!!.couponInfo.couponValue.isNullOrEmpty()) {
            item?.couponInfo?.afterCouponPrice
        } else entity.commodityInfo.commodityPrice
        findViewById<TextView?>(R.id.tvDiscountPrice)?.text = ReviewUtils.getDiscountPriceText(discountPrice, MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.SN,entity))
        // Shows the coupon block only when the reported couponMoney parses above 0, with the
        // amount formatted by moneyFenToyuanWOP; otherwise the block is hidden.
        findViewById<CashCouponNumView?>(R.id.cashCoupView)?.setMarqueeGoneListener(object : CashCouponNumView.MarqueeGoneListener{
            override fun marqueeGone(item: UserCopItemEntity?) {
                if(!TextUtils.isEmpty(item?.couponMoney)&& (item?.couponMoney?.toDoubleOrNull()?:0.0)>0){
                    findViewById<ConstraintLayout?>(R.id.clLayoutCoupon)?.visibility = View.VISIBLE
                    findViewById<MoneyTextview?>(R.id.mtvNewPriceCommon4)?.text = LocalStringUtils.moneyFenToyuanWOP(item?.couponMoney)
                }else{
                    findViewById<ConstraintLayout?>(R.id.clLayoutCoupon)?.visibility = View.GONE
                }
            }
        })
        if(styleType == 1){
            findViewById<GoodsMoneyTextView?>(R.id.gmtMoney2)?.setTicketShow(View.GONE)
        }

        val  bean=CashCouponNumParams()
        bean.goodsId=entity.commodityInfo?.commodityCode
        bean.pltType=MoneyCaltHelper.Platfroms.SN.name
        // realPayMoney is snPrice passed through moneyYuanToFen, while goodsId and the shop fields
        // come from commodityInfo.
        bean.realPayMoney=LocalStringUtils.moneyYuanToFen(entity.commodityInfo?.snPrice)
        bean.shopId=entity.commodityInfo?.supplierCode
        bean.shopName=entity.commodityInfo?.supplierName

        // The last argument is true for every style except 0.
        findViewById<CashCouponNumView?>(R.id.cashCoupView)?.getData(bean, findViewById(R.id.cashCoupView),styleType!=0)
        // A meal percentage that formats above 0 and has isShowRate true adds rebate lines and
        // passes mealRate to the ad view. Otherwise only the share money is shown. In both cases
        // the ad view gets the codes and the SN platform name and then loads its data. A
        // configured position-2 label replaces the default income label.
        findViewById<GoodsMealView?>(R.id.goodMealView)?.setMarqueeGoneListener(object : GoodsMealView.MarqueeGoneListener{
            override fun marqueeGone(item: UserMealResEntity?) {
                val money=LocalStringUtils.moneyFenToyuanWOP(item?.orderMeal?.precent)
                if((money?.toDoubleOrNull()?:0.0)>0&&item!=null&&item.orderMeal?.isShowRate()==true){
                    if(!BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition2.isNullOrEmpty()){
                        findViewById<TextView?>(R.id.tvRes2)?.text = "${BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition2}¥${shareMoney}\n+${money}%返利金额"
                    }else {
                        findViewById<TextView?>(R.id.tvRes2)?.text = "预估收益¥${shareMoney}\n+${money}%返利金额"
                    }
                    findViewById<TextView?>(R.id.tvGoodsCommFan)?.text = "+${money}%返利金额"
                    findViewById<TextView?>(R.id.tvFanMoney)?.visibility=View.VISIBLE
                    findViewById<TextView?>(R.id.tvFanMoney)?.text = "+${money}%返利金额"
                    findViewById<GoodsDetailAdView?>(R.id.gdaView)?.let {
                        val goodsInfo = H5ExtraBean()
                        goodsInfo.supplierCodes = supplierCode
                        goodsInfo.commodityCodes = commodityCode
                        goodsInfo.mealRate = item.orderMeal?.precent
                        goodsInfo.pltType=MoneyCaltHelper.Platfroms.SN.name
                        it.setGoodsInfo(goodsInfo)
                    }
                    findViewById<GoodsDetailAdView?>(R.id.gdaView)?.let {
                        val bean=GoodsDetailAdParams()
                        bean.pltType=MoneyCaltHelper.Platfroms.SN.name
                        it.getData(bean)
                    }
                }else{
                    if(!BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition2.isNullOrEmpty()) {
                        findViewById<TextView?>(R.id.tvRes2)?.text = "${BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition2}¥${shareMoney}"
                    }else{
                        findViewById<TextView?>(R.id.tvRes2)?.text = "预估收益¥${shareMoney}"
                    }
                    findViewById<GoodsDetailAdView?>(R.id.gdaView)?.let {
                        val goodsInfo = H5ExtraBean()
                        goodsInfo.supplierCodes = supplierCode
                        goodsInfo.commodityCodes = commodityCode
                        goodsInfo.pltType=MoneyCaltHelper.Platfroms.SN.name
                        it.setGoodsInfo(goodsInfo)
                    }
                    findViewById<GoodsDetailAdView?>(R.id.gdaView)?.let {
                        val bean=GoodsDetailAdParams()
                        bean.pltType=MoneyCaltHelper.Platfroms.SN.name
                        it.getData(bean)
                    }
                }

            }
        })
        // Meal data is requested only on the first call; later calls rely on the listener that was
        // registered just above.
        if(!isFrist){
            findViewById<GoodsMealView?>(R.id.goodMealView)?.let {
                it.getData(findViewById<GoodsMealView?>(R.id.goodMealView))
            }
        }

        isFrist=true
    }
    /**
     * Implements the contract callback and does nothing on this screen.
     */
    override fun doGoodsToUrl(data: SnGoodsEntity) {

    }
    /**
     * Makes the status bar transparent and sets its text colour with false; onCreate also sets it,
     * with true, near the end of its setup.
     */
    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this@SnShopGoodsDetailActivity, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    /**
     * Route parameter "id1" supplies supplierCode and "id" supplies commodityCode, as
     * MallRouterManager sends them. Both default to empty strings.
     */
    @JvmField
    @Autowired(name = "id1")
    var supplierCode: String = ""
    //商品的平联ID
    @JvmField
    @Autowired(name = "id")
    var commodityCode: String = ""

    override fun createPresenter(): SnShopGoodsDetailPresenter {
        return SnShopGoodsDetailPresenter()
    }

    /**
     * Image adapter created with no data; onCreate sets its type and attaches it to rvListImg.
     */
    private val mAdapter = WphImageAdapter(null)

    //商品样式
    private var styleType = AppComUtils.goodsDetailType

    /**
     * Styles 1 and 2 have their own layouts, and every other value uses the default layout. View
     * IDs differ between layouts, which is why lookups allow null.
     */
    override fun getActivityLayoutId(): Int {
        return when (styleType) {
            1 -> R.layout.mall_activity_goods_detail_dtk_common_1
            2 -> R.layout.mall_activity_goods_detail_dtk_common_2
            else -> R.layout.mall_activity_goods_detail_sn
        }
    }
    /**
     * Order matters here. Handlers are attached only after the layout exists, and the cached
     * entity is rendered before the network fetch so the page fills at once. Styling runs last,
     * over the views that are already filled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initOnclick()
        // The BOOLEAN_TYPE2 extra is JSON for an SnGoodsEntity. It is rendered only when it parses
        // and has a non-empty commodity name.
        val content = intent?.getStringExtra("BOOLEAN_TYPE2")
        val item = GsonUtils.parseJSON(content, SnGoodsEntity::class.java)
        if (null != item && null != item?.commodityInfo?.commodityName && item.commodityInfo?.commodityName!!.isNotEmpty())
            doGoodsDetail(item)
        // Always fetches the details, whether or not the intent copy was shown, so doGoodsDetail
        // may run a second time.
        mPresenter?.getShopDetail1(supplierCode, commodityCode,isFromSearch)
        mPresenter?.getMarqueeData(this, findViewById<MarqueeTextView?>(R.id.marquee),"2")
        findViewById<RecyclerView?>(R.id.rvListImg)?.let {
            it.layoutManager = LinearLayoutManager(mContext)
        }
        // The adapter gets type 0 for style 0 and type 1 for all other styles.
        var type=when(styleType ){
            0-> 0
            else->1
        }
        mAdapter.setType(type)
        findViewById<RecyclerView?>(R.id.rvListImg)?.adapter = mAdapter
        // Nested scrolling is off so the list scrolls with the outer scroll view, whose offset
        // drives onScroll.
        findViewById<RecyclerView?>(R.id.rvListImg)?.isNestedScrollingEnabled = false

        findViewById<MyDistanceScrollView?>(R.id.scrollview)?.setOnScrollListener(this)
        findViewById<TextView?>(R.id.tvSkipPlat)?.text = "跳转至"+ "苏宁"
        findViewById<TextView?>(R.id.tvShopType)?.text = "苏宁"
        StatusBarUtil.setStatusBarTextColor(this, true)
        // In review mode the share button and tvFan are hidden, and the buy button gets a fixed
        // background.
        if (ReviewUtils.isReview()) {
            findViewById<ConstraintLayout>(R.id.llShare)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvFan)?.visibility=View.GONE
            findViewById<ConstraintLayout>(R.id.llToApp)?.background = ContextCompat.getDrawable(this, R.drawable.mall_shape_ff002b_6)

        }
        // Both labels come from string resources formatted with the app name.
        findViewById<TextView?>(R.id.tvAllowanceMoney2)?.text= String.format(BaseApp.instance.getString(R.string.string_tick_name), TTAdManagerHolder.getAppName(BaseApp.instance))
        findViewById<TextView?>(R.id.tvAppNmae)?.text= String.format(BaseApp.instance.getString(R.string.string_see_order), TTAdManagerHolder.getAppName(BaseApp.instance))

        // Hides the coupon block when BaseInfo or sysInfo is missing or couponStateOpen is false.
        // A null couponStateOpen becomes false through the elvis and leaves the block alone.
        if(BaseInfo.getInstance()==null||BaseInfo.getInstance()?.sysInfo==null|| BaseInfo.getInstance()?.sysInfo?.couponStateOpen?.not() ?: false){
            findViewById<ConstraintLayout>(R.id.clLayoutCoupon)?.visibility=View.GONE
        }

        findViewById<LinearLayout>(R.id.lly_score_container)?.visibility=View.GONE
        // When ShapeUtils.isNeedChange is true, texts and backgrounds are recoloured, with the buy
        // button's shape chosen by style.
        if(ShapeUtils.isNeedChange()){
            ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvName1),1)
            ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvName2),1)
            ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvName3),1)
            ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvName4),1)
            ShapeUtils.changeViewBackground(findViewById<View>(R.id.viewGoods1),10, Color.TRANSPARENT)
            ShapeUtils.changeViewBackground(findViewById<View>(R.id.viewGoods2),10, Color.TRANSPARENT)
            ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvGoodsCommFan),1)
            ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvAllowanceMoney),1)
            ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvDaoshouJia),1)
            ShapeUtils.changeTvColor(findViewById<MoneyTextview>(R.id.mtvNewPrice2),1)
            ShapeUtils.changeTvColor(findViewById<MoneyTextview>(R.id.mtvNewView2),1)
            ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvFanMoney),1)
            ShapeUtils.changeViewBackground(findViewById<ConstraintLayout>(R.id.clContainer),12, 6)
            ShapeUtils.changeViewBackground(findViewById<TextView>(R.id.tvAllowanceIcon),4, 2)
            ShapeUtils.changeViewBackground(findViewById<TextView>(R.id.tvFanMoney),6, 2)
            when(styleType){
                1->{
                    ShapeUtils.changeViewBacRadis(findViewById<ConstraintLayout>(R.id.llToApp),0,20,20,0)
                }
                2->{
                    ShapeUtils.changeViewBackground(findViewById<ConstraintLayout>(R.id.llToApp),4, 20)
                }
                else->{
                    ShapeUtils.changeViewBackground(findViewById<ConstraintLayout>(R.id.llToApp),4, 6)
                }
            }
            if(styleType==2){
                ShapeUtils.changeViewBackground(findViewById<ConstraintLayout>(R.id.llShare),6, 20)
                ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvShare),1)
                ShapeUtils.changeTvColor(findViewById<TextView>(R.id.tvRemain),1)
            }

            ShapeUtils.changeViewBackground(findViewById<TextView>(R.id.tvShopType),4, 9)
            ShapeUtils.changeViewBackground(findViewById<ConstraintLayout>(R.id.clLayout3),18, Color.TRANSPARENT)
            ShapeUtils.changeViewBackground(findViewById<LinearLayout>(R.id.clLayout5),18, Color.TRANSPARENT)
            ShapeUtils.changeTvColor(findViewById<MoneyTextview>(R.id.mtvNewViewCommon),1)
            ShapeUtils.changeTvColor(findViewById<MoneyTextview>(R.id.mtvNewPriceCommon),1)
            ShapeUtils.changeViewBackground(findViewById<TextView>(R.id.tvResCommon),4, 10)
            ShapeUtils.changeViewBackground(findViewById<ConstraintLayout>(R.id.clGoodsCom1),4, 6)
            ShapeUtils.changeViewBackground(findViewById<ConstraintLayout>(R.id.clLayoutCoupon),4, 6)
            ShapeUtils.changeViewBackground(findViewById<ConstraintLayout>(R.id.clGoodsCom2),18, Color.TRANSPARENT)
            ShapeUtils.changeViewBackground(findViewById<LinearLayout>(R.id.llCommonGetCon),18, Color.TRANSPARENT)
        }
        // Runs after recolouring, so the per-style ShapeUtils helpers act on views that are
        // already styled.
        setStyle(styleType)
    }

    /**
     * The first when uses the style argument, but the second reads the styleType field. onCreate
     * passes styleType, so both agree there.
     */
    fun setStyle(style: Int) {

        when (style) {

            2 -> {
                findViewById<View?>(R.id.line4)?.visibility = View.GONE
                findViewById<View?>(R.id.line41)?.visibility = View.GONE
                findViewById<LinearLayout?>(R.id.llIsLike)?.visibility = View.GONE
                // The configured position-1 label is used when set, otherwise the 到手价 default.
                if (!BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition1.isNullOrEmpty()) {
                    findViewById<GoodsMoneyTextView?>(R.id.gmtMoney2)?.setTicketName("${BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition1?:""}")
                } else {
                    findViewById<GoodsMoneyTextView?>(R.id.gmtMoney2)?.setTicketName("到手价")
                }
                findViewById<TextView?>(R.id.tvDetailCommon9)?.text = "${TTAdManagerHolder.getAppName(BaseApp.instance)}优享券"
                findViewById<TextView?>(R.id.tvDetailCommon3)?.text = "${TTAdManagerHolder.getAppName(BaseApp.instance)}优享券"
                findViewById<ConstraintLayout?>(R.id.clLayoutGoodsDetail2)?.background = ContextCompat.getDrawable(this, R.drawable.shape_white_corners_6_fill)

            }

            1 -> {
                // Style 1 clears the ticket label, and the common block gets the app name before
                // 到手价 and 优享券.
                findViewById<GoodsMoneyTextView?>(R.id.gmtMoney2)?.setTicketName("")
                findViewById<LinearLayout?>(R.id.llIsLike)?.visibility = View.GONE
                findViewById<TextView?>(R.id.tvRes)?.text = "苏宁价"
                findViewById<View?>(R.id.line4)?.visibility = View.GONE
                findViewById<View?>(R.id.line41)?.visibility = View.GONE

                findViewById<View?>(R.id.clCommonLayout)?.visibility = View.VISIBLE
                findViewById<ConstraintLayout?>(R.id.clLayoutGoodsDetail2)?.background = ContextCompat.getDrawable(this, R.drawable.shape_white_corners_6_fill)
                findViewById<TextView?>(R.id.tvCommonPart)?.text = "${TTAdManagerHolder.getAppName(BaseApp.instance)}到手价"
                findViewById<TextView?>(R.id.tvDetailCommon3)?.text = "${TTAdManagerHolder.getAppName(BaseApp.instance)}优享券"
            }

            else -> {
                // Default style changes the label only when one is configured, keeping the
                // layout's own text otherwise.
                if (!BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition1.isNullOrEmpty()) {
                    findViewById<GoodsMoneyTextView?>(R.id.gmtMoney)?.setTicketName("${BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition1?:""}")
                }
            }
        }

        // Each style has its own ShapeUtils helper for its price and rebate texts. tvFan is passed
        // in every case.
        when (styleType) {
            2 -> {
                ShapeUtils.dealGoodsDetail3View(findViewById<TextView>(R.id.tvDetailCommon9),
                        findViewById<TextView>(R.id.tvRemain),
                        findViewById<TextView>(R.id.tvFan))

            }
            1 -> {
                ShapeUtils.dealGoodsDetail2View(findViewById<TextView>(R.id.tvCommonPart),
                        findViewById<TextView>(R.id.tvDetailCommon1),
                        findViewById<TextView>(R.id.tvDetailCommon2),
                        findViewById<TextView>(R.id.tvDetailCommon3),
                        findViewById<TextView>(R.id.tvShareRemind2),
                        findViewById<TextView>(R.id.tvFan))
            }
            else -> {
                ShapeUtils.dealGoodsDetai1lView(findViewById<TextView>(R.id.tvTicketMoney2),
                        findViewById<TextView>(R.id.tvAllowanceMoney2),
                        findViewById<TextView>(R.id.tvShareRemind),
                        findViewById<TextView>(R.id.tvFan))
            }
        }
        // Applied for every style, over the share and buy buttons together with their pictures.
        ShapeUtils.dealGoodsDetailShareBuyView(findViewById<LinearLayout>(R.id.llShareBuy), findViewById<ImageView>(R.id.ivSharePic), findViewById<ImageView>(R.id.ivBuyPic), findViewById<ConstraintLayout>(R.id.llShare), findViewById<ConstraintLayout>(R.id.llToApp))
    }

}
