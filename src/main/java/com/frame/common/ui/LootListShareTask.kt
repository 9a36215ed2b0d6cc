package com.frame.common.ui

/**
 * Shares the loot list described by the page.
 */
class LootListShareTask(private val owner: InitCallbackHandler, private val content: String?) : Runnable {
    override fun run() {
        owner.fragment.mPresenter?.lootListShare(owner.fragment.activity, content, owner.fragment.childFragmentManager)
    }
}
