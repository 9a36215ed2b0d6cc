/*
 * Shared RxJava error consumer that prints the stack trace of any throwable it receives.
 */
package com.frame.common.widget

import io.reactivex.functions.Consumer

object H5JumpThreeappErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
