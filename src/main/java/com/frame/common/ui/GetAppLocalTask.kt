package com.frame.common.ui

/**
 * The page asks for the user's location: after the permission it goes back to the page through
 * locationData.
 */
class GetAppLocalTask(private val owner: InitCallbackHandler) : Runnable {
    override fun run() {
        owner.fragment.requestLocationPremission()
    }
}
