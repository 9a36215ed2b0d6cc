/*
 * Answers bridge callbacks by loading javascript: URLs into the host's web view. Each URL calls a
 * page function with the same name, except onPayCallBack, which calls payCallBack, and the Boolean
 * onPayResult, which calls payMealCallBack. Free text is escaped by jsString and single-quoted.
 * JSON payloads and onDecorateH5CallBack content are inserted raw. Nothing runs if any link of
 * mSuperWebX5?.webCreator?.get() is null.
 */
package com.frame.common.ui

import app.jsbridge.WebBridge

class NativeCallH5Listener(private val fragment:SuperWebHost) : WebBridge.PageCallback{

    override fun androidPageShow(content: String?) {
        fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:androidPageShow('${jsString(content)}')")
    }

    override fun getAppIndividuation(json: String?) {
        // The json is inserted unquoted, so it must already be a valid JavaScript expression; a
        // null becomes the bare token null.
        fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:getAppIndividuation($json)")
    }

    override fun h5GetAppSysSet(json: String?) {
        fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:h5GetAppSysSet($json)")
    }

    override fun h5GetAppUserInfo(json: String?) {
        fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:h5GetAppUserInfo($json)")
    }

    override fun h5SelectAllianceSettingList(json: String?) {
        fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:h5SelectAllianceSettingList($json)")
    }

    override fun h5SelectAppSetting(json: String?) {
        fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:h5SelectAppSetting($json)")
    }

    override fun h5SelectOpenUserLvlList(json: String?) {
        fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:h5SelectOpenUserLvlList($json)")
    }

    override fun localCallBack(content: String?) {
        fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:localCallBack('${jsString(content)}')")
    }

    override fun onAppAdCallBack(content: String?) {
        fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:onAppAdCallBack('${jsString(content)}')")
    }

    override fun onAppAuthCallBack(content:  String?) {
        fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:onAppAuthCallBack('${jsString(content)}')")
    }

    override fun onCheckSuperiorAgenCallBack(content: String?) {
        fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:onCheckSuperiorAgenCallBack('${jsString(content)}')")
    }

    override fun onDecorateH5CallBack(content: String?) {
        fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:onDecorateH5CallBack($content)")
    }

    override fun onOrderResult(content: String?) {
        fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:onOrderResult('${jsString(content)}')")
    }

    override fun onPayCallBack(content: String?) {
        fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:payCallBack('${jsString(content)}')")
    }

    override fun onPayResult(content: String?) {
        fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:onPayResult('${jsString(content)}')")
    }

    override fun onShareResult(content: String?) {
        fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:onShareResult('${jsString(content)}')")
    }

    override fun setUserInfo(content: String?) {
        fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:setUserInfo('${jsString(content)}')")
    }

    /**
     * Boolean overload: the value is sent to payMealCallBack quoted as 'true', 'false' or 'null'.
     */
    override fun onPayResult(content: Boolean?) {
        fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:payMealCallBack('$content')")
    }

    private fun jsString(value: Any?): String {
        val text = value.toString()
        val sb = StringBuilder(text.length)
        for (c in text) {
            if (c in 'a'..'z' || c in 'A'..'Z' || c in '0'..'9') {
                sb.append(c)
            } else {
                val hex = Integer.toHexString(c - '\u0000')
                sb.append("\\u").append("0000".substring(hex.length)).append(hex)
            }
        }
        return sb.toString()
    }
}
