package com.frame.common.constants

import com.frame.core.base.BaseApp

/**
 * The app's own ids: its application id and its WeChat mini program (original id and page).
 */
class KeyConstant {

    companion object {
        val ansApplicationId: String
            get() = BaseApp.getInstance().packageName

        val asnWxminproRelease: String = "YOUR_WX_MINIPRO_ID"

        val asnWxminproPath: String = "pages/index/index"
    }
}
