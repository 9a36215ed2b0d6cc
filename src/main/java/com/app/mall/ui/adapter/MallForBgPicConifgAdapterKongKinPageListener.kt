/*
 * Drives the title row, the sliding indicator and the banner height from banner page selections,
 * writing its animators into MallForBgPicConifgAdapter. Each selection first cancels the adapter's
 * previous slide (valueAnimator2) and height (valueAnimator) animators, then starts new ones that
 * both run for 400ms. The slide starts at the shared lastWidth.element and ends at position times
 * a gap, and MallForBgPicConifgAdapterKongKinSelectAnimatorListener is given that gap and
 * position. Each height frame goes to MallForBgPicConifgAdapterKongKinHeightUpdateListener, which
 * holds this listener.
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

class MallForBgPicConifgAdapterKongKinPageListener(val mallForBgPicConifgAdapter: MallForBgPicConifgAdapter,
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
        // The 12dp are divided over size minus one steps, with the divisor held at least 1. With 4
        // entries each step is 4dp, so position 3 lands at 12dp. A null, empty or single-entry
        // list makes one step equal the whole 12dp.
        val distance: Float = DisplayUtils.dp2px(view.context, 12) * 1f
        val translationXGap = distance / (((mallForBgPicConifgAdapter.kinKongList?.size ?: 1) - 1).coerceAtLeast(1))
        // Removing the update listeners and cancelling keeps a fast second swipe from leaving two
        // animators driving the same view.
        if (mallForBgPicConifgAdapter.valueAnimator2 != null) {
            mallForBgPicConifgAdapter.valueAnimator2?.removeAllUpdateListeners()
            mallForBgPicConifgAdapter.valueAnimator2?.cancel()
        }
        // ObjectAnimator writes the view's translationX property through its setter, moving it
        // from the stored start to the new step offset over 400ms.
        mallForBgPicConifgAdapter.valueAnimator2 = ObjectAnimator.ofFloat(view, "translationX", lastWidth.element, position * translationXGap).setDuration(400)
        mallForBgPicConifgAdapter.valueAnimator2?.addListener(MallForBgPicConifgAdapterKongKinSelectAnimatorListener(this, translationXGap, position))
        mallForBgPicConifgAdapter.valueAnimator2?.start()
        // position must be a valid index when the list is present, or get throws. A missing list
        // yields a null entity and the smallest height, 75dp.
        val kinKongCateEntity = mallForBgPicConifgAdapter.kinKongList?.get(position)
        // The measured height is used as the start, not a fixed value, so a resize that was cut
        // short resumes from its current size.
        val currentHeight = viewpager.measuredHeight.toInt()
        if (mallForBgPicConifgAdapter.valueAnimator != null) {
            mallForBgPicConifgAdapter.valueAnimator?.removeAllUpdateListeners()
            mallForBgPicConifgAdapter.valueAnimator?.cancel()
        }
        // Child count picks the tier: 5 or fewer, 6 to 10, or above 10. A null entity or child
        // list counts as 0 and lands in the first tier.
        if ((kinKongCateEntity?.kongKimChildList?.size ?: 0)<= 5) {
            mallForBgPicConifgAdapter.valueAnimator = ValueAnimator.ofInt(currentHeight, if (kinKongCateEntity?.style == 1 && kinKongCateEntity?.headline == 1) {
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
            // In this tier, style 1 gives 200dp with headline 1 and 185dp without it. Other styles
            // give 175dp with headline 1 and 160dp otherwise.
            mallForBgPicConifgAdapter.valueAnimator = ValueAnimator.ofInt(currentHeight, if (kinKongCateEntity?.style == 1 && kinKongCateEntity?.headline == 1) {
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
            // Above 10 children, style 1 gives 280dp or 265dp depending on headline. Other styles
            // give 255dp or 240dp.
            mallForBgPicConifgAdapter.valueAnimator = ValueAnimator.ofInt(currentHeight, if (kinKongCateEntity?.style == 1 && kinKongCateEntity?.headline == 1) {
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
        mallForBgPicConifgAdapter.valueAnimator?.addUpdateListener(MallForBgPicConifgAdapterKongKinHeightUpdateListener(this))
        mallForBgPicConifgAdapter.valueAnimator?.start()
    }

}
