/*
 * Turns a tap on a countdown goods card into navigation: it reads the card's url from the item
 * adapter by position, tags the order source, then has the second page adapter's listener open it.
 */
package com.app.mall.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.AppOrderFromUtils

/**
 * A goods card of the countdown module opens its target through the second page's listener.
 */
class CountdownItemClickListener(
    private val itemAdapter: MallCountDownGoodsItemAdapter,
    private val pageAdapter: MallSecondPageAdapter,
    private val helper: BaseViewHolder
) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A card without url ends the tap here, before the order source is set.
        val url = itemAdapter.data[position].url ?: return
        AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeDyCoupon)
        // If the page adapter has no onSuccessClickListener, nothing opens, though the source was
        // already recorded.
        pageAdapter.onSuccessClickListener?.setToActivity(url)
    }
}
