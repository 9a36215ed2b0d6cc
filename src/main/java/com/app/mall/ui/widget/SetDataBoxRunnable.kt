/*
 * Runs on the UI thread after the invite code check passes, then starts an authorization check for
 * the item's box and opens the box's target on success.
 */
package com.app.mall.ui.widget

import android.app.Activity
import app.goods.share.ShareImageHelper
import com.frame.core.entity.ToActivityEntity

class SetDataBoxRunnable(consumer: SetDataBoxConsumer) : Runnable {
    private val consumer: SetDataBoxConsumer

    init {
        this.consumer = consumer
    }

    override fun run() {
        // Stops quietly when the item, its box, the box url or an Activity context is missing.
        consumer.listener.item?.box?.let {
            val url: ToActivityEntity = it.url ?: return
            val activity: Activity = (consumer.listener.fuliView.context as? Activity) ?: return
            // The third flag is true only when box.type equals 1, so a null box or any other type
            // passes false.
            ShareImageHelper.getInstance()
                .checkAuthorizationWithCache(
                    activity,
                    false,
                    1 == consumer.listener.item?.box?.type,
                    false,
                    SetDataBoxToActivityConsumer(activity, url, this),
                    SetDataBoxErrorConsumer
                )
        }
    }
}
