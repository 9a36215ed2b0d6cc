/*
 * Stateless Runnable singleton posted by lootListShare; its run takes no action.
 */
package com.frame.common.widget

object LootListShareRunnable : Runnable {
    override fun run() {
    }
}
