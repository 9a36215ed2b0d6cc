package com.frame.common.ui.adapter

/**
 * Single-column goods rows of list style 4 (listHType 3) mixed with list ads; they are drawn like
 * style 3.
 */
class ComGoodsListIH4temAdAdapter<T>(fromType: Int? = 0) : ComGoodsListH3ItemAdAdapter<T>(fromType)
