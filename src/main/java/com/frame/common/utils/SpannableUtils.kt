/*
 * Extension helpers for strings that mix words and numbers. One pulls out the first run of digit
 * and dot characters, and two build a SpannableStringBuilder that enlarges, recolors and
 * optionally bolds every such character. The color is ShapeUtils.color when
 * ShapeUtils.isNeedChange() is true, otherwise R.color.c_ff00b2. The context is held through a
 * WeakReference, and if it has been cleared the text comes back without spans.
 */
package com.frame.common.utils

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import com.frame.common.R
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.ShapeUtils
import java.lang.ref.WeakReference

/**
 * These are the characters treated as numeric: the ten digits and the decimal point, so a lone dot
 * also counts.
 */
val numbers: String by lazy {
    "0123456789."
}

/**
 * Returns the first unbroken run of numeric characters, for example "price 12.5 yuan" gives "12.5"
 * and "a.b" gives ".". Null input gives null, and a string with no numeric characters gives an
 * empty string.
 */
fun String?.getAppSpannableString(): String? {
    return this?.run {
        val sb = StringBuffer()
        this.toCharArray().forEach { char ->
            if (char.toString()
                    .isNotEmpty() && numbers.contains(char.toString())
            ) {
                sb.append(char)
            } else {
                if (sb.isNotEmpty()) {
                    // This is a non-local return out of the whole function, allowed because run
                    // and forEach are inline, so later runs such as the 3 in "1.5 x 3" are
                    // ignored.
                    return sb.toString()
                }
            }
        }
        // This is reached only when the string ends inside a run or contains no numeric
        // characters.
        sb.toString()
    }
}

/**
 * Here typeface is the size passed to AbsoluteSizeSpan, read as dp because of the true flag; it is
 * not a font.
 */
fun String?.getAppSpannableStringBuilder(
    contexts: WeakReference<Context>,
    typeface: Int,
    isBold: Boolean? = true
): SpannableStringBuilder? {
    return this?.run {
        // length tracks the index of the current char, so each span covers exactly that one
        // position.
        var length = 0
        val chars = this@run.toCharArray()
        val stringBuilders = SpannableStringBuilder(this@run)
        val context = contexts.get() ?: return stringBuilders
        chars.forEach { char ->
            if (char.toString()
                    .isNotEmpty() && numbers.contains(char.toString())
            ) {
                stringBuilders.setSpan(
                    AbsoluteSizeSpan(typeface, true), length,
                    length + char.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                stringBuilders.setSpan(
                    ForegroundColorSpan(
                        when (ShapeUtils.isNeedChange()) {
                            true -> {
                                ShapeUtil.parseColor(ShapeUtils.color)
                            }
                            else -> {
                                context.resources.getColor(R.color.c_ff00b2)
                            }
                        }
                    ),
                    length,
                    length + char.toString().length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // isBold is nullable, and null is treated the same as false.
                if (isBold == true) {
                    stringBuilders.setSpan(
                        StyleSpan(Typeface.BOLD), length,
                        length + char.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            // The index moves on for every char, numeric or not, so span offsets match positions
            // in the original string.
            length++
        }
        return stringBuilders
    }
}

/**
 * This works the same as the overload above, but it scales numeric chars to 1.2 times the
 * surrounding text size instead of a fixed dp size.
 */
fun String?.getAppSpannableStringBuilder(
    contexts: WeakReference<Context>,
    isBold: Boolean? = true
): SpannableStringBuilder? {
    return this?.run {
        var length = 0
        val chars = this@run.toCharArray()
        val stringBuilders = SpannableStringBuilder(this@run)
        val context = contexts.get() ?: return stringBuilders
        chars.forEach { char ->
            if (char.toString()
                    .isNotEmpty() && numbers.contains(char.toString())
            ) {
                stringBuilders.setSpan(
                    RelativeSizeSpan(1.2f), length,
                    length + char.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                stringBuilders.setSpan(
                    ForegroundColorSpan(
                        when (ShapeUtils.isNeedChange()) {
                            true -> {
                                ShapeUtil.parseColor(ShapeUtils.color)
                            }
                            else -> {
                                context.resources.getColor(R.color.c_ff00b2)
                            }
                        }
                    ),
                    length,
                    length + char.toString().length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                if (isBold == true) {
                    stringBuilders.setSpan(
                        StyleSpan(Typeface.BOLD), length,
                        length + char.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

            }
            length++
        }
        return stringBuilders
    }
}
