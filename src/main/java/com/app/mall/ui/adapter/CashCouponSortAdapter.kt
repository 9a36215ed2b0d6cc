/*
 * Binds user coupon entities into swipeable rows that can be reordered by dragging, and applies
 * drag moves and dismissals directly to the adapter's data list. The ItemTouchAdapter callbacks
 * onItemMove and onItemDismiss change the list and notify only the affected rows. In convert, each
 * row's drag handle calls the registered OnStartDragListener on touch-down, and the delete button
 * reports to that same listener. The shared isEdit flag, changed through setEditModel, decides on
 * every bind whether the handle shows and whether swiping is allowed. The constructor's type
 * decides whether the use and sell buttons appear, and the entity's fields set each row's expiry
 * label, threshold text, amount and colour scheme.
 */
package com.app.mall.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.app.mall.R
import com.app.mall.ui.widget.touch.OnStartDragListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.UserCopItemEntity
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.core.utils.DateUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.widget.SwipeMenuLayout
import com.app.mall.ui.widget.touch.ItemTouchAdapter
import java.util.Collections

/**
 * 代金券排序适配器
 */
class CashCouponSortAdapter @JvmOverloads constructor(val type: Int? = 0) :
    BaseQuickAdapter<UserCopItemEntity, BaseViewHolder>(R.layout.mall_item_cash_coupon_my_sort),
    ItemTouchAdapter {

    /**
     * convert reads this on every bind, so assigning it directly leaves rows already on screen
     * unchanged until they rebind; setEditModel also redraws them.
     */
    var isEdit: Boolean = false
    private var mDragListener: OnStartDragListener? = null
    /**
     * One day in milliseconds (86,400,000), which fits in an Int; convert uses it as the limit for
     * the "today" and "tomorrow" expiry labels.
     */
    private val day = 1000 * 60 * 60 * 24

    /**
     * Removes the entry and animates only that row; every later row's position drops by one.
     */
    override fun onItemDismiss(position: Int) {
        data.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Exchanges the two entries, so the list matches the drag as long as each call covers one
     * step; a single call from 0 to 2 would exchange entries 0 and 2 and leave entry 1 in place.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        //把它移动一下位置
        Collections.swap(data, fromPosition, toPosition)
        //刷新RecyclerView的条目改变;不是刷新数据，只是更换位置
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * A full rebind makes every visible row re-read isEdit; it is skipped when the list is null or
     * empty.
     */
    fun setEditModel(boolean: Boolean) {
        isEdit = boolean
        if (!data.isNullOrEmpty()) {
            notifyDataSetChanged()
        }
    }

    /**
     * 设置拖动接口
     */
    fun setOnStartDragListener(dragListener: OnStartDragListener?) {
        // A null listener means the drag handle and the delete button do nothing beyond closing
        // the swipe menu.
        mDragListener = dragListener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun convert(helper: BaseViewHolder?, item: UserCopItemEntity?) {
        val lEdit = helper?.getView<LinearLayout>(R.id.llEdit)
        val swipeLayout: SwipeMenuLayout? = helper?.getView(R.id.swipe_layout)
        // The swipe menu closes first, then the item and its current layoutPosition go to the
        // listener; this adapter does not remove the row itself.
        helper?.getView<TextView>(R.id.tvDelete)
            ?.setOnClickListener(View.OnClickListener {
                swipeLayout?.closeMenu()
                mDragListener?.onDeleteItem(item, helper.layoutPosition)

            })
        helper?.getView<TextView>(R.id.tvName)
            ?.apply {
                // The name gets three full-width spaces in front and falls back to taskName when
                // couponName is null or empty; if both are null, String.plus appends the text
                // "null".
                this.text = "　　　".plus(
                    if (!item?.couponName.isNullOrEmpty()) item?.couponName
                    else item?.taskName
                )
            }
        // 根据isEdit设置编辑界面显示与否
        if (isEdit) {
            lEdit?.visibility = View.VISIBLE
            // Both branches set both views, because recycled rows may still hold the other state;
            // swiping is off while the drag handle is visible.
            swipeLayout?.setSwipeEnable(false)
        } else {
            swipeLayout?.setSwipeEnable(true)
            lEdit?.visibility = View.GONE
        }
        val tvUse = helper?.getView<TextView>(R.id.tvUse)
        val tvSell = helper?.getView<TextView>(R.id.tvSell)
        // Only type 1 hides the use and sell buttons; any other value, including null, shows them.
        if (type == 1) {
            tvUse?.visibility = View.GONE
            tvSell?.visibility = View.GONE
        } else {
            tvUse?.visibility = View.VISIBLE
            tvSell?.visibility = View.VISIBLE
        }
        helper?.getView<TextView>(R.id.tvState)
            ?.apply {
                // " 23:59:59" is appended so the coupon counts as valid until the end of its last
                // day.
                val itemTime = DateUtils.getMillTime(item?.useEndTime + " 23:59:59")
                // Remaining time is checked in order: 0 or less gives expired; 5 hours gives
                // today; 30 hours gives tomorrow; 50 hours shows the end date in grey.
                if (itemTime - System.currentTimeMillis() <= 0) {
                    text = "券已过期"
                    setTextColor(ContextCompat.getColor(mContext, com.frame.common.R.color.c_ff00b2))
                } else if (itemTime - System.currentTimeMillis() < day) {
                    text = "今天到期"
                    setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.c_ff00b2
                        )
                    )
                } else if (itemTime - System.currentTimeMillis() < day * 2) {
                    text =
                        "明日到期"
                    setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.c_ff00b2
                        )
                    )
                } else {
                    text = item?.useEndTime + "到期"
                    setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.color_666
                        )
                    );
                }
            }
        helper?.getView<TextView>(R.id.tvMoney)
            ?.apply {
                // A useCondition that is null, not numeric, or 0 and below shows as no threshold;
                // otherwise the raw value goes through moneyFenToyuanWOP into the threshold text.
                text =
                    if ((item?.useCondition?.toDoubleOrNull() ?: 0.0) <= 0) {
                        "无门槛"
                    } else {
                        "满" + LocalStringUtils.moneyFenToyuanWOP(item?.useCondition) + "元可用"
                    }
            }
        helper?.getView<GoodsMoneyTextView>(R.id.gmtMoney)
            ?.apply {
                // couponMoney goes through moneyFenToyuan and then getOnePointsMoney before it is
                // displayed.
                setMoneys(
                    LocalStringUtils.getOnePointsMoney(
                        LocalStringUtils.moneyFenToyuan(item?.couponMoney)
                    )
                )
            }
        val tvPlat = helper?.getView<TextView>(R.id.tvPlat)
        val llLayout = helper?.getView<LinearLayout>(R.id.llLayout)
        // 1-商品券，2-店铺券，其他-平台券
        when (item?.useScopeType) {
            1 -> {
                tvPlat?.text = "商品券"
                tvUse?.setTextColor(Color.parseColor("#3D9C07"))
                tvSell?.setTextColor(Color.parseColor("#3D9C07"))
                // The 12dp radius is converted to pixels, and a new GradientDrawable is built on
                // every bind, so no two rows share one badge drawable.
                val radius = DisplayUtils.dp2px(mContext, 12);
                val shape = GradientDrawable()
                shape.cornerRadius = radius.toFloat()
                shape.setColor(ShapeUtil.parseBackground("#58BB1A"));
                tvPlat?.background = shape
                llLayout?.background =
                    ContextCompat.getDrawable(mContext, R.drawable.icon_com_cash_coupon_green)
            }

            2 -> {
                tvPlat?.text = "店铺券"
                val shape = GradientDrawable()
                tvUse?.setTextColor(Color.parseColor("#336AFF"))
                tvSell?.setTextColor(Color.parseColor("#336AFF"))
                val radius = DisplayUtils.dp2px(mContext, 12);
                shape.cornerRadius = radius.toFloat()
                shape.setColor(ShapeUtil.parseBackground("#336AFF"));
                tvPlat?.background = shape
                llLayout?.background =
                    ContextCompat.getDrawable(mContext, R.drawable.icon_com_cash_coupon_bule)
            }

            else -> {
                // A platform of "0", null or empty gets the red scheme; any other value gets the
                // magenta scheme with a different background, under the same label.
                if (item?.platform == "0" || item?.platform.isNullOrEmpty()) {
                    tvPlat?.text = "平台券"
                    tvUse?.setTextColor(Color.parseColor("#FF002B"))
                    tvSell?.setTextColor(Color.parseColor("#FF002B"))
                    val radius = DisplayUtils.dp2px(mContext, 12);
                    val shape = GradientDrawable()
                    shape.cornerRadius = radius.toFloat()
                    shape.setColor(ShapeUtil.parseBackground("#FF002B"));
                    tvPlat?.background = shape
                    llLayout?.background =
                        ContextCompat.getDrawable(mContext, R.drawable.icon_com_cash_coupon_red)
                } else {
                    tvPlat?.text = "平台券"
                    tvUse?.setTextColor(Color.parseColor("#F600CD"))
                    tvSell?.setTextColor(Color.parseColor("#F600CD"))
                    val radius = DisplayUtils.dp2px(mContext, 12);
                    val shape = GradientDrawable()
                    shape.cornerRadius = radius.toFloat()
                    shape.setColor(ShapeUtil.parseBackground("#F600CD"));
                    tvPlat?.background = shape
                    llLayout?.background =
                        ContextCompat.getDrawable(mContext, R.drawable.icom_com_cash_coupon_supple)
                }
            }
        }

        helper?.getView<TextView>(R.id.tvFrom)
            ?.apply {
                this.text = item?.lastSourceName
            }
        // Registers the child views so that taps on them reach BaseQuickAdapter's item child click
        // listener.
        helper?.addOnClickListener(R.id.tvUse)
        helper?.addOnClickListener(R.id.tvSell)
        helper?.addOnClickListener(R.id.tvCashDetail)
        // 拖动
        lEdit?.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    helper?.apply {
                        mDragListener?.onStartDrag(this)
                    }
                }
            }
            false
        }
    }


}
