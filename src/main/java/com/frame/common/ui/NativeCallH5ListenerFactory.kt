/*
 * Creates a new NativeCallH5Listener bound to the given fragment on every invoke.
 */
package com.frame.common.ui

class NativeCallH5ListenerFactory (private val fragment:WebViewSubFragment) : Function0<NativeCallH5Listener>{
    override fun invoke(): NativeCallH5Listener {
        return NativeCallH5Listener(fragment)
    }

}
