package com.frame.common.utils

import com.frame.core.entity.ShopUIEntity

/**
 * Holds the mall home configuration last loaded by MallPresenter: every module in order, and the
 * search bar, background and novice-guide modules picked out of it.
 */
object ShopConfigHelper {
    var shopConfigList: List<ShopUIEntity>? = null
    var searchTopConfig: ShopUIEntity? = null
    var shopBgConfig: ShopUIEntity? = null
    var newGuidConfig: ShopUIEntity? = null

    fun setShopConfig(list: List<ShopUIEntity>) {
        shopConfigList = list
        searchTopConfig = list.firstOrNull { it.type == "TopSearch" }
        shopBgConfig = list.firstOrNull { it.type == "background" }
        newGuidConfig = list.firstOrNull { it.type == "NoviceCourse" }
    }

    /**
     * True when the goods list is configured as a single list (ProductList with showType "3").
     */
    fun isHasList(): Boolean = shopConfigList?.any { it.type == "ProductList" && it.box?.showType == "3" } == true
}
