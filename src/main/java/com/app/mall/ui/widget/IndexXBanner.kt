package com.app.mall.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.stx.xhb.xbanner.XBanner

/**
 * The picture carousel of the mall home modules; the home page starts and stops its auto play as
 * it scrolls in and out of sight.
 */
class IndexXBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : XBanner(context, attrs)
