/*
 * Singleton Rx consumer of Int arrays that ignores every value passed in.
 */
package com.app.mall.ui.widget

import io.reactivex.functions.Consumer

object NoOpIntArrayConsumer3 : Consumer<Array<Int>> {
    override fun accept(t: Array<Int>) {}
}
