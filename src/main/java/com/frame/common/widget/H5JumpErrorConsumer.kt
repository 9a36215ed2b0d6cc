/*
 * Rx error consumer that only prints the throwable's stack trace.
 */
package com.frame.common.widget

import io.reactivex.functions.Consumer

object H5JumpErrorConsumer : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
