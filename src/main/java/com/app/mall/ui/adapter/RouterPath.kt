package com.app.mall.ui.adapter

/**
 * Routes opened by the mall modules: the login page, the goods detail of a gift goods and the group
 * buying list.
 */
object RouterPath {
    const val SETTING_LOGIN_PAGE = "/app/ThirdLoginActivity"
    const val MALL_GOOD_DETAIL_ACTIVITY = "/mall/DtkShopGoodsDetailActivity"
    const val GROUP_LIST_ACTIVITY = "/group/GroupIndexActivity"
}
