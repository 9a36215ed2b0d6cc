package com.frame.core.utils

/**
 * The unread count on the launcher icon; support turns false once the launcher refused a count.
 */
object Badger {

    @JvmField
    var support = true

    fun updateBadgerCount(count: Int) {
        if (support) {
            Thread(BadgerCountUpdater(count)).start()
        }
    }
}
