/*
 * Error consumer that prints each Throwable's stack trace and otherwise swallows it.
 */
package com.frame.common.ui

import io.reactivex.functions.Consumer

internal object PTH5ActPrintErrorConsumer : Consumer<Throwable> {

    override fun accept(e: Throwable) = e.printStackTrace()
}
