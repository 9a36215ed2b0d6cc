/*
 * Shows a coupon strip with a rotating logo, one or two text lines, a small PAG animation area and
 * a button, all styled by an icon type read from XML. getData checks system switches and fetches a
 * marquee config. Either way it then sets the loading state and calls getNewData. getNewData
 * queries the coupon list and restyles the strip for the no-coupon case or the found case. The
 * button's label, set in getNewData, decides where a tap on the button goes. The rotation and
 * pulse animations are kept in fields so that getNewData and onDetachedFromWindow can cancel them.
 */
package com.frame.common.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.goods.share.ShareImageHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.common.R
import com.frame.common.entity.CashCouponNumParams
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.UserCopItemEntity
import com.frame.common.ui.CashCouponNumListActivity
import com.frame.core.utils.ClickUtils
import com.frame.common.utils.ToActivityUtils
import com.frame.core.common.ActivityModel
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.LogUtils
import com.frame.core.utils.SPUtils
import com.frame.core.utils.ShapeUtils
import org.libpag.PAGFile
import org.libpag.PAGView

class CashCouponNumView : LinearLayout {
    /**
     * Single receiver for query results; setMarqueeGoneListener replaces it, and getNewData calls
     * it with null when no coupons come back or with the first coupon otherwise.
     */
    private var listener: MarqueeGoneListener? = null
    /**
     * Same context the constructor got; the button handler needs it to be a FragmentActivity
     * before it routes to the configured target.
     */
    private var mContext: Context? = null
    /**
     * scaleY animator for the button label, rebuilt on each setTvSizeAnim call; animationSize2 is
     * its scaleX partner.
     */
    var animationSize: ObjectAnimator? = null
    var animationSize2: ObjectAnimator? = null
    /**
     * Runs both scale animators together; since they repeat without end, getNewData and
     * onDetachedFromWindow cancel it.
     */
    var aninSet: AnimatorSet? = null
    /**
     * Icon style, 1 unless the ivIconType attribute or setBackGroundType says otherwise; 2 and 3
     * pick other logos and layouts, and values outside 1 to 3 get no type-specific styling in
     * initView or in the found-coupons case.
     */
    var type = 1
    private var ivCouponNumLogo: ImageView? = null
    private var tvCouponNumContent: TextView? = null
    private var tvCouponNumContent2: TextView? = null
    /**
     * Holds the PAG view; hidden during loading and shown only when coupons are found.
     */
    private var flLayout: FrameLayout? = null
    /**
     * Button label whose text also acts as the state the button click reads.
     */
    private var tvCouponNumRules: TextView? = null
    /**
     * Button container; its width is fixed to 74dp when no coupons come back and set to wrap
     * content when some do.
     */
    private var flCouponNumLayout: FrameLayout? = null
    private var llMarqueeCouponBac: LinearLayout? = null
    private var pagView: PAGView? = null
    /**
     * Set by setFrom and read only by getData's recent-activity check.
     */
    private var isFrom = false
    /**
     * Last params given to getData; the button passes them to the coupon list screen once coupons
     * were found.
     */
    var params: CashCouponNumParams? = null

