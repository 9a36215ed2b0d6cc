package com.app.mall.ui.adapter

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Lays up to five coupons on a six-span grid: five go two then three per row, four make a 2x2 grid,
 * one to three share one row.
 */
class TmallCouponSpanSizeLookup(private val size: Int) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return when {
            size == 5 -> if (position < 2) 3 else 2
            size == 4 -> 3
            size > 0 -> 6 / size
            else -> 6
        }
    }
}
