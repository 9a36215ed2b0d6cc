/*
 * Stateless RxJava Consumer object; each Int array passed to accept is dropped unread.
 */
package com.frame.common.widget

import io.reactivex.functions.Consumer

object OrderMealViewSetMeal4Consumer2 : Consumer<Array<Int>> {


    override fun accept(integers: Array<Int>) {

    }
}
