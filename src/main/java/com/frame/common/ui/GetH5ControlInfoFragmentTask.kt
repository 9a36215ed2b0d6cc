/*
 * When run, passes the fragment's isFromH5Str back to the page through onDecorateH5CallBack.
 */
package com.frame.common.ui

class GetH5ControlInfoFragmentTask(private val fragment: WebViewSubFragment):Runnable{
    override fun run() {
        fragment.extraNativeCallH5Listener.onDecorateH5CallBack(
            fragment.isFromH5Str
        )
    }
}
