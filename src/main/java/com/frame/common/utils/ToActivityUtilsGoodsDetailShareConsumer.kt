/*
 * Consumer that ignores the emitted Boolean. When a goods-detail bean was supplied, it routes to
 * the goods detail share screen with the entity's goods info.
 */
package com.frame.common.utils

import android.app.Activity
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.entity.ToActivityEntity
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

class ToActivityUtilsGoodsDetailShareConsumer : Consumer<Boolean> {
    val param: AppSkipGoodsDetailBean?
    val context: Activity
    val entity: ToActivityEntity

    constructor(param: AppSkipGoodsDetailBean?, context: Activity, entity: ToActivityEntity) {
        this.param = param
        this.context = context
        this.entity = entity
    }

    @Throws(Exception::class)
    override fun accept(aBoolean: Boolean) {
        if (param != null) {
            // The activity is passed inside a WeakReference, so this argument does not keep a
            // strong reference to it.
            MallRouterManager.routerToGoodsDetailShare(
                WeakReference(context),
                param, entity.goodsInfo
            )
        }
    }
}
