/*
 * Stacks a collected-goods part above a footprints part, both full width, in one vertical layout.
 * setData hands the same item to both parts. The "more" link in each part opens its own list.
 */
package com.app.mall.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.frame.common.R
import com.frame.core.entity.ShopUIEntity

/**
 * The "collect and footprints" H5 control: the user's collected goods above the footprints.
 */
class ItemUserCollecFootertView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Both parts are built with this view's context, and init adds them in this order.
     */
    private val collectView = ItemUserCollectView(context)
    private val footerView = ItemUserFooterView(context)

    init {
        orientation = VERTICAL
        addView(collectView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(footerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // The "more" of each part: my collects, my footprints
        collectView.findViewById<View>(R.id.tvMore).setOnClickListener(MyCollectClickListener(context))
        footerView.findViewById<View>(R.id.tvMore).setOnClickListener(MyFootprintsClickListener(context))
    }

    /**
     * Both parts receive the same item. A null item is passed on to both unchanged.
     */
    fun setData(item: ShopUIEntity?) {
        collectView.setData(item)
        footerView.setData(item)
    }
}
