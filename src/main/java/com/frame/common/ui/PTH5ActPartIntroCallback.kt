/*
 * Parses the bridge's JSON into a ToActivityEntity and runs the navigation on the UI thread.
 */
package com.frame.common.ui

import app.jsbridge.WebBridge
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.GsonUtils

class PTH5ActPartIntroCallback (val fragment: PTH5ActFragment) :
    WebBridge.PartIntroCallback {

    override fun h5jumpapp(data: String) {
        // Unparseable JSON, or a fragment without an activity, means nothing runs.
        val entity = GsonUtils.parseJSON(data, ToActivityEntity::class.java) ?: return
        fragment.activity?.runOnUiThread(PTH5ActPartIntroRunnable(this, entity))
    }
}
