package com.frame.common.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.frame.core.entity.MarqueeConfigBean

/**
 * One-line scrolling notice (marquee) that shows the content of the server's marquee config.
 */
class MarqueeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = -1
    }

    fun setData(data: MarqueeConfigBean?) {
        text = data?.content
        isSelected = true
    }

    override fun isFocused(): Boolean = true

    private var goneListener: MarqueeGoneListener? = null

    fun setMarqueeGoneListener(listener: MarqueeGoneListener?) {
        goneListener = listener
    }

    /** Each show or hide of the notice is reported: visible is false when it is gone. */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        goneListener?.marqueeGone(visibility == VISIBLE)
    }

    interface MarqueeGoneListener {
        fun marqueeGone(visible: Boolean)
    }
}
