/*
 * Error callback for the fifth entry's authorization check, which ignores each throwable.
 */
package com.app.mall.ui.widget

import io.reactivex.functions.Consumer

object SetDataFifthEntryErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {}
}
