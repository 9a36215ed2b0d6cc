/*
 * Singleton error consumer for the user-info refresh that ignores the throwable.
 */
package com.frame.common.widget

import io.reactivex.functions.Consumer

object RefreshUserInfoErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
    }
}
