/*
 * Rx Boolean consumer that ignores every value it receives.
 */
package com.frame.common.widget

import io.reactivex.functions.Consumer

object H5JumpNoopConsumer : Consumer<Boolean> {
    override fun accept(aBoolean: Boolean?) {

    }
}
