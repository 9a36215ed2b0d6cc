package com.frame.core.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/**
 * Click throttling and text colouring helpers.
 */
object ClickUtils {

    private var lastClickTime = 0L
    private var lastFastClickTime = 0L

    /** True when called again within 500 ms of the last call (a double tap to ignore). */
    @JvmStatic
    fun isFastDoubleClick(): Boolean {
        val now = System.currentTimeMillis()
        val fast = now - lastClickTime < 500
        lastClickTime = now
        return fast
    }

    /** True when called again within 1 s of the last call. */
    @JvmStatic
    fun isFastClicks(): Boolean {
        val now = System.currentTimeMillis()
        val fast = now - lastFastClickTime < 1000
        lastFastClickTime = now
        return fast
    }

    /** The text with the characters from start to end drawn in the colour. */
    @JvmStatic
    fun changeTextColor(text: String, color: Int, start: Int, end: Int): SpannableString {
        val spannable = SpannableString(text)
        spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }
}
