/*
 * Receives the finished share Bitmap and posts a SharePicSuccessRunnable carrying it and this
 * consumer, so the follow-up view work runs on the UI thread.
 */
package com.frame.common.ui.adapter

import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import io.reactivex.functions.Consumer

class ComGoodsListItemAdapterSharePicSuccessConsumer<T>(
    val adapter: ComGoodsListItemAdapter<*>,
    val activity: FragmentActivity
) :
    Consumer<Bitmap> {
    @Throws(Exception::class)
    override fun accept(bitmap: Bitmap) {
        activity.runOnUiThread(SharePicSuccessRunnable(this, bitmap))
    }
}
