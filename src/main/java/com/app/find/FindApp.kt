/*
 * Provides a lazily created single FindApp instance, and a FindApiService that the getter builds
 * through RetrofitUtil on every read.
 */
package com.app.find

import com.frame.core.base.BaseApp
import com.frame.core.http.RetrofitUtil
import module.find.app.api.FindApiService

class FindApp: BaseApp() {
    object Holder {
        val INSTANCE = FindApp()
    }
    companion object {
        @JvmStatic
        val instance: FindApp by lazy { Holder.INSTANCE }
    }

    val service: FindApiService
        get() = RetrofitUtil.getInstance().createApi(FindApiService::class.java)

}
