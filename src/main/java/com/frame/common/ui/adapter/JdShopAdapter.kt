package com.frame.common.ui.adapter

import com.frame.common.base.BaseAdapterWithAd
import com.frame.common.entity.JdGoodsEntity

/**
 * Base of the JD goods list adapters: jdType 1 marks a list of JD selected (Jingxi) goods.
 */
abstract class JdShopAdapter(layoutId: Int) : BaseAdapterWithAd<JdGoodsEntity>(layoutId) {
    var jdType = 0
}
