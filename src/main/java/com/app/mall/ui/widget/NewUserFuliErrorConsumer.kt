/*
 * A single shared RxJava error Consumer that discards every Throwable it receives.
 */
package com.app.mall.ui.widget

import io.reactivex.functions.Consumer

object NewUserFuliErrorConsumer : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable?) {

    }
}