    private var plate: String? = null //跳转参数
    /**
     * Kept so the logo rotation can be cancelled when data arrives or the view detaches.
     */
    var animation: RotateAnimation? = null //动画
    /**
     * Both shorter constructors chain to the three-argument one, so initView runs once whichever
     * constructor is used.
     */
    constructor(context: Context?) : this(context, null) {}
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    /**
     * Builds the view once: inflates the layout, adds the PAG view, applies XML attributes and
     * theme colors, starts the logo rotation, then attaches click handlers.
     */
    private fun initView(context: Context?, attrs: AttributeSet?) {
        mContext = context
        // Inflating with this as root attaches the children here, so the findViewById calls below
        // search them.
        LayoutInflater.from(context).inflate(R.layout.item_cash_coupon_number_layout, this)
        ivCouponNumLogo = findViewById(R.id.ivCouponNumLogo)
        tvCouponNumContent = findViewById(R.id.tvCouponNumContent)
        tvCouponNumContent2 = findViewById(R.id.tvCouponNumContent2)

        flLayout = findViewById(R.id.flLayout)
        //添加PAG动画view
        val pagParams = RelativeLayout.LayoutParams(
            DisplayUtils.dp2px(context, 20),
            DisplayUtils.dp2px(context, 20))
        pagView = PAGView(context)
        pagView!!.layoutParams = pagParams
        flLayout?.addView(pagView)
        tvCouponNumRules = findViewById(R.id.tvCouponNumRules)
        flCouponNumLayout = findViewById(R.id.flCouponNumLayout)
        llMarqueeCouponBac = findViewById(R.id.llMarqueeCouponBac)
        // With a null context the array is null, so every read below falls back to its default
        // (-1, or 1 for type).
        val typedArray = context?.obtainStyledAttributes(attrs, R.styleable.CashCouponNumView)
        val layoutBacResId = typedArray?.getResourceId(R.styleable.CashCouponNumView_layoutBac, -1) ?: -1
        type = typedArray?.getInteger(R.styleable.CashCouponNumView_ivIconType, 1) ?: 1
        //添加PAGFile文件
        var mPAGFile: PAGFile? = null
        // Type 2 loads its own PAG asset and every other type shares the second one; the file is
        // set only here, so a later setBackGroundType does not change it.
        mPAGFile = if (type == 2) {
            PAGFile.Load(context?.getAssets(), "good_detail_red_white.pag")
        } else {
            PAGFile.Load(context?.getAssets(), "searc_dialog_red_2.pag")
        }
        pagView?.setComposition(mPAGFile)
        pagView?.setRepeatCount(0)
        //根据类型进行背景修改
        when (type) {
            1 -> ivCouponNumLogo?.setImageResource(R.mipmap.icon_common_cash_coupon_3)
            2 -> ivCouponNumLogo?.setImageResource(R.mipmap.icon_common_cash_coupon_4)
            3 -> {
                flCouponNumLayout?.visibility = View.GONE
                ivCouponNumLogo?.setImageResource(R.mipmap.icon_common_cash_coupon_3)
            }
        }
        // Rotation starts at once and lasts until getNewData or detaching cancels it.
        setImageRotate(ivCouponNumLogo)
        // -1 is the default that means the attribute was not set.
        if (layoutBacResId != -1) {
            llMarqueeCouponBac?.background = context?.let { ContextCompat.getDrawable(it, layoutBacResId) }
        }
        val tvContentColorId = typedArray?.getResourceId(R.styleable.CashCouponNumView_tvContentColor, -1) ?: -1
        if (tvContentColorId != -1) {
            tvCouponNumContent?.setTextColor(ContextCompat.getColor(context!!, tvContentColorId))
        }
        // Recycled after the last attribute read; the array is not used again.
        typedArray?.recycle()

        // When ShapeUtils reports a theme change, its colors replace the strip background, logo
        // tint and text colors set above.
        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeViewBackground(llMarqueeCouponBac, 1, 6)
            ShapeUtils.changeIvColor(ivCouponNumLogo, 1)
            ShapeUtils.changeTvColor(tvCouponNumContent, 1)
            ShapeUtils.changeTvColor(tvCouponNumRules, 1)
        }
        onClickListener()
    }

    /**
     * Two routes: a tap on the whole view follows plate, a tap on the button follows the button's
     * current label.
     */
    private fun onClickListener() {
        setOnClickListener(OnClickListener {
            // Taps that come too quickly after the last one are dropped.
            if (ClickUtils.isFastDoubleClick())
                return@OnClickListener
            // plate is parsed as JSON; navigation happens only when that yields an entity and the
            // context is an Activity.
            val appMyRouter = GsonUtils.parseJSON(plate, ToActivityEntity::class.java)
            if (appMyRouter != null) {
                (context as? Activity)?.let {
                    ToActivityUtils.toActivity(
                        it,
                        appMyRouter
                    )
                }
            }
        })
        flCouponNumLayout?.setOnClickListener(OnClickListener {
            // The label equals this string once getNewData found coupons, so the list screen opens
            // with the params from getData; any other label counts as the no-coupon button.
            if ("可用补贴券" == tvCouponNumRules?.text.toString()) {
                CashCouponNumListActivity.actionStart(context, params)
            } else {
                // A false result from isToLogin ends the click here.
                if (!LoginInfo.getInstance().isToLogin(context))
                    return@OnClickListener
                // The configured target is used only when it parses, has a non-empty parent and
                // mContext is a FragmentActivity; the return then skips the fallback route.
                val toActivity: ToActivityEntity? = GsonUtils.parseJSON(
                    BaseInfo.getInstance()?.sysInfo?.goodsDetailCouponSkipText, ToActivityEntity::class.java)
                if (toActivity != null && !toActivity.parent.isNullOrEmpty()) {
                    (mContext as? FragmentActivity)?.let {
                        ToActivityUtils.toActivity(
                            it,
                            toActivity)
                    }
                    return@OnClickListener
                }
                // Fallback when no usable target is configured: the coupon center opens with
                // current set to 0.
                ARouter.getInstance()
                    .build("/mall/CashCouponCenterActivity")
                    .withInt("current", 0)
                    .navigation()
            }
        })
    }

    /**
     * Entry point for loading; hides cashCouponNumView instead when the coupon feature is off or
     * goodsDetailCouponShow is "2", otherwise fetches the marquee config and then the coupon list.
     */
    fun getData(params: CashCouponNumParams?, cashCouponNumView: CashCouponNumView?, isVisibility: Boolean? = false) {
        // Both conditions must hold; a null BaseInfo or sysInfo makes the first one false and
        // takes the else branch.
        if (BaseInfo.getInstance()?.sysInfo?.couponStateOpen == true
            && "2" != BaseInfo.getInstance()?.goodsRenovationEntity?.getGoodsDetailCouponShow())
        {
            // With isVisibility true the passed view is hidden before any data is loaded.
            if(isVisibility == true && cashCouponNumView != null){
                cashCouponNumView.visibility = GONE
            }
            this.params = params
            // A match below needs lampType followed by a comma, e.g. a stored "2,5," matches
            // lampType 5 through "5,"; a value that is not a String becomes null and skips that
            // branch.
            val marqueeConfig = SPUtils.get("SHOP_MARQUE_CONFIG","") as? String
            // fetchMarqueeConfig gets a success and a failure callback, and both end in the same
            // loading state followed by getNewData.
            ShareImageHelper.getInstance().fetchMarqueeConfig("1", {
                // post runs the block on the UI thread, so the view changes happen there whatever
                // thread delivers the callback.
                post {
                    //各情况下内边距相同
                    if (!marqueeConfig.isNullOrEmpty() && it != null && marqueeConfig.contains(it.lampType.toString() + ",")) {
                        llMarqueeCouponBac?.setPadding(
                            DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(4), DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(4))
                    } else if (it != null && it.status == 1 && !it.content.isNullOrEmpty()) {
                        val className = ActivityModel.getInstance()?.recentActivity?.componentName?.className
                        if (className != null && className.contains("MainActivity") && type != 3 && !isFrom) {
                            llMarqueeCouponBac?.setPadding(
                                DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(4), DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(4))
                        } else {
                            llMarqueeCouponBac?.setPadding(
                                DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(4), DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(4))
                        }
                    } else {
                        llMarqueeCouponBac?.setPadding(
                            DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(4), DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(4))
                    }
                    // Loading state: the strip is shown while the second line and the PAG area
                    // stay hidden until getNewData finds coupons.
                    llMarqueeCouponBac?.setVisibility(View.VISIBLE)
                    tvCouponNumContent2?.setVisibility(View.GONE)
                    flLayout?.setVisibility(View.GONE)
                    //获取跑马灯数据
                    getNewData(params)
                }
            }, {
                // On failure the config checks are skipped, but the coupon query still runs.
                post {
                    llMarqueeCouponBac?.setPadding(
                        DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(4), DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(4))
                    llMarqueeCouponBac?.setVisibility(View.VISIBLE)
                    tvCouponNumContent2?.setVisibility(View.GONE)
                    flLayout?.setVisibility(View.GONE)
                    //获取跑马灯数据
                    getNewData(params)
                }
            })
        } else {
            // Only the passed view is hidden, and a null one is ignored; params and this view's
            // styling stay as they were.
            cashCouponNumView?.visibility = GONE
        }
    }

    /**
     * Colors and bolds the text between "估" and "张"; returns null for empty text, and a color
     * string that Color.parseColor cannot read throws.
     */
    fun changeGoodsDetailTv(msg: String, color: String): SpannableString? {
        if (TextUtils.isEmpty(msg)) {
            return null
        }
        // For "预估3张补贴券可用,最高可再赚", "估" is at 1 and "张" at 3, so the span covers 2 to 3, the "3";
        // with 12 coupons it covers "12".
        val start = msg.indexOf("估") + 1
        // The text must contain "张" after "估", or the span range is invalid and setSpan throws;
        // the callers here build it that way.
        val end = msg.indexOf("张")
        val textSpan = SpannableString(msg)
        textSpan.setSpan(
            ForegroundColorSpan(
                Color.parseColor(color)), start, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textSpan.setSpan(
            StyleSpan(Typeface.BOLD), start, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return textSpan
    }

    /**
     * Styles everything before the first "元", e.g. in "5.5元" end is 3, so "5.5" gets color, 12dp
     * size and bold and "元" stays plain; empty text returns null.
     */
    fun changeGoodsDetailTv2(msg: String, color: String): SpannableString? {
        if (TextUtils.isEmpty(msg)) {
            return null
        }
        val end = msg.indexOf("元")
        val textSpan = SpannableString(msg)
        textSpan.setSpan(
            ForegroundColorSpan(
                Color.parseColor(color)), 0, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textSpan.setSpan(
            AbsoluteSizeSpan(
                12,
                true), 0, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textSpan.setSpan(
            StyleSpan(Typeface.BOLD), 0, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return textSpan
    }

    /**
     * Queries the coupon list for params and restyles the strip on the UI thread: a no-coupon
     * layout with a call to action, or the coupon count and first coupon's amount when any are
     * found.
     */
    fun getNewData(params: CashCouponNumParams?) {
        ShareImageHelper.getInstance().queryCashCouponNum(params) { respone: ArrayList<UserCopItemEntity>? ->
            post {
                // Both looping animations stop before restyling; setTvSizeAnim below replaces
                // aninSet, so the old set must be cancelled first or it would keep running.
                animation?.cancel()
                if (aninSet != null) {
                    aninSet!!.cancel()
                }
                // Null and empty lists are handled the same way.
                if (respone.isNullOrEmpty()) {
                    listener?.marqueeGone(null)
                    //只显示内容，不显示拉起按钮
                    val buttonParams = flCouponNumLayout?.layoutParams
                    buttonParams?.width = DisplayUtils.dpToPx(74)
                    flCouponNumLayout?.setLayoutParams(buttonParams)
                    LogUtils.e("CashCouponNumView", "fail")
                    // Configured button text, or the built-in text when that is missing or empty.
                    var couponButtonText: String? = BaseInfo.getInstance()?.sysInfo?.goodsDetailCouponBottonText
                    if(couponButtonText.isNullOrEmpty()){
                        couponButtonText = "立即领券"
                    }
                    tvCouponNumRules?.text = couponButtonText
                    tvCouponNumRules?.setTextColor(ContextCompat.getColor(context, R.color.white))
                    if (ShapeUtils.isNeedChange()) {
                        ShapeUtils.changeViewBackground(flCouponNumLayout, 4, 6)
                    } else {
                        flCouponNumLayout?.background = ContextCompat.getDrawable(context, R.drawable.mall_shape_ff002b_6_)
                    }
                    // The else branch covers type 1 and any value outside 1 to 3; only type 3
                    // hides the button here.
                    when (type) {
                        2 -> {
                            flCouponNumLayout?.visibility = View.VISIBLE
                            setTvSizeAnim(tvCouponNumRules)
                            ivCouponNumLogo?.setImageResource(R.mipmap.icon_common_cash_coupon_1)
                            if (ShapeUtils.isNeedChange()){
                                ShapeUtils.changeIvColor(ivCouponNumLogo, 1)
                            }
                            tvCouponNumContent?.setTextColor(ContextCompat.getColor(context, R.color.color_666))
                            llMarqueeCouponBac?.background = ContextCompat
                                .getDrawable(context,
                                    R.drawable.bg_common_f4f4f4_6
                                )
                        }
                        3 -> {
                            flCouponNumLayout?.visibility = View.GONE
                            ivCouponNumLogo?.setImageResource(R.mipmap.icon_common_cash_coupon_1)
                            if (ShapeUtils.isNeedChange()){
                                ShapeUtils.changeIvColor(ivCouponNumLogo, 1)
                            }
                            tvCouponNumContent?.setTextColor(ContextCompat.getColor(context, R.color.color_666))
                            llMarqueeCouponBac?.background = ContextCompat
                                .getDrawable(context,
                                    R.drawable.bg_common_f4f4f4_6
                                )
                        }
                        else -> {
                            flCouponNumLayout?.visibility = View.VISIBLE
                            setTvSizeAnim(tvCouponNumRules)
                            ivCouponNumLogo?.setImageResource(R.mipmap.icon_common_cash_coupon_1)
                            if (ShapeUtils.isNeedChange()){
                                ShapeUtils.changeIvColor(ivCouponNumLogo, 1)
                            }
                            if (ShapeUtils.isNeedChange()) {
                                ShapeUtils.changeViewBackground(llMarqueeCouponBac, 7, 6)
                                ShapeUtils.changeTvColor(tvCouponNumContent,1)
                            } else {
                                tvCouponNumContent?.setTextColor(ContextCompat.getColor(context, R.color.c_ff00b2))
                                llMarqueeCouponBac?.background = ContextCompat
                                    .getDrawable(context,
                                        R.drawable.bg_common_ff002b_alpha10_0
                                    )
                            }

                        }
                    }
                    // Runs after the type branches for every type, so this is the content color
                    // that ends up shown in the no-coupon state.
                    if (ShapeUtils.isNeedChange()){
                        ShapeUtils.changeTvColor(tvCouponNumContent,1)
                    }else{
                        tvCouponNumContent?.setTextColor(ContextCompat.getColor(context, R.color.c_ff00b2))
                    }

                    // Configured hint text, or the built-in text when that is missing or empty.
                    var couponText: String? = BaseInfo.getInstance()?.sysInfo?.goodsDetailCouponText
                    if(couponText.isNullOrEmpty()){
                        couponText = "领补贴券再下单可多赚0.5-28元"
                    }
                    tvCouponNumContent?.text = couponText
                } else {
                    // Wrap content undoes the 74dp width left by an earlier empty result, since
                    // the same view can be queried again.
                    val buttonParams = flCouponNumLayout?.layoutParams
                    buttonParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    flCouponNumLayout?.setLayoutParams(buttonParams)
                    flCouponNumLayout?.visibility = View.VISIBLE
                    LogUtils.e("CashCouponNumView", "success")
                    // This label is the exact string the button click compares to choose the list
                    // screen.
                    tvCouponNumRules?.text = "可用补贴券"
                    if (ShapeUtils.isNeedChange()){
                        ShapeUtils.changeTvColor(tvCouponNumRules,1)
                        ShapeUtils.changeTvColor(tvCouponNumContent,1)
                        ShapeUtils.changeTvColor(tvCouponNumContent2,1)
                    }else{
                        tvCouponNumRules?.setTextColor(ContextCompat.getColor(context, R.color.c_ff00b2))
                        tvCouponNumContent?.setTextColor(ContextCompat.getColor(context, R.color.c_ff00b2))
                        tvCouponNumContent2?.setTextColor(ContextCompat.getColor(context, R.color.c_ff00b2))
                    }
                    flCouponNumLayout?.background = ContextCompat
                        .getDrawable(context,
                            R.drawable.shape_white_corners_6_fill
                        )
                    // Only the first coupon is passed on, and it is also the one whose amount is
                    // shown below.
                    listener?.marqueeGone(respone[0])
                    // No branch matches other types, so they keep only the common styling above,
                    // with the second line and PAG area still hidden if getData hid them.
                    when (type) {
                        1 -> {
                            ivCouponNumLogo?.setImageResource(R.mipmap.icon_common_cash_coupon_1)
                            if (ShapeUtils.isNeedChange()){
                                ShapeUtils.changeIvColor(ivCouponNumLogo, 1)
                            }
                            if (ShapeUtils.isNeedChange()) {
                                ShapeUtils.changeViewBackground(llMarqueeCouponBac, 7, 6)
                            } else {
                                llMarqueeCouponBac?.background = ContextCompat
                                    .getDrawable(context,
                                        R.drawable.bg_common_ff002b_alpha10_0
                                    )
                            }
                            if (ShapeUtils.isNeedChange()) {
                                ShapeUtils.changeTvColor(tvCouponNumContent,1)
                                ShapeUtils.changeTvColor(tvCouponNumContent2,1)
                            }else{
                                tvCouponNumContent?.setTextColor(ContextCompat.getColor(context, R.color.c_ff00b2))
                                tvCouponNumContent2?.setTextColor(ContextCompat.getColor(context, R.color.c_ff00b2))
                            }
                            flLayout?.visibility = View.VISIBLE
                            tvCouponNumContent2?.visibility = View.VISIBLE
                            //开始播放PAG动画
                            pagView?.play()
                            val mColor: String = if (ShapeUtils.isNeedChange()) {
                                ShapeUtils.color ?: "#ff002b"
                            }else{
                                "#ff002b"
                            }
                            // The count is the list size, e.g. 3 coupons give "预估3张..." with "3"
                            // highlighted.
                            tvCouponNumContent?.text =
                                changeGoodsDetailTv("预估" + respone.size + "张补贴券可用,最高可再赚", mColor)

                            var highlightColor: String = if (ShapeUtils.isNeedChange()) {
                                ShapeUtils.color ?: "#ff002b"
                            }else{
                                "#ff002b"
                            }
                            // The appended "元" is where changeGoodsDetailTv2 stops its styling.
                            tvCouponNumContent2?.text =
                                changeGoodsDetailTv2(
                                    LocalStringUtils.moneyFenToyuanWOP(respone[0].couponMoney).toString() + "元", highlightColor)
                        }
                        // White text on a red strip with white highlights; unlike types 1 and 3,
                        // ShapeUtils.color is not used for the highlights.
                        2 -> {
                            ivCouponNumLogo?.setImageResource(R.mipmap.icon_common_cash_coupon_2)
                            tvCouponNumContent?.setTextColor(ContextCompat.getColor(context, R.color.white))
                            tvCouponNumContent2?.setTextColor(ContextCompat.getColor(context, R.color.white))
                            if (ShapeUtils.isNeedChange()) {
                                ShapeUtils.changeViewBackground(llMarqueeCouponBac, 1, 6)
                            } else {
                                llMarqueeCouponBac?.background = ContextCompat
                                    .getDrawable(context,
                                        R.drawable.mall_shape_ff002b_6_
                                    )
                            }

                            flLayout?.visibility = View.VISIBLE
                            tvCouponNumContent2?.visibility = View.VISIBLE
                            //开始播放PAG动画
                            pagView?.play()
                            tvCouponNumContent?.text =
                                changeGoodsDetailTv("预估" + respone.size + "张补贴券可用,最高可再赚", "#ffffff")
                            tvCouponNumContent2?.text =
                                changeGoodsDetailTv2(
                                    LocalStringUtils.moneyFenToyuanWOP(respone[0].couponMoney)
                                        .toString() + "元", "#ffffff"
                                )
                        }
                        // The button stays hidden even with coupons found, so only the two text
                        // lines and the PAG view show the result.
                        3 -> {
                            val relColor: String = if (ShapeUtils.isNeedChange()) {
                                ShapeUtils.color ?: "#ff002b"
                            }else{
                                "#ff002b"
                            }
                            flCouponNumLayout?.visibility = View.GONE
                            ivCouponNumLogo?.setImageResource(R.mipmap.icon_common_cash_coupon_1)
                            if (ShapeUtils.isNeedChange()){
                                ShapeUtils.changeIvColor(ivCouponNumLogo, 1)
                            }

                            if (ShapeUtils.isNeedChange()) {
                                ShapeUtils.changeTvColor(tvCouponNumContent,1)
                                ShapeUtils.changeViewBackground(llMarqueeCouponBac, 7, 6)
                            } else {
                                llMarqueeCouponBac?.background = ContextCompat
                                    .getDrawable(context,
                                        R.drawable.bg_common_ff002b_alpha10_0
                                    )
                                tvCouponNumContent?.setTextColor(ContextCompat.getColor(context, R.color.c_ff00b2))
                                tvCouponNumContent2?.setTextColor(ContextCompat.getColor(context, R.color.c_ff00b2))
                            }
                            flLayout?.visibility = View.VISIBLE
                            tvCouponNumContent2?.visibility = View.VISIBLE
                            //开始播放PAG动画
                            pagView?.play()
                            tvCouponNumContent?.text =
                                changeGoodsDetailTv("预估" + respone.size + "张补贴券可用,最高可再赚", relColor)

                            val color: String = if (ShapeUtils.isNeedChange()) {
                                ShapeUtils.color ?: "#ff002b"
                            }else{
                                "#ff002b"
                            }
                            tvCouponNumContent2?.text =
                                changeGoodsDetailTv2(
                                    LocalStringUtils.moneyFenToyuanWOP(respone[0].couponMoney)
                                        .toString() + "元", color)
                        }
                    }
                }
            }
        }
    }

    /**
     * Told the query outcome: null when there are no coupons, or the first coupon otherwise.
     */
    interface MarqueeGoneListener {
        fun marqueeGone(entity: UserCopItemEntity?)
    }

    /**
     * Keeps a single listener; a later call replaces it, and null stops the callbacks.
     */
    fun setMarqueeGoneListener(listener: MarqueeGoneListener?) {
        this.listener = listener
    }

    /**
     * 顺时针动画
     */
    fun setImageRotate(llBottom: ImageView?) { //1.创建动画 添加动画 该动画旋转一圈，借鉴RotateAnimation
        // One full turn around the image's center.
        animation = RotateAnimation(
            0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

        animation!!.fillAfter = true //设置是否停留在动画结束的位置
        animation!!.repeatCount = -1 //设置动画循环
        animation!!.interpolator = LinearInterpolator() //设置匀速
        // 2000ms per 360 degree turn, i.e. 180 degrees per second at the linear rate.
        animation!!.duration = 2000 //动画时长

        llBottom?.startAnimation(animation) //开始动画
    }

    /**
     * 撤销所有动画
     */
    public override fun onDetachedFromWindow() {
        // Both loop without end, so they are cancelled before detaching; PAG playback is not
        // stopped here.
        if (animation != null) {
            animation!!.cancel()
        }
        if (null != aninSet) {
            aninSet!!.cancel()
        }
        super.onDetachedFromWindow()
    }


    /**
     * Pulses the label between 1.0 and 1.1 on both axes; each call builds a new set and drops the
     * old reference, so a running set must be cancelled first, as getNewData does.
     */
    fun setTvSizeAnim(tvCouponNumRules: TextView?) {
        aninSet = AnimatorSet()
        animationSize = ObjectAnimator.ofFloat(tvCouponNumRules, "scaleY", 1.0f, 1.1f)
        animationSize!!.repeatCount = -1 //动画无限循环
        animationSize!!.setRepeatMode(ValueAnimator.REVERSE)
        animationSize!!.interpolator = LinearInterpolator()
        animationSize2 = ObjectAnimator.ofFloat(tvCouponNumRules, "scaleX", 1.0f, 1.1f)
        animationSize2!!.repeatCount = -1 //动画无限循环
        animationSize2!!.setRepeatMode(ValueAnimator.REVERSE)
        animationSize2!!.interpolator = LinearInterpolator()
        aninSet!!.play(animationSize).with(animationSize2) //两个动画同时开始
        // The set's duration applies to both children, so each grow or shrink takes 500ms and a
        // full pulse 1000ms.
        aninSet!!.duration = 500
        aninSet!!.start()
    }

    /**
     * Applies the same 8dp by 4dp padding that getData uses.
     */
    fun setNormalState() {
        llMarqueeCouponBac?.setPadding(DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(4), DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(4))
    }

    /**
     * Changes only type; the logo, PAG asset and button visibility chosen in initView stay, so it
     * affects getData's type check and the getNewData branches and should be called before
     * loading.
     */
    fun setBackGroundType(type: Int) {
        this.type = type
    }

    /**
     * true makes getData's recent-activity check fail whatever the activity is.
     */
    fun setFrom(b: Boolean) {
        isFrom = b
    }
}
