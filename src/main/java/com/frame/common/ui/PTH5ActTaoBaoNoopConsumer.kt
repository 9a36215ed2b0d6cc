/*
 * Consumer that discards each Boolean result it is given.
 */
package com.frame.common.ui

import io.reactivex.functions.Consumer

internal object PTH5ActTaoBaoNoopConsumer : Consumer<Boolean> {

    override fun accept(aBoolean: Boolean) = Unit
}
