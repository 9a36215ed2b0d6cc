package com.app.mall.presenter

/**
 * What the BottomGoodsDataSrc consumers of MallChildren1Presenter read: the presenter and the goods type of the bottom list.
 */
class BottomGoodsDataSrcOuter(val owner: MallChildren1Presenter, val produceGoodsType: Int)
