/*
 * Task that has the presenter fetch app individuation data for the host activity and answer
 * through extraNativeCallH5Listener; it is skipped when mPresenter is null.
 */
package com.frame.common.ui

class GetAppIndividuationTask(private val fragment: WebViewSubFragment):Runnable{
    override fun run() {
        fragment.mPresenter?.getAppIndividuation(
            fragment.requireActivity(),
            fragment.extraNativeCallH5Listener
        )

    }
}
