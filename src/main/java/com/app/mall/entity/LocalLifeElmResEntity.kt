/*
 * Wraps one page of store records with the session id for the next page.
 */
package com.app.mall.entity

class LocalLifeElmResEntity {
    var records:LocalLifeElmSecEntity?=null
    //下一页
    var session_id: String?=null
}
