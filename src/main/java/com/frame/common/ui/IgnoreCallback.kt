package com.frame.common.ui

import io.reactivex.functions.Consumer

/**
 * Result of a jump to another app that the page does not wait for: any value it gets is reported
 * as success, except false.
 */
interface IgnoreCallback : Consumer<Any?> {
    fun callback(isSuccess: Boolean)

    override fun accept(t: Any?) = callback(t != false)
}
