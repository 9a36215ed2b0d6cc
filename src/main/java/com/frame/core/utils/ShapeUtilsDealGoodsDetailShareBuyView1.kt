/*
 * RxJava Consumer of Integer arrays that ignores every value it receives.
 */
package com.frame.core.utils

import io.reactivex.functions.Consumer

object ShapeUtilsDealGoodsDetailShareBuyView1 : Consumer<Array<Int>> {
    override fun accept(integers: Array<Int>) {
    }
}
