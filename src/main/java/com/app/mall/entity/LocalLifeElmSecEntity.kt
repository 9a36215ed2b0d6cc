/*
 * Holds the store list, which is null when absent rather than empty.
 */
package com.app.mall.entity

import java.util.ArrayList

class LocalLifeElmSecEntity {
    var store_promotion_dto: ArrayList<LocalLifeElmEntity>?=null
}
