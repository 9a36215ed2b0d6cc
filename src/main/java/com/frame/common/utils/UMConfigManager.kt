package com.frame.common.utils

import android.app.Activity
import android.content.Context
import com.frame.common.entity.UmPushDataExtraEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.GsonUtils
import com.umeng.analytics.MobclickAgent

/**
 * Counts an event in UMeng analytics, with its values when given.
 */
fun umEvent(context: Context, eventId: String, values: Map<String, String>? = null) {
    if (values.isNullOrEmpty()) {
        MobclickAgent.onEvent(context, eventId)
    } else {
        MobclickAgent.onEvent(context, eventId, values)
    }
}

@JvmName("umEventOf")
fun Context.umEvent(eventId: String) {
    umEvent(this, eventId)
}

/**
 * Opens what a push notice points at: its payload (JSON of UmPushDataExtraEntity) carries the
 * entry in skipPlate.
 */
fun goToPage(notice: String?, activity: Activity) {
    val entity = GsonUtils.parseJSON(notice, UmPushDataExtraEntity::class.java) ?: return
    val skipPlate = entity.skipPlate ?: return
    ToActivityUtils.toActivity(activity, GsonUtils.parseJSON(GsonUtils.toJSON(skipPlate), ToActivityEntity::class.java), true)
}
