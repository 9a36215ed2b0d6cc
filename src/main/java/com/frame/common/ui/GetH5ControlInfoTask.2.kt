package com.frame.common.ui

class GetH5ControlInfoTask(private val fragment: WebViewSubFragment):Runnable{
    override fun run() {
        fragment.extraNativeCallH5Listener.onDecorateH5CallBack(
            fragment.isFromH5Str
        )
    }
}
