/*
 * Forwards native results to the web page by loading a javascript: URL that calls a global page
 * function, mostly named after the method. Each method reaches the web view through the provider's
 * fragment at call time. The safe-call chain turns the call into a no-op when the web view
 * wrapper, its creator or the created view is null. Content methods wrap the value in single
 * quotes, so it arrives as a JavaScript string. The json methods and onDecorateH5CallBack insert
 * it raw, so it must already be a valid JavaScript expression.
 */
package com.frame.common.ui

import app.jsbridge.WebBridge

class ExtraNativeCallH5Listener(private val provider: ExtraNativeCallH5ListenerProvider) : WebBridge.PageCallback {
    override fun androidPageShow(content: String?) {
        // A null content is interpolated as the text null, so the page receives the string 'null'
        // rather than a JavaScript null.
        provider.fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:androidPageShow('$content')")
    }

    override fun getAppIndividuation(json: String?) {
        // The json is inserted unquoted, so {"a":1} becomes getAppIndividuation({"a":1}) and
        // arrives as an object, while a null json arrives as JavaScript null.
        provider.fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:getAppIndividuation($json)")
    }

    override fun h5GetAppSysSet(json: String?) {
        provider.fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:h5GetAppSysSet($json)")
    }

    override fun h5GetAppUserInfo(json: String?) {
        provider.fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:h5GetAppUserInfo($json)")
    }

    override fun h5SelectAllianceSettingList(json: String?) {
        provider.fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:h5SelectAllianceSettingList($json)")
    }

    override fun h5SelectAppSetting(json: String?) {
        provider.fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:h5SelectAppSetting($json)")
    }

    override fun h5SelectOpenUserLvlList(json: String?) {
        provider.fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:h5SelectOpenUserLvlList($json)")
    }

    override fun localCallBack(content: String?) {
        provider.fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:localCallBack('$content')")
    }

    override fun onAppAdCallBack(content: String?) {
        provider.fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:onAppAdCallBack('$content')")
    }

    override fun onAppAuthCallBack(content: String?) {
        provider.fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:onAppAuthCallBack('$content')")
    }

    override fun onCheckSuperiorAgenCallBack(content: String?) {
        provider.fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:onCheckSuperiorAgenCallBack('$content')")
    }

    override fun onDecorateH5CallBack(content: String?) {
        // Unlike the other content callbacks, this one is not quoted, so the content is evaluated
        // as a JavaScript expression rather than passed as a string.
        provider.fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:onDecorateH5CallBack($content)")
    }

    override fun onOrderResult(content: String?) {
        provider.fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:onOrderResult('$content')")
    }

    override fun onPayCallBack(content: String?) {
        // The page function called here is payCallBack, not onPayCallBack.
        provider.fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:payCallBack('$content')")
    }

    override fun onPayResult(content: String?) {
        provider.fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:onPayResult('$content')")
    }

    override fun onShareResult(content: String?) {
        provider.fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:onShareResult('$content')")
    }

    override fun setUserInfo(content: String?) {
        provider.fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:setUserInfo('$content')")
    }

    override fun onPayResult(content: Boolean?) {
        // This Boolean overload calls payMealCallBack rather than onPayResult, and the value is
        // quoted, so false reaches the page as the string 'false', not a boolean.
        provider.fragment.mSuperWebX5?.webCreator?.get()?.loadUrl("javascript:payMealCallBack('$content')")
    }
}
