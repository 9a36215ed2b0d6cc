/*
 * RxJava Consumer of Integer arrays that ignores every value it receives.
 */
package com.frame.core.utils

import io.reactivex.functions.Consumer

object ShapeUtilsDealGoodsDetailShareBuyView2 : Consumer<Array<Int>> {
    override fun accept(integers: Array<Int>) {
    }
}
