/*
 * Follows one indicator animation toward the page at position and writes its resting offset into
 * the page listener's shared lastWidth, which the next animation starts from.
 */
package com.app.mall.ui.adapter

import android.animation.Animator

/**
 * Records where the King Kong indicator stopped, so the next page change animates from there.
 */
class MallAdapterKongKinSelectAnimatorListener(
    private val pageListener: MallAdapterKongKinPageListener,
    private val translationXGap: Float,
    private val position: Int
) : Animator.AnimatorListener {
    private var canceled = false

    override fun onAnimationStart(animation: Animator) {
        canceled = false
    }

    override fun onAnimationEnd(animation: Animator) {
        if (canceled) return
        // A finished run leaves the indicator at position times the gap; e.g. page 2 with a 40 px
        // gap stores 80.
        pageListener.lastWidth.element = position * translationXGap
    }

    override fun onAnimationCancel(animation: Animator) {
        canceled = true
        // A cancelled run stops midway, so the view's current translationX is stored, and the flag
        // keeps the end callback that follows a cancel from overwriting it.
        pageListener.lastWidth.element = pageListener.view.translationX
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
