package com.app.mall.ui.fragment

/**
 * 本地生活页的标题列表
 */
val LocalLifeTitles = { arrayListOf("附近外卖", "到店美食") }
