/*
 * Parses the page's h5jumpapp JSON into a ToActivityEntity on the calling thread and, if the
 * fragment is attached, opens it through ToActivityUtils.toActivity on the UI thread.
 */
package com.frame.common.ui

import app.jsbridge.WebBridge
import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.GsonUtils

class WebViewPartIntroCheckedCallback(private val fragment: WebViewSubFragment) : WebBridge.PartIntroCallback {
    override fun h5jumpapp(json: String?) {
        val entity: ToActivityEntity? = GsonUtils.parseJSON(json, ToActivityEntity::class.java)
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread {
                // A null parse result is dropped here, so toActivity never receives null.
                if (entity != null) {
                    ToActivityUtils.toActivity(fragment.requireActivity(), entity)
                }
            }
        }
    }
}
