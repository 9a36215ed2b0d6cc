package com.app.mall.ui.adapter

/**
 * All Douyin goods categories in the expanded category panel.
 */
class DYGoodsTagsallAdapter : DYGoodsTagsAdapter()
