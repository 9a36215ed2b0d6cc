/*
 * Shared consumer of Int arrays that ignores every value it receives.
 */
package com.frame.common.widget

import io.reactivex.functions.Consumer

object Meal1EmptyConsumer: Consumer<Array<Int>> {

    override fun accept(t: Array<Int>?) {
    }
}
