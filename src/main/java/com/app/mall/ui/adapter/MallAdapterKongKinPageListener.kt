/*
 * When the banner selects a page, this marks that page in the title adapter, scrolls the title
 * list toward it, slides the indicator view sideways and animates the banner to a height chosen
 * from the selected entry. Both animators are stored on MallAdapter: valueAnimator2 for the slide
 * and valueAnimator for the height. Each new selection therefore cancels the running pair before
 * starting its own. The slide begins at lastWidth.element and ends at position times a per-step
 * gap, and MallAdapterKongKinSelectAnimatorListener is given that gap and position. Each height
 * frame goes to MallAdapterKongKinHeightUpdateListener, which holds this listener.
 */
package com.app.mall.ui.adapter

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.frame.core.utils.DisplayUtils
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener

import kotlin.jvm.internal.Ref

/**
 * Keeps the title list, the indicator and the banner height in step with the selected page.
 */

class MallAdapterKongKinPageListener(val mallAdapter: MallAdapter,
                                     val kinKongAdapter: KinKongAdapter,
                                     val centerLayoutManager: RecyclerView.LayoutManager,
                                     val rvListTitle: RecyclerView,
                                     val view: View,
                                     val lastWidth: Ref.FloatRef,
                                     val viewpager: Banner<*, *>) : OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        kinKongAdapter.setCurrentSelect(position)
        centerLayoutManager.smoothScrollToPosition(rvListTitle, RecyclerView.State(), position)
        // The indicator travels 12dp in total, split into one step per gap between entries. The
        // divisor is held at least 1, so a list with zero or one entries, or no list at all, gives
        // one full 12dp step instead of a division by zero or by a negative number. Example: 5
        // entries give 12dp / 4 = 3dp per step, so position 2 ends at 6dp.
        val distance: Float = DisplayUtils.dp2px(view.context, 12) * 1f
        val translationXGap = distance / ((mallAdapter.kinKongList?.size ?: 1) - 1).coerceAtLeast(1)
        // Update listeners are removed before the cancel so the old animator cannot keep writing
        // frames while the new one runs.
        if (mallAdapter.valueAnimator2 != null) {
            mallAdapter.valueAnimator2?.removeAllUpdateListeners()
            mallAdapter.valueAnimator2?.cancel()
        }
        mallAdapter.valueAnimator2 = ObjectAnimator.ofFloat(view, "translationX", lastWidth.element, position * translationXGap).setDuration(400)
        mallAdapter.valueAnimator2?.addListener(MallAdapterKongKinSelectAnimatorListener(this, translationXGap, position))
        mallAdapter.valueAnimator2?.start()
        // get throws if position is outside a present list. A null list gives a null entity, which
        // falls into the 5-or-fewer tier and its last else, 75dp.
        val kinKongCateEntity = mallAdapter.kinKongList?.get(position)
        // Starting from the measured height lets an interrupted resize continue from wherever it
        // stopped.
        val currentHeight = viewpager.measuredHeight.toInt()
        if (mallAdapter.valueAnimator != null) {
            mallAdapter.valueAnimator?.removeAllUpdateListeners()
            mallAdapter.valueAnimator?.cancel()
        }
        // The target height grows in three tiers by child count: up to 5, up to 10, and more.
        // Within a tier, style 1 with headline 1 is tallest. Example: 8 children with style 1 and
        // headline 1 give 200dp, and 8 children with style 0 and headline 0 give 160dp.
        if ((kinKongCateEntity?.kongKimChildList?.size ?: 0)<= 5) {
            mallAdapter.valueAnimator = ValueAnimator.ofInt(currentHeight, if (kinKongCateEntity?.style == 1 && kinKongCateEntity?.headline == 1) {
                DisplayUtils.dp2px(view.context, 120)
            } else if (kinKongCateEntity?.style == 1 && kinKongCateEntity?.headline != 1) {
                DisplayUtils.dp2px(view.context, 110)
            } else if (kinKongCateEntity?.style == 1) {
                DisplayUtils.dp2px(view.context, 75)
            } else {
                if (kinKongCateEntity?.headline == 1) {
                    DisplayUtils.dp2px(view.context, 90)
                } else {
                    DisplayUtils.dp2px(view.context, 75)
                }
            }).setDuration(400)
        } else if ((kinKongCateEntity?.kongKimChildList?.size ?: 0) <= 10) {
            mallAdapter.valueAnimator = ValueAnimator.ofInt(currentHeight, if (kinKongCateEntity?.style == 1 && kinKongCateEntity?.headline == 1) {
                DisplayUtils.dp2px(view.context, 200)
            } else if (kinKongCateEntity?.style == 1 && kinKongCateEntity?.headline != 1) {
                DisplayUtils.dp2px(view.context, 185)
            } else if (kinKongCateEntity?.style == 1) {
                DisplayUtils.dp2px(view.context, 160)
            } else {
                if (kinKongCateEntity?.headline == 1) {
                    DisplayUtils.dp2px(view.context, 175)
                } else {
                    DisplayUtils.dp2px(view.context, 160)
                }
            }).setDuration(400)
        } else {
            mallAdapter.valueAnimator = ValueAnimator.ofInt(currentHeight, if (kinKongCateEntity?.style == 1 && kinKongCateEntity?.headline == 1) {
                DisplayUtils.dp2px(view.context, 280)
            } else if (kinKongCateEntity?.style == 1 && kinKongCateEntity?.headline != 1) {
                DisplayUtils.dp2px(view.context, 265)
            } else if (kinKongCateEntity?.style == 1) {
                DisplayUtils.dp2px(view.context, 240)
            } else {
                if (kinKongCateEntity?.headline == 1) {
                    DisplayUtils.dp2px(view.context, 255)
                } else {
                    DisplayUtils.dp2px(view.context, 240)
                }
            }).setDuration(400)
        }
        mallAdapter.valueAnimator?.addUpdateListener(MallAdapterKongKinHeightUpdateListener(this))
        mallAdapter.valueAnimator?.start()
    }

}
