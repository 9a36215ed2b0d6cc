package com.app.mall.ui.adapter

import android.animation.ValueAnimator

/**
 * Resizes the King Kong pager to the animated height while the page change animation runs.
 */
class MallAdapterKongKinHeightUpdateListener(private val pageListener: MallAdapterKongKinPageListener) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val params = pageListener.viewpager.layoutParams ?: return
        params.height = animation.animatedValue as Int
        pageListener.viewpager.layoutParams = params
    }
}
