/*
 * Lambda that builds a new one-tab list, category id "0", on each call.
 */
package com.app.mall.ui.fragment

import com.frame.core.entity.DYCatageEntity

val DYGoodsParentStyle2Tabs = {arrayListOf(DYCatageEntity("0", "抖音精选"))}
