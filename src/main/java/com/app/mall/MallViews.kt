package com.app.mall

import android.view.View

/**
 * View.VISIBLE when [show], else View.GONE: the mall pages write `view.visibility = setGone(flag)`.
 */
fun setGone(show: Boolean): Int = if (show) View.VISIBLE else View.GONE
