/*
 * Inflates an order red-packet card into itself and switches it between three states: collapsed, a
 * count of claimable packets, and an empty message. setData collapses the card for logged-out
 * users. Otherwise, for a non-null item, it asks ShareImageHelper for the count and sets a click
 * handler that opens the red-envelope list after a login check. The same refresh runs whenever an
 * RxBusEvent with code 1335 arrives. The bus subscription starts during construction, is disposed
 * on detach and is recreated on reattach.
 */
package com.app.mall.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.goods.share.ShareImageHelper
import com.frame.common.R
import com.frame.common.entity.LoginInfo
import com.frame.common.utils.ad.TTAdManagerHolder
import com.frame.core.common.RxBus
import com.frame.core.entity.ShopUIEntity
import com.frame.core.event.RxBusEvent
import com.frame.core.router.RouterManager
import com.frame.core.utils.DisplayUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class ItemUserOrderRedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    private var root: View? = null


    private var llTicketBac: ConstraintLayout? = null
    private var tvNum: TextView? = null
    private var tvAppName: TextView? = null
    private var view2: View? = null
    private var eventDisposable: Disposable? = null

    init {
        initData(context, attrs)
    }

    /**
     * Returns null for empty text. Otherwise it shrinks only the last character to 0.3x, so "99元"
     * keeps "99" full size and draws "元" small.
     */
    private fun changeGoodsDetailTv2(msg: String): SpannableString? {
        if (TextUtils.isEmpty(msg)) {
            return null
        }
        val spanString = SpannableString(msg)
        val sizeSpan = RelativeSizeSpan(0.3f)
        spanString.setSpan(sizeSpan, msg.length - 1, msg.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanString
    }

    // -1 hides the card, a positive count shows the pending order red packets
    private fun getOrderData() {
        ShareImageHelper.getInstance().checkOrderRedpacTask {
            // The count handler is re-posted to the main looper because it changes views, whatever
            // thread delivers the count.
            Handler(Looper.getMainLooper()).post {
                if (it == -1) {
                    // The as? cast yields null when the card's params are not LinearLayout params,
                    // and in that case its size is left unchanged.
                    val layoutParams = llTicketBac?.layoutParams as? LayoutParams?
                    if (layoutParams != null) {
                        // A zero height with no top margin hides the card without touching its
                        // visibility flag.
                        layoutParams.height = 0
                        layoutParams.topMargin = 0
                        llTicketBac?.layoutParams = layoutParams
                    }
                } else if (it > 0) {
                    val layoutParams = llTicketBac?.layoutParams as? LayoutParams?
                    if (layoutParams != null) {
                        layoutParams.height = LayoutParams.WRAP_CONTENT
                        layoutParams.topMargin = DisplayUtils.dp2px(context, 10)
                        llTicketBac?.layoutParams = layoutParams
                    }

                    // The app-name label must be shown again here because the empty branch sets it
                    // to GONE.
                    tvAppName?.visibility = VISIBLE
                    tvNum?.text = "${it}个待领取的订单红包"
                    view2?.setBackgroundResource(R.mipmap.icon_user_order_bac_2)
                } else {
                    val layoutParams = llTicketBac?.layoutParams as? LayoutParams?
                    if (layoutParams != null) {
                        layoutParams.height = LayoutParams.WRAP_CONTENT
                        layoutParams.topMargin = DisplayUtils.dp2px(context, 10)
                        llTicketBac?.layoutParams = layoutParams
                    }

                    tvAppName?.visibility = GONE
                    tvNum?.text = "您暂无订单红包领取次数"
                    view2?.setBackgroundResource(R.mipmap.icon_user_order_bac_3)
                }
            }
        }
    }

    private fun initData(context: Context, attrs: AttributeSet?) {
        // Because this view is passed as the parent, the layout's views attach as its children,
        // and root is this view itself.
        root = LayoutInflater.from(context).inflate(R.layout.item_order_red_layout, this)

        llTicketBac = root?.findViewById(R.id.llTicketBac)
        tvNum = root?.findViewById(R.id.tvNum)
        tvAppName = root?.findViewById(R.id.tvAppName)
        view2 = root?.findViewById(R.id.view2)

        // The label is the app name followed by "红包".
        tvAppName?.text = "${TTAdManagerHolder.getAppName(context)}红包"

        registerEvent()
    }

    @SuppressLint("CheckResult")
    private fun registerEvent() {
        // The disposable is kept so detach can dispose it and attach can tell whether a new
        // subscription is needed.
        eventDisposable = RxBus.getInstance().toObservable(
            RxBusEvent::class.java
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { t ->
                val tCode = t.code
                // Only code 1335 triggers a refresh, and every other event is ignored.
                if (tCode == 1335) {
                    getOrderData()
                }
            }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This check prevents a second subscription on first attach, while the one made during
        // construction is still live.
        if (eventDisposable == null || eventDisposable?.isDisposed == true) {
            registerEvent()
        }
    }

    override fun onDetachedFromWindow() {
        // The subscription is disposed so a detached view stops refreshing; the next attach then
        // resubscribes.
        eventDisposable?.dispose()
        super.onDetachedFromWindow()
    }

    fun setData(item: ShopUIEntity?) {
        // The card collapses and the method returns before any fetch or click setup, so a listener
        // set earlier stays in place.
        if (!LoginInfo.getInstance().isLogin()) {
            val layoutParams = llTicketBac?.layoutParams as? LayoutParams?
            if (layoutParams != null) {
                layoutParams.height = 0
                layoutParams.topMargin = 0
                llTicketBac?.layoutParams = layoutParams
            }
            return
        }

        // A null item skips the fetch but still gets the click handler below.
        if (item != null) {
            getOrderData()
        }

        llTicketBac?.setOnClickListener {
            // Navigation happens only when isToLogin returns true for this context.
            if (!LoginInfo.getInstance().isToLogin(context)) return@setOnClickListener
            RouterManager.Mine.routerToRedEnvlopeList()
        }
    }
}
