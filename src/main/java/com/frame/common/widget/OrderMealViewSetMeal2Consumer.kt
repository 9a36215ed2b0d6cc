/*
 * Singleton RxJava Consumer whose accept receives an Int array and ignores it entirely.
 */
package com.frame.common.widget

import io.reactivex.functions.Consumer

object OrderMealViewSetMeal2Consumer : Consumer<Array<Int>> {
    override fun accept(integers: Array<Int>) {}
}
