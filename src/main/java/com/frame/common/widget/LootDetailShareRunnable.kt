/*
 * Hands a detail share payload to the presenter, using fragmentActivity's child fragment manager
 * when set and the activity's manager otherwise.
 */
package com.frame.common.widget

class LootDetailShareRunnable(private val callback: PartWebViewFragmentInitCallback, private val content: String?) : Runnable {


    override fun run() {
        callback.fragment.mPresenter?.lootDetailShare(callback.fragment.activity, content, if (null != callback.fragment.fragmentActivity) callback.fragment.fragmentActivity?.childFragmentManager else callback.fragment.activity?.supportFragmentManager)
    }
}
