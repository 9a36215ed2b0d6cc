/*
 * Success callback for the meal payment that reports onPayResult(true) to the H5 listener and
 * ignores the MealPayEntity.
 */
package com.frame.common.widget

import com.frame.common.entity.MealPayEntity

import io.reactivex.functions.Consumer

class PayMealSuccessConsumer(val outer: PayPasswordConsumer) : Consumer<MealPayEntity> {

    override fun accept(t: MealPayEntity) {
        outer.outer.extraNativeCallH5Listener.onPayResult(true)
    }
}
