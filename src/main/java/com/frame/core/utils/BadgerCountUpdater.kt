/*
 * Runnable that sets the launcher badge to unreadCount plus the stored system-message count,
 * clamped to 0–99; a failed apply clears Badger.support.
 */
package com.frame.core.utils

import com.frame.core.base.BaseApp
import me.leolin.shortcutbadger.ShortcutBadger

class BadgerCountUpdater(private val unreadCount: Int) : Runnable {
    override fun run() {
        var badgerCount = unreadCount + (SPUtils.get("chat_last_sys_msg_num", 0) as Int)

        if (badgerCount < 0) {
            badgerCount = 0
        } else if (badgerCount > 99) {
            badgerCount = 99
        }

        val success = ShortcutBadger.applyCount(BaseApp.getInstance(), badgerCount)
        if (!success) {
            Badger.support = false
        }

        val result = "update badger count " + if (success) "success" else "failed"
    }
}
