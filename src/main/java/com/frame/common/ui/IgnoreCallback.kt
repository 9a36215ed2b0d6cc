package com.frame.common.ui

/**
 * Result of a jump to another app that the page does not wait for.
 */
interface IgnoreCallback {
    fun callback(isSuccess: Boolean)
}
