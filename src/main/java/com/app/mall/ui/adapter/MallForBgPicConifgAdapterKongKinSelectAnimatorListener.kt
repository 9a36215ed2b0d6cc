/*
 * Tracks one indicator animation and stores where it rests in the shared lastWidth of
 * MallForBgPicConifgAdapterKongKinPageListener, from which the next page change begins.
 */
package com.app.mall.ui.adapter

import android.animation.Animator

/**
 * Records where the King Kong indicator stopped, so the next page change animates from there.
 */
class MallForBgPicConifgAdapterKongKinSelectAnimatorListener(
    private val pageListener: MallForBgPicConifgAdapterKongKinPageListener,
    private val translationXGap: Float,
    private val position: Int
) : Animator.AnimatorListener {
    /**
     * Cleared at each start so a listener reused for a new run is not stuck from an earlier
     * cancel.
     */
    private var isCanceled = false

    override fun onAnimationStart(animation: Animator) {
        isCanceled = false
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!isCanceled) {
            // E.g. position 3 with a 30 px gap stores 90.
            pageListener.lastWidth.element = position * translationXGap
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        isCanceled = true
        // On cancel the view's live translationX is kept; the flag then stops the end callback,
        // which follows a cancel, from replacing it.
        pageListener.lastWidth.element = pageListener.view.translationX
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
