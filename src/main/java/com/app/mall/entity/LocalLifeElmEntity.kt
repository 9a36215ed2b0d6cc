/*
 * Holds one store promotion record; every field is nullable and starts as null, so any reader must
 * handle absent values.
 */
package com.app.mall.entity

class LocalLifeElmEntity {
    //佣金
    var commission: String?=null
    //佣金比例
    var commission_rate: String?=null
    //门店销量
    var indistinct_monthly_sales: String?=null
    var link: LocalLifeElmLinkEntity?=null
    //商店ID
    var shop_id: String?=null
    //店铺图标
    var shop_logo: String?=null
    //店铺名称
    var title: String?=null

    var biz_type: String?=null

}
