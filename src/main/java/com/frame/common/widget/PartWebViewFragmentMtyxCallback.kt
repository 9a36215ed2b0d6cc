/*
 * Web bridge callbacks that each switch to the UI thread and then post a RefreshHtmlEvent or a
 * ShareEvent on the default EventBus; if the fragment has no activity, nothing is posted.
 */
package com.frame.common.widget

import app.jsbridge.WebBridge
import org.greenrobot.eventbus.EventBus

class PartWebViewFragmentMtyxCallback(val fragment: PartWebViewFragment): WebBridge.MtyxCallback{
    override fun mtyxReceive() {
        fragment.activity?.runOnUiThread {
            EventBus.getDefault().post(RefreshHtmlEvent())
        }
    }

    override fun mtyxShare() {
        fragment.activity?.runOnUiThread {
            EventBus.getDefault().post(ShareEvent())
        }
    }

}
