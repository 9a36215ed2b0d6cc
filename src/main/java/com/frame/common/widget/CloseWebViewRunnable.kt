/*
 * Singleton Runnable whose run has no body, so invoking it does nothing.
 */
package com.frame.common.widget

object CloseWebViewRunnable : Runnable {
    override fun run() {
    }
}
