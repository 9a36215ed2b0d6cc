/*
 * Runs on the UI thread once the invite code check succeeds, then starts the authorization check
 * for the entry at list index 3.
 */
package com.app.mall.ui.widget

import android.app.Activity
import app.goods.share.ShareImageHelper
import com.frame.core.entity.ToActivityEntity

class SetDataFourthEntryRunnable(consumer: SetDataFourthEntryConsumer) : Runnable {
    private val consumer: SetDataFourthEntryConsumer

    init {
        this.consumer = consumer
    }

    override fun run() {
        // The size must exceed 3 so that get(3) is in range, and a null item or list counts as
        // size 0. For example, a list of 3 entries stops here.
        if ((consumer.listener.item?.list?.size ?: 0) > 3) {
            consumer.listener.item?.list?.get(3)?.let {
                // Returns when the entry has no url or the context is not an Activity.
                val url: ToActivityEntity = it.url ?: return
                val activity: Activity = (consumer.listener.fuliView.context as? Activity) ?: return
                // The third flag is true only when the entry's type is the string "1".
                ShareImageHelper.getInstance().checkAuthorizationWithCache(
                    activity,
                    false,
                    (consumer.listener.item?.list?.get(3)?.let {
                        "1" == it.type
                    } ?: false),
                    false,
                    SetDataFourthEntryToActivityConsumer(activity, url, this),
                    SetDataFourthEntryErrorConsumer
                )
            }
        }

    }
}
