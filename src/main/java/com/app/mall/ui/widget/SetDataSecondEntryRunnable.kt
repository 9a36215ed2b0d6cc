/*
 * Runs on the UI thread once the invite code check succeeds, then starts the authorization check
 * for the entry at list index 1.
 */
package com.app.mall.ui.widget

import android.app.Activity
import app.goods.share.ShareImageHelper
import com.frame.core.entity.ToActivityEntity

class SetDataSecondEntryRunnable(consumer: SetDataSecondEntryConsumer) : Runnable {

    private val consumer: SetDataSecondEntryConsumer

    init {
        this.consumer = consumer
    }

    override fun run() {
        // The size must exceed 1 so that get(1) is in range, and a null item or list counts as
        // size 0. For example, a single-entry list stops here.
        if ((consumer.listener.item?.list?.size ?: 0) > 1) {
            consumer.listener.item?.list?.get(1)?.let {
                // Returns when the entry has no url.
                val url: ToActivityEntity = it.url ?: return
                // Also returns when the context is not an Activity.
                val activity: Activity =
                    (consumer.listener.fuliView.context as? Activity) ?: return
                // The third flag is true only when the entry's type is the string "1".
                ShareImageHelper.getInstance().checkAuthorizationWithCache(
                    activity, false, (consumer.listener.item?.list?.get(1)
                        ?.let { "1" == it.type }) ?: (false), false,
                    SetDataSecondEntryToActivityConsumer(
                        activity, url, this
                    ), SetDataSecondEntryErrorConsumer
                )
            }
        }
    }
}
