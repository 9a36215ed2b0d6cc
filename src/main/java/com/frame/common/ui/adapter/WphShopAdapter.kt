package com.frame.common.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.WphGoodsEntity

/**
 * Base of the Vipshop goods list adapters: the item type marks rows shown in a search result.
 */
abstract class WphShopAdapter(layoutId: Int) : BaseQuickAdapter<WphGoodsEntity, BaseViewHolder>(layoutId) {
    var isSearchItem = false

    fun setItemType(search: Boolean) {
        isSearchItem = search
    }
}
