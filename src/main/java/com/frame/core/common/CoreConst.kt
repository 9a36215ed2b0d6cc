/*
 * Exposes app-wide configuration strings read from the app's string resources through
 * BaseApp.instance, each with a hard-coded fallback. Every getter re-reads its resource on each
 * access, so nothing is cached. An empty resource or any exception during lookup yields the
 * fallback, so reading these never throws an Exception.
 */
package com.frame.core.common

import com.frame.core.R
import com.frame.core.base.BaseApp

interface CoreConst {

    /**
     * Members sit on the companion so callers read them as CoreConst.ansAppCode without an
     * instance.
     */
    companion object {

        /**
         * 获取app标识
         */
        val ansAppCode: String
            get() {
                return try {
                    val appCode = BaseApp.instance.resources.getString(R.string.ansAppCode)
                    // getString returns a non-null String, so this check only catches a resource
                    // defined as empty, which then falls back.
                    if (!appCode.isNullOrEmpty()) {
                        appCode
                    } else "TQSQG"
                } catch (e: Exception) {
                    // Catches a missing resource as well as a failing BaseApp.instance; the trace
                    // is printed and the same fallback returned.
                    e.printStackTrace()
                    "TQSQG"
                }

            }

        /**
         * 获取bugly AppId
         */
        val ansBuglyAppId: String
            get() {
                return try {
                    val buglyId = BaseApp.instance.resources.getString(R.string.ansBuglyAppId)
                    if (!buglyId.isNullOrEmpty()) {
                        buglyId
                    } else "YOUR_BUGLY_APP_ID"
                } catch (e: Exception) {
                    e.printStackTrace()
                    "YOUR_BUGLY_APP_ID"
                }

            }

        /**
         * 获取静态邀请码
         */
        val ansInviteCode: String
            get() {
                return try {
                    val inviteCode = BaseApp.instance.resources.getString(R.string.ansInviteCode)
                    // The codes come back as one comma-separated string and are not split here.
                    if (!inviteCode.isNullOrEmpty()) {
                        inviteCode
                    } else "28568445,05928719,48974259,11728019,17804748,93643746,77109108,55909386,70284254"
                } catch (e: Exception) {
                    e.printStackTrace()
                    "28568445,05928719,48974259,11728019,17804748,93643746,77109108,55909386,70284254"
                }

            }

        /**
         * 获取不需要获取服务静态邀请码的平台
         */
        val ansNeedStaticInviteCodePlats: String
            get() {
                return try {
                    val inviteCode = BaseApp.instance.resources.getString(R.string.ansNeedStaticInviteCodePlats)
                    // Follows the same lookup and fallback pattern, returning platform names as
                    // one comma-separated string.
                    if (!inviteCode.isNullOrEmpty()) {
                        inviteCode
                    } else "huawei,xiaomi,oppo,vivo,appCustomer,douyin,kuaishou,douyin2,kuaishou2"
                } catch (e: Exception) {
                    e.printStackTrace()
                    "huawei,xiaomi,oppo,vivo,appCustomer,douyin,kuaishou,douyin2,kuaishou2"
                }

            }
    }
}
