package com.frame.common.ui

/**
 * Shares the loot goods described by the page.
 */
class LootDetailShareTask(private val owner: InitCallbackHandler, private val content: String?) : Runnable {
    override fun run() {
        owner.fragment.mPresenter?.lootDetailShare(owner.fragment.activity, content, owner.fragment.childFragmentManager)
    }
}
