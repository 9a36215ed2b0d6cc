/*
 * Runnable that hands the fragment's strH5 string to the H5 listener's onDecorateH5CallBack.
 */
package com.frame.common.widget

class GetH5ControlInfoRunnable(val outer: InitCallback) : Runnable {
    override fun run() {
        outer.outer.extraNativeCallH5Listener.onDecorateH5CallBack(outer.outer.strH5)
    }
}
