/*
 * Builds a new listener on each invoke, bound to the given fragment's web view.
 */
package com.frame.common.ui

class ExtraNativeCallH5ListenerProvider(val fragment: WebViewSubDialogFragment) : () -> ExtraNativeCallH5Listener {
    override fun invoke(): ExtraNativeCallH5Listener {
        return ExtraNativeCallH5Listener(this)
    }
}
