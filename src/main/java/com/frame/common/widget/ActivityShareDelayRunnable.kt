/*
 * Final step of the activity share: has the fragment share llShareDiyActInfo, passing 2.
 */
package com.frame.common.widget

class ActivityShareDelayRunnable(private val consumer: ActivityShareImageConsumer) : Runnable {
    override fun run() {
        consumer.runnable.callback.fragment.sharePoster(consumer.runnable.callback.fragment.llShareDiyActInfo, 2)
    }
}
