/*
 * Consumer that accepts the success flag and does nothing with it.
 */
package com.frame.common.ui

import io.reactivex.functions.Consumer

internal object PTH5ActTaoBaoSuccessConsumer : Consumer<Boolean> {

    override fun accept(aBoolean: Boolean) = Unit
}
