/*
 * Parses the page's h5jumpapp JSON into a ToActivityEntity on the calling thread, then, if the
 * fragment is attached, passes it to ToActivityUtils.toActivity on the UI thread even when it is
 * null.
 */
package com.frame.common.ui

import app.jsbridge.WebBridge
import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.GsonUtils

class WebViewPartIntroCallback(private val fragment: WebViewSubFragment) : WebBridge.PartIntroCallback {
    override fun h5jumpapp(json: String?) {
        val entity = GsonUtils.parseJSON(json, ToActivityEntity::class.java)
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread {
                ToActivityUtils.toActivity(fragment.requireActivity(), entity)
            }
        }
    }
}
