/*
 * Shows a coupon-center card: inflates a fixed layout into this LinearLayout, adds a PAG animation
 * in code, and fills up to three money labels plus a background image from a ShopUIEntity.
 * initData runs once from init, so every view field is set before setData is called. setData
 * restarts the animation, applies the item's data, and gives six click targets the same login
 * check and route to the user's coupon list. setData can be called many times, as when a list view
 * is reused.
 */
package com.app.mall.ui.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.frame.common.R
import com.frame.common.entity.LoginInfo
import com.frame.common.widget.MoneyTextview
import com.frame.core.entity.ShopUIEntity
import com.frame.core.router.RouterManager
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil

import io.reactivex.functions.Consumer

import kotlin.jvm.JvmOverloads

import org.libpag.PAGFile
import org.libpag.PAGView

class ItemCouponCenterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * inflate() with this as the parent attaches the layout and returns the parent, so root refers
     * to this view itself.
     */
    private var root: View? = null
    private var ivCouponBac: ImageView? = null
    private var tvGoCoupon2: TextView? = null
    /**
     * Built in code rather than found in the layout, and placed inside frameLayout by initData.
     */
    private var pagView: PAGView? = null
    private var couponView: View? = null
    private var couponView2: View? = null
    private var couponView3: View? = null
    private var tvMoney: MoneyTextview? = null
    private var tvMoney2: MoneyTextview? = null
    private var tvMoney3: MoneyTextview? = null
    private var frameLayout: FrameLayout? = null
    private var llTicketBac: ConstraintLayout? = null

    /**
     * 缩小末尾的单位字符
     */
    private fun changeGoodsDetailTv2(str: String): SpannableString? {
        if (TextUtils.isEmpty(str)) return null
        val spanableString = SpannableString(str)
        // Only the last character is shrunk: for "50元" the span covers index 2 to 3, so "元" is
        // drawn at 30% size and "50" keeps its size.
        spanableString.setSpan(
            RelativeSizeSpan(0.3f),
            str.length - 1,
            str.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spanableString
    }

    init {
        initData(context, attrs)
    }

    private fun initData(context: Context, attrs: AttributeSet?) {
        root = LayoutInflater.from(context).inflate(R.layout.item_coupon_center_layout, this)
        llTicketBac = root?.findViewById(R.id.llTicketBac)
        ivCouponBac = root?.findViewById(R.id.ivCouponBac)
        frameLayout = root?.findViewById(R.id.flLayout)
        tvGoCoupon2 = root?.findViewById(R.id.tvGoCoupon2)
        couponView = root?.findViewById(R.id.couponView)
        couponView2 = root?.findViewById(R.id.couponView2)
        couponView3 = root?.findViewById(R.id.couponView3)
        tvMoney = root?.findViewById(R.id.tvMoney)
        tvMoney2 = root?.findViewById(R.id.tvMoney2)
        tvMoney3 = root?.findViewById(R.id.tvMoney3)
        pagView = PAGView(context)

        // Gives the animation a fixed 64 by 22 dp size inside the flLayout container.
        pagView?.layoutParams = FrameLayout.LayoutParams(
            DisplayUtils.dp2px(context, 64),
            DisplayUtils.dp2px(context, 22)
        )
        frameLayout?.addView(pagView)
        val filePag = PAGFile.Load(context.getAssets(), "coupon_center.pag")
        pagView?.setComposition(filePag)
        pagView?.setRepeatCount(0)
    }

    fun setData(item: ShopUIEntity?) {
        // Stopping before playing restarts the animation on each bind.
        pagView?.stop()
        pagView?.play()
        // A null item changes no text or image, but the click listeners below are still set.
        if (item != null) {
            (llTicketBac?.layoutParams as? LinearLayout.LayoutParams)?.let { lp ->
                lp.height = LinearLayout.LayoutParams.WRAP_CONTENT
                // Sets a fixed 10 dp top margin and wrap-content height on every bind, whatever
                // the item holds.
                lp.topMargin = DisplayUtils.dp2px(context, 10)
                llTicketBac?.layoutParams = lp
            }
            if (!item.box?.backgroundImage.isNullOrEmpty()) {

                // Width is the box margin doubled, in dp. A margin of "8" gives 16 dp. A missing
                // or non-numeric margin falls back to 12, which gives 24 dp. The result callback
                // does nothing.
                GlideImageUtil.loadFitWidthImageWithCallback(//强制宽度，自动高度
                    context,
                    item.box?.backgroundImage,
                    DisplayUtils.dp2px(
                        context,
                        (item.box?.margin?.toIntOrNull() ?: 12) * 2
                    ),//在外部计算目标宽度
                    ivCouponBac,
                    Consumer<Array<Int>> { }
                )
            }
            // Only the first three entries are shown and any more are ignored. With fewer than
            // three, the unused labels keep their earlier text.
            if (!item.list.isNullOrEmpty()) {
                if ((item.list?.size ?: 0) > 0) {
                    tvMoney?.text = changeGoodsDetailTv2("${item.list?.get(0)?.text}元")
                }
                if ((item.list?.size ?: 0) > 1) {
                    tvMoney2?.text = changeGoodsDetailTv2("${item.list?.get(1)?.text}元")
                }
                if ((item.list?.size ?: 0) > 2) {
                    tvMoney3?.text = changeGoodsDetailTv2("${item.list?.get(2)?.text}元")
                }
            }
        }

        // Every click target does the same thing. When isToLogin returns false, nothing happens.
        // Otherwise it routes to the coupon list.
        ivCouponBac?.setOnClickListener {
            if (!LoginInfo.getInstance().isToLogin(context)) return@setOnClickListener
            RouterManager.Mine.routerMyCopList()
        }
        frameLayout?.setOnClickListener {
            if (!LoginInfo.getInstance().isToLogin(context)) return@setOnClickListener
            RouterManager.Mine.routerMyCopList()
        }
        tvGoCoupon2?.setOnClickListener {
            if (!LoginInfo.getInstance().isToLogin(context)) return@setOnClickListener
            RouterManager.Mine.routerMyCopList()
        }

        couponView?.setOnClickListener {
            if (!LoginInfo.getInstance().isToLogin(context)) return@setOnClickListener
            RouterManager.Mine.routerMyCopList()
        }
        couponView2?.setOnClickListener {
            if (!LoginInfo.getInstance().isToLogin(context)) return@setOnClickListener
            RouterManager.Mine.routerMyCopList()
        }
        couponView3?.setOnClickListener {
            if (!LoginInfo.getInstance().isToLogin(context)) return@setOnClickListener
            RouterManager.Mine.routerMyCopList()
        }
    }
}
