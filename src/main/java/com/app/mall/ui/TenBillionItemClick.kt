package com.app.mall.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.frame.core.entity.TenBillionListEntity
import io.reactivex.functions.Consumer

/**
 * After the loading shown by ShareImageHelper, opens the subsidy order's link (sendUrl) in the app
 * that handles it.
 */
class TenBillionItemClick(private val activity: Activity, private val item: TenBillionListEntity) : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        val url = item.sendUrl ?: return
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
