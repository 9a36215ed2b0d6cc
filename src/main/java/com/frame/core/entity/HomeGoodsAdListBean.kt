/*
 * Keeps a raw JSON string and parses it into HomeGoodsAdListResBean on first request, caching the
 * result.
 */
package com.frame.core.entity

import com.frame.core.utils.GsonUtils

/**
 * 商城列表广告*/

class HomeGoodsAdListBean {

    var homeGoodsAdListResBean: HomeGoodsAdListResBean? = null


    var data: String? = null

    var pltType: String? = null


    fun getAppHomeGoodsAdListDataBean() : HomeGoodsAdListDataBean?{
       if (homeGoodsAdListResBean == null){
           // If parsing yields null, the cache stays null and the next call parses again.
           homeGoodsAdListResBean=GsonUtils.parseJSON(data, HomeGoodsAdListResBean::class.java)
           return homeGoodsAdListResBean?.box
       }else{
           return homeGoodsAdListResBean?.box
       }
    }

}
