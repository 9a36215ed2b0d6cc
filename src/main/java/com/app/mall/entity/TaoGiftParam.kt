package com.app.mall.entity

import com.frame.core.entity.RequestParams

/**
 * A gift-money request: the goods to rush-buy, or the page of the purchase history.
 */
class TaoGiftParam : RequestParams() {
    var id: String? = null
    var pageIndex: Int? = null
}
