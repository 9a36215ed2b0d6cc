/*
 * Animates a label's number from 0 up to a target. Each frame of a ValueAnimator goes through the
 * shared DecimalFormat, and an end listener then writes the exact target, so the last frame's
 * float rounding is not left on screen.
 */
package com.frame.common.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.text.DecimalFormat

/**
 * Number label that rolls from 0 up to a value, formatted with the given DecimalFormat pattern.
 */
class RunningTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    /**
     * Default keeps two decimals, e.g. 3.5 shows as 3.50.
     */
    private var format = DecimalFormat("0.00")

    fun setFormat(pattern: String) {
        if (pattern.isNotEmpty()) format = DecimalFormat(pattern)
    }

    /**
     * Rolls up to number over the given seconds.
     */
    fun playNumber(number: Double, seconds: Int) {
        val animator = ValueAnimator.ofFloat(0f, number.toFloat())
        // 2 seconds gives 2000 ms; 0 seconds jumps straight to the end value.
        animator.duration = seconds * 1000L
        animator.addUpdateListener { text = format.format((it.animatedValue as Float).toDouble()) }
        animator.doOnEndSet(number)
        animator.start()
    }

    private fun ValueAnimator.doOnEndSet(number: Double) {
        addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                text = format.format(number)
            }
        })
    }
}
