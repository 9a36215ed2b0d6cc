package com.frame.common.constants

/**
 * App ids of the outside platforms the app talks to (WeChat, QQ, JD Kepler).
 */
class CommonHttpConst {

    companion object {
        val weiXinAppID: String = "YOUR_WX_APP_ID"
        val QQAppID: String = "YOUR_QQ_APP_ID"
        val JDAPPID: String = "YOUR_JD_APP_ID"
        val JDAPPSECRET: String = "YOUR_JD_APP_SECRET"
    }
}
