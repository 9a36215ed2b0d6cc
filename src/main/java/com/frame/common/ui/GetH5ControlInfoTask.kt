/*
 * A task whose run does nothing, so scheduling it has no effect.
 */
package com.frame.common.ui

internal object GetH5ControlInfoTask : Runnable {
    override fun run() {
    }
}
