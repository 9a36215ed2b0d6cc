/*
 * Consumer that ignores each string it receives, used where a callback is required.
 */
package com.frame.common.ui

import io.reactivex.functions.Consumer

internal object PTH5ActEmptyStringConsumer : Consumer<String> {

    override fun accept(text: String) = Unit
}
