package com.frame.common.ui.adapter

/**
 * Single-column goods rows of list style 4 (listHType 3); they are drawn like style 3.
 */
class ComGoodsListH4ItemAdapter<T>(fromType: Int? = 0) : ComGoodsListH3ItemAdapter<T>(fromType)
