/*
 * startCutDown replaces any running timer with a one-second CountDownTimer and shows the time at
 * once, on each tick and at the end. The timer stops on stopCutDown or when the view leaves the
 * window.
 */
package com.frame.common.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Countdown label: counts the given seconds down to zero, showing HH:mm:ss (with days in front
 * when there are any).
 */
class CutDownTimeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private var timer: CountDownTimer? = null

    @JvmOverloads
    fun startCutDown(seconds: Long, type: Int = 0) {
        stopCutDown()
        show(seconds)
        // Zero or negative seconds show 00:00:00 and start no timer.
        if (seconds <= 0) return
        timer = object : CountDownTimer(seconds * 1000, 1000) {
            // Rounds up, so 2500 ms left shows 3 seconds; only onFinish shows 0.
            override fun onTick(millisUntilFinished: Long) = show((millisUntilFinished + 999) / 1000)
            override fun onFinish() = show(0)
        }.start()
    }

    fun stopCutDown() {
        timer?.cancel()
        timer = null
    }

    private fun show(seconds: Long) {
        val secondsLeft = seconds.coerceAtLeast(0)
        // Example: 90061 seconds is 1 day plus 3661, shown as "1天 01:01:01".
        val days = secondsLeft / 86400
        val clock = String.format("%02d:%02d:%02d", secondsLeft % 86400 / 3600, secondsLeft % 3600 / 60, secondsLeft % 60)
        text = if (days > 0) "${days}天 $clock" else clock
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopCutDown()
    }
}
