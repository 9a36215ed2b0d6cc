/*
 * The JvmName annotation makes Java callers see these top-level functions as static methods of
 * class FastClickIntercept. Each setter wraps the listener so that clicks within 500 ms of the
 * last click passed on are dropped. The overloads that take the view as an argument are the ones
 * meant for Java.
 */
@file:JvmName("FastClickIntercept")

package com.frame.core.utils

import android.view.View

/** Clicks that come within this many milliseconds of the last handled one are dropped. */
private const val FAST_CLICK_INTERVAL = 500L

private class FastClickInterceptListener(private val listener: View.OnClickListener) : View.OnClickListener {
    /**
     * Each wrapper keeps its own timestamp, so throttling is per view listener. The start value of
     * 0 lets the first click through.
     */
    private var lastClick = 0L

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Only clicks that are passed on reset the timestamp: taps every 300 ms pass at 0, 600 and
        // 1200 ms. If the wall clock is set back, clicks are dropped until it catches up.
        if (now - lastClick < FAST_CLICK_INTERVAL) return
        lastClick = now
        listener.onClick(v)
    }
}

/** Sets a click listener that ignores repeated taps. */
fun View.setFastClickInterceptListeners(listener: View.OnClickListener) {
    setOnClickListener(FastClickInterceptListener(listener))
}

/**
 * Without the rename, this function and the extension above would compile to the same JVM
 * signature in one class.
 */
@JvmName("setFastClickInterceptListenersOf")
fun setFastClickInterceptListeners(view: View, listener: View.OnClickListener) {
    view.setFastClickInterceptListeners(listener)
}

fun View.setFastClickInterceptListener(block: (View) -> Unit) {
    setFastClickInterceptListeners(View.OnClickListener { block(it) })
}

@JvmName("setFastClickInterceptListenerOf")
fun setFastClickInterceptListener(view: View, block: (View) -> Unit) {
    view.setFastClickInterceptListener(block)
}
