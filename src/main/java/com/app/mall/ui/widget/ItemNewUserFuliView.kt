/*
 * A LinearLayout widget that inflates the new-user welfare card and binds its task area, its
 * coupon image and five image tiles to the entries of a ShopUIEntity. The constructor only finds
 * the views, so setData must be called before anything is bound or clickable. For a logged-out
 * user, setData collapses the task area and stops there. Otherwise it asks ShareImageHelper
 * whether the user still has welfare, and collapses the coupon and image tiles when the answer is
 * no. A click on any area asks for an invite code, then reads a fixed index of item.list on the UI
 * thread, and opens that entry's url once the cached authorization check succeeds.
 */
package com.app.mall.ui.widget

import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import app.goods.share.ShareImageHelper

import com.frame.common.R
import com.frame.common.entity.LoginInfo
import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.ShopUIEntity
import com.frame.core.widget.CustomRoundAngleImageView

import io.reactivex.functions.Consumer

/**
 * 新人福利
 */
class ItemNewUserFuliView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    //可完成任务赚券背景
    internal var llTicketBac: ConstraintLayout? = null
    //领取优惠券背景
    internal var ivCouponBac: CustomRoundAngleImageView? = null
    //邀请好友背景
    internal var iv1: ImageView? = null
    //新人秒杀背景
    internal var iv2: ImageView? = null
    //百元免单背景
    internal var iv3: ImageView? = null
    //9.9拼团背景
    internal var iv4: ImageView? = null
    //新人专享背景
    internal var iv5: ImageView? = null

    /**
     * Parent row of the tiles; the no-welfare collapse in setData runs only when this view was
     * found in the layout.
     */
    internal var ll: LinearLayout? = null
    /**
     * Inflating with this view as parent attaches the layout and returns this same view, so root
     * refers to the widget itself.
     */
    private var root: View? = null

    /**
     * Only the view lookups happen here; listeners and sizes are handled later in setData.
     */
    init {
        initData(context, attrs)
    }

    /**
     * Returns the text with its last character drawn at 30% of normal size, so "99元" keeps "99"
     * full size and shrinks "元"; an empty string returns null instead of a span.
     */
    private fun changeGoodsDetailTv2(msg: String): SpannableString? {
        if (TextUtils.isEmpty(msg)) {
            return null
        }
        val spannableString = SpannableString(msg)
        // The span covers exactly the range from length - 1 to length, so a one-character string
        // is shrunk entirely.
        spannableString.setSpan(RelativeSizeSpan(0.3f), msg.length - 1, msg.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * Every lookup runs against the inflated hierarchy; an id missing from the layout leaves its
     * field null, and later code skips that view through safe calls.
     */
    private fun initData(context: Context, attrs: AttributeSet?) {
        root = LayoutInflater.from(context).inflate(R.layout.item_new_user_fu_li_layout, this)?.apply {
            llTicketBac = findViewById(R.id.llTicketBac)
            ivCouponBac = findViewById(R.id.ivCouponBac)
            iv1 = findViewById(R.id.iv1)
            iv2 = findViewById(R.id.iv2)
            iv3 = findViewById(R.id.iv3)
            iv4 = findViewById(R.id.iv4)
            iv5 = findViewById(R.id.iv5)
            ll = findViewById(R.id.ll)
        }
    }

    /**
     * Binds one ShopUIEntity to the card; the six clickable areas map to item.list indices 0 to 5,
     * in the order iv1 to iv5 and then ivCouponBac. Calling it again replaces the listeners but
     * never restores heights or widths that were already set to zero.
     */
    fun setData(item: ShopUIEntity?) {
        // 检查用户是否登录，未登录则隐藏可完成任务赚券背景
        var loginInfo = LoginInfo.getInstance()
        // Logged-out users get the task area collapsed and no click listeners at all, because of
        // the early return below.
        if (!loginInfo.isLogin()) {
            // Zero height and zero top margin take the area out of the LinearLayout flow; if the
            // params are of another type, the safe cast fails and nothing changes.
            llTicketBac?.layoutParams?.let { layout ->
                (layout as? LinearLayout.LayoutParams)?.let {
                    it.height = 0
                    it.topMargin = 0
                    // Assigning layoutParams back is what makes the view lay out again with the
                    // changed values.
                    llTicketBac?.layoutParams = it
                }
            }
            return
        }
        // A null item skips the welfare check but still goes on to attach the listeners, whose
        // size check then sees 0 and does nothing.
        if(item != null) {
            // The result arrives through the consumer; when the user has no welfare, the coupon is
            // collapsed by width and each image tile by height.
            ShareImageHelper.getInstance().checkUserFuli(Consumer<Boolean> { hasFuli ->
                if(!hasFuli) {
                    ll?.let {
                        (ivCouponBac?.layoutParams as? LinearLayout.LayoutParams)?.let {
                            // The coupon image is removed from the row by giving it zero width and
                            // zero start margin.
                            it.width = 0
                            it.marginStart = 0
                            ivCouponBac?.layoutParams = it
                        }

                        (iv1?.layoutParams as? LinearLayout.LayoutParams)?.let {
                            // iv1 clears its bottom margin and iv2 to iv5 clear their top margins,
                            // so each collapsed tile leaves no gap behind.
                            it.height = 0
                            it.bottomMargin = 0
                            iv1?.layoutParams = it
                        }
                        (iv2?.layoutParams as? LinearLayout.LayoutParams)?.let {
                            it.height = 0
                            it.topMargin = 0
                            iv2?.layoutParams = it
                        }
                        (iv3?.layoutParams as? LinearLayout.LayoutParams)?.let {
                            it.height = 0
                            it.topMargin = 0
                            iv3?.layoutParams = it
                        }
                        (iv4?.layoutParams as? LinearLayout.LayoutParams)?.let {
                            it.height = 0
                            it.topMargin = 0
                            iv4?.layoutParams = it
                        }
                        (iv5?.layoutParams as? LinearLayout.LayoutParams)?.let {
                            it.height = 0
                            it.topMargin = 0
                            iv5?.layoutParams = it
                        }
                    }
                }
            })
        }
        // 邀请好友背景位置
        iv1?.setOnClickListener(object : View.OnClickListener {
            // This is the flow shared by all six areas: invite code first, then the cached
            // authorization check, then navigation; a missing code, a missing url or a failed
            // check ends the click with no action.
            override fun onClick(v: View) {
                (context as? Activity)?.let { activity ->
                    // 首先请求邀请码
                    ShareImageHelper.getInstance().requireInviteCode(activity) { hasInviteCode ->
                        if (hasInviteCode) {
                            // 有邀请码，继续使用缓存判断跳转逻辑
                            activity.runOnUiThread {
                                // runOnUiThread keeps the list read and the navigation on the main
                                // thread, whatever thread the invite-code callback uses. The list
                                // is read at click time, and a null item or list counts as size 0.
                                val size = item?.list?.size ?: 0
                                // Index 0 needs at least one entry; for example, a list of 3
                                // enables iv1 to iv3 and leaves iv4, iv5 and the coupon inert.
                                if (size > 0) {
                                    item?.list?.get(0)?.url?.let { url ->
                                        (context as? Activity)?.let {
                                            // Only a type of exactly "1" turns the third flag on;
                                            // null or any other value passes false.
                                            val type = item?.list?.get(0)?.type
                                            ShareImageHelper.getInstance().checkAuthorizationWithCache(activity, false, "1" == type, false, Consumer {
                                                // Navigation happens only in the success consumer;
                                                // the failure consumer is empty, so a denied check
                                                // ends with nothing shown.
                                                ToActivityUtils.toActivity(activity, url)
                                            }, Consumer { it ->

                                            })
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }


        })
        // 新人秒杀背景位置
        iv2?.setOnClickListener(object : View.OnClickListener {
            // Same flow as iv1, bound to item.list index 1.
            override fun onClick(v: View) {
                (context as? Activity)?.let { activity ->
                    // 首先请求邀请码
                    ShareImageHelper.getInstance().requireInviteCode(activity) { hasInviteCode ->
                        if (hasInviteCode) {
                            // 有邀请码，继续使用缓存判断跳转逻辑
                            activity.runOnUiThread {
                                val size = item?.list?.size ?: 0
                                // Index 1 needs at least two entries.
                                if (size > 1) {
                                    item?.list?.get(1)?.url?.let { url ->
                                        (context as? Activity)?.let {
                                            val type = item?.list?.get(1)?.type
                                            ShareImageHelper.getInstance().checkAuthorizationWithCache(activity, false, "1" == type, false, Consumer {
                                                ToActivityUtils.toActivity(activity, url)
                                            }, Consumer { it ->

                                            })
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
        // 百元免单背景位置
        iv3?.setOnClickListener(object : View.OnClickListener {
            // Same flow as iv1, bound to index 2.
            override fun onClick(v: View) {
                (context as? Activity)?.let { activity ->
                    // 首先请求邀请码
                    ShareImageHelper.getInstance().requireInviteCode(activity) { hasInviteCode ->
                        if (hasInviteCode) {
                            // 有邀请码，继续使用缓存判断跳转逻辑
                            activity.runOnUiThread {
                                val size = item?.list?.size ?: 0
                                // Index 2 needs at least three entries.
                                if (size > 2) {
                                    item?.list?.get(2)?.url?.let { url ->
                                        (context as? Activity)?.let {
                                            val type = item?.list?.get(2)?.type
                                            ShareImageHelper.getInstance().checkAuthorizationWithCache(activity, false, "1" == type, false, Consumer {
                                                ToActivityUtils.toActivity(activity, url)
                                            }, Consumer { it ->

                                            })
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
        // 9.9拼团背景位置
        iv4?.setOnClickListener(object : View.OnClickListener {
            // Same flow as iv1, bound to index 3.
            override fun onClick(v: View) {
                (context as? Activity)?.let { activity ->
                    // 首先请求邀请码
                    ShareImageHelper.getInstance().requireInviteCode(activity) { hasInviteCode ->
                        if (hasInviteCode) {
                            // 有邀请码，继续使用缓存判断跳转逻辑
                            activity.runOnUiThread {
                                val size = item?.list?.size ?: 0
                                // Index 3 needs at least four entries.
                                if (size > 3) {
                                    item?.list?.get(3)?.url?.let { url ->
                                        (context as? Activity)?.let {
                                            val type = item?.list?.get(3)?.type
                                            ShareImageHelper.getInstance().checkAuthorizationWithCache(activity, false, "1" == type, false, Consumer {
                                                ToActivityUtils.toActivity(activity, url)
                                            }, Consumer { it ->

                                            })
                                        }

                                    }
                                }
                            }
                        }
                    }
                }

            }
        })
        // 新人专享背景位置
        iv5?.setOnClickListener(object : View.OnClickListener {
            // Same flow as iv1, bound to index 4.
            override fun onClick(v: View) {
                (context as? Activity)?.let { activity ->
                    // 首先请求邀请码
                    ShareImageHelper.getInstance().requireInviteCode(activity) { hasInviteCode ->
                        if (hasInviteCode) {
                            // 有邀请码，继续使用缓存判断跳转逻辑
                            activity.runOnUiThread {
                                val size = item?.list?.size ?: 0
                                // Index 4 needs at least five entries.
                                if (size > 4) {
                                    item?.list?.get(4)?.url?.let { url ->
                                        (context as? Activity)?.let {
                                            val type = item?.list?.get(4)?.type
                                            ShareImageHelper.getInstance().checkAuthorizationWithCache(activity, false, "1" == type, false, Consumer {
                                                ToActivityUtils.toActivity(activity, url)
                                            }, Consumer { it ->

                                            })
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
        //领取优惠券背景位置
        ivCouponBac?.setOnClickListener(object : View.OnClickListener {
            // The coupon area reads the last slot, index 5.
            override fun onClick(v: View) {
                (context as? Activity)?.let { activity ->
                    // 首先请求邀请码
                    ShareImageHelper.getInstance().requireInviteCode(activity) { hasInviteCode ->
                        if (hasInviteCode) {
                            // 有邀请码，继续使用缓存判断跳转逻辑
                            activity.runOnUiThread {
                                val size = item?.list?.size ?: 0
                                // Index 5 needs all six entries, so a shorter list leaves the
                                // coupon area unresponsive.
                                if (size > 5) {
                                    item?.list?.get(5)?.url?.let { url ->
                                        (context as? Activity)?.let {
                                            val type = item?.list?.get(5)?.type
                                            ShareImageHelper.getInstance().checkAuthorizationWithCache(activity, false, "1" == type, false, Consumer {
                                                ToActivityUtils.toActivity(activity, url)
                                            }, Consumer { it ->

                                            })
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
    }
}
