package com.app.mall.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewFlipper
import app.mall.ui.adapter.flipper.LocalAdverAdapter

/**
 * Flips through the flash-sale rounds of the local-life page, one line at a time.
 */
class LocalAdverView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewFlipper(context, attrs) {

    var adapter: LocalAdverAdapter? = null
        set(value) {
            field = value
            removeAllViews()
            for (i in 0 until (value?.getCount() ?: 0)) {
                addView(value!!.getView(i))
            }
        }

    fun setGap(millis: Int) {
        flipInterval = millis
    }
}
