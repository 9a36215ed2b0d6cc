package com.app.mall.presenter

/**
 * What the GroupList consumers of MallChildren1Presenter read: the presenter.
 */
class GroupListOuter(val owner: MallChildren1Presenter)
