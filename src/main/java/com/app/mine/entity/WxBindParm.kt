/*
 * Request parameters carrying a code and wxThrAppkey, both nullable strings.
 */
package com.app.mine.entity

import com.frame.core.entity.RequestParams

class WxBindParm : RequestParams() {

    var code: String? = null
    var wxThrAppkey: String? = null
}
