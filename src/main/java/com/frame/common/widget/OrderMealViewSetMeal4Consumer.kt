/*
 * Singleton RxJava Consumer of Int arrays; accept returns without reading or storing its argument.
 */
package com.frame.common.widget

import io.reactivex.functions.Consumer

object OrderMealViewSetMeal4Consumer : Consumer<Array<Int>> {

    override fun accept(integers: Array<Int>) {

    }
}
