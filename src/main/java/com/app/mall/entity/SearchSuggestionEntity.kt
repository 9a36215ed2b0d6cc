package com.app.mall.entity

/** A history word or a search suggestion (ShopGoodsListContract.View.doHistoryWord / doSearchList). */
class SearchSuggestionEntity {
    var keyword: String? = null
    var id: String? = null
}
