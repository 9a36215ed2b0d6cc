/*
 * Receives an RxJava error and posts a SharePicErrorRunnable, which reads this consumer's adapter
 * and activity, to the activity's UI thread.
 */
package com.frame.common.ui.adapter

import androidx.fragment.app.FragmentActivity
import io.reactivex.functions.Consumer

class ComGoodsListItemAdapterSharePicErrorConsumer<T>(
    val adapter: ComGoodsListItemAdapter<*>,
    val activity: FragmentActivity
) :
    Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(e: Throwable) {
        activity.runOnUiThread(SharePicErrorRunnable(this))
    }
}
