package com.app.mall.presenter

/**
 * What the TaoGiftList consumers of MallChildren1Presenter read: the presenter.
 */
class TaoGiftListOuter(val owner: MallChildren1Presenter)
