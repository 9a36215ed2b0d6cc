/*
 * Shows a welfare card block inflated from item_order_meal_layout and lets taps on its areas open
 * one of two detail web pages. Construction inflates the layout, caches its child views in fields
 * and attaches click listeners. getOrderData stores the config in data, resets the bottom buy area
 * and, for a logged-in user, requests the meal state. setMeal1 to setMeal4 fill texts and images;
 * images load only once data holds a non-null config. Each setMeal call overwrites mealType, which
 * two listeners read to pick a page, while meal1Click, meal2Click, mealTitle1 and mealTitle2 are
 * set from outside and gate or title the navigation.
 */
package com.frame.common.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.goods.share.ShareImageHelper
import com.frame.common.R
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.OrderExpandConfigEntity
import com.frame.common.entity.UserMealEntity
import com.frame.common.entity.UserMealResEntity
import com.frame.common.ui.WebViewActivity
import com.frame.core.utils.ClickUtils
import com.frame.common.utils.getAppSpannableStringBuilder
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import java.lang.ref.WeakReference

/**
 * Both secondary constructors chain into this three-argument one, so the init block runs exactly
 * once per instance whichever constructor is used.
 */
class OrderMealView(context: android.content.Context?, attrs: android.util.AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Set in initView from the construction context; used for toasts and image loading, while the
     * click listeners test the view's own context.
     */
    private var mContext: android.content.Context? = null

    private var ivCommonMonthBac: ImageView? = null
    private var tvComBuy: TextView? = null
    /**
     * Public so outside code can reach it; a tap on it opens the page chosen by mealType.
     */
    var tvComBuy2: TextView? = null

    private var clLayout1: ConstraintLayout? = null
    var clLayout2: ConstraintLayout? = null
    var clLayout11: ConstraintLayout? = null
    private var iv1: ImageView? = null

    private var iv2: ImageView? = null

    private var iv3: ImageView? = null
    var clLayout31: ConstraintLayout? = null

    private var clLayout3: ConstraintLayout? = null

    var clLayout4: ConstraintLayout? = null
    private var clLayout5: ConstraintLayout? = null
    var clLayout51: ConstraintLayout? = null

    private var tvComBuy3: TextView? = null

    private var tvComBuy5: TextView? = null

    private var tv4: TextView? = null
    private var tvOrderMeal1: TextView? = null
    private var tvOrderMeal2: TextView? = null
    private var tvOrderMeal3: TextView? = null
    private var tvOrderMeal4: TextView? = null
    private var tvOrderMeal6: TextView? = null
    private var tvOrderMeal9: TextView? = null
    private var tvOrderMeal10: TextView? = null
    private var tvOrderMeal11: TextView? = null
    private var tv5: TextView? = null

    private var tvMealSate: TextView? = null

    private var tvMealSate2: TextView? = null
    var cl_layout: ConstraintLayout? = null
    private var tv6: TextView? = null

    /**
     * Stored by getOrderData; setMeal1, setMeal2 and setMeal4 read its image fields and skip
     * loading their image while it is null.
     */
    var data: OrderExpandConfigEntity? = null

    /**
     * Zero blocks every tap that would open the first page; any other value lets it through, since
     * it is only compared with zero.
     */
    var meal1Click = 0;
    /**
     * Same zero gate, for the second page.
     */
    var meal2Click = 0;
    /**
     * Title for the first page; a fixed fallback title is used while it is null, and mealTitle2
     * works the same way for the second page.
     */
    var mealTitle1: String? = null
    var mealTitle2: String? = null

    /**
     * Stays 1 until a setMeal call stores its type; the coupon area and tvComBuy2 open the first
     * page when it is 1 and the second for any other value, so the last setMeal call decides.
     */
    private var mealType = 1;
    private var llGoodMealqueeCouponBac: ConstraintLayout? = null

    constructor(context: android.content.Context?) : this(context, null)

    constructor(context: android.content.Context?, attrs: android.util.AttributeSet?) : this(context, attrs, 0)

    /**
     * Kotlin runs initializers in declaration order, so this runs after the fields above get their
     * null defaults but before listener, declared below, is initialized; a value given to listener
     * inside initView would be reset to null.
     */
    init {
        initView(context, attrs)
    }

    private fun initView(context: android.content.Context?, attrs: android.util.AttributeSet?) {
        mContext = context;
        // Inflating with this as root attaches the layout's views as children, so the findViewById
        // calls below resolve against them; an id absent from the layout leaves its field null and
        // every later ?. call skips it.
        LayoutInflater.from(context).inflate(R.layout.item_order_meal_layout, this)
        ivCommonMonthBac = findViewById(R.id.ivCommonMonthBac)
        tvComBuy = findViewById(R.id.tvComBuy)
        tvComBuy2 = findViewById(R.id.tvComBuy2)
        clLayout1 = findViewById(R.id.clLayout1)
        clLayout2 = findViewById(R.id.clLayout2)
        clLayout11 = findViewById(R.id.clLayout11)
        iv1 = findViewById(R.id.iv1)

        iv2 = findViewById(R.id.iv2)

        iv3 = findViewById(R.id.iv3)
        clLayout31 = findViewById(R.id.clLayout31)

        clLayout3 = findViewById(R.id.clLayout3)

        clLayout4 = findViewById(R.id.clLayout4)
        clLayout5 = findViewById(R.id.clLayout5)
        clLayout51 = findViewById(R.id.clLayout51)

        tvComBuy3 = findViewById(R.id.tvComBuy3)

        tvComBuy5 = findViewById(R.id.tvComBuy5)

        tv4 = findViewById(R.id.tv4)
        tvOrderMeal1 = findViewById(R.id.tvOrderMeal1)
        tvOrderMeal2 = findViewById(R.id.tvOrderMeal2)
        tvOrderMeal3 = findViewById(R.id.tvOrderMeal3)
        tvOrderMeal4 = findViewById(R.id.tvOrderMeal4)
        tvOrderMeal6 = findViewById(R.id.tvOrderMeal6)
        tvOrderMeal9 = findViewById(R.id.tvOrderMeal9)
        tvOrderMeal10 = findViewById(R.id.tvOrderMeal10)
        tvOrderMeal11 = findViewById(R.id.tvOrderMeal11)
        tv5 = findViewById(R.id.tv5)
        tvMealSate = findViewById(R.id.tvMealSate)

        tvMealSate2 = findViewById(R.id.tvMealSate2)
        cl_layout = findViewById(R.id.cl_layout)
        tv6 = findViewById(R.id.tv6)

        llGoodMealqueeCouponBac = findViewById(R.id.llGoodMealqueeCouponBac)
        // Listeners are attached only after all fields are looked up; a field left null gets no
        // listener.
        onClickListener();
    }

    /**
     * Sets six listeners sharing one gate order: drop a fast double tap or a null context, stop if
     * isToLogin returns false, show an ended toast unless welfareActivityStatus equals "1", and
     * stop while the matching click flag is zero. Only then is a web page without title bar
     * opened. Example: status "1", mealType 2 and meal2Click 0 make a tap on the coupon area do
     * nothing.
     */
    private fun onClickListener() {
        llGoodMealqueeCouponBac?.setOnClickListener {
            if (ClickUtils.isFastDoubleClick() || context == null) return@setOnClickListener
            if (!LoginInfo.getInstance().isToLogin(context)) {
                return@setOnClickListener
            }

            // A null BaseInfo instance or sysInfo yields null here, which differs from "1", so the
            // toast is shown in that case too.
            if ("1" != BaseInfo.getInstance()?.sysInfo?.welfareActivityStatus) {
                ToastUtil.showShortToast(mContext, "活动已结束");
                return@setOnClickListener
            }
            // The page depends on mealType, so the most recent setMeal call decides which one
            // opens.
            if (mealType == 1) {
                if (meal1Click == 0) return@setOnClickListener
                WebViewActivity.createNoTittleBar(
                    context,
                    mealTitle1 ?: "福利一详情",
                    ConstUrlHelper.getMeal1Url(context),
                    true
                )
            } else {
                if (meal2Click == 0) return@setOnClickListener
                WebViewActivity.createNoTittleBar(
                    context,
                    mealTitle2 ?: "福利二详情",
                    ConstUrlHelper.getMeal2Url(context),
                    true
                )
            }
        }
        // Same branching on mealType as the coupon area above.
        tvComBuy2?.setOnClickListener {
            if (ClickUtils.isFastDoubleClick() || context == null) return@setOnClickListener
            if (!LoginInfo.getInstance().isToLogin(context)) {
                return@setOnClickListener
            }

            if ("1" != BaseInfo.getInstance()?.sysInfo?.welfareActivityStatus) {
                ToastUtil.showShortToast(mContext, "活动已结束");
                return@setOnClickListener
            }
            if (mealType == 1) {
                if (meal1Click == 0) return@setOnClickListener
                WebViewActivity.createNoTittleBar(
                    context,
                    mealTitle1 ?: "福利一详情",
                    ConstUrlHelper.getMeal1Url(context),
                    true
                )
            } else {
                if (meal2Click == 0) return@setOnClickListener
                WebViewActivity.createNoTittleBar(
                    context,
                    mealTitle2 ?: "福利二详情",
                    ConstUrlHelper.getMeal2Url(context),
                    true
                )
            }
        }
        // Always opens the second page, whatever mealType holds.
        clLayout31?.setOnClickListener {
            if (ClickUtils.isFastDoubleClick() || context == null) return@setOnClickListener
            if (!LoginInfo.getInstance().isToLogin(context)) {
                return@setOnClickListener
            }

            if ("1" != BaseInfo.getInstance()?.sysInfo?.welfareActivityStatus) {
                ToastUtil.showShortToast(mContext, "活动已结束");
                return@setOnClickListener
            }
            if (meal2Click == 0) return@setOnClickListener
            WebViewActivity.createNoTittleBar(
                context,
                mealTitle2 ?: "福利二详情",
                ConstUrlHelper.getMeal2Url(context),
                true
            )
        }
        // Like clLayout31, always the second page.
        clLayout4?.setOnClickListener {
            if (ClickUtils.isFastDoubleClick() || context == null) return@setOnClickListener
            if (!LoginInfo.getInstance().isToLogin(context)) {
                return@setOnClickListener
            }

            if ("1" != BaseInfo.getInstance()?.sysInfo?.welfareActivityStatus) {
                ToastUtil.showShortToast(mContext, "活动已结束");
                return@setOnClickListener
            }
            if (meal2Click == 0) return@setOnClickListener
            WebViewActivity.createNoTittleBar(
                context,
                mealTitle2 ?: "福利二详情",
                ConstUrlHelper.getMeal2Url(context),
                true
            )
        }
        // Always opens the first page, whatever mealType holds.
        clLayout2?.setOnClickListener {
            if (ClickUtils.isFastDoubleClick() || context == null) return@setOnClickListener
            if (!LoginInfo.getInstance().isToLogin(context)) {
                return@setOnClickListener
            }

            if ("1" != BaseInfo.getInstance()?.sysInfo?.welfareActivityStatus) {
                ToastUtil.showShortToast(mContext, "活动已结束");
                return@setOnClickListener
            }
            if (meal1Click == 0) return@setOnClickListener
            WebViewActivity.createNoTittleBar(
                context,
                mealTitle1 ?: "福利一详情",
                ConstUrlHelper.getMeal1Url(context),
                true
            )
        }
        // Like clLayout2, always the first page.
        clLayout11?.setOnClickListener {
            if (ClickUtils.isFastDoubleClick() || context == null) return@setOnClickListener
            if (!LoginInfo.getInstance().isToLogin(context)) {
                return@setOnClickListener
            }

            if ("1" != BaseInfo.getInstance()?.sysInfo?.welfareActivityStatus) {
                ToastUtil.showShortToast(mContext, "活动已结束");
                return@setOnClickListener
            }
            if (meal1Click == 0) return@setOnClickListener
            WebViewActivity.createNoTittleBar(
                context,
                mealTitle1 ?: "福利一详情",
                ConstUrlHelper.getMeal1Url(context),
                true
            )
        }
    }

    /**
     * 福利1
     */
    fun setMeal1(type: Int, userMeal: UserMealEntity, mealResult: UserMealResEntity) {
        // Storing the type here also changes which page the two mealType-driven listeners open.
        mealType = type
        if (mealType == 1) {
            // Type 1 shows settleCouponMoney passed through moneyFenToyuanWOP, with the coupon end
            // time below.
            tvOrderMeal3?.text = LocalStringUtils.moneyFenToyuanWOP(userMeal.settleCouponMoney).toString()
            tvOrderMeal6?.text = "到期时间:" + userMeal.couponEndTime
            // Only the exact string "1" counts as having a coupon today; null or any other value
            // takes the second text and color.
            if ("1" == userMeal.todayHasCoupon) {
                tvOrderMeal4?.text = "今日已领券"
                tvOrderMeal4?.setTextColor(Color.parseColor("#85560E"))
            } else {
                tvOrderMeal4?.text = "今日还未领取补贴券"
                tvOrderMeal4?.setTextColor(Color.parseColor("#FF002B"))
            }
        } else {

            // Any type other than 1 shows the offer text built from couponMeal and loads
            // mealCardImgTwo into iv1.
            tvOrderMeal1?.text = (
                "开通即可获得" + mealResult.couponMeal?.getMealCouponTotalMoney() + "元补贴").getAppSpannableStringBuilder(
                WeakReference(context),
                false
            )
            tvOrderMeal2?.text = "每日可领" + mealResult.couponMeal?.getTimes + "张"

            data?.let {
                // The target width is the screen width less 29 dp; e.g. if dp2px turns 29 dp into
                // 87 px on a 1080-px screen, the image is fitted to 993 px.
                GlideImageUtil.loadFitImageWidthWithCallback(
                    mContext,
                    it.mealCardImgTwo,
                    DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 29),
                    iv1, Meal1EmptyConsumer
                )
            }
        }
    }

    /**
     * 福利2
     */
    fun setMeal2(type: Int, userMeal: UserMealEntity, mealResult: UserMealResEntity) {
        // Like setMeal1, this overwrites mealType and so redirects the mealType-driven listeners.
        mealType = type
        if (mealType == 1) {
            tvOrderMeal9?.text = LocalStringUtils.moneyFenToyuanWOP(userMeal.orderCommission).toString()
            tvOrderMeal11?.text = "到期时间:" + userMeal.orderEndTime
            // orderNum is parsed as a number, and null or unparseable text counts as 0.0. Example:
            // "2" gives 2.0 and the increase text; "0" or "abc" gives the not-ordered text.
            if ((userMeal.orderNum?.toDoubleOrNull() ?: 0.0) > 0) {
                // 今日已下单
                tvOrderMeal10?.setTextColor(Color.parseColor("#85560E"))
                tvOrderMeal10?.text = (
                    "今日为您增加" + userMeal.orderNum + "单返利").getAppSpannableStringBuilder(
                    WeakReference(context),
                    12,
                    false
                )
            } else {
                // 今日还未下单
                tvOrderMeal10?.text = "今日还未下单哦"
                tvOrderMeal10?.setTextColor(Color.parseColor("#FF002B"))
            }
        } else {
            // For any other type, monthCardImgTwo goes into iv2 with the same 29 dp reduction.
            data?.let {
                GlideImageUtil.loadFitImageWidthWithCallback(
                    mContext,
                    it.monthCardImgTwo,
                    DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 29),
                    iv2, OrderMealViewSetMeal2Consumer
                )
            }
        }
    }

    /**
     * Fills only three text views and loads no image; mealResult is not read. Type 1 uses
     * settleCouponMoney with couponEndTime, any other type orderCommission with orderEndTime.
     */
    fun setMeal3(type: Int, userMeal: UserMealEntity, mealResult: UserMealResEntity) {
        mealType = type
        if (mealType == 1) {
            tv4?.text = "省钱月卡已为您省下(元)"
            tv5?.text = userMeal.couponEndTime + "到期"
            tv6?.text = "¥" + LocalStringUtils.moneyFenToyuanWOP(userMeal.settleCouponMoney)
        } else {
            tv4?.text = "省钱月卡已为您增加返利(元)"
            tv5?.text = userMeal.orderEndTime + "到期"
            tv6?.text = "¥" + LocalStringUtils.moneyFenToyuanWOP(userMeal.orderCommission)

        }
    }

    /**
     * Both branches load into iv3 with 24 dp taken off the screen width, not 29 as in setMeal1 and
     * setMeal2; type 1 also fills the offer texts and uses mealCardImgOne, other types use
     * monthCardImgOne, each with its own callback object.
     */
    fun setMeal4(type: Int, userMeal: UserMealEntity, mealResult: UserMealResEntity) {
        mealType = type
        if (mealType == 1) {

            tvOrderMeal1?.text = (
                "开通即可获得" + mealResult.couponMeal?.getMealCouponTotalMoney() + "元补贴").getAppSpannableStringBuilder(
                WeakReference(context),
                false
            )
            tvOrderMeal2?.text = "每日可领" + mealResult.couponMeal?.getTimes + "张"

            data?.let {
                GlideImageUtil.loadFitImageWidthWithCallback(
                    mContext,
                    it.mealCardImgOne,
                    DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 24),
                    iv3, OrderMealViewSetMeal4Consumer
                )
            }
        } else {
            data?.let {
                GlideImageUtil.loadFitImageWidthWithCallback(
                    mContext,
                    it.monthCardImgOne,
                    DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 24),
                    iv3, OrderMealViewSetMeal4Consumer2
                )
            }
        }
    }

    /**
     *赚钱月卡底部样式
     */
    fun getOrderData(cashCouponNumView: OrderMealView?, isVisibility: Boolean? = false,  data: OrderExpandConfigEntity?) {
        // Stored first, so setMeal calls made afterwards can load images from it.
        this.data = data
        // Reset on every call before the login check, so it is false even when no request is made.
        AppComUtils.isOrderMealEnd = false
        // Resource id 0 clears the shown image; the background is set separately below.
        ivCommonMonthBac?.setImageResource(0)
        tvMealSate?.visibility = View.GONE
        tvComBuy?.text = "点击抢购"
        tvComBuy?.visibility = View.VISIBLE
        tvMealSate2?.visibility = View.VISIBLE
        // 拦截底部区域的点击
        cl_layout?.setOnClickListener(OrderDataClickListener)
        ivCommonMonthBac?.background = ContextCompat.getDrawable(context, R.drawable.bg_ffcd63_to_fedb70)
        tvComBuy?.background = ContextCompat.getDrawable(context, R.drawable.bg_85560e_4)
        tvComBuy?.setTextColor(ContextCompat.getColor(context, R.color.white))
        // Without a login, cashCouponNumView is hidden, the listener receives null and no request
        // is made; with a login, the meal state request gets callback objects that hold this view,
        // the config and cashCouponNumView.
        if (!LoginInfo.getInstance().isLogin) {
            // When cashCouponNumView is null nothing is hidden here.
            cashCouponNumView?.visibility = View.GONE
            // Skipped when no listener has been set.
            listener?.marqueeGone(null)
            return
        }

        // 请求赚钱月卡相关的数据
        // Both answers are handled on the main thread: the meal data fills the cards.
        ShareImageHelper.getInstance().loadUserMealState(MealDataConsumer(this, data, cashCouponNumView),
            CashCouponErrorConsumer(this, cashCouponNumView))
    }

    /**
     * Same effect as assigning listener directly; passing null removes it.
     */
    fun setMarqueeGoneListener(listener: MarqueeGoneListener?) {
        this.listener = listener
    }

    /**
     * Set after construction; getOrderData calls it with null when the user is not logged in.
     */
    var listener: MarqueeGoneListener? = null

    /**
     * Declared as a fun interface, so a Kotlin lambda can be passed to setMarqueeGoneListener.
     */
    fun interface MarqueeGoneListener {
        fun marqueeGone(entity: UserMealResEntity?)
    }
}
